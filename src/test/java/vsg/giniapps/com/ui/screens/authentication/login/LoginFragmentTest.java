/*
 * Exercises the login screen end to end. A valid login must reach the home page and show the
 * user's name there. A malformed email must keep the login button disabled. A wrong password must
 * show the error label and start no activity.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void validCredentialsReachTheHomePageWithTheUsersName() {
        HomePageActivity home = AppHost.logIn();
        // The name appears only after the home page has loaded the user's data, so the test waits
        // for any text before it checks the content.
        AppHost.waitUntil(() -> ((TextView) home.findViewById(R.id.nameTextView)).getText().length() > 0);
        assertTrue(((TextView) home.findViewById(R.id.nameTextView)).getText().toString().contains("Dana"));
    }

    @Test
    public void aMalformedEmailKeepsTheButtonOffAndAWrongPasswordShowsTheErrorLabel() {
        WelcomeContainerActivity welcome = AppHost.openLogin();
        ((EditText) welcome.findViewById(R.id.emailEditText)).setText("demo.vsg.test");
        ((EditText) welcome.findViewById(R.id.passwordEditText)).setText("Demo1234!");
        // The password is valid and only the email is malformed, so this assertion isolates the
        // email check.
        assertFalse(welcome.findViewById(R.id.loginButton).isEnabled());
        AppHost.submitLogin(welcome, "demo@vsg.test", "wrong-password");
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.passwordTextView).getVisibility());
        // peekNextStartedActivity does not consume the intent; null means nothing, the home page
        // included, was started after the refused login.
        assertNull(Shadows.shadowOf(welcome).peekNextStartedActivity());
    }
}
