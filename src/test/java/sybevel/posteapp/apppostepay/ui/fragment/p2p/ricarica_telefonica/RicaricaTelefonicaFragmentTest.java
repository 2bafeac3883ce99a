/*
 * Checks the phone top-up form of DisposizioniActivity. Opening the form is done in the before
 * method, because the form already makes a backend request while it is set up. The tests then work
 * on the opened activity. One checks that a number and an operator lead to the amount request when
 * the amount field is tapped; the other checks that two malformed numbers each get their own
 * refusal.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica;

import static org.junit.Assert.assertTrue;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.intent;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;

@RunWith(RobolectricTestRunner.class)
public class RicaricaTelefonicaFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    /**
     * Opened anew before each test by openTheForm.
     */
    private DisposizioniActivity activity;

    /** The form asks for the operator list as it opens; that call stops at the empty backend address. */
    @Before
    public void openTheForm() {
        ActivityController<DisposizioniActivity> controller = Robolectric.buildActivity(DisposizioniActivity.class, intent(5));
        // setup is handed to reachesCall so that the request made while opening is what the helper
        // checks; the controller is made visible and the activity taken only after that.
        reachesCall("DataProvider.listaOperatoriRicaricaSim", controller::setup);
        activity = controller.visible().get();
    }

    @Test
    public void numberAndOperatorAskForTheAmounts() {
        type(activity, R.id.et_telephone_number, "3331234567");
        type(activity, R.id.et_mobile_provider, "TIM");

        // The amount field is tapped rather than confirm: once number and operator are set, this
        // tap is where the amount verification request must go out.
        reachesCall("DataProvider.verificaRicaricaSim", () -> click(activity, R.id.et_amount));
    }

    @Test
    public void phoneNumberRules() {
        // 33312 has five digits, so the length rule refuses it.
        type(activity, R.id.et_telephone_number, "33312");
        type(activity, R.id.et_mobile_provider, "TIM");
        type(activity, R.id.et_amount, "10 euro");
        click(activity, R.id.bt_confirm);
        assertTrue(shown(), shown().contains(activity.getString(R.string.validation_numero_telefono_length)));

        // 0612345678 has ten digits but starts with 0, so now the rule on the first digit refuses
        // it; the amount is typed again before the second tap.
        type(activity, R.id.et_telephone_number, "0612345678");
        type(activity, R.id.et_amount, "10 euro");
        click(activity, R.id.bt_confirm);
        assertTrue(shown(), shown().contains(activity.getString(R.string.validation_numero_telefono_inizio)));
    }
}
