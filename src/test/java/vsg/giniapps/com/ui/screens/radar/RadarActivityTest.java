/*
 * Drives the radar search screen under Robolectric: each test logs in through the shared AppHost
 * helpers, opens the radar screen from the home page's security button, types a query and checks
 * the result list. An area row leads on to its details screen, a city row leads on to its
 * neighborhood list, and the search icon empties the query and drops the list. Other radar test
 * classes also call the public search helper, so its wait-then-lay-out order matters outside this
 * class too.
 */
package vsg.giniapps.com.ui.screens.radar;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the same host state; the location grant
        // is made only after it.
        AppHost.start();
        // Location is permitted, so the home page asks for nothing on the way.
        AppHost.allowLocation();
    }

    @Test
    public void anAreaFoundBySearchOpensItsDetails() {
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);
        RecyclerView list = search(radar, "diamond");

        // The query "diamond" gives two rows, but only the first is read; its texts come back in
        // view order: city, area name with its own leading comma, country, risk label.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("New York", ", Diamond District", "United States", "Elevated risk"),
                texts(list.getChildAt(0)));
        ImageView risk = list.getChildAt(0).findViewById(R.id.riskImageView);
        // The risk icon is matched by the drawable resource it was created from, so an
        // elevated-risk area has to show risk3 and not just any image.
        assertEquals(R.drawable.risk3, Shadows.shadowOf(risk.getDrawable()).getCreatedFromResId());
        list.getChildAt(0).performClick();
        // Two hops: follow returns the activity the radar screen started, and followWhenStarted
        // goes one screen further from there. The loading-screen test takes the same two hops,
        // radar to loading screen to next screen.
        NeighborhoodDetailsActivity details = AppHost.followWhenStarted(AppHost.follow(radar));
        // The area name arrives after the details load, so the comparison waits until it is no
        // longer empty.
        AppHost.waitUntil(() -> text(details, R.id.locationNameTextView).length() > 0);
        // Joining city and area name with no separator gives "New York, Diamond District" only
        // because the area name carries its own ", " prefix.
        assertEquals("New York, Diamond District", text(details, R.id.cityTextView) + text(details, R.id.locationNameTextView));
    }

    @Test
    public void aCityFoundBySearchOpensItsNeighborhoods() {
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);
        RecyclerView list = search(radar, "london");

        assertEquals(Arrays.asList("London", "United Kingdom", "Moderate risk"), texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        // A city row goes through the same intermediate screen as an area row before the
        // neighborhood list appears.
        NeighborhoodActivity neighborhoods = AppHost.followWhenStarted(AppHost.follow(radar));
        // The neighborhood rows exist as child views only after the window has been laid out, so
        // texts would be empty without this pass.
        AppHost.layOutScreen(neighborhoods.getWindow());
        List<String> shown = texts(neighborhoods.findViewById(R.id.neighborhoodRecyclerView));
        assertEquals(Arrays.asList("Hatton Garden", "Mayfair"), shown);
        assertEquals("Welcome to London", text(neighborhoods, R.id.titleTextView));
    }

    @Test
    public void cancelEmptiesTheFieldAndDropsTheList() {
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);
        search(radar, "diamond");

        // The field is tapped before the icon. This is the sequence the test uses to reach the
        // cancel action after a search.
        radar.findViewById(R.id.editText_radar_search).performClick();
        radar.findViewById(R.id.icon_search).performClick();
        assertEquals("", text(radar, R.id.editText_radar_search));
        // The cancel is only complete once the list view has been removed from the hierarchy, not
        // just emptied, so the wait is on findViewById returning null.
        AppHost.waitUntil(() -> radar.findViewById(R.id.recyclerView) == null);
        // With the list gone, the screen title is back to its prompt text.
        assertEquals("Get specific alerts and instructions", text(radar, R.id.title_text_view));
    }

    /** Types the search text and waits for the area list, laid out as the screen shows it. */
    public static RecyclerView search(RadarActivity radar, String text) {
        ((EditText) radar.findViewById(R.id.editText_radar_search)).setText(text);
        // Waits for both the list view and its adapter, because the view can exist before results
        // are bound. The layout pass after that creates the child rows that callers read with
        // getChildAt, which is null for an unlaid list.
        AppHost.waitUntil(() -> radar.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) radar.findViewById(R.id.recyclerView)).getAdapter() != null);
        AppHost.layOutScreen(radar.getWindow());
        return radar.findViewById(R.id.recyclerView);
    }

    /**
     * Casts the found view to TextView, so an id that is missing gives a NullPointerException and
     * an id of another kind gives a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gathers into a new list, in AppHost's traversal order, every text under the view; assertions
     * compare the whole list, so any extra text view in a row breaks them.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.collectTexts(view, texts);
        return texts;
    }
}
