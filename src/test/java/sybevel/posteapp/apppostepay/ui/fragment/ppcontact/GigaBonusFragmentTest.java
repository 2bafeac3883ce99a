/*
 * Opens GigaBonusActivity with a card alias extra, runs pending main-thread work and taps the add
 * button. It then checks that ConfirmTransactionActivity is started with a success value of 0 and
 * a title beginning "Hai aggiunto", and that the bonus screen is finishing.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.GigaBonusActivity;

@RunWith(RobolectricTestRunner.class)
public class GigaBonusFragmentTest {

    @Test
    public void addingTheBonusShowsItsConfirmation() {
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        GigaBonusActivity activity = Robolectric.buildActivity(GigaBonusActivity.class, start).setup().get();
        // Work posted during setup runs here, before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_aggiungi).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmTransactionActivity.class.getName(), next.getComponent().getClassName());
        // With -1 as the default, a missing success extra fails this check.
        assertEquals(0, next.getIntExtra("success", -1));
        assertTrue(next.getStringExtra("title").startsWith("Hai aggiunto"));
        assertTrue(activity.isFinishing());
    }
}
