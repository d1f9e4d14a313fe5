package vsg.giniapps.com.ui.screens.authentication.Forget_password;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsDoneFragment;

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
        View form = shown(welcome).getView();
        ((EditText) form.findViewById(R.id.emailEditText)).setText("demo@vsg.test");
        assertTrue(form.findViewById(R.id.sendButton).isEnabled());
        form.findViewById(R.id.sendButton).performClick();
        AppHost.waitUntil(() -> shown(welcome) instanceof ContactUsDoneFragment);
    }

    private static Fragment shown(WelcomeContainerActivity welcome) {
        return welcome.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }
}
