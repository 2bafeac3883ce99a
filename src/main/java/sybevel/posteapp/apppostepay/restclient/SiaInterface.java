/*
 * Declares Retrofit endpoints that execute and retrieve an authorization request. Postepay and
 * Masterpass each have one pair, and both pairs share the same request and response types. Every
 * call sends the session key in the X-KEY header.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SiaInterface {


    /**
     * A null session key makes Retrofit leave out the X-KEY header rather than send an empty one.
     */
    @POST("eseguiRichiestaAutorizzazionePostepay")
    Call<EseguiRichiestaResponse> eseguiRichiesta(@Header("X-KEY") String p_sSessionKey, @Body EseguiRichiestaRequest p_oEseguiRichiestaRequest);

    @POST("recuperaRichiestaAutorizzazionePostepay")
    Call<RecuperaRichiestaResponse> recuperaRichiesta(@Header("X-KEY") String p_sSessionKey, @Body RecuperaRichiestaRequest p_oRecuperaRichiestaRequest);

    @POST("eseguiRichiestaAutorizzazioneMasterpass")
    Call<EseguiRichiestaResponse> eseguiRichiestaMasterpass(@Header("X-KEY") String p_sSessionKey, @Body EseguiRichiestaRequest p_oEseguiRichiestaRequest);

    @POST("recuperaRichiestaAutorizzazioneMasterpass")
    Call<RecuperaRichiestaResponse> recuperaRichiestaMasterpass(@Header("X-KEY") String p_sSessionKey, @Body RecuperaRichiestaRequest p_oRecuperaRichiestaRequest);


}
