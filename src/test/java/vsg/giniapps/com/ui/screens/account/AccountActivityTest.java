/*
 * Logs the seeded user in through the screens, taps the home page's shield to open the account
 * screen and checks what it shows for that user: the gold membership label and not the silver one,
 * the user's name, a member-since date and a non-empty security rate text. Then it taps Improve
 * rating and checks that the contact form is started, marked as coming from the account screen.
 */
package vsg.giniapps.com.ui.screens.account;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.utils.enums.ContactUsSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void theShieldOpensTheGoldAccountAndImproveRatingLeadsToContactUs() {
        HomePageActivity home = AppHost.logIn();
        home.findViewById(R.id.shieldImageView).performClick();
        AccountActivity account = AppHost.follow(home);

        List<String> texts = new ArrayList<>();
        AppHost.collectTexts(account.findViewById(R.id.mainFrameLayout), texts);
        // The list of every shown text is the assertion message, so a failure prints what the
        // screen held.
        assertTrue(texts.toString(), texts.contains("Gold member"));
        assertFalse(texts.contains("Silver member"));
        assertEquals("Dana Miller", ((TextView) account.findViewById(R.id.userNameTextView)).getText().toString());
        // A three-letter month with a capital, a two-digit day and a four-digit year, separated by
        // single spaces.
        assertTrue(((TextView) account.findViewById(R.id.memberSinceTextView)).getText().toString().matches("[A-Z][a-z]{2} \\d{2} \\d{4}"));
        assertFalse(((TextView) account.findViewById(R.id.securityRateSinceTextView)).getText().toString().isEmpty());

        account.findViewById(R.id.improveRatingButton).performClick();
        // The intent is only read here and not followed, so ContactUsActivity is never launched.
        Intent contact = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // The source goes through the intent as a Serializable, so it must come back as the same
        // enum constant.
        assertEquals(ContactUsSource.MY_ACCOUNT_ACTIVITY, contact.getSerializableExtra("CONTACT_US_SOURCE"));
    }
}
