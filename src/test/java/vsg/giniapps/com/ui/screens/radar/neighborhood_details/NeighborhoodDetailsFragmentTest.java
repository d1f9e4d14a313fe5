/*
 * Exercises the neighborhood details screen for one area. It covers the mixed list of events,
 * advice and sites; the folding "More Events..." row; the dial and map intents from a site row;
 * the brief request that opens the contact screen; and the event info fragment. Rows are reached
 * through row, which scrolls and lays out before reading a view holder. The site rows sit below
 * the first screen, so they are reached with real swipe and tap gestures dispatched to the
 * activity. A third test drops the session before the details open and expects the spinner gone
 * and an error toast.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity;
import vsg.giniapps.com.ui.screens.radar.RadarActivity;
import vsg.giniapps.com.ui.screens.radar.RadarActivityTest;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood_event_info.NeighborhoodEventInfoFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NeighborhoodDetailsFragmentTest {

    @Before
    public void setUp() {
        AppHost.start();
        // Location is permitted, so the home page asks for nothing on the way.
        AppHost.allowLocation();
    }

    @Test
    public void detailsListEventsAdviceAndSitesAndLeadOn() {
        NeighborhoodDetailsActivity details = openDiamondDistrict();
        RecyclerView list = details.findViewById(R.id.recyclerView);

        // Three events, then the rest behind "More Events..."; recommended, do's, don'ts, sites.
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Recent Events"), texts(row(details, list, 0)));
        // Index 2 of an event row's texts is the event title; two other texts come before it in
        // the row.
        assertEquals("Dealer robbed at gunpoint", texts(row(details, list, 1)).get(2));
        assertEquals(Arrays.asList("More Events..."), texts(row(details, list, 4)));
        List<String> headings = new ArrayList<>();
        // Positions 5 to 14 are each fetched through row, so each is scrolled into view before its
        // first text is read. Worked count: heading at 0, three events at 1 to 3, More Events at
        // 4, these ten headings, then rows 15 and 16 make 17.
        for (int position = 5; position <= 14; position++) headings.add(texts(row(details, list, position)).get(0));
        assertEquals(Arrays.asList("Recommended", "Use the vaults", "Do's", "Vary your route", "Buzz-in door",
                "Dont's", "No goods on the street", "No bags on chairs", "Relevant Sites", "Police station"), headings);

        View more = row(details, list, 4);
        more.performClick();
        // The folded events live in itemsOfChild inside the More Events row itself, not as extra
        // adapter positions, which is why the item count does not change on expanding.
        ViewGroup moreEvents = more.findViewById(R.id.itemsOfChild);
        assertEquals(View.VISIBLE, moreEvents.getVisibility());
        assertEquals(Arrays.asList("Night break-in to a workshop", "Pickpockets near the subway"),
                Arrays.asList(texts(moreEvents.getChildAt(0)).get(2), texts(moreEvents.getChildAt(1)).get(2)));

        // The sites lie below the first screen: the user swipes up to them, opens one and taps dial.
        View site = swipeUpTo(details, () -> list.findViewHolderForAdapterPosition(14) == null
                ? null : list.findViewHolderForAdapterPosition(14).itemView);
        // A real tap at the row's on-screen centre, rather than performClick, goes through the
        // list's own touch handling. Time then moves on a second so the opened site is in place
        // before its phone icon is looked up.
        tap(details, site);
        AppHost.passTime(1000);
        // The opened site may reach below the screen, so the phone icon is swiped to as well
        // before it is tapped.
        tap(details, swipeUpTo(details, () -> site.findViewById(R.id.sitePhoneImageView)));
        // getNextStartedActivity removes the intent it returns, so the next call after the map tap
        // sees the map intent, not the dial one.
        Intent dial = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For a tel: URI the scheme-specific part is the bare number, which is what is compared.
        assertEquals("+1 212 555 0191", dial.getData().getSchemeSpecificPart());
        site.findViewById(R.id.contentMapImageView).performClick();
        Intent map = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent carries the site's address in the q query parameter of its URI.
        assertEquals("306 W 54th St, New York, NY", map.getData().getQueryParameter("q"));

        // The last row, position 16, holds the brief button.
        row(details, list, 16).findViewById(R.id.contentButtonBrief).performClick();
        ContactUsActivity contactUs = AppHost.follow(details);
        // The contact screen arrives with a message already typed that names the area's city and
        // country.
        assertEquals("Please schedule a brief before my trip to New York, United States",
                ((TextView) contactUs.findViewById(R.id.typeSomethingEditText)).getText().toString());

        // Tapping an event row replaces the content of fragment_container, so the wait is on the
        // fragment's type and not on a new activity.
        row(details, list, 1).performClick();
        AppHost.waitUntil(() -> details.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof NeighborhoodEventInfoFragment);
        View info = details.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ImageView picture = info.findViewById(R.id.relatedPicImageView);
        // The picture is set after the fragment shows, so the test waits for a drawable and then
        // checks the decoded bitmap's width, not just its presence.
        AppHost.waitUntil(() -> picture.getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals("Dealer robbed at gunpoint", ((TextView) info.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(", Diamond District", ((TextView) info.findViewById(R.id.locationNameTextView)).getText().toString());
    }

    @Test
    public void theMoreEventsRowBoundAgainIsFoldedWithItsEventsOnce() {
        NeighborhoodDetailsActivity details = openDiamondDistrict();
        RecyclerView list = details.findViewById(R.id.recyclerView);

        // The opened "More Events..." row is bound again, as on a refresh: folded, its two events once.
        View more = row(details, list, 4);
        more.performClick();
        // Binding position 4 again on its existing holder plays a refresh over an expanded row.
        // The row must come back folded, with its More Events button visible and its two events
        // present once rather than added a second time.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(4), 4);
        ViewGroup moreEvents = more.findViewById(R.id.itemsOfChild);
        assertEquals(2, moreEvents.getChildCount());
        assertEquals(View.GONE, moreEvents.getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.containerMoreEvents).getVisibility());
    }

    @Test
    public void detailsThatFailToLoadStopTheSpinnerAndSaySo() {
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);
        RadarActivityTest.search(radar, "london").getChildAt(0).performClick();
        NeighborhoodActivity neighborhoods = AppHost.followWhenStarted(AppHost.follow(radar));
        AppHost.layOutScreen(neighborhoods.getWindow());

        // The session is lost after the neighborhood list is shown, so only the details request
        // fails.
        AppHost.loseSession();
        ((RecyclerView) neighborhoods.findViewById(R.id.neighborhoodRecyclerView)).getChildAt(0).performClick();
        NeighborhoodDetailsActivity details = AppHost.follow(neighborhoods);
        // The spinner going to GONE marks the end of the failed load; the content container must
        // still be visible and the toast must use the radar_details_load_error string.
        AppHost.waitUntil(() -> details.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.containerView).getVisibility());
        assertEquals(details.getString(R.string.radar_details_load_error), ShadowToast.getTextOfLatestToast());
    }

    /** Home → radar → "diamond district" → its details, once their list has arrived. */
    private static NeighborhoodDetailsActivity openDiamondDistrict() {
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);
        RadarActivityTest.search(radar, "diamond district").getChildAt(0).performClick();
        NeighborhoodDetailsActivity details = AppHost.followWhenStarted(AppHost.follow(radar));
        // The details screen counts as ready only once its list has an adapter, which every test
        // here relies on before calling row.
        AppHost.waitUntil(() -> ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter() != null);
        return details;
    }

    /** The row at the position, scrolled into view and laid out as the list shows it. */
    private static View row(NeighborhoodDetailsActivity details, RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; the layout pass is what creates the holder.
        // Without it findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        AppHost.layOutScreen(details.getWindow());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a finger from low on the screen to high up, as a user scrolls the page. */
    private static void swipeUp(NeighborhoodDetailsActivity details) {
        // One gesture: down at x 360, y 1100, then ten moves 50 ms apart, each 80 px higher,
        // reaching y 300 at 500 ms.
        long down = SystemClock.uptimeMillis();
        details.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 360, 1100, 0));
        for (int step = 1; step <= 10; step++) {
            details.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 50, MotionEvent.ACTION_MOVE, 360, 1100 - step * 80, 0));
        }
        // The finger rests before it lifts, so the page stops where it was dragged to (no fling).
        details.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 360, 300, 0));
    }

    /** Puts a finger down and lifts it at the middle of the view, where the screen shows it. */
    private static void tap(NeighborhoodDetailsActivity details, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates, the same space the dispatched events use, so
        // the tap lands where the view is drawn.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        details.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        details.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Time is moved on after the tap so that click handling posted by the touch has a chance
        // to run.
        AppHost.passTime(100);
    }

    /** Swipes up until the view is on the screen as a whole, and returns it. */
    private static View swipeUpTo(NeighborhoodDetailsActivity details, Supplier<View> find) {
        // At most five swipes. Each try lays the window out again first, because the supplier may
        // only find its view once the list has bound it.
        for (int swipes = 0; swipes < 5; swipes++) {
            AppHost.layOutScreen(details.getWindow());
            View view = find.get();
            int[] at = new int[2];
            if (view != null) view.getLocationInWindow(at);
            // The view must be shown and its bottom must be at or above y 1280, the screen bottom
            // this check assumes, so a partly visible view gets another swipe.
            if (view != null && view.isShown() && at[1] + view.getHeight() <= 1280) return view;
            swipeUp(details);
        }
        // Fails the test when five swipes never bring the view fully on screen.
        throw new AssertionError("not reached by swiping");
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.collectTexts(view, texts);
        return texts;
    }
}
