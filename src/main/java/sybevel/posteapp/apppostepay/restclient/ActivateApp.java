/*
 * Declares two Retrofit GET calls that send only the X-KEY header and read the response body as a
 * String.
 */
package sybevel.posteapp.apppostepay.restclient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ActivateApp {

    @GET("jod-mobile-server/v1/activation")
    Call<String> activateApp(@Header("X-KEY") String credentials);

    @GET("jod-mobile-server/v1/register")
    Call<String> registerApp(@Header("X-KEY") String credentials);

}
