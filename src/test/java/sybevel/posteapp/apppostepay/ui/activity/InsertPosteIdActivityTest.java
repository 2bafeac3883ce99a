/*
 * Tests code entry in InsertPosteIdActivity. An empty or five-digit code is refused with a dialog
 * and leaves the result cancelled, while a six-digit code is returned under "poste_id" and the
 * activity finishes. The class also holds two public view-tree helpers that InsertOTPActivityTest
 * uses: shows searches for text and shownCount counts visible views of a type.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class InsertPosteIdActivityTest {

    /**
     * Depth-first search that returns true at the first TextView in the subtree whose text
     * contains the string; buttons are TextViews, so their labels count too, and an empty string
     * matches any TextView.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static int shownCount(View view, Class<?> type) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden branch and
        // everything under it adds nothing.
        if (!view.isShown()) return 0;
        // isInstance also matches subclasses, so counting TextView would include EditTexts and
        // Buttons.
        int count = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += shownCount(((ViewGroup) view).getChildAt(i), type);
        }
        return count;
    }

    private static void refusedWith(InsertPosteIdActivity activity, String code, int message) {
        ((EditText) activity.findViewById(R.id.et_poste_id)).setText(code);
        activity.findViewById(R.id.bt_confirm_poste_id).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(message)));
        // Dismissed so that the next attempt's dialog is the one that gets checked.
        dialog.dismiss();
    }

    @Test
    public void refusesAnEmptyOrShortCode() {
        InsertPosteIdActivity activity = Robolectric.buildActivity(InsertPosteIdActivity.class).setup().get();
        // one code field and one Conferma button: the ones the screen reads
        assertEquals(1, shownCount(activity.findViewById(R.id.container), EditText.class));
        assertEquals(1, shownCount(activity.findViewById(R.id.container), Button.class));
        refusedWith(activity, "", R.string.validation_poste_id_campo_obbligatorio_2);
        // A five-digit code is refused for length; the six-digit 123456 in the next test is
        // accepted.
        refusedWith(activity, "12345", R.string.validation_poste_id_length);
        // The refusals never set a result, so it stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void returnsAValidCodeToTheCaller() {
        // The title extra is passed but not checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertPosteIdActivity.class).putExtra("title", "Paga bollettino");
        InsertPosteIdActivity activity = Robolectric.buildActivity(InsertPosteIdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_poste_id)).setText("123456");
        activity.findViewById(R.id.bt_confirm_poste_id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("poste_id"));
        assertTrue(activity.isFinishing());
    }
}
