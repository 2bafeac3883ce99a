/*
 * Retrofit declarations for the cerca-punti search and detail endpoints, both POSTing their
 * request object as the body. Unlike the registration, subscription and sconti interfaces, they
 * send no X-KEY header. Their paths add a cerca-punti/ segment under the base URL.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficiPostaliRequest;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficiPostaliResponse;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliRequest;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchUfficiPostaliInterface {
    @POST("cerca-punti/ufficipostali")
    Call<SearchUfficiPostaliResponse> cercaUfficiPostali(
            @Body SearchUfficiPostaliRequest searchUfficiPostaliRequest);

    @POST("cerca-punti/dettaglioufficiopostale")
    Call<DettaglioUfficiPostaliResponse> dettaglioUfficiPostali(
            @Body DettaglioUfficiPostaliRequest dettaglioUfficiPostaliRequest);
}
