/*
 * Robolectric tests for the steps screen of one show level: checking steps, choosing an alert
 * interval, turning step options off and on, submitting, and leaving with or without changes. Each
 * test attends a new show as a new user and opens a level from AtShowActivity's level list with
 * openLevel. It then works on the step rows through tap, checkBox and answerYes. openLevel,
 * submitAndConfirm and returnResult are public or static so GalleryActivityTest can reuse them.
 * returnResult follows each finished StepsActivity so AtShowActivity receives its result before
 * the next openLevel.
 */
package vsg.giniapps.com.ui.screens.at_show.steps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivity;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void aCheckedStepAndAChosenAlertAreSubmittedAndShownWhenTheLevelIsOpenedAgain() {
        AtShowActivity atShow = AtShowActivityTest.attendFirstShow(AppHost.logInAsNewUser(), "Hall 2", "B-7");
        StepsActivity steps = openLevel(atShow, 1);
        assertEquals("Setup day", ((TextView) steps.findViewById(R.id.titleTextView)).getText().toString());
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        assertEquals("CCTV Installed", ((TextView) rows.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        // Row 1 is tapped twice and ends unchecked, so the reopened level must show row 0 checked
        // and row 1 unchecked.
        tap(checkBox(steps, 0));
        tap(checkBox(steps, 1));
        tap(checkBox(steps, 1));
        steps.findViewById(R.id.alertsTextView).performClick();
        Dialog alerts = ShadowDialog.getLatestDialog();
        AppHost.layOutScreen(alerts.getWindow());
        RecyclerView alertRows = alerts.findViewById(R.id.alertsRecyclerView);
        // Picking alert row 1 sets the steps screen's alert label to Every Hour.
        alertRows.getChildAt(1).findViewById(R.id.alertTextView).performClick();
        assertEquals("Every Hour", ((TextView) steps.findViewById(R.id.alertsTextView)).getText().toString());

        submitAndConfirm(steps);
        returnResult(atShow, steps);

        StepsActivity again = openLevel(atShow, 1);
        assertTrue(checkBox(again, 0).isChecked());
        assertFalse(checkBox(again, 1).isChecked());
        assertEquals("Every Hour", ((TextView) again.findViewById(R.id.alertsTextView)).getText().toString());
    }

    @Test
    public void withEveryStepCheckedOrTurnedOffSubmitShowsAllSetAndTheLevelTurnsYellow() {
        AtShowActivity atShow = AtShowActivityTest.attendFirstShow(AppHost.logInAsNewUser(), "Hall 1", "A-1");
        StepsActivity steps = openLevel(atShow, 0);
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        assertEquals(6, rows.getAdapter().getItemCount());
        // Level 0 has six steps: rows 0 to 3 are checked, row 5 is turned off, and row 4 is turned
        // off, on again and then checked, so every step ends checked or off.
        for (int row = 0; row < 4; row++) tap(checkBox(steps, row));
        assertEquals("Turn off this option?", answerYes(steps, 4));
        assertEquals("Turn off this option?", answerYes(steps, 5));
        // A turned-off row's check box is disabled, and turning it on again enables it.
        assertFalse(checkBox(steps, 5).isEnabled());
        assertEquals("Turn on this option?", answerYes(steps, 4));
        assertTrue(checkBox(steps, 4).isEnabled());
        tap(checkBox(steps, 4));

        // Here the screen finishes by itself after submit, and the level title then shows the
        // level name in quotes.
        steps.findViewById(R.id.submitButton).performClick();
        AppHost.passTime(100);
        AppHost.waitUntil(() -> steps.isFinishing());
        assertEquals("\"One month ahead\"", ((TextView) steps.findViewById(R.id.levelTitleTextView)).getText().toString());
        returnResult(atShow, steps);
        AppHost.layOutScreen(atShow.getWindow());
        RecyclerView levels = atShow.findViewById(R.id.levelsRecyclerView);
        assertEquals(R.drawable.shield_yellow, AtShowActivityTest.shieldOf(levels.getChildAt(0)));
    }

    @Test
    public void backLeavesAtOnceWithoutChangesAndOtherwiseOffersToDiscardThem() {
        AtShowActivity atShow = AtShowActivityTest.attendFirstShow(AppHost.logInAsNewUser(), "Hall 3", "D-4");
        StepsActivity unchanged = openLevel(atShow, 1);
        // With no changes, back finishes the screen without a dialog.
        unchanged.findViewById(R.id.backArrowToolbar).performClick();
        assertTrue(unchanged.isFinishing());
        returnResult(atShow, unchanged);

        StepsActivity changed = openLevel(atShow, 1);
        tap(checkBox(changed, 0));
        changed.findViewById(R.id.backArrowToolbar).performClick();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave and\nDiscard all Changes?", Shadows.shadowOf(leave).getTitle().toString());
        assertEquals("Submit", leave.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button discards the changes.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.passTime(0);
        assertTrue(changed.isFinishing());
        returnResult(atShow, changed);

        // A freshly opened level shows row 0 unchecked, so the discarded tap was never saved.
        assertFalse(checkBox(openLevel(atShow, 1), 0).isChecked());
    }

    /** The row's options icon, then Yes in the dialog it opens; gives the dialog's question. */
    static String answerYes(StepsActivity steps, int row) {
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        rows.getChildAt(row).findViewById(R.id.item_show_options).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.passTime(0);
        // The title is read after Yes so the caller can tell which question, turning off or
        // turning on, was answered.
        return Shadows.shadowOf(dialog).getTitle().toString();
    }

    /** Submit, then Ok on "Saved Successfully" once the server has answered. */
    public static void submitAndConfirm(StepsActivity steps) {
        // The dialog shown before submit is kept, so the wait ends only when a newer dialog
        // appears; comparing references works even if it is null.
        AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        steps.findViewById(R.id.submitButton).performClick();
        AppHost.passTime(100);
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != earlier);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved Successfully", Shadows.shadowOf(saved).getTitle().toString());
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.passTime(0);
        assertTrue(steps.isFinishing());
    }

    public static StepsActivity openLevel(AtShowActivity atShow, int position) {
        // Layout comes first so the level rows exist before getChildAt is called.
        AppHost.layOutScreen(atShow.getWindow());
        RecyclerView levels = atShow.findViewById(R.id.levelsRecyclerView);
        levels.getChildAt(position).performClick();
        StepsActivity steps = AppHost.follow(atShow);
        AppHost.layOutScreen(steps.getWindow());
        return steps;
    }

    /** The system hands the finished steps screen's result back to the at-show screen. */
    public static void returnResult(AtShowActivity atShow, StepsActivity steps) {
        AppHost.returnResult(steps, atShow);
        AppHost.passTime(50); // a few frames: the level list redraws the changed row
    }

    static CheckBox checkBox(StepsActivity steps, int row) {
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        // getChildAt covers only laid-out rows; a row with no child view gives null here.
        return rows.getChildAt(row).findViewById(R.id.itemCheckBox);
    }

    /** A finger's tap: the box is pressed while it toggles. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }
}
