package vsg.giniapps.com.firebase;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Collections;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivity;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyFirebaseMessagingServiceTest.UpdatingPendingIntent.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The host's pending intents as Android keeps them: with FLAG_UPDATE_CURRENT a still-live pending
     * intent gets the new intent's extras in place of its own. Robolectric's shadow adds them to the
     * old ones instead, so an extra that the new intent lacks would stay.
     */
    @Implements(PendingIntent.class)
    public static class UpdatingPendingIntent extends ShadowPendingIntent {

        @Implementation
        protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
            PendingIntent pendingIntent = ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
            if (pendingIntent != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
                Shadows.shadowOf(pendingIntent).getSavedIntent().replaceExtras(intent);
            }
            return pendingIntent;
        }
    }

    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void forgetTheRememberedLogin() {
        AppPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).clearAllPrefs();
    }

    @Test
    public void tappingAShowNotificationOpensAtShowForARememberedUser() throws Exception {
        // Granted location, so the home page asks for nothing and starts only what the message asks for.
        AppHost.allowLocation();
        AppHost.logIn(true);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("deepLink", "show/1"),
                new RemoteMessage.Notification("Your show starts tomorrow")));

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).size());
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("default_channel", notification.getChannelId());
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals("Your show starts tomorrow", notification.extras.getString(Notification.EXTRA_TEXT));

        HomePageActivity home = tap(notification);
        assertEquals(AtShowActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A show message left untapped, then a plain one in its place: its tap opens the home page alone.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("deepLink", "show/1"),
                new RemoteMessage.Notification("Your show starts tomorrow")));
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), new RemoteMessage.Notification("Stay safe")));
        assertNull(Shadows.shadowOf(tap(Shadows.shadowOf(manager).getAllNotifications().get(0))).getNextStartedActivity());
    }

    /** Taps the notification and follows Splash to the home page. */
    private static HomePageActivity tap(Notification notification) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        notification.contentIntent.send();
        Intent tapped = Shadows.shadowOf(app).getNextStartedActivity();
        SplashActivity splash = AppHost.launch(SplashActivity.class, tapped);
        AppHost.waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        return AppHost.follow(splash);
    }
}
