package vsg.giniapps.com;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import keystorestub.AndroidKeyStoreProvider;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;
import vsgstub.VsgStubServer;

/**
 * The host's part of a run: what the phone would do for the app. Starts the replacement backend
 * (once per JVM, on the free port that vsg.baseUrl names), starts activities as the system does,
 * lets the main thread run while network answers arrive, and reads the screen.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Retrofit posts its callbacks to the main thread only where it sees Android's VM. */
    public static void start() {
        System.setProperty("java.vm.name", "Dalvik");
        synchronized (System.class) {
            if (System.getProperty("vsg.stub.running") == null) {
                VsgStubServer.start(URI.create(System.getProperty("vsg.baseUrl")).getPort(), Paths.get("stubs/server/data.json"));
                System.setProperty("vsg.stub.running", "true");
            }
        }
        newProcess();
        deviceKeyStore();
    }

    /** The device's key store, which Robolectric does not serve (see stubs/android/java/keystorestub). */
    private static void deviceKeyStore() {
        Provider present = Security.getProvider(AndroidKeyStoreProvider.NAME);
        if (present == null || present.getClass() != AndroidKeyStoreProvider.class) {
            Security.removeProvider(AndroidKeyStoreProvider.NAME);
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    /**
     * Each test is a fresh start of the app's process: Robolectric keeps static fields from one test
     * to the next, so the singletons that hold an earlier test's context and preferences are let go.
     */
    private static void newProcess() {
        clearStatic("vsg.giniapps.com.data.prefs.AppPreferencesManager", "instance");
        clearStatic("vsg.giniapps.com.ui.screens.fingerprintId.FingerprintIdManager", "fingerprintIdManager");
        clearStatic("vsg.giniapps.com.data.network.VsgApiService", "apiServerCalls");
    }

    private static void clearStatic(String className, String field) {
        setStatic(className, field, null);
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that the given one asked the system to start, as the system would: its intent through a Parcel. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        try {
            return launch((Class<T>) Class.forName(next.getComponent().getClassName()), copied(next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the intro to the login form, as a user taps. */
    public static WelcomeContainerActivity openLogin() {
        WelcomeContainerActivity welcome = follow(launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)));
        welcome.findViewById(R.id.loginTextView).performClick();
        waitUntil(() -> welcome.findViewById(R.id.loginButton) != null);
        return welcome;
    }

    /** Types the credentials into the login form, taps Login and waits for the answer. */
    public static void submitLogin(WelcomeContainerActivity welcome, String email, String password) {
        ((EditText) welcome.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) welcome.findViewById(R.id.passwordEditText)).setText(password);
        welcome.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> Shadows.shadowOf(welcome).peekNextStartedActivity() != null
                || welcome.findViewById(R.id.passwordTextView).getVisibility() == View.VISIBLE);
    }

    /** Logs the seeded user in through the screens and opens the home page. */
    public static HomePageActivity logIn() {
        WelcomeContainerActivity welcome = openLogin();
        submitLogin(welcome, "demo@vsg.test", "Demo1234!");
        return follow(welcome);
    }

    /** The user has allowed the app's location permissions, so no system permission screen opens. */
    public static void allowLocation() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logs the seeded user in with "remember me" ticked or not, and opens the home page. */
    public static HomePageActivity logIn(boolean remember) {
        WelcomeContainerActivity welcome = openLogin();
        CompoundButton box = welcome.findViewById(R.id.rememberCheckbox);
        if (box.isChecked() != remember) box.performClick();
        submitLogin(welcome, "demo@vsg.test", "Demo1234!");
        return follow(welcome);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under the view, in screen order. */
    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /**
     * Signs a new user up (setup, through the app's own API client), then logs that user in through
     * the screens and opens the home page: for tests whose user state on the server must start empty.
     */
    public static HomePageActivity logInAsNewUser() {
        // The login form's email field takes 25 characters at most.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@vsg.test";
        SignUpRequest signUp = new SignUpRequest();
        signUp.setEmail(email);
        signUp.setPassword("Fresh1234!");
        signUp.setFirstName("Noa");
        signUp.setLastName("Levi");
        signUp.setCompanyName("Gems Ltd");
        try {
            if (!VsgApiService.getInstance(UserManager.getInstance()).signUp(signUp).execute().isSuccessful()) {
                throw new AssertionError("sign-up of " + email + " refused");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        WelcomeContainerActivity welcome = openLogin();
        submitLogin(welcome, email, "Fresh1234!");
        return follow(welcome);
    }

    /**
     * The server no longer takes the session: the token has lapsed and the password was changed
     * elsewhere, so the app's next request is refused and its silent re-login fails as well.
     */
    public static void loseSession() {
        UserManager.getInstance().setToken("lapsed-" + UUID.randomUUID());
        UserManager.getInstance().setPassword("changed-elsewhere");
    }

    /** No network: the app's API client (made anew in the next test) aims at a port where nothing listens. */
    public static void goOffline() {
        setStatic("vsg.giniapps.com.data.network.VsgApiService", "apiServerCalls", new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiServerCalls.class));
    }

    /** Lets the given time pass on the main looper's clock, running what falls due meanwhile. */
    public static void passTime(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Measures and lays out a window (an activity's, a dialog's) on a 720x1280 screen, as a frame would. */
    public static void layOutScreen(android.view.Window window) {
        View decor = window.getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /** Taps a button of the home page (it answers after a 100 ms press effect) and follows it. */
    public static <T extends Activity> T openFromHome(HomePageActivity home, int buttonId) {
        waitUntil(() -> home.findViewById(buttonId) != null);
        home.findViewById(buttonId).performClick();
        passTime(100);
        return follow(home);
    }

    /**
     * Follows the activity that the given one starts once its answer has arrived, letting time
     * pass meanwhile (loading screens hold their result for a few seconds).
     */
    public static <T extends Activity> T followWhenStarted(Activity from) {
        waitUntil(() -> {
            passTime(500);
            return Shadows.shadowOf(from).peekNextStartedActivity() != null;
        });
        return follow(from);
    }

    /** Hands the finished activity's result back to the one that started it, through a Parcel. */
    public static void returnResult(Activity started, Activity starter) {
        ShadowActivity finished = Shadows.shadowOf(started);
        Intent data = finished.getResultIntent();
        Shadows.shadowOf(starter).receiveResult(started.getIntent(), finished.getResultCode(), data == null ? null : copied(data));
    }

    /** The intent written to a Parcel and read back. */
    private static Intent copied(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppHost.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}
