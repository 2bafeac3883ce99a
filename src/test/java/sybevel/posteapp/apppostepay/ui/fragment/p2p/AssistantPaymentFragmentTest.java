/*
 * Checks that a payment requested through the voice assistant signs the challenge fetched when the
 * user confirms, and not the one that came in the launching intent. ShadowDataProvider keeps the
 * callback of the challenge request so the test can answer it, and ShadowPayment keeps the final
 * payment request. The flow is: provision a PosteID on the device, open the activity with
 * challenge "verified", confirm, answer with challenge "fresh", and return a PosteID code from
 * InsertPosteIdActivity. The test then signs "fresh" itself and compares the result with the
 * signedChallenge that was sent.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.PosteIdCertificates.certificate;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import retrofit2.Callback;
import retrofit2.Response;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeResponse;
import sybevel.posteapp.apppostepay.restclient.assistant.AssistantProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.AssistantP2PActivity;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDataProvider.class, AssistantPaymentFragmentTest.ShadowPayment.class})
public class AssistantPaymentFragmentTest {

    /** Keeps the payment request instead of sending it to the hidden backend. */
    @Implements(AssistantProvider.class)
    public static class ShadowPayment {
        /**
         * The field is static, so the test reads it after the activity's call. It is not cleared
         * between tests.
         */
        static EseguiAlexaRequest sent;

        @Implementation
        protected static void eseguiPagamentoAlexa(Context context, EseguiAlexaRequest request, Callback<EseguiAlexaResponse> callback) {
            // The callback is never called, so the activity gets no answer to the payment itself.
            sent = request;
        }
    }

    @Test
    public void theChallengeFetchedOnConfirmIsTheOneSigned() {
        // a user whose PosteID is kept on the device
        Context app = RuntimeEnvironment.getApplication();
        // The logged username is set before provisioning, so the certificate is stored for that
        // user.
        AppPrefs.getInstance(app).setLoggedUsername("mario");
        // The assertion stops the test here if provisioning fails, instead of failing later at the
        // signature comparison.
        assertTrue(SecureAccountHelper.provisionAccount(app, certificate("mario_dev1")));
        // as the notification center opens it after the assistant's request is verified
        Intent intent = new Intent(app, AssistantP2PActivity.class)
                .putExtra("ALEXA_IMPORTO", 1000).putExtra("ALEXA_CAUSALE", "Cena")
                .putExtra("ALEXA_BENEFICIARIO", "Anna").putExtra("NUM_CARTA", "XXXX XXXX XXXX 1234")
                .putExtra("COMMISSIONE", 50).putExtra("challenge", "verified");
        // The intent's challenge "verified" differs from the fetched "fresh", so the last
        // assertion can tell which one was signed.
        AssistantP2PActivity activity = Robolectric.buildActivity(AssistantP2PActivity.class, intent).setup().get();
        idle();

        click(activity, R.id.bt_confirm_payment_assistant);
        ChallengeResponse fetched = new ChallengeResponse();
        // The response gets both a header and a body, so the activity's reads of them find objects
        // and not null.
        fetched.setHeaderResponse(new Header());
        fetched.setBody(new ChallengeBodyResponse());
        fetched.getBody().setChallenge("fresh");
        // The challenge is answered through the callback that ShadowDataProvider kept from the
        // confirm click. No Call object is needed here, so null is passed.
        ShadowDataProvider.handler.onResponse(null, Response.success(fetched));
        idle();
        Intent posteId = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsertPosteIdActivity.class.getName(), posteId.getComponent().getClassName());
        // This returns the PosteID screen's result with the code under "poste_id", which the
        // activity uses to sign.
        shadowOf(activity).receiveResult(posteId, Activity.RESULT_OK, new Intent().putExtra("poste_id", "12345678"));
        idle();

        String[] signed = new String[1];
        // The signature is recomputed from "fresh" and the same code, so it should match what the
        // activity put in the payment request. The array lets the lambda store it.
        SecureAccountHelper.signData(activity, "fresh", "12345678", (signature, error) -> signed[0] = signature);
        assertEquals(signed[0], ShadowPayment.sent.getBody().signedChallenge);
    }
}
