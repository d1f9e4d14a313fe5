/*
 * Checks the panic screen against a location the home page stored. With location granted, a
 * simulated GPS reading reaches the user manager. The panic screen opened afterwards uses that
 * location to load the city's emergency numbers and contacts. Each tap on a number or a contact is
 * read back as the intent it started, including the dial and map intents.
 */
package vsg.giniapps.com.ui.screens.panic_button;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.ui.screens.VsgUserLocation;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.utils.constants.Urls;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PanicButtonActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Taps the view and consumes the intent it started; the result is null if nothing was started.
     */
    private static Intent tapAndTakeIntent(PanicButtonActivity panic, View view) {
        view.performClick();
        return Shadows.shadowOf(panic).getNextStartedActivity();
    }

    @Test
    public void theHomePagesLocationBringsThatCitysServicesAndContacts() {
        AppHost.allowLocation();
        HomePageActivity home = AppHost.logIn();
        // The phone reports a fix in Antwerp to the home page's location request.
        LocationManager locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowLocationManager = Shadows.shadowOf(locationManager);
        // GPS is enabled so that the simulated reading is delivered through that provider.
        shadowLocationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.2194);
        fix.setLongitude(4.4025);
        shadowLocationManager.simulateLocation(fix);
        // Polls until the home page has stored this reading; the exact comparison expects the
        // latitude to be stored unchanged.
        AppHost.waitUntil(() -> {
            VsgUserLocation stored = UserManager.getInstance().getVsgUserLocation();
            return stored != null && stored.getLatitude() == 51.2194;
        });

        home.findViewById(R.id.panicButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        PanicButtonActivity panic = AppHost.follow(home);
        // The panic screen loads its data first, so the test waits until its loading container is
        // hidden.
        AppHost.waitUntil(() -> panic.findViewById(R.id.containerLoading).getVisibility() == View.GONE);

        panic.findViewById(R.id.panicImageView).performClick();
        // Two seconds on the clock let the panic image's response finish before the contacts and
        // icons are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView contacts = panic.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals(View.VISIBLE, panic.findViewById(R.id.containerIcons).getVisibility());

        // Police, fire and hospital each start an intent with a tel: URI; the hospital one is also
        // checked to be ACTION_DIAL, which opens the dialer rather than placing the call.
        assertEquals("tel:101", tapAndTakeIntent(panic, panic.findViewById(R.id.policeImage)).getData().toString());
        assertEquals("tel:112", tapAndTakeIntent(panic, panic.findViewById(R.id.firefightImageView)).getData().toString());
        Intent hospital = tapAndTakeIntent(panic, panic.findViewById(R.id.hospitalImageView));
        assertEquals(Intent.ACTION_DIAL, hospital.getAction());
        assertEquals("tel:112", hospital.getData().toString());

        AppHost.layOutScreen(panic.getWindow());
        // The user's two emergency contacts, then the city's guard post.
        assertEquals(3, contacts.getAdapter().getItemCount());
        // Contacts have no map, so the first row's map icon is hidden; the guard post at index 2
        // has one.
        View first = contacts.getChildAt(0);
        assertEquals("Alex Miller", ((TextView) first.findViewById(R.id.contentTitleTextView)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.MapImageView).getVisibility());
        Intent dial = tapAndTakeIntent(panic, first.findViewById(R.id.phoneImageView));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getSchemeSpecificPart is the part after the tel: scheme, the number as shown, spaces
        // included.
        assertEquals("+1 212 555 0123", dial.getData().getSchemeSpecificPart());
        View post = contacts.getChildAt(2);
        assertEquals("Diamond quarter guard post", ((TextView) post.findViewById(R.id.contentTitleTextView)).getText().toString());
        Intent map = tapAndTakeIntent(panic, post.findViewById(R.id.MapImageView));
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The post's address is URL-encoded and appended to the map base URL, spaces as %20 and
        // the comma as %2C.
        assertEquals(Urls.MAP_URL + "Hoveniersstraat%202%2C%20Antwerp", map.getData().toString());
    }
}
