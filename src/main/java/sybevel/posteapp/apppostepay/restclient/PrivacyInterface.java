/*
 * Declares one POST, verifyUserStatus, that sends an EmptyRequest body with the token in X-KEY and
 * decodes a VerifyUserStatusResponse.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.privacy.EmptyRequest;
import sybevel.posteapp.apppostepay.model.ws.privacy.VerifyUserStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PrivacyInterface {

    @POST("verifyUserStatus")
    Call<VerifyUserStatusResponse> verifyUserStatus(@Header("X-KEY")String accessToken, @Body EmptyRequest request);
}
