// Stand-in for com.google.firebase.iid.FirebaseInstanceId: Google Play services and the push
// service are absent here. Written from its callers (LoginFragment, FingerprintIdDialog,
// IntroHomePageFragment call getInstance(); DeviceIdTokenRepository calls getInstanceId() and
// adds an OnSuccessListener). The token is a random UUID made on first use and kept in the app's
// SharedPreferences, so it stays the same for the life of the install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Gives the per-install token of the app.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /**
     * @return the instance bound to the running application
     */
    @NonNull
    public static synchronized FirebaseInstanceId getInstance() {
        Context application = currentApplication();
        if (instance == null || instance.context != application) {
            instance = new FirebaseInstanceId(application);
        }
        return instance;
    }

    /**
     * @return a task already completed with this install's token
     */
    @NonNull
    public Task<InstanceIdResult> getInstanceId() {
        String token = getOrCreateToken();
        InstanceIdResult result = () -> token;
        return Tasks.forResult(result);
    }

    private synchronized String getOrCreateToken() {
        SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /**
     * getInstance() takes no Context, so the running Application is looked up from the process.
     */
    private static Context currentApplication() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot reach the running application", e);
        }
        if (application == null) {
            throw new IllegalStateException("FirebaseInstanceId used before the application started");
        }
        return application;
    }
}
