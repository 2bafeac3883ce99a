/*
 * A Robolectric shadow that replaces nine static request methods of DataProvider. Each method
 * ignores its context and request and only stores the Retrofit callback it was given in one static
 * field. A test that uses the shadow lets the screen make its call, then reads handler and invokes
 * it with a response or a failure to drive the screen's reaction.
 */
package sybevel.posteapp.apppostepay;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import retrofit2.Callback;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.restclient.DataProvider;

/**
 * Keeps the screen's own response handler of a shop or post-office search, a card top-up, the
 * top-up check, the onboarding check, a revoke, a number check, a challenge request or a terms
 * save instead of calling the hidden backend, so a test can hand it an answer.
 */
@Implements(DataProvider.class)
public class ShadowDataProvider {

    /**
     * Shared by all nine methods and overwritten on each call, so it holds only the callback of
     * the most recent intercepted request. It is raw-typed like the parameters, so one field can
     * take each of them.
     */
    public static Callback handler;

    @Implementation
    protected static void geoList(Context context, ScontiRequest req, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void loadPOI(Context context, double lat, double lng, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void eseguiRicaricaPostepayCof(Context context, RicaricaPostePayRequest request, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void verificaOnboardingSCA(Context context, WalletRequestSCA request, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void revocaSottoscrizioni(Context context, RevocaSottoscrizioneRequest request, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void verificaNumeriP2P(Context context, VerificaNumeriRequest request, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void getVerificaRicaricaPostePay(Context context, RicaricaPostePayRequest request, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void getChallenge(Context context, ChallengeRequest request, Callback callback) {
        handler = callback;
    }

    @Implementation
    protected static void salvaCGS(Context context, SalvaCGSRequest req, Callback callback) {
        handler = callback;
    }
}
