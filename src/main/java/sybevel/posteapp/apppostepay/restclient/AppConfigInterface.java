/*
 * Declares one Retrofit POST to appconfig that sends the X-KEY header and an AppConfigRequest body
 * and parses the reply as AppConfigResponse.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.appconfig.AppConfigRequest;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AppConfigInterface {

    @POST("appconfig")
    Call<AppConfigResponse> appConfig(@Header("X-KEY") String credentials, @Body AppConfigRequest request);

}
