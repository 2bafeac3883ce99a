/*
 * Walks the add-card screen through its three steps (card number, expiry date, CVV) with the next
 * button. Each step is first tried empty and must raise a dialog holding that step's message, then
 * filled to move on. ButterKnifeClicks.enable() runs before each test, and the main looper is
 * idled after each click so posted work and dialogs appear. The final press with a complete card
 * is expected to throw IllegalArgumentException from the remote call.
 */
package sybevel.posteapp.apppostepay.ui.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivityTest;

@RunWith(RobolectricTestRunner.class)
public class AddAnonymousCardActivityTest {

    /**
     * Set at the start of the test; every helper below reads it, so they can only run after that
     * assignment.
     */
    private AddAnonymousCardActivity activity;

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Idling after the click lets the step change or the refusal dialog appear before anything is
     * asserted.
     */
    private void next() {
        activity.findViewById(R.id.bt_next).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses next, takes the latest dialog and checks that its view tree shows the given message
     * text. It then dismisses the dialog before the test goes on to fill the field.
     */
    private void nextRefusedWith(int message) {
        next();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(InsertPosteIdActivityTest.shows(dialog.getWindow().getDecorView(), activity.getString(message)));
        dialog.dismiss();
    }

    /**
     * Reads the caption naming the current step; comparing it to a string resource tells which
     * step the screen is on.
     */
    private String step() {
        return ((TextView) activity.findViewById(R.id.tv_insert_step_desc)).getText().toString();
    }

    /**
     * Depth-first search of a view tree for a Button whose text equals the label. It returns the
     * first match in child order, or null when none is found.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void refusesEachIncompleteStepAndReachesTheCallWithAFullCard() {
        activity = Robolectric.buildActivity(AddAnonymousCardActivity.class).setup().get();

        nextRefusedWith(R.string.message_complete_field_card);
        ((EditText) activity.findViewById(R.id.et_credit_card_number)).setText("4023600012345678");
        next();
        assertEquals(activity.getString(R.string.insert_step_expire_date), step());

        // no date chosen yet: the card still shows MM/AA
        nextRefusedWith(R.string.message_complete_field_data);
        // Advances the looper clock by 300 ms so work posted with a delay runs; the latest dialog
        // after that is taken as the date picker, and its OK button accepts the date it shows.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog picker = ShadowDialog.getLatestDialog();
        button(picker.getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
        next();
        assertEquals(activity.getString(R.string.insert_card_step_cvv), step());

        nextRefusedWith(R.string.message_complete_field_cvv);
        // the card has turned to its back, where the CVV is typed
        assertTrue(activity.findViewById(R.id.et_cvv).isShown());
        ((EditText) activity.findViewById(R.id.et_cvv)).setText("123");
        // the full card reaches the movements call, which stops at the hidden (empty) backend address
        assertThrows(IllegalArgumentException.class, () -> activity.findViewById(R.id.bt_next).performClick());
        // lets Butter Knife re-enable clicks for the tests that follow
        ShadowLooper.idleMainLooper();
    }
}
