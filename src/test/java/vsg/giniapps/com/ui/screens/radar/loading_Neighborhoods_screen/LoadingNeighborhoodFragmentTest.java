/*
 * Tests the loading screen between the radar screen and a neighborhood list. One test enables the
 * GPS provider in Robolectric's LocationManager shadow, taps the current-location icon and feeds
 * in a location reading, then expects the nearest city's neighborhoods and opens one. The other
 * test makes a search fail and expects the loading screen to close with a toast. Both tests reuse
 * RadarActivityTest.search, and both reach the following screen in two hops from the radar screen.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.radar.RadarActivity;
import vsg.giniapps.com.ui.screens.radar.RadarActivityTest;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoadingNeighborhoodFragmentTest {

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.allowLocation();
    }

    @Test
    public void myLocationListsTheNearestCitysNeighborhoodsAndOpensOne() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on in the shadow before the radar screen opens, and the GPS
        // provider is enabled because the simulated reading below comes from it.
        Shadows.shadowOf(locationManager).setLocationEnabled(true);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);

        radar.findViewById(R.id.current_location_image_view).performClick();
        // The loading screen is captured before any location exists, so it is the activity left
        // waiting for the reading.
        LoadingNeighborhoodActivity loading = AppHost.follow(radar);
        // The reading is a GPS-provider location; the assertions that follow tie these coordinates
        // to the city shown as London.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.52);
        fix.setLongitude(-0.11);
        // The reading is stamped with the current time rather than left at its default.
        fix.setTime(System.currentTimeMillis());
        // Delivering the reading only after the loading screen is up puts it into the request that
        // screen is waiting on.
        Shadows.shadowOf(locationManager).simulateLocation(fix);
        // The neighborhood list is reached from the loading screen, not from the radar screen.
        NeighborhoodActivity neighborhoods = AppHost.followWhenStarted(loading);

        AppHost.layOutScreen(neighborhoods.getWindow());
        assertEquals("London", ((TextView) neighborhoods.findViewById(R.id.cityTextView)).getText().toString());
        RecyclerView list = neighborhoods.findViewById(R.id.neighborhoodRecyclerView);
        List<String> names = new ArrayList<>();
        AppHost.collectTexts(list, names);
        assertEquals(Arrays.asList("Hatton Garden", "Mayfair"), names);
        // Details open straight from the neighborhood list, so one follow is enough here. The test
        // then waits for the details list's adapter before reading the area name.
        list.getChildAt(0).performClick();
        NeighborhoodDetailsActivity details = AppHost.follow(neighborhoods);
        AppHost.waitUntil(() -> ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(", Hatton Garden", ((TextView) details.findViewById(R.id.locationNameTextView)).getText().toString());
    }

    @Test
    public void aSearchThatFailsClosesTheLoadingScreenAndSaysSo() {
        RadarActivity radar = AppHost.openFromHome(AppHost.logIn(), R.id.securityButton);
        RecyclerView areas = RadarActivityTest.search(radar, "london");

        // The session is dropped only after the results are on screen, so the search itself
        // succeeded and only the request started by the row tap fails.
        AppHost.loseSession();
        areas.getChildAt(0).performClick();
        LoadingNeighborhoodActivity loading = AppHost.follow(radar);
        // The loading screen finishing on its own is the signal that the failure was handled; the
        // toast carries the app's own message for it.
        AppHost.waitUntil(loading::isFinishing);
        assertEquals("gps signal is not available", ShadowToast.getTextOfLatestToast());
    }
}
