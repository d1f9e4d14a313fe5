/*
 * Logs in with remember me and checks the home page: its greeting and banner, and that every home
 * button and drawer item starts the expected activity. Contact us must carry the home page as its
 * source. Logout must clear the session. Each tap or pick reads and consumes the next recorded
 * intent, so each check sees only what its own action started. Logout must also drop the
 * remembered login, which a fresh splash launch confirms by going to the welcome container.
 */
package vsg.giniapps.com.ui.screens.homepage;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.ui.screens.account.AccountActivity;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivity;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity;
import vsg.giniapps.com.ui.screens.crime_report.CrimeReportActivity;
import vsg.giniapps.com.ui.screens.notification_log.NotificationLogActivity;
import vsg.giniapps.com.ui.screens.panic_button.PanicButtonActivity;
import vsg.giniapps.com.ui.screens.radar.RadarActivity;
import vsg.giniapps.com.ui.screens.recommendation.RecommendationActivity;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;
import vsg.giniapps.com.utils.enums.ContactUsSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /** The class of the activity the home page started last (consumed). */
    private static Class<?> started(HomePageActivity home) throws Exception {
        // getNextStartedActivity removes the intent it returns, so the next call sees the next
        // one; a null fails with a readable message instead of a NullPointerException.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Turning the recorded name into a class lets callers compare it with class literals.
        return Class.forName(next.getComponent().getClassName());
    }

    private static Class<?> tap(HomePageActivity home, int buttonId) throws Exception {
        home.findViewById(buttonId).performClick();
        // The buttons fade for 100 ms before they open their section.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return started(home);
    }

    private static Class<?> pick(HomePageActivity home, int itemId) throws Exception {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Drawer items are triggered through the menu directly, and the intent is read at once
        // with no clock advance.
        drawer.getMenu().performIdentifierAction(itemId, 0);
        return started(home);
    }

    @Test
    public void theHomePageGreetsTheUserOpensEverySectionAndLogsOut() throws Exception {
        HomePageActivity home = AppHost.logIn(true);
        assertEquals("Welcome back, Dana", ((TextView) home.findViewById(R.id.titleTextView)).getText().toString());
        assertNotNull(home.findViewById(R.id.gifBanner));

        assertEquals(RadarActivity.class, tap(home, R.id.securityButton));
        assertEquals(RecommendationActivity.class, tap(home, R.id.recommendationButton));
        assertEquals(CrimeReportActivity.class, tap(home, R.id.crimeReportButton));
        assertEquals(AtShowActivity.class, tap(home, R.id.atShowButton));
        assertEquals(PanicButtonActivity.class, tap(home, R.id.panicButton));
        // The shield is read without idling the clock, so it must start its activity on the click
        // itself.
        home.findViewById(R.id.shieldImageView).performClick();
        assertEquals(AccountActivity.class, started(home));

        assertEquals(RadarActivity.class, pick(home, R.id.radar));
        assertEquals(RecommendationActivity.class, pick(home, R.id.recommendations));
        assertEquals(CrimeReportActivity.class, pick(home, R.id.crimeReport));
        assertEquals(AtShowActivity.class, pick(home, R.id.atShow));
        assertEquals(PanicButtonActivity.class, pick(home, R.id.panic));
        assertEquals(NotificationLogActivity.class, pick(home, R.id.notification_log));
        assertEquals(AccountActivity.class, pick(home, R.id.myAccount));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Contact is checked by hand rather than through pick, because the intent's extra must be
        // read as well.
        drawer.getMenu().performIdentifierAction(R.id.contact, 0);
        Intent contact = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // The extra names where the contact screen was opened from; here it must be the home
        // activity value.
        assertEquals(ContactUsSource.HOME_ACTIVITY, contact.getSerializableExtra("CONTACT_US_SOURCE"));

        assertEquals(WelcomeContainerActivity.class, pick(home, R.id.logout));
        // Logout clears the token held by the user manager singleton.
        assertNull(UserManager.getInstance().getToken());
        // The remembered login is forgotten too: the next launch opens the intro.
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(WelcomeContainerActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
