/*
 * Opens the notification log from the home drawer and checks three outcomes. A user with
 * notifications sees them newest first, each with type, icon, title, text and date. A new user
 * sees the no-results text. A failed load shows an error toast. openLog waits until the progress
 * bar is gone, which happens on success and on failure alike, so every test reads a finished
 * screen.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationLogActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    private static NotificationLogActivity openLog(HomePageActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.notification_log, 0);
        NotificationLogActivity log = AppHost.follow(home);
        // The null check covers the moment before the layout exists; waitUntil keeps polling until
        // the loader is hidden.
        AppHost.waitUntil(() -> log.findViewById(R.id.progress_bar) != null
                && log.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return log;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theDrawerOpensTheUsersNotificationsNewestFirst() {
        NotificationLogActivity log = openLog(AppHost.logIn());
        // Layout lets the RecyclerView create rows that getChildAt can return.
        AppHost.layOutScreen(log.getWindow());
        RecyclerView list = log.findViewById(R.id.notifications_recycler);

        // Four notifications for this user; rows 0 and 1 are checked as the two newest.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Radar", text(first, R.id.typeTextView));
        ImageView icon = first.findViewById(R.id.titleImageView);
        // getCreatedFromResId reports which drawable resource the icon was built from, which
        // proves the notification type picked its matching icon.
        assertEquals(R.drawable.radar_dominant, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Radar alert: Diamond District", text(first, R.id.titleTextView));
        assertEquals("A dealer was robbed near 47th St. Vary your route home.", text(first, R.id.descTextView));
        // Only the format is checked, since the date is not fixed: a capitalised three-letter
        // month, a two-digit day and a four-digit year. The text itself is the failure message.
        assertTrue(text(first, R.id.dateTextView), text(first, R.id.dateTextView).matches("[A-Z][a-z]{2} \\d{2} \\d{4}"));
        assertEquals("At show", text(list.getChildAt(1), R.id.typeTextView));
        assertEquals("Las Vegas Jewelry Show", text(list.getChildAt(1), R.id.titleTextView));
        // The no-results text stays hidden while there are results.
        assertEquals(View.GONE, log.findViewById(R.id.no_results_textview).getVisibility());
    }

    @Test
    public void aNewUserSeesTheNoResultsText() {
        NotificationLogActivity log = openLog(AppHost.logInAsNewUser());

        assertEquals(View.VISIBLE, log.findViewById(R.id.no_results_textview).getVisibility());
        // The text is looked up under the main frame layout, so it must sit inside that container.
        assertEquals("No notifications yet", text(log.findViewById(R.id.mainFrameLayout), R.id.no_results_textview));
    }

    @Test
    public void aFailedLoadStopsTheLoaderAndSaysSo() {
        HomePageActivity home = AppHost.logIn();
        // The session is lost after login but before the log opens, so the home page still works
        // and only the notification request fails.
        AppHost.loseSession();
        NotificationLogActivity log = openLog(home);

        assertEquals("Couldn't load your notifications. Please try again later", ShadowToast.getTextOfLatestToast());
        // After a failure the no-results text stays hidden, so an error is never shown as an empty
        // list.
        assertEquals(View.GONE, log.findViewById(R.id.no_results_textview).getVisibility());
    }
}
