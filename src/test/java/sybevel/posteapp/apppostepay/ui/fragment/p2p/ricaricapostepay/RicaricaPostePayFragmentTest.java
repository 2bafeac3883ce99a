/*
 * Tests the PostePay top-up form of DisposizioniActivity. The before method loads an app config,
 * opens the form and fills in name, amount and reason, so each test only adds the card number and
 * what it checks. The tests cover a 15-digit card, a valid top-up that reaches verification, the
 * recurring option with its extra fields and its maximum, and the address book opened again after
 * a cancel. The last test swaps in ShadowDataProvider so it can answer the verification itself,
 * drive the PosteID step and check that the loading dialog is gone afterwards.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.PosteIdCertificates.certificate;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.open;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayResponse;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.ui.activity.p2p.RubricaActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;

@RunWith(RobolectricTestRunner.class)
public class RicaricaPostePayFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    private DisposizioniActivity activity;

    @Before
    public void openTopUp() {
        // The app config as loaded at start, with no own top-up limits (the form's defaults apply).
        PostePayApplication.getInstance().setAppConfigResponse(new Gson().fromJson(
                "{\"body\":{\"config\":{\"android\":{\"ricaricaPostepayMinima\":-1,\"ricaricaPostepayMassima\":-1}}}}", AppConfigResponse.class));
        // The config above is already in place when the form opens; the three fields typed here
        // are shared by every test below.
        activity = open(4);
        type(activity, R.id.et_intestatario, "Anna Bianchi");
        type(activity, R.id.et_amount, "50");
        type(activity, R.id.et_causale, "Regalo");
    }

    @Test
    public void cardNumberMustHaveSixteenDigits() {
        // Fifteen digits, one short of the sixteen the form requires.
        type(activity, R.id.et_pan, "402360123456789");
        click(activity, R.id.bt_confirm);

        // Equality after trim means the length message is the only one shown: name, amount and
        // reason from the before method all pass.
        assertEquals(activity.getString(R.string.validation_card_length_16), shown().trim());
    }

    @Test
    public void validTopUpIsSentForVerification() {
        type(activity, R.id.et_pan, "4023601234567890");

        // A sixteen-digit card completes the form, so confirm must get to the verification call.
        reachesCall("DataProvider.getVerificaRicaricaPostePay", () -> click(activity, R.id.bt_confirm));
    }

    @Test
    public void recurringTopUpNeedsNameAndIntervalAndStaysUnderItsMaximum() {
        type(activity, R.id.et_pan, "4023601234567890");
        click(activity, R.id.sw_auto);
        // Switching on the recurring option must reveal the alias field.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_alias).getVisibility());

        click(activity, R.id.bt_confirm);
        // Neither an alias nor an interval is set yet, so both messages must come from the same
        // tap.
        assertTrue(shown(), shown().contains(activity.getString(R.string.validation_alias_not_null_rr)));
        assertTrue(shown(), shown().contains(activity.getString(R.string.ricorrenza_valida)));

        type(activity, R.id.et_alias, "Paghetta");
        // The interval is set by typing into the selector's text.
        type(activity, R.id.tv_seleziona, "Ricarica ogni 7 giorni");
        // 300 is over the recurring maximum; with the config's -1 values the limit that applies is
        // 250, and the refusal must start with its message followed by that number.
        type(activity, R.id.et_amount, "300");
        click(activity, R.id.bt_confirm);
        assertTrue(shown(), shown().startsWith(activity.getString(R.string.ric_ric_importo_massimo) + " 250"));
    }

    @Test
    public void addressBookLeftWithoutAChoiceOpensAgainOnTheNextTap() {
        click(activity, R.id.iv_rubrica);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // A cancelled result carries no data.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);

        click(activity, R.id.iv_rubrica);
        Intent again = shadowOf(activity).getNextStartedActivity();
        // Comparing a possibly null intent keeps a missing second start a failed assertion rather
        // than a NullPointerException.
        assertEquals(RubricaActivity.class.getName(), again == null ? null : again.getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowDataProvider.class)
    public void aSignatureRefusedOnTheOlderPosteIdEndsTheWait() {
        // an older PosteID user, on a device that holds another user's PosteID
        Context app = RuntimeEnvironment.getApplication();
        SecurePrefs.getInstance(app).setNewPosteId(false);
        AppPrefs.getInstance(app).setLoggedUsername("anna");
        // A PosteID is provisioned on the device for anna, then mario logs in, so the device holds
        // another user's PosteID.
        assertTrue(SecureAccountHelper.provisionAccount(app, certificate("anna_dev1")));
        AppPrefs.getInstance(app).setLoggedUsername("mario");
        type(activity, R.id.et_pan, "4023601234567890");
        // After this confirm the test answers the verification itself, through the handler kept in
        // ShadowDataProvider.
        click(activity, R.id.bt_confirm);
        // The totals agree, 5000 plus 100 making 5100, and the response is given a blank Header in
        // addition to its body.
        RicaricaPostePayResponse verified = new Gson().fromJson("{\"body\":{\"importoRicarica\":5000,\"commissione\":100,"
                + "\"importoTotale\":5100,\"challenge\":\"c1\",\"numeroOrdine\":\"42\"}}", RicaricaPostePayResponse.class);
        verified.setHeaderResponse(new Header());
        ShadowDataProvider.handler.onResponse(null, Response.success(verified));
        // idle lets the main-thread work queued by the response run before the second tap.
        idle();

        // The second confirm starts the PosteID step, which is answered below with a code in the
        // poste_id extra.
        click(activity, R.id.bt_confirm);
        Intent posteId = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(posteId, Activity.RESULT_OK, new Intent().putExtra("poste_id", "12345678"));
        idle();

        // The loading dialog is read from a private static field of DialogUtils; the wait has
        // ended when there is no dialog or it is no longer showing.
        MaterialDialog loading = ReflectionHelpers.getStaticField(DialogUtils.class, "loadingDialog");
        assertFalse(loading != null && loading.isShowing());
    }
}
