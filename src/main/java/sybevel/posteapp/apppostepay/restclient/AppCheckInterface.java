/*
 * Declares one Retrofit POST to appcheck that sends the X-KEY header and an AppCheckRequest body
 * and parses the reply as AppCheckResponse.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.appcheck.AppCheckRequest;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AppCheckInterface {

    @POST("appcheck")
    Call<AppCheckResponse> appcheck(@Header("X-KEY") String credentials, @Body AppCheckRequest request);

}
