/*
 * Declares eight Retrofit POST calls. Each sends a PosteIDRequest as the JSON body with the access
 * token in an X-KEY header, and each decodes a PosteIDResponse. The paths are relative, so they
 * resolve against the base URL of the Retrofit instance; a call runs only when its returned Call
 * is executed or enqueued.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PosteIDInterface {

    /**
     * A null accessToken makes Retrofit leave out the X-KEY header rather than fail.
     */
    @POST("verifyPosteIDChallenge")
    Call<PosteIDResponse> verifyPosteIDChallenge(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("eliminaPosteID")
    Call<PosteIDResponse> eliminaPosteID(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("sendOtpEliminaPosteID")
    Call<PosteIDResponse> sendOtpEliminaPosteID(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("getPosteIDCertificate")
    Call<PosteIDResponse> getPosteIDCertificate(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("avvioEnrollmentPosteID")
    Call<PosteIDResponse> avvioEnrollmentPosteID(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("securizzaEnrollmentPosteID")
    Call<PosteIDResponse> securizzaEnrollmentPosteID(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("terminaEnrollmentPosteID")
    Call<PosteIDResponse> terminaEnrollmentPosteID(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);

    @POST("sbloccaPosteID")
    Call<PosteIDResponse> sbloccaPosteID(@Header("X-KEY") String accessToken, @Body PosteIDRequest request);
}
