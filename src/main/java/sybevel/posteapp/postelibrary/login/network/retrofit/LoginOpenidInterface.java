/*
 * Retrofit declarations of the two implicit login calls. Both target the relative path authorize,
 * so the base URL the interface is built with decides which server answers.
 */
package sybevel.posteapp.postelibrary.login.network.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import sybevel.posteapp.postelibrary.login.network.model.tacitlogin.IdpAuthResult;

/**
 * The two requests of the implicit login: the service provider builds the authorisation request,
 * which the IdP then answers with the tokens.
 */
public interface LoginOpenidInterface {

    /**
     * The raw body is returned for the caller to read; a null query value is left out of the URL.
     */
    @GET("authorize")
    Call<ResponseBody> spAuthorizationRequest(@Query("client_id") String appName, @Query("subject") String subject,
                                              @Query("scope") String scope, @Query("acr_values") String acrValues,
                                              @Query("credential_type") String credentialType);

    /**
     * A form-encoded POST that carries the signed challenge and nonce; the answer is parsed into
     * IdpAuthResult.
     */
    @FormUrlEncoded
    @POST("authorize")
    Call<IdpAuthResult> idpAuthorizationRequest(@Field("request") String request, @Field("response_type") String responseType,
                                                @Field("reg_signed_challenge") String regSignedChallenge,
                                                @Field("nonce") String nonce, @Field("token_type_hint") String tokenTypeHint);
}
