/*
 * Declares three Retrofit POSTs for a voice-assistant person-to-person payment, for retrieving its
 * data, verifying it and executing it. Each sends the X-KEY header and its own request type, and
 * AssistantProvider builds the service and enqueues these calls.
 */
package sybevel.posteapp.apppostepay.restclient.assistant;

import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AssistantInterface {

    /**
     * The Java method names differ from the server paths, which all end in
     * VoiceAssistantP2PRequest, so match calls by path when reading server traffic.
     */
    @POST("recuperaVoiceAssistantP2PRequest")
    Call<RecuperaDatiAlexaResponse> recuperaDatiAlexa(@Header("X-KEY") String xKey, @Body RecuperaDatiAlexaRequest request);

    @POST("verificaVoiceAssistantP2PRequest")
    Call<VerificaAlexaResponse> verificaAlexa(@Header("X-KEY") String xKey, @Body VerificaAlexaRequest request);

    @POST("eseguiVoiceAssistantP2PRequest")
    Call<EseguiAlexaResponse> eseguiPagamentoAlexa(@Header("X-KEY") String xKey, @Body EseguiAlexaRequest request);
}
