/*
 * Drives the bill form for type 896 through the PaymentSession rule. Setup starts the payment
 * engine, opens the form as the type list would, and fills every field except the bill code. Each
 * test then checks one step: a short code shows a validation error, a complete form reaches the
 * verification call, and a type chosen in the picker replaces the shown type without closing the
 * form. After each test the engine is called again with nulls, so the card and addresses set in
 * setup do not reach the next test.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;
import static sybevel.posteapp.apppostepay.RowTaps.tap;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.CompilaBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TipoBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.paymentsengine.PaymentEngine;

@RunWith(RobolectricTestRunner.class)
public class CompilaBollettinoFormTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    private CompilaBollettinoActivity activity;

    /**
     * The bill code is left empty on purpose, so each test can type its own code and the rest of
     * the form is already valid.
     */
    @Before
    public void openBlank896() {
        // The landing page starts the payment engine on the card's (hidden, empty) payments address.
        PaymentEngine.startPayment(RuntimeEnvironment.getApplication(), "A1", "", "", "", null, false, false, "APP", null);
        // As TipoBollettinoFragment opens it for the first entry of its list.
        activity = Robolectric.buildActivity(CompilaBollettinoActivity.class, new Intent().putExtra("tipoBollettino", "896")).setup().get();
        idle();
        type(activity, R.id.et_conto_corrente, "000012345678");
        // The amount uses a comma as the decimal separator, the way the form's own formatting
        // writes it.
        type(activity, R.id.et_importo, "125,50");
        type(activity, R.id.et_nome, "Mario");
        type(activity, R.id.et_cognome, "Rossi");
        type(activity, R.id.et_address, "Via Roma 1");
        type(activity, R.id.et_localita, "Roma");
        type(activity, R.id.et_cap, "00184");
        type(activity, R.id.et_provincia, "RM");
    }

    @After
    public void stopEngine() {
        // The same static entry point is called with null alias and addresses, so the values
        // passed in openBlank896 are replaced before the next test opens.
        PaymentEngine.startPayment(RuntimeEnvironment.getApplication(), null, null, null, null, null, false, false, null, null);
    }

    @Test
    public void billCodeMustHaveEighteenDigits() {
        assertEquals(activity.getString(R.string.bollettino_premarcato_896_title), ((TextView) activity.findViewById(R.id.tv_tipologia_value)).getText().toString());
        // Ten digits where the 896 code needs eighteen, so confirming must stop at validation and
        // show the code error.
        type(activity, R.id.et_codice, "1234567890");
        click(activity, R.id.bt_confirm);

        assertEquals(activity.getString(R.string.validazione_errore_bollettino_codice_bollettino), shown().trim());
    }

    @Test
    public void filledBillIsSentForVerification() {
        // With a full eighteen-digit code and the fields filled in setup, validation passes and
        // the confirm click must reach PaymentsApi.verifyBollettino.
        type(activity, R.id.et_codice, "123456789012345678");

        reachesCall("PaymentsApi.verifyBollettino", () -> click(activity, R.id.bt_confirm));
    }

    @Test
    public void changingTheTypeKeepsTheFormAndShowsTheChosenType() {
        click(activity, R.id.iv_edit_tipologia);
        // The edit icon opens the type picker for a result and must leave the form alive, so the
        // typed fields survive the round trip.
        assertFalse(activity.isFinishing());

        // The picker, opened as the form opens it, returns the tapped type: the third row, "123".
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the same intent the form sent, so it sees exactly the extras
        // the form passed.
        TipoBollettinoActivity picker = Robolectric.buildActivity(TipoBollettinoActivity.class, pick.intent).setup().get();
        idle();
        // getChildAt(2) is the third row; in the picker's list that is type "123".
        tap(((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(2));

        // The picker's result code and intent are handed back to the form as the result of that
        // same request, as the system would deliver it.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(activity.getString(R.string.bollettino_premarcato_bianco_title), ((TextView) activity.findViewById(R.id.tv_tipologia_value)).getText().toString());
    }
}
