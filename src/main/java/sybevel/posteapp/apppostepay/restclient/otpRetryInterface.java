/*
 * Declares one Retrofit POST to reinviaOTP that sends the X-KEY header and an OtpRetryRequest
 * body, returning a Call for an OtpRetryResponse that the caller must execute or enqueue.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface otpRetryInterface {
    @POST("reinviaOTP")
    Call<OtpRetryResponse> otpRetry(@Header("X-KEY") String xKey,@Body OtpRetryRequest request);
}
