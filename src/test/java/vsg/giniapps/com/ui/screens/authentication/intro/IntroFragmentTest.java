/*
 * Drives the app from its launcher entry, through the splash screen, into the welcome container,
 * and checks the intro screen it lands on. The intro must hold a GIF page followed by an
 * information page. Its page indicator must be sized from its layout attributes. Its two buttons
 * must lead to the contact screen and the registration screen. The window is laid out before
 * measuring, so child fragments and views have real sizes when they are checked.
 */
package vsg.giniapps.com.ui.screens.authentication.intro;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity;
import vsg.giniapps.com.ui.screens.authentication.intro.gif_view_pager.GifViewPagerFragment;
import vsg.giniapps.com.ui.screens.authentication.intro.information_view_pager.InformationViewPagerFragment;
import vsg.giniapps.com.ui.screens.authentication.register.RegisterFragment;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroFragmentTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void theIntroPagesCarryDotsAndItsButtonsLeadOn() {
        // follow is handed the splash activity and yields the welcome container, so the splash
        // must move on to it without any user input.
        WelcomeContainerActivity welcome = AppHost.follow(AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)));
        AppHost.layOutScreen(welcome.getWindow());
        Fragment intro = welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        Fragment gifPage = intro.getChildFragmentManager().getFragments().get(0);
        assertTrue(gifPage instanceof GifViewPagerFragment);
        assertNotNull(gifPage.getView().findViewById(R.id.gifBanner));
        assertTrue(intro.getChildFragmentManager().getFragments().get(1) instanceof InformationViewPagerFragment);
        // Two dots of the layout's 4dp radius, 12dp apart: its attributes reach the indicator.
        float density = welcome.getResources().getDisplayMetrics().density;
        // Worked: two 8dp dots plus the 12dp gap give 28dp, which is 42 px at density 1.5;
        // Math.round keeps fractional densities comparable with the integer width.
        assertEquals(Math.round(28 * density), welcome.findViewById(R.id.timdicator).getWidth());

        welcome.findViewById(R.id.contactUs).performClick();
        // Contact us opens a separate activity, so the click is checked through the intent
        // Robolectric recorded rather than through a fragment change.
        assertEquals(ContactUsActivity.class.getName(),
                Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        welcome.findViewById(R.id.registerButton).performClick();
        // Register replaces the intro inside the same frame, possibly through a posted
        // transaction, so the test polls for it instead of asserting at once.
        AppHost.waitUntil(() -> welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof RegisterFragment);
    }
}
