/*
 * Declares three Retrofit POST endpoints. Each sends the X-KEY header value and a body serialized
 * by the converter the Retrofit instance was built with, and returns a typed Call that sends
 * nothing until execute or enqueue runs. The paths have no leading slash, so Retrofit resolves
 * them relative to the base URL's path.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerficaModificaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerificaModificaAbilitazioniRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AbilitazioniInterface {

    /**
     * credentials goes out as the X-KEY header; Retrofit omits that header when the value is null.
     */
    @POST("eseguiModificaAbilitazioniPostepay")
    Call<EseguiModificaAbilitazioniResponse> eseguiModificaAbilitazioniPostepay(@Header("X-KEY") String credentials,
                                                                                @Body EseguiModificaAbilitazioniRequest request);

    @POST("verificaModificaAbilitazioniPostepay")
    Call<VerficaModificaAbilitazioniResponse> verificaModificaAbilitazioniPostepay(@Header("X-KEY") String credentials,
                                                                                   @Body VerificaModificaAbilitazioniRequest request);

    /**
     * The path string alone picks the server operation, so renaming the Java method does not
     * change the request.
     */
    @POST("recuperaAbilitazioniPostepay")
    Call<RecuperaAbilitazioniResponse> recuperaAbilitazioniPostepay(@Header("X-KEY") String credentials,
                                                                        @Body RecuperaAbilitazioniRequest request);

}
