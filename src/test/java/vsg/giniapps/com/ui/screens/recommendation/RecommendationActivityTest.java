/*
 * Tests the recommendations screen, which has a pager of three tabs, a city search with an
 * autocomplete list and a current-location button. Each tab lists a city part, then a general
 * part. Loading is judged finished when the progress bar is GONE. Tab contents are read through
 * page, which lays out the window and collects the texts of a tab fragment's list. Some tests
 * drive the activity through an ActivityController so that results can arrive before the pages
 * exist, or while the activity is being recreated. Others drop the session to check that failures
 * stop the loader or leave the screen open.
 */
package vsg.giniapps.com.ui.screens.recommendation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.ui.screens.recommendation.intro.intro_recommendation.IntroRecommendationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendationActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
        // Location is permitted, so the home page asks for nothing on the way.
        AppHost.allowLocation();
    }

    @Test
    public void tabsFillOnOpenAndAPickedCityReloadsThem() {
        RecommendationActivity recommendations = AppHost.openFromHome(AppHost.logIn(), R.id.recommendationButton);
        AppHost.waitUntil(() -> recommendations.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Which city comes first depends on the stored position; the general part is always there.
        List<String> store = page(recommendations, 0);
        // Only the last three texts are compared, because the city rows before them vary with the
        // stored position.
        assertEquals(Arrays.asList("General", "Two staff at closing", "Never close the store alone."),
                store.subList(store.size() - 3, store.size()));

        EditText search = recommendations.findViewById(R.id.searchEditText);
        // Focus is given before the text is typed; in the failing-search test, focus alone is
        // enough for the autocomplete list to come up.
        search.requestFocus();
        search.setText("lon");
        // The wait needs both the autocomplete list and at least one result in it, since the list
        // can exist while still empty.
        AppHost.waitUntil(() -> autoCompleteList(recommendations) != null
                && autoCompleteList(recommendations).getAdapter().getItemCount() > 0);
        AppHost.layOutScreen(recommendations.getWindow());
        List<String> city = new ArrayList<>();
        AppHost.collectTexts(autoCompleteList(recommendations).getChildAt(0), city);
        assertEquals(Arrays.asList("London", "United Kingdom"), city);
        // Picking the first suggestion reloads all three tabs for that city.
        autoCompleteList(recommendations).getChildAt(0).performClick();

        // Tab 0 showing "London" is taken as the sign that the reload has reached the pages.
        AppHost.waitUntil(() -> page(recommendations, 0).contains("London"));
        // Every tab starts with the picked city's heading. A tab with no city rows shows a
        // placeholder line instead, and every tab still ends with its own general part.
        assertEquals(Arrays.asList("London", "Bollards", "Bollards in front of the window stop ram raids.",
                "General", "Two staff at closing", "Never close the store alone."), page(recommendations, 0));
        assertEquals(Arrays.asList("London", "No recommendations for this city yet",
                "General", "Travel light", "Carry only the goods you need for the day's meetings."), page(recommendations, 1));
        assertEquals(Arrays.asList("London", "No recommendations for this city yet",
                "General", "Time-lock safe", "A time-lock safe makes threats against staff pointless."), page(recommendations, 2));
    }

    @Test
    public void myLocationLoadsTheNearestCitysRecommendations() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The shadow location service and GPS provider are switched on before the screen opens, as
        // in the loading-screen test.
        Shadows.shadowOf(locationManager).setLocationEnabled(true);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RecommendationActivity recommendations = AppHost.openFromHome(AppHost.logIn(), R.id.recommendationButton);
        AppHost.waitUntil(() -> recommendations.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // The icon is tapped before the reading is simulated, so the reading answers the request
        // that tap started.
        recommendations.findViewById(R.id.currentLocationImageView).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.75);
        fix.setLongitude(-73.98);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locationManager).simulateLocation(fix);

        // Tab 1 is awaited and checked here, so the new city has to reach beyond the first tab.
        AppHost.waitUntil(() -> page(recommendations, 1).contains("New York"));
        assertEquals(Arrays.asList("New York", "Car service", "Take a booked car between appointments instead of walking.",
                "General", "Travel light", "Carry only the goods you need for the day's meetings."), page(recommendations, 1));
    }

    @Test
    public void anAnswerArrivingBeforeThePagesHaveViewsStillFillsThem() {
        HomePageActivity home = AppHost.logIn();
        AppHost.waitUntil(() -> home.findViewById(R.id.recommendationButton) != null);
        home.findViewById(R.id.recommendationButton).performClick();
        AppHost.passTime(100);
        // Started but not yet shown: the pager has made no pages when the answer comes.
        ActivityController<RecommendationActivity> controller = Robolectric.buildActivity(
                RecommendationActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).create().start();
        RecommendationActivity recommendations = controller.get();
        // The answer is awaited before resume, so it arrives before the pager has made its pages.
        // Resuming afterwards must still show it.
        AppHost.waitUntil(() -> recommendations.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        controller.resume().visible();

        for (int index = 0; index < 3; index++) {
            // Each of the three tabs has to contain the general part, proving the early answer
            // reached pages made later.
            assertTrue(page(recommendations, index).contains("General"));
        }
    }

    @Test
    public void aRecreatedScreenKeepsOneIntroAndFillsTheShownPages() throws InterruptedException {
        HomePageActivity home = AppHost.logIn();
        AppHost.waitUntil(() -> home.findViewById(R.id.recommendationButton) != null);
        home.findViewById(R.id.recommendationButton).performClick();
        AppHost.passTime(100);
        ActivityController<RecommendationActivity> controller = Robolectric.buildActivity(
                RecommendationActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
        AppHost.waitUntil(() -> controller.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // As on a rotation: the activity is made anew from its saved state.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions thrown on the test thread during recreation are collected rather than lost,
        // so the test can require that none happened.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            controller.recreate();
            RecommendationActivity recreated = controller.get();
            // Idling the main looper runs the work the recreated activity posted before its
            // fragments are counted.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Exactly one intro fragment must exist after recreation, so a restored one must not
            // be joined by a new one.
            assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof IntroRecommendationFragment).count());
            // The restored search text reaches the screen after the search's 700 ms pause.
            Thread.sleep(1000);
            // Each of the three tabs the pager shows ends with the general part.
            AppHost.waitUntil(() -> {
                AppHost.layOutScreen(recreated.getWindow());
                List<String> shown = new ArrayList<>();
                AppHost.collectTexts(recreated.findViewById(R.id.viewPager), shown);
                // Three matches of "General" across the pager's visible texts means every tab
                // shown has been filled.
                return shown.stream().filter("General"::equals).count() == 3;
            });
        } finally {
            // The previous handler is restored even when an assertion fails, so later tests keep
            // the normal crash handling.
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void aFailedLoadStopsTheLoaderAndSaysSo() {
        HomePageActivity home = AppHost.logIn();
        // The session is lost before the screen opens, so the first load fails.
        AppHost.loseSession();
        RecommendationActivity recommendations = AppHost.openFromHome(home, R.id.recommendationButton);

        AppHost.waitUntil(() -> recommendations.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The toast must carry this exact message once the progress bar is gone.
        assertEquals("Couldn't load the recommendations. Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCitySearchFailingAfterTheListClosedLeavesTheScreenUp() throws InterruptedException {
        RecommendationActivity recommendations = AppHost.openFromHome(AppHost.logIn(), R.id.recommendationButton);
        AppHost.waitUntil(() -> recommendations.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        EditText search = recommendations.findViewById(R.id.searchEditText);
        search.requestFocus();
        // The autocomplete list must be up before the session is dropped, so that back has a list
        // to close.
        AppHost.waitUntil(() -> autoCompleteList(recommendations) != null);
        AppHost.loseSession();

        search.setText("lon");
        // The search goes out once typing has paused for 700 ms; back closes the list before it fails.
        Thread.sleep(1000);
        // Idling the main looper after the real-time sleep runs the delayed search, so the request
        // starts before back is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Back closes the list while the failing request is still pending.
        recommendations.onBackPressed();
        // A two-second real-time wait gives the failure time to arrive; the activity must still
        // not be finishing after it.
        long end = System.currentTimeMillis() + 2000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(recommendations.isFinishing());
    }

    /** The rows the tab at the index shows. */
    private static List<String> page(RecommendationActivity recommendations, int index) {
        // The window is laid out first so the tab's list has child rows to read. getView returns
        // null for a tab without a view, and that makes this throw.
        AppHost.layOutScreen(recommendations.getWindow());
        ViewPager pager = recommendations.findViewById(R.id.viewPager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        List<String> texts = new ArrayList<>();
        AppHost.collectTexts(page.getView().findViewById(R.id.recyclerView), texts);
        return texts;
    }

    private static RecyclerView autoCompleteList(RecommendationActivity recommendations) {
        // The autocomplete fragment is found by its tag; a null result or a null view both map to
        // null, which the waits above treat as not ready yet.
        Fragment autoComplete = recommendations.getSupportFragmentManager()
                .findFragmentByTag("recommendationAutoCompleteFragment");
        return autoComplete == null || autoComplete.getView() == null ? null
                : autoComplete.getView().findViewById(R.id.recyclerView);
    }
}
