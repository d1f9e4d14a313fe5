/*
 * Robolectric tests for the forgot-password form opened from the login screen. A valid email is
 * sent, and the done fragment replaces the form. With the network off the form stays, the
 * request-failed toast shows, and Send stays enabled. shown reads whichever fragment sits in
 * mainFrameLayout, and waitUntil polls it because the swap happens after asynchronous work.
 */
package vsg.giniapps.com.ui.screens.authentication.Forget_password;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsDoneFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void aValidEmailIsSentAndTheDoneScreenShows() {
        WelcomeContainerActivity welcome = AppHost.openLogin();
        welcome.findViewById(R.id.forgotPasswordTextView).performClick();
        AppHost.waitUntil(() -> shown(welcome) instanceof ForgetPasswordFragment);
        // The form's view is taken once; the failure test keeps using it because the fragment
        // stays in place.
        View form = shown(welcome).getView();
        ((EditText) form.findViewById(R.id.emailEditText)).setText("demo@vsg.test");
        assertTrue(form.findViewById(R.id.sendButton).isEnabled());
        form.findViewById(R.id.sendButton).performClick();
        AppHost.waitUntil(() -> shown(welcome) instanceof ContactUsDoneFragment);
    }

    @Test
    public void withoutNetworkTheFormStaysAndSaysSo() {
        // The network goes off before login opens, so the send request fails.
        AppHost.goOffline();
        WelcomeContainerActivity welcome = AppHost.openLogin();
        welcome.findViewById(R.id.forgotPasswordTextView).performClick();
        AppHost.waitUntil(() -> shown(welcome) instanceof ForgetPasswordFragment);
        View form = shown(welcome).getView();
        ((EditText) form.findViewById(R.id.emailEditText)).setText("demo@vsg.test");
        form.findViewById(R.id.sendButton).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.auth_request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(welcome) instanceof ForgetPasswordFragment);
        assertTrue(form.findViewById(R.id.sendButton).isEnabled());
    }

    private static Fragment shown(WelcomeContainerActivity welcome) {
        // This gives null while no fragment is in the container, so the instanceof checks stay
        // false and waitUntil keeps polling.
        return welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }
}
