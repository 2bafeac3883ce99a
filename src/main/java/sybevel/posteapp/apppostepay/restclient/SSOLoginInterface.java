/*
 * Retrofit declarations for the login endpoints, none of which sends a body. Credentials and
 * challenges travel in the X-KEY, X-CHALLENGE, X-RSA or X-RJWT headers, or as the phonenumber and
 * otp query parameters. The Call<Void> methods discard the response body, so callers read only
 * status and headers. doAuthorizationJwt returns the raw ResponseBody, which must be closed after
 * reading.
 */
package sybevel.posteapp.apppostepay.restclient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SSOLoginInterface {

    @POST("secureholderlogin")
    Call<Void> secureHolderLogin(
            @Header("X-KEY") String xKey,
            @Header("X-CHALLENGE") String xChallenge,
            @Header("X-RSA") String rsa);

    @POST("posteidlogin")
    Call<Void> posteIDLogin(
            @Header("X-CHALLENGE") String xChallenge,
            @Header("X-RSA") String rsa);

    @POST("phonelogin/request")
    Call<Void> phoneLoginRequest(@Query("phonenumber") String phoneNumber);

    @POST("phonelogin/validate")
    Call<Void> phoneLoginValidate(
            @Query("otp") String otp,
            @Header("X-RSA") String rsa);

    @GET("basiclogin")
    Call<Void> doLogin(@Header("X-RSA") String rsa);

    @GET("authorizationJwt")
    Call<ResponseBody> doAuthorizationJwt(@Header("X-RJWT") String rjwt);
}
