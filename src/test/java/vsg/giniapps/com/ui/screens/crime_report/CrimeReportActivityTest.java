/*
 * Logs in, opens the crime report from the home page and checks its month picker. The newest month
 * shown is last month, and the list holds thirteen months, newest first. Picking a month loads
 * that month's report URL in the web view, with the user's bearer token. The test then requests
 * the same URL itself to confirm the server returns that month's page.
 */
package vsg.giniapps.com.ui.screens.crime_report;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.utils.constants.Urls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrimeReportActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Formats a month the way the picker shows it: the full English month name, a space, then the
     * year, whatever the device locale.
     */
    private static String label(YearMonth month) {
        return month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + month.getYear();
    }

    @Test
    public void pickingAMonthLoadsThatMonthsReportWithTheUsersToken() throws Exception {
        HomePageActivity home = AppHost.logIn();
        home.findViewById(R.id.crimeReportButton).performClick();
        // The clock is moved past the home buttons' 100 ms fade so that the section actually
        // opens.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        CrimeReportActivity report = AppHost.follow(home);
        // The newest report is for the month before the current one.
        YearMonth newest = YearMonth.now().minusMonths(1);
        assertEquals(label(newest), ((TextView) report.findViewById(R.id.currCrimeReportDateTextView)).getText().toString());

        View dates = report.findViewById(R.id.containerCrimeReportDatesView);
        report.findViewById(R.id.crimeReportDateLayout).performClick();
        assertEquals(View.VISIBLE, dates.getVisibility());
        // The RecyclerView creates child rows only once laid out; without this, getChildAt would
        // return null.
        AppHost.layOutScreen(report.getWindow());
        RecyclerView list = report.findViewById(R.id.crimeReportDatesRecyclerView);
        // Thirteen rows, newest at row 0, so row 2 holds the newest month minus two, which the
        // next assertion checks.
        assertEquals(13, list.getAdapter().getItemCount());
        View third = list.getChildAt(2);
        assertEquals(label(newest.minusMonths(2)), ((TextView) third.findViewById(R.id.crimeReportDateTextView)).getText().toString());

        third.performClick();
        // Picking a row hides the month list again.
        assertEquals(View.GONE, dates.getVisibility());
        YearMonth picked = newest.minusMonths(2);
        ShadowWebView web = Shadows.shadowOf((WebView) report.findViewById(R.id.crimeReportWebView));
        // The URL template takes the month number first and the year second.
        String url = String.format(Urls.CRIME_REPORT_URL_BASE, picked.getMonthValue(), picked.getYear());
        assertEquals(url, web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // The token is sent as an Authorization header alongside the URL, not inside the URL.
        assertEquals("Bearer " + UserManager.getInstance().getToken(), headers.get("Authorization"));

        // What the web view is sent: the replacement server's page for that month.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The header the web view sent is replayed, so this request authenticates exactly as the
        // web view did.
        connection.setRequestProperty("Authorization", headers.get("Authorization"));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            // Reads the whole body before decoding it as UTF-8 and searching for the month's
            // heading.
            in.transferTo(page);
            assertTrue(page.toString(StandardCharsets.UTF_8.name()).contains("Crime report " + label(picked)));
        }
    }
}
