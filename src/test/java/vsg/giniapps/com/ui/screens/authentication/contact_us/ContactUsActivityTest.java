/*
 * Robolectric tests for the contact-us form, reached as a guest from the welcome screen, as a
 * logged-in user from the home drawer, or launched directly with a guest intent. The form loads
 * its subjects first, so each test waits for the progress bar to hide before typing.
 * sendWithSubject picks a subject in the bottom-sheet picker, sends the form, and asks
 * VsgStubServer which subject id was stored for the message. The helpers find fragments by class
 * among the activity's fragments that have a view.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.contact_us.country_dialog_fragment.SubjectPickerSheetDialogFragment;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;
import vsg.giniapps.com.utils.enums.ContactUsSource;
import vsgstub.VsgStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void aGuestSendsThePickedSubjectAndSeesTheDoneScreen() {
        // With no one logged in, the splash screen leads to the welcome screen.
        WelcomeContainerActivity welcome = AppHost.follow(AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)));
        welcome.findViewById(R.id.contactUs).performClick();
        ContactUsActivity contact = AppHost.follow(welcome);
        AppHost.waitUntil(() -> contact.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        type(contact, R.id.companyEditText, "Gems Ltd");
        type(contact, R.id.contactNameEditText, "Noa Levi");
        type(contact, R.id.emailEditText, "noa@gems.test");
        // Picker position 3 shows Other, and the server must store subject id 4.
        sendWithSubject(contact, 3, "Other", 4);
    }

    @Test
    public void aLoggedInUserGetsAPrefilledFormFromTheDrawer() {
        HomePageActivity home = AppHost.logIn();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.contact, 0);
        ContactUsActivity contact = AppHost.follow(home);
        AppHost.waitUntil(() -> contact.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // A logged-in user's company, name and email are filled in before any typing.
        assertEquals("Miller Fine Jewelry", text(contact, R.id.companyEditText));
        assertEquals("Dana Miller", text(contact, R.id.contactNameEditText));
        assertEquals("demo@vsg.test", text(contact, R.id.emailEditText));
        // Position 1 shows At Show and is stored as subject id 2.
        sendWithSubject(contact, 1, "At Show", 2);
    }

    @Test
    public void thePickerOpenWhenTheScreenIsRecreatedStillHandsOverTheSubject() {
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class, guest()).setup();
        AppHost.waitUntil(() -> controller.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        controller.get().findViewById(R.id.subjectEditText).performClick();
        AppHost.waitUntil(() -> picker(controller.get()) != null);
        // After recreation the wait runs again on the new activity: both the restored picker and
        // the finished subject load are needed before picking.
        ContactUsActivity contact = controller.recreate().get();
        AppHost.waitUntil(() -> picker(contact) != null && contact.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        View sheet = picker(contact).getView();
        ((NumberPicker) sheet.findViewById(R.id.numberPicker)).setValue(3);
        sheet.findViewById(R.id.doneTextView).performClick();
        assertEquals("Other", text(contact, R.id.subjectEditText));
    }

    @Test
    public void withoutNetworkTheFormComesBackAndTellsTheUser() {
        AppHost.goOffline();
        ContactUsActivity contact = AppHost.launch(ContactUsActivity.class, guest());
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(contact.getString(R.string.auth_request_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, contact.findViewById(R.id.progressBar).getVisibility());
        // An alpha of 1 shows the form is not left dimmed after the failed load.
        assertEquals(1f, contact.findViewById(R.id.innerRV).getAlpha(), 0f);
        // No subjects came, so tapping the subject field opens nothing.
        contact.findViewById(R.id.subjectEditText).performClick();
        assertNull(picker(contact));
    }

    /**
     * The source extra marks the form as opened from the welcome screen, the guest path.
     */
    private static Intent guest() {
        return new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class)
                .putExtra("CONTACT_US_SOURCE", ContactUsSource.WELCOME_ACTIVITY);
    }

    /** Picks the subject at that picker position, types phone and message, sends, and checks what the server stored. */
    private static void sendWithSubject(ContactUsActivity contact, int position, String desc, int subjectID) {
        type(contact, R.id.phoneNumberEditText, "+972 50 1234567");
        // nanoTime makes the message unique, so storedSubjectID finds this send and not one from
        // an earlier test.
        String comments = "Please call me " + System.nanoTime();
        type(contact, R.id.typeSomethingEditText, comments);
        contact.findViewById(R.id.subjectEditText).performClick();
        AppHost.waitUntil(() -> picker(contact) != null);
        View sheet = picker(contact).getView();
        ((NumberPicker) sheet.findViewById(R.id.numberPicker)).setValue(position);
        sheet.findViewById(R.id.doneTextView).performClick();
        assertEquals(desc, text(contact, R.id.subjectEditText));
        assertTrue(contact.findViewById(R.id.submitButton).isEnabled());

        contact.findViewById(R.id.submitButton).performClick();
        // The done fragment must be shown and the progress bar hidden before the stored subject is
        // read.
        AppHost.waitUntil(() -> shown(contact, ContactUsDoneFragment.class) != null
                && contact.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(shown(contact, ContactUsDoneFragment.class).getView().isShown());
        assertEquals(Integer.valueOf(subjectID), VsgStubServer.storedSubjectID(comments));
    }

    private static SubjectPickerSheetDialogFragment picker(ContactUsActivity contact) {
        return shown(contact, SubjectPickerSheetDialogFragment.class);
    }

    /** The activity's fragment of that class whose view exists, or null. */
    private static <T extends Fragment> T shown(ContactUsActivity contact, Class<T> fragmentClass) {
        for (Fragment fragment : contact.getSupportFragmentManager().getFragments()) {
            // Fragments without a view, not yet created or already destroyed, are skipped, and the
            // first match is returned.
            if (fragmentClass.isInstance(fragment) && fragment.getView() != null) return fragmentClass.cast(fragment);
        }
        return null;
    }

    private static void type(ContactUsActivity contact, int id, String value) {
        ((EditText) contact.findViewById(id)).setText(value);
    }

    private static String text(ContactUsActivity contact, int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }
}
