/*
 * Retrofit declarations for the subscription endpoints: listing subscriptions and revoking one.
 * Both POST their request object as the body, with the X-KEY header taken from the first argument,
 * and return a Call that sends nothing until it is executed or enqueued.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.ListaSottoscrizioniRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.ListaSottoscrizioniResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RicorrentiInterface {
    @POST("revocaSottoscrizione")
    Call<RevocaSottoscrizioneResponse> revocaSottoscrizione(
            @Header("X-KEY") String md5Base64,
            @Body RevocaSottoscrizioneRequest revocaSottoscrizioneRequest);

    @POST("listaSottoscrizioni")
    Call<ListaSottoscrizioniResponse> listaSottoscrizioni(
            @Header("X-KEY") String md5Base64,
            @Body ListaSottoscrizioniRequest listaSottoscrizioniRequest);
}
