/*
 * Drives the bill-payment tutorial screen under Robolectric. It starts the screen with a card
 * alias, checks its title and that the tutorial flag is still unset, then presses the fill-by-hand
 * button. Last it checks which screen is started next, the extra that screen receives, that the
 * flag is now set and that the tutorial is closing.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class TutorialBollettinoActivityTest {

    @Test
    public void tutorialLeadsToFillingTheBillByHandAndIsNotShownAgain() {
        Intent start = new Intent().putExtra("alias", "A1");
        TutorialBollettinoActivity activity = Robolectric.buildActivity(TutorialBollettinoActivity.class, start).setup().get();
        // Runs the main looper's queued work so anything the activity posts during setup has
        // happened before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.paga_bollettino), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The flag starts false here, so the true read after the click can only have been set by
        // the click.
        assertFalse(SecurePrefs.getInstance(activity).isTutorialBollettino());

        activity.findViewById(R.id.bt_compila_mano).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipoBollettinoActivity.class.getName(), next.getComponent().getClassName());
        // The default passed to getBooleanExtra is true, so this passes only when the extra is
        // present and false; a missing extra would read true and fail.
        assertFalse(next.getBooleanExtra("activity_result", true));
        assertTrue(SecurePrefs.getInstance(activity).isTutorialBollettino());
        // Starting the next screen and finishing this one both happen in the same click.
        assertTrue(activity.isFinishing());
    }
}
