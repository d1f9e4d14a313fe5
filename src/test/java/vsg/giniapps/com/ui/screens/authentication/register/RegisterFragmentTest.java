/*
 * Walks the three-page registration flow inside the welcome container and then logs in as the new
 * account. The pages are email and password, profile with a country picker, and emergency
 * contacts. setUp reaches the register screen through the splash and the intro's register button.
 * The page and dialog helpers search the register fragment's child manager on every call, so they
 * find the current instances, including the new ones after a recreate. Further tests cover a taken
 * email, a picker that survives activity recreation, a sign-up the server refuses, and an offline
 * country load.
 */
package vsg.giniapps.com.ui.screens.authentication.register;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.intro.IntroFragment;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact.AddContactFragment;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.RegistrationEmailAndPasswordFragment;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.RegistrationProfileFragment;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.country_dialog_fragment.CountryPickerSheetDialogFragment;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.ui.screens.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * The welcome container under test. setUp fills it and some tests replace it; page and dialog
     * always read this field, so it must point at the live activity.
     */
    private WelcomeContainerActivity welcome;

    @Before
    public void setUp() {
        AppHost.start();
        welcome = AppHost.follow(AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)));
        welcome.findViewById(R.id.registerButton).performClick();
        // Waiting for the third page, the contact page, means the pager has created its pages
        // before any test looks one up.
        AppHost.waitUntil(() -> page(AddContactFragment.class) != null);
    }

    @Test
    public void threePagesSignUpAndTheNewUserLogsIn() {
        // nanoTime gives a new address on each run, so repeated runs never try to register the
        // same address twice.
        String email = "reg" + System.nanoTime() + "@vsg.test";
        View emailPage = page(RegistrationEmailAndPasswordFragment.class).getView();
        type(emailPage, R.id.emailEditText, email);
        type(emailPage, R.id.passwordEditText, "Secret12");
        type(emailPage, R.id.confirmPasswordEditText, "Secret12");
        // The email is checked against existing accounts asynchronously, as the taken-email test
        // shows, so Next is awaited rather than asserted at once.
        AppHost.waitUntil(() -> emailPage.findViewById(R.id.nextButton).isEnabled());
        emailPage.findViewById(R.id.nextButton).performClick();

        View profilePage = page(RegistrationProfileFragment.class).getView();
        // The profile page shows its progress layout while the countries load; typing or opening
        // the picker before it hides would race that load.
        AppHost.waitUntil(() -> profilePage.findViewById(R.id.pb_layout).getVisibility() == View.GONE);
        type(profilePage, R.id.firstNameEditText, "Noa");
        type(profilePage, R.id.lastNameEditText, "Levi");
        type(profilePage, R.id.companyEditText, "Gems Ltd");
        profilePage.findViewById(R.id.countryEditText).performClick();
        AppHost.waitUntil(() -> dialog() != null && dialog().getView() != null);
        View picker = dialog().getView();
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(1);
        picker.findViewById(R.id.doneTextView).performClick();
        // Done writes the chosen country back into the profile page's own field, which is how the
        // dialog hands its result to the page.
        assertEquals("United Kingdom", text(profilePage, R.id.countryEditText));
        profilePage.findViewById(R.id.nextButton).performClick();
        // The toolbar belongs to the activity, not to the page, so it is read from the decor view;
        // its title shows that the pager moved on to the contacts page.
        assertEquals("Emergency contact", text(welcome.getWindow().getDecorView(), R.id.toolbarTextView));

        View contactPage = page(AddContactFragment.class).getView();
        type(contactPage, R.id.firstNameEditText, "Avi Levi");
        type(contactPage, R.id.phoneNumberEditText, "+972 50 1234567");
        // This click reveals the second contact's fields, which are typed right after it.
        contactPage.findViewById(R.id.addAnotherContactTextView).performClick();
        type(contactPage, R.id.nameAddContactEditText, "Dina Levi");
        type(contactPage, R.id.phoneAddContactEditText, "+972 50 7654321");
        contactPage.findViewById(R.id.rememberCheckBox).performClick();
        contactPage.findViewById(R.id.nextButton).performClick();
        // The done button appears only after a successful sign-up; the refusal test asserts that
        // it stays absent.
        AppHost.waitUntil(() -> welcome.findViewById(R.id.doneButton) != null);

        welcome.findViewById(R.id.doneButton).performClick();
        // Done returns to the intro rather than logging in, so the login below checks separately
        // that the new credentials work.
        AppHost.waitUntil(() -> welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof IntroFragment);

        WelcomeContainerActivity again = AppHost.openLogin();
        AppHost.submitLogin(again, email, "Secret12");
        // The login starts the home page, and follow returns it.
        HomePageActivity home = AppHost.follow(again);
        AppHost.waitUntil(() -> text(home.getWindow().getDecorView(), R.id.nameTextView).contains("Noa"));
    }

    @Test
    public void aTakenEmailShowsTheExistingAccountLabelAndKeepsNextOff() {
        // Both password fields are filled first, so the email is the only field that can keep Next
        // disabled.
        View emailPage = page(RegistrationEmailAndPasswordFragment.class).getView();
        type(emailPage, R.id.passwordEditText, "Secret12");
        type(emailPage, R.id.confirmPasswordEditText, "Secret12");
        type(emailPage, R.id.emailEditText, "demo@vsg.test");
        TextView label = emailPage.findViewById(R.id.firstNameTextView);
        // The label turns visible only once the asynchronous email check reports the account as
        // existing.
        AppHost.waitUntil(() -> label.getVisibility() == View.VISIBLE);
        assertEquals(welcome.getString(R.string.an_existing_account), label.getText().toString());
        assertFalse(emailPage.findViewById(R.id.nextButton).isEnabled());
    }

    @Test
    public void recreatedWithTheCountryPickerOpenTheFormStaysAndTakesTheCountry() {
        // Builds the activity through a controller instead of the splash path, because only a
        // controller can recreate it later. The setUp instance in the field is replaced so that
        // the helpers follow this one.
        ActivityController<WelcomeContainerActivity> controller = Robolectric.buildActivity(WelcomeContainerActivity.class).setup();
        welcome = controller.get();
        welcome.findViewById(R.id.registerButton).performClick();
        AppHost.waitUntil(() -> page(RegistrationProfileFragment.class) != null);
        View profilePage = page(RegistrationProfileFragment.class).getView();
        AppHost.waitUntil(() -> profilePage.findViewById(R.id.pb_layout).getVisibility() == View.GONE);
        profilePage.findViewById(R.id.countryEditText).performClick();
        AppHost.waitUntil(() -> dialog() != null && dialog().getView() != null);
        // recreate destroys and rebuilds the activity as a configuration change would, and the
        // field is repointed so that page and dialog search the new instance's fragments.
        welcome = controller.recreate().get();
        // Both the profile page and the open picker must come back by themselves; the country
        // field is not tapped again.
        AppHost.waitUntil(() -> page(RegistrationProfileFragment.class) != null && dialog() != null && dialog().getView() != null);
        View picker = dialog().getView();
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(1);
        picker.findViewById(R.id.doneTextView).performClick();
        // The page is looked up again instead of reusing profilePage, because that view belonged
        // to the destroyed activity.
        assertEquals("United Kingdom", text(page(RegistrationProfileFragment.class).getView(), R.id.countryEditText));
    }

    @Test
    public void aSignUpTheServerRefusesKeepsTheContactPageAndSaysSo() {
        // The email was free when its page checked it and has been taken since.
        welcome.getInstanceSignUp().setEmail("demo@vsg.test");
        // Email and password are set directly on the shared sign-up model, skipping the first two
        // pages, so the contact page submits an email the server already holds.
        welcome.getInstanceSignUp().setPassword("Secret12");
        View contactPage = page(AddContactFragment.class).getView();
        type(contactPage, R.id.firstNameEditText, "Avi Levi");
        type(contactPage, R.id.phoneNumberEditText, "+972 50 1234567");
        contactPage.findViewById(R.id.rememberCheckBox).performClick();
        contactPage.findViewById(R.id.nextButton).performClick();
        // The refusal arrives asynchronously as a toast, so the test waits for any toast text
        // before comparing it.
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.auth_request_failed), ShadowToast.getTextOfLatestToast());
        // With no done button, the flow stayed on the contact page.
        assertNull(welcome.findViewById(R.id.doneButton));
    }

    @Test
    public void withoutNetworkTheCountryPageStopsLoadingAndSaysSo() {
        // The network is cut before the activity starts, so the first country load fails.
        AppHost.goOffline();
        // Launched directly and stored in the field, replacing the setUp instance, so the helpers
        // search this activity.
        welcome = AppHost.launch(WelcomeContainerActivity.class, new Intent());
        welcome.findViewById(R.id.registerButton).performClick();
        // Exactly one toast is expected, the failure message shown once.
        AppHost.waitUntil(() -> page(RegistrationProfileFragment.class) != null && ShadowToast.shownToastCount() == 1);
        View profilePage = page(RegistrationProfileFragment.class).getView();
        assertEquals(View.GONE, profilePage.findViewById(R.id.pb_layout).getVisibility());
        // A zero delta means the alpha must be exactly 1, the form at full opacity once loading
        // has ended.
        assertEquals(1f, profilePage.findViewById(R.id.layout_data).getAlpha(), 0f);
        assertEquals(welcome.getString(R.string.auth_request_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The registration page of that class, once the pager has laid its pages out. */
    private <T extends Fragment> T page(Class<T> pageClass) {
        // Lays the window out first so the pager has created its page views. A page without a view
        // counts as not ready, and any screen other than the register fragment also yields null,
        // which suits waitUntil polling.
        AppHost.layOutScreen(welcome.getWindow());
        Fragment register = welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        if (!(register instanceof RegisterFragment)) return null;
        for (Fragment child : register.getChildFragmentManager().getFragments()) {
            if (pageClass.isInstance(child) && child.getView() != null) return pageClass.cast(child);
        }
        return null;
    }

    /**
     * Returns null until the picker has been added among the register fragment's children. It
     * reads the main frame directly, so it must only be called while the register screen is shown.
     */
    private CountryPickerSheetDialogFragment dialog() {
        Fragment register = welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        for (Fragment child : register.getChildFragmentManager().getFragments()) {
            if (child instanceof CountryPickerSheetDialogFragment) return (CountryPickerSheetDialogFragment) child;
        }
        return null;
    }

    /**
     * setText fires the field's text watchers as typing would, but it produces no focus or key
     * events.
     */
    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
