/*
 * Checks the postagiro form of DisposizioniActivity, which both tests open through the
 * PaymentSession helpers with the same argument, 7. An untouched form must be refused with
 * messages for both the account number and the amount. A filled form must get as far as the
 * postagiro verification call.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro;

import static org.junit.Assert.assertTrue;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.open;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;

@RunWith(RobolectricTestRunner.class)
public class PostagiroFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    @Test
    public void emptyFormIsRefusedWithItsMessage() {
        DisposizioniActivity activity = open(7);

        click(activity, R.id.bt_confirm);

        // shown holds every message displayed, so the two contains checks below prove that both
        // refusals come from a single tap.
        String shown = shown();
        assertTrue(shown, shown.contains(activity.getString(R.string.validation_numero_conto)));
        assertTrue(shown, shown.contains(activity.getString(R.string.validation_importo_notnull)));
    }

    @Test
    public void validFormIsSentForVerification() {
        DisposizioniActivity activity = open(7);
        type(activity, R.id.et_iban, "000012345678");
        type(activity, R.id.et_intestatario, "Mario Rossi");
        // The amount uses a comma as the decimal separator, and the form must accept 10,50 for the
        // tap to reach verification.
        type(activity, R.id.et_amount, "10,50");
        type(activity, R.id.et_message, "Affitto");

        reachesCall("DataProvider.verificaPostagiro", () -> click(activity, R.id.bt_confirm));
    }
}
