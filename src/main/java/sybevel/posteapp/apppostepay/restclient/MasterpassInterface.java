/*
 * Declares a pair of Retrofit POST endpoints, one esegui and one recupera, both sent with an X-KEY
 * header. Their response types are the same ones MerchantInterface returns, so the reply handling
 * can be shared between the two interfaces.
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

public interface MasterpassInterface {

    @POST("eseguiRichiestaAutorizzazionePostepay")
    Call<EseguiRichiestaResponse> eseguiRichiesta(@Header("X-KEY") String xkey, @Body EseguiRichiestaRequest ou);

    @POST("recuperaRichiestaAutorizzazionePostepay")
    Call<RecuperaRichiestaResponse> recuperaRichiesta(@Header("X-KEY") String xkey, @Body RecuperaRichiestaRequest ou);
}
