/*
 * Starts the transaction-result screen with success code 0 and checks what it shows. Given a title
 * and a message, it shows both and a single close button. Given no message, it shows the stock
 * confirmation string.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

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

@RunWith(RobolectricTestRunner.class)
public class ConfirmTransactionActivityTest {

    @Test
    public void showsTheSummaryItIsGiven() {
        // Success 0 with title and message extras and no contact extras, so there is nothing to
        // save.
        Intent start = new Intent().putExtra("success", 0).putExtra("title", "Ricarica eseguita").putExtra("message", "Hai ricaricato 10,00 €");
        ConfirmTransactionActivity activity = Robolectric.buildActivity(ConfirmTransactionActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ricarica eseguita", ((TextView) activity.findViewById(R.id.tv_transaction_header)).getText().toString());
        assertEquals("Hai ricaricato 10,00 €", ((TextView) activity.findViewById(R.id.tv_transaction_description)).getText().toString());
        // one close button, and no save with no contact to save
        assertTrue(activity.findViewById(R.id.bt_close).isShown());
        // isShown is false when the view or any of its parents is not visible, so these checks
        // hold however the buttons are hidden.
        assertFalse(activity.findViewById(R.id.bt_close_bollettino).isShown());
        assertFalse(activity.findViewById(R.id.bt_save_contact).isShown());
    }

    @Test
    public void successWithNoWalletCodeShowsTheConfirmation() {
        // Only the success extra is given: with no message, the description falls back to the
        // confirmation string resource.
        ConfirmTransactionActivity activity = Robolectric.buildActivity(ConfirmTransactionActivity.class, new Intent().putExtra("success", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.p2p_transaction_confirm_desc), ((TextView) activity.findViewById(R.id.tv_transaction_description)).getText().toString());
    }
}
