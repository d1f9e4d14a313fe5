/*
 * Drives the at-show screen through its UI against the replacement backend: picking a show,
 * attending it with a hall and booth, seeing its levels, and reopening it. openAtShow taps the
 * home page's button and follows the started activity. attendFirstShow waits for the pick list,
 * lays out the window so the list has rows, taps the first row and fills the attend form. The
 * tests log in as a new user, so the server holds no attended show and the pick list comes first.
 * They also cover a show request refused after the session is lost, and leaving before the current
 * show's answer arrives.
 */
package vsg.giniapps.com.ui.screens.at_show;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsgstub.VsgStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AtShowActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void aPickedShowIsAttendedWithHallAndBoothAndThenOpensOnItsLevels() {
        HomePageActivity home = AppHost.logInAsNewUser();
        AtShowActivity atShow = attendFirstShow(home, "Hall C", "C-214");

        assertEquals("Las Vegas Jewelry Show", text(atShow, R.id.placeTextView));
        assertEquals("Hall C", text(atShow, R.id.hallTextView));
        assertEquals("C-214", text(atShow, R.id.boothTextView));
        RecyclerView levels = atShow.findViewById(R.id.levelsRecyclerView);
        assertEquals(5, levels.getAdapter().getItemCount());
        // Without a layout pass the RecyclerView creates no row views, so getChildAt(0) would be
        // null.
        AppHost.layOutScreen(atShow.getWindow());
        // The show starts in 20 days (data.json): "one month ahead" is past due and still open.
        assertEquals("One month ahead", ((TextView) levels.getChildAt(0).findViewById(R.id.eventTextView)).getText().toString());
        assertEquals(R.drawable.shield_red, shieldOf(levels.getChildAt(0)));
        assertEquals("Setup day", ((TextView) levels.getChildAt(1).findViewById(R.id.eventTextView)).getText().toString());
        // Shields are compared by the drawable resource the image was created from (see shieldOf).
        assertEquals(R.drawable.check_list_shield_transparent, shieldOf(levels.getChildAt(1)));

        // Back on the home page and in again: the attended show opens straight on its levels.
        atShow.findViewById(R.id.backArrowToolbar).performClick();
        AtShowActivity again = openAtShow(home);
        // Each failed check lets 50 ms pass on the main looper, so delayed posts of the screen
        // fall due; the wait ends only once the levels list exists.
        AppHost.waitUntil(() -> again.findViewById(R.id.levelsRecyclerView) != null || pass(50));
        assertEquals(View.GONE, again.findViewById(R.id.containerPickShowView).getVisibility());
        assertEquals("C-214", text(again, R.id.boothTextView));
    }

    @Test
    public void aShowThatCannotBeLoadedHidesTheLoaderOverThePickList() {
        AtShowActivity atShow = openAtShow(AppHost.logInAsNewUser());
        RecyclerView shows = atShow.findViewById(R.id.pickShowRecyclerView);
        AppHost.waitUntil(() -> shows.getAdapter() != null && shows.getAdapter().getItemCount() > 0
                && atShow.findViewById(R.id.containerLoading).getVisibility() == View.GONE);
        AppHost.layOutScreen(atShow.getWindow());
        // Lost only after the list has loaded, so it is the tap's show request that is refused and
        // its silent re-login fails too.
        AppHost.loseSession();
        shows.getChildAt(0).performClick();
        // The loader shows straight after the tap, before any answer.
        assertEquals(View.VISIBLE, atShow.findViewById(R.id.containerLoading).getVisibility());
        AppHost.waitUntil(() -> atShow.findViewById(R.id.containerLoading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, atShow.findViewById(R.id.containerPickShowView).getVisibility());
    }

    @Test
    public void leftBeforeItsCurrentShowArrivesTheScreenOpensNoLevels() throws ReflectiveOperationException {
        HomePageActivity home = AppHost.logInAsNewUser();
        attendFirstShow(home, "Hall B", "B-12").findViewById(R.id.backArrowToolbar).performClick();
        AtShowActivity again;
        // The server answers once the user has already left the screen again.
        Field running = VsgStubServer.class.getDeclaredField("running");
        running.setAccessible(true);
        synchronized (running.get(null)) {
            again = openAtShow(home);
            again.findViewById(R.id.backArrowToolbar).performClick();
        }
        // The back tap finished the activity that was just opened.
        assertTrue(again.isFinishing());
        // One second of wall time while the main looper keeps running, so a late answer can arrive
        // and its callback run.
        long end = System.currentTimeMillis() + 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);
        // Then 500 ms on the looper's clock for anything the callback posted with a delay.
        AppHost.passTime(500);
        assertNull(again.findViewById(R.id.levelsRecyclerView));
    }

    /** Home → at show → the first show of the pick list → attend with hall and booth → levels. */
    public static AtShowActivity attendFirstShow(HomePageActivity home, String hall, String booth) {
        AtShowActivity atShow = openAtShow(home);
        RecyclerView shows = atShow.findViewById(R.id.pickShowRecyclerView);
        AppHost.waitUntil(() -> shows.getAdapter() != null && shows.getAdapter().getItemCount() > 0
                && atShow.findViewById(R.id.containerLoading).getVisibility() == View.GONE);
        // A new user has no attended show, so the pick list is showing.
        assertEquals(View.VISIBLE, atShow.findViewById(R.id.containerPickShowView).getVisibility());
        AppHost.layOutScreen(atShow.getWindow());
        // The first row's date, checked again on the attend form and on the levels screen.
        String date = ((TextView) shows.getChildAt(0).findViewById(R.id.dateTextView)).getText().toString();
        shows.getChildAt(0).performClick();
        // The attend form appears after the tap's answer; the looper's clock advances meanwhile.
        AppHost.waitUntil(() -> atShow.findViewById(R.id.attendButton) != null || pass(50));
        assertEquals(date, text(atShow, R.id.dateTextView));
        ((EditText) atShow.findViewById(R.id.hallEditText)).setText(hall);
        ((EditText) atShow.findViewById(R.id.boothEditText)).setText(booth);
        atShow.findViewById(R.id.attendButton).performClick();
        // Levels appear once the attend request is answered.
        AppHost.waitUntil(() -> atShow.findViewById(R.id.levelsRecyclerView) != null);
        assertEquals(date, text(atShow, R.id.dateTextView));
        return atShow;
    }

    static AtShowActivity openAtShow(HomePageActivity home) {
        AppHost.waitUntil(() -> home.findViewById(R.id.atShowButton) != null);
        home.findViewById(R.id.atShowButton).performClick();
        AppHost.passTime(100);
        return AppHost.follow(home);
    }

    public static int shieldOf(View levelRow) {
        // The resource id that Robolectric recorded when the drawable was created, for comparing
        // with R.drawable constants.
        return Shadows.shadowOf(((ImageView) levelRow.findViewById(R.id.shieldImageView)).getDrawable()).getCreatedFromResId();
    }

    /** A text of the screen in the fragment holder (attend, levels), not of the pick list's rows. */
    private static String text(AtShowActivity activity, int id) {
        // Searching from the fragment holder keeps the pick list rows' own dateTextView from being
        // found first.
        return ((TextView) activity.findViewById(R.id.fragmentAtShowHolder).findViewById(id)).getText().toString();
    }

    private static boolean pass(long millis) {
        AppHost.passTime(millis);
        // Always false, so a waitUntil condition can let time pass without ending the wait.
        return false;
    }
}
