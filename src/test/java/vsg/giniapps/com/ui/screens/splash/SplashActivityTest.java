/*
 * Tests the launcher path through the splash screen. With nothing remembered it must hand over to
 * the welcome intro and finish; with a remembered login it must sign in silently and open the home
 * page. A third test checks that the remembered password is not kept in preferences in its typed
 * form. Remembered state is created by logging in with remembering on and closing that home page
 * before the splash screen starts.
 */
package vsg.giniapps.com.ui.screens.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.data.prefs.SilentLogin;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void withNothingRememberedTheLauncherOpensTheWelcomeIntro() {
        // Starting with ACTION_MAIN plays an app launch from the launcher.
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        WelcomeContainerActivity welcome = AppHost.follow(splash);
        // The splash screen must finish itself once it has handed over, so back does not return to
        // it.
        assertTrue(splash.isFinishing());
        ViewPager pager = welcome.findViewById(R.id.info_gif_viewPager);
        // The intro pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void aRememberedUserIsLoggedInSilentlyAndTakenToTheHomePage() {
        AppHost.allowLocation();
        // logIn(true) logs in with remembering on; the home page is finished so the splash screen
        // starts with nothing else open.
        AppHost.logIn(true).finish();
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The silent login takes time, so the test waits until the splash screen has started
        // something before following it.
        AppHost.waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        HomePageActivity home = AppHost.follow(splash);
        // The home page greets the remembered user by name, which shows that the silent login used
        // the stored account.
        assertTrue(((TextView) home.findViewById(R.id.nameTextView)).getText().toString().contains("Dana"));
    }

    @Test
    public void theRememberedPasswordIsNotStoredAsTyped() {
        AppHost.allowLocation();
        AppHost.logIn(true).finish();
        // The stored value is read under the SilentLogin.PASSWORD key, with an empty default for
        // the case where nothing was stored.
        String stored = AppPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getString(SilentLogin.PASSWORD, "");
        assertFalse(stored.isEmpty());
        // Something must be stored, yet it must not contain the password typed at login.
        assertFalse(stored.contains("Demo1234!"));
    }
}
