/*
 * Retrofit declarations for the sconti service. Every method POSTs with the X-KEY header and a
 * request body; five of the six take a ScontiRequest, while rendicontazione takes its own request
 * type. search, geoSearch, geoList and searchElementsStartsWith all decode into ScontiResponse,
 * but getFieldOptions decodes into ScontiResponseField. As a result, the same request type yields
 * a different response shape depending on the path.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.sconti.RendicontazioneRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.RendicontazioneResponse;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiResponse;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiResponseField;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ScontiInterface {
    @POST("search")
    Call<ScontiResponse> search(
            @Header("X-KEY") String md5Base64,
            @Body ScontiRequest nazioniRequest);

    @POST("getFieldOptions")
    Call<ScontiResponseField> getFieldOptions(
            @Header("X-KEY") String md5Base64,
            @Body ScontiRequest nazioniRequest);

    @POST("rendicontazione")
    Call<RendicontazioneResponse> rendicontazione(
            @Header("X-KEY") String md5Base64,
            @Body RendicontazioneRequest rendicontazioneRequest);

    @POST("geoSearch")
    Call<ScontiResponse> geoSearch(
            @Header("X-KEY") String md5Base64,
            @Body ScontiRequest nazioniRequest);

    @POST("geoList")
    Call<ScontiResponse> geoList(
            @Header("X-KEY") String md5Base64,
            @Body ScontiRequest nazioniRequest);

    @POST("searchElementsStartsWith")
    Call<ScontiResponse> searchElementsStartsWith(
            @Header("X-KEY") String md5Base64,
            @Body ScontiRequest scontiRequest);
}
