/*
 * Checks that two payment-wallet forms refuse bad input. The card-name form rejects an empty name.
 * The address form reports a short postcode and a missing nation while raising nothing about the
 * filled town. Errors are read from the content text of the latest MaterialDialog, and a refused
 * form must leave no OK result behind.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class MasterpassFormsTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Casts the last dialog shown to MaterialDialog, so any other dialog type fails the test with
     * a ClassCastException.
     */
    private static String shownMessage() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void cardAliasRefusesAnEmptyName() {
        // The masked alias and the nickname extras prefill the form, and the name field shows the
        // nickname.
        Intent start = new Intent().putExtra("alias", "5333********1234").putExtra("nickname_carta", "Spesa");
        AliasCartaMBActivity activity = Robolectric.buildActivity(AliasCartaMBActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView alias = activity.findViewById(R.id.ptl_alias);
        assertEquals("Spesa", alias.getText().toString());

        // Clearing the prefilled name is the only bad input in this test.
        alias.setText("");
        activity.findViewById(R.id.bt_salva).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownMessage().contains(activity.getString(R.string.validation_alias_not_null)));
        // No result intent means the form did not return a value after the refusal.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void addressFormRefusesAShortPostcodeAndATypedNation() {
        Intent start = new Intent().putExtra("PULSANTEMASTERPASS", true);
        AggiungiIndirizzomMBActivity activity = Robolectric.buildActivity(AggiungiIndirizzomMBActivity.class, start).setup().get();
        // Every text field below is filled except nation and province, and the postcode is
        // deliberately short.
        shadowOf(Looper.getMainLooper()).idle();
        set(activity, R.id.tv_masterpass_aggiungi_alias_indirizzo, "Casa");
        set(activity, R.id.tv_masterpass_aggiungi_indirizzo_nome, "Mario Rossi");
        set(activity, R.id.tv_masterpass_aggiungi_indirizzo, "Via Roma");
        set(activity, R.id.tv_masterpass_aggiungi_civico, "3");
        set(activity, R.id.tv_masterpass_aggiungi_comune, "Milano");
        set(activity, R.id.tv_masterpass_aggiungi_cap, "201");
        // nation and province come from their pickers: typing puts nothing in them
        TextView nation = activity.findViewById(R.id.tv_masterpass_aggiungi_nazione);
        // A key press on the nation field, followed by the check that its text stays empty.
        nation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_I));
        assertEquals("", nation.getText().toString());

        activity.findViewById(R.id.bt_masterpass_aggiungi_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String message = shownMessage();
        assertTrue(message, message.contains(activity.getString(R.string.validation_masterpass_cap_length)));
        // The town was filled, so its message must be absent: the dialog lists only the fields
        // that fail.
        assertTrue(message, !message.contains(activity.getString(R.string.validation_masterpass_comune)));
        assertTrue(message, message.contains(activity.getString(R.string.validation_masterpass_nazione)));
        // RESULT_CANCELED is an activity's default result, so this shows that the form never set
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * Sets text on a TextView found by id, with no visibility check.
     */
    private static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
