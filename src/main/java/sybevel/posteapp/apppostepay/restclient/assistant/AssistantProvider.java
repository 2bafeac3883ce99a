/*
 * Wraps the assistant endpoints in static helpers. Each one checks whether wallet access is
 * allowed, takes either the SCA URL or the landing-page URL from Resolver on that basis, builds a
 * JSON AssistantInterface service through PosteClient, attaches the X-KEY from DataProvider and
 * enqueues the call. Nothing is returned; results arrive asynchronously on the Retrofit Callback
 * passed in.
 */
package sybevel.posteapp.apppostepay.restclient.assistant;

import android.content.Context;

import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteClient;
import sybevel.posteapp.apppostepay.restclient.Resolver;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

import retrofit2.Callback;

public class AssistantProvider {

    public static void recuperaDatiAlexa(Context context, RecuperaDatiAlexaRequest requestobj, Callback<RecuperaDatiAlexaResponse> callback) {
        // Unlike the other two helpers, this one always passes true as the last createService
        // argument, whatever the access check returns, while they pass the same flag that chose
        // the URL.
        PosteClient.createService(context, PostePayUtils.isWalletAccessAllowed(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, AssistantInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true)
                .recuperaDatiAlexa(DataProvider.getXKey(context), requestobj)
                .enqueue(callback);
    }

    public static void verificaAlexa(Context context, VerificaAlexaRequest requestobj, Callback<VerificaAlexaResponse> callback) {
        // The access check runs once, and its result both picks the base URL and is passed as the
        // last createService argument, so the two agree within one call.
        boolean sca = PostePayUtils.isWalletAccessAllowed(context, false);

        PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, AssistantInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca)
                .verificaAlexa(DataProvider.getXKey(context), requestobj)
                .enqueue(callback);
    }

    public static void eseguiPagamentoAlexa(Context context, EseguiAlexaRequest requestobj, Callback<EseguiAlexaResponse> callback) {
        // The check is repeated on every call rather than cached, so the chosen URL follows
        // whatever PostePayUtils reports at the moment of the call.
        boolean sca = PostePayUtils.isWalletAccessAllowed(context, false);

        PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, AssistantInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca)
                .eseguiPagamentoAlexa(DataProvider.getXKey(context), requestobj)
                .enqueue(callback);
    }
}
