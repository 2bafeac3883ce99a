/*
 * Drives the transfer form of DisposizioniActivity under Robolectric through the PaymentSession
 * rule and its static helpers. open builds the screen, type fills fields by view id, click taps,
 * and shown returns the messages displayed. One test taps confirm with the IBAN left empty and
 * checks which messages appear. The other fills the beneficiary from an address book result, then
 * passes the confirm tap to reachesCall together with the verification method it must get to.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.bonifico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.open;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.ui.activity.p2p.RubricaActivity;

@RunWith(RobolectricTestRunner.class)
public class BonificoFragmentTest {

    /**
     * JUnit applies this rule around each test method, so every open call below runs inside it.
     */
    @Rule
    public final PaymentSession session = new PaymentSession();

    @Test
    public void transferWithoutIbanIsRefused() {
        DisposizioniActivity activity = open(6);
        type(activity, R.id.et_intestatario, "Mario Rossi");
        type(activity, R.id.et_amount, "25");
        type(activity, R.id.et_codice_bic, "BPPIITRRXXX");

        click(activity, R.id.bt_confirm);

        String shown = shown();
        assertTrue(shown, shown.contains(activity.getString(R.string.validation_iban)));
        // The name was typed, so its message must be absent: the refusal has to name only the
        // missing field, not every field.
        assertFalse(shown, shown.contains(activity.getString(R.string.validation_intestatario)));
    }

    @Test
    public void beneficiaryFromAddressBookCompletesTheTransfer() {
        DisposizioniActivity activity = open(6);
        click(activity, R.id.iv_address);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RubricaActivity.class.getName(), asked.getComponent().getClassName());
        // With -1 as the default, a missing extra fails this check; the address book must be asked
        // with type 2.
        assertEquals(2, asked.getIntExtra("type", -1));

        Rubrica entry = new Rubrica();
        entry.setIntestatario("Anna Bianchi");
        entry.setIban("IT02L1234512345123456789012");
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("rubrica", entry));
        assertEquals("IT02L1234512345123456789012", ((TextView) activity.findViewById(R.id.et_iban)).getText().toString());
        // The returned entry sets only a name and an IBAN, yet the form must also show Italia as
        // the country.
        assertEquals("Italia", ((TextView) activity.findViewById(R.id.et_paese_residenza)).getText().toString());

        // Name and IBAN now come from the address book, so amount and BIC are all that is left to
        // complete the form.
        type(activity, R.id.et_amount, "25");
        type(activity, R.id.et_codice_bic, "BPPIITRRXXX");
        reachesCall("DataProvider.verificaBonifico", () -> click(activity, R.id.bt_confirm));
    }
}
