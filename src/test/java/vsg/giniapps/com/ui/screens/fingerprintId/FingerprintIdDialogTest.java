/*
 * Checks fingerprint login from the intro. After a remembered login opts into fingerprint and logs
 * out, the login link either shows the fingerprint prompt or, when fingerprint cannot be used, the
 * plain login form. setUp marks the device as having fingerprint hardware with one enrolled
 * finger, through Robolectric's shadow. It keeps that shadow so the tests can deliver accepted or
 * rejected scans. The prompt helper looks among the container's top-level fragments, and the shown
 * helper reads the fragment in the main frame.
 */
package vsg.giniapps.com.ui.screens.fingerprintId;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.design.widget.NavigationView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.intro.IntroFragment;
import vsg.giniapps.com.ui.screens.authentication.login.LoginFragment;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;

import java.security.Security;
import java.time.Duration;

import keystorestub.AndroidKeyStoreProvider;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FingerprintIdDialogTest {

    /**
     * Shadow of the system fingerprint service; the tests call authenticationSucceeds and
     * authenticationFails on it to deliver scan results to the listening prompt.
     */
    private ShadowFingerprintManager reader;

    @Before
    public void setUp() {
        AppHost.start();
        // Location is granted before any activity starts, as the home page reached by login may
        // ask for it.
        AppHost.allowLocation();
        Application app = RuntimeEnvironment.getApplication();
        // Both the system feature flag and the manager's hardware and enrollment state are set, so
        // the device counts as fingerprint-capable whichever one is checked.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    @Test
    public void anAcceptedFingerprintLogsInWithTheStoredCredentials() {
        WelcomeContainerActivity welcome = optInAndLogOut();
        welcome.findViewById(R.id.loginTextView).performClick();
        AppHost.waitUntil(() -> prompt(welcome) != null);
        // Delivers a successful scan to the callback the prompt registered.
        reader.authenticationSucceeds();
        // Either the prompt has already gone or its progress bar is hidden and shows the result;
        // either way the scan was handled.
        AppHost.waitUntil(() -> prompt(welcome) == null
                || prompt(welcome).getView().findViewById(R.id.fingerprintIdProgressBar).getVisibility() == View.GONE);
        // The prompt shows its success for half a second before it moves on.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With the clock past the success display, the prompt must have dismissed itself.
        assertNull(prompt(welcome));
        // The prompt logged in with the stored credentials and started the home page, which follow
        // returns.
        HomePageActivity home = AppHost.follow(welcome);
        assertTrue(((TextView) home.findViewById(R.id.nameTextView)).getText().toString().contains("Dana"));
    }

    @Test
    public void withoutTheKeyStoreOrAfterThreeMisreadsTheLoginFormShows() {
        WelcomeContainerActivity welcome = optInAndLogOut();
        // Without the keystore provider, the stored credentials cannot be read, so the login link
        // must go straight to the form with no prompt.
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        welcome.findViewById(R.id.loginTextView).performClick();
        AppHost.waitUntil(() -> shown(welcome) instanceof LoginFragment);
        assertNull(prompt(welcome));

        // Security providers are global to the JVM, so the provider is restored before the second
        // attempt; the second click then gets the prompt, and later tests find the provider in
        // place.
        Security.addProvider(new AndroidKeyStoreProvider());
        welcome.findViewById(R.id.backArrowImageView).performClick();
        AppHost.waitUntil(() -> shown(welcome) instanceof IntroFragment);
        welcome.findViewById(R.id.loginTextView).performClick();
        AppHost.waitUntil(() -> prompt(welcome) != null);
        // Three rejected scans in a row make the prompt close and hand over to the login form.
        for (int scan = 0; scan < 3; scan++) reader.authenticationFails();
        AppHost.waitUntil(() -> prompt(welcome) == null && shown(welcome) instanceof LoginFragment);
    }

    /** Logs in (remember me), accepts the home page's fingerprint offer and logs out to the intro. */
    private static WelcomeContainerActivity optInAndLogOut() {
        HomePageActivity home = AppHost.logIn(true);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        // Logging out starts the welcome container, which follow returns on the intro.
        return AppHost.follow(home);
    }

    /**
     * Only an added prompt counts, so null means that no prompt is showing.
     */
    private static FingerprintIdDialog prompt(WelcomeContainerActivity welcome) {
        for (Fragment fragment : welcome.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FingerprintIdDialog && fragment.isAdded()) return (FingerprintIdDialog) fragment;
        }
        return null;
    }

    /**
     * The fragment in the main frame, which is the intro or the login form in these tests.
     */
    private static Fragment shown(WelcomeContainerActivity welcome) {
        return welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }
}
