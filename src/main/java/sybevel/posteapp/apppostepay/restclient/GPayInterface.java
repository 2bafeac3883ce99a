/*
 * Declares three Retrofit endpoints. Each one POSTs its request object with an X-KEY header to a
 * path resolved against the base URL of the Retrofit instance that creates the proxy. Each returns
 * an unstarted Call that the caller must execute or enqueue.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayResponse;
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayResponse;
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GPayInterface {


    @POST("attivaGpay")
    Call<AttivaGpayResponse> attivaGpay(@Header("X-KEY") String xkey, @Body AttivaGpayRequest codicefiscale);

    @POST("disattivaGpay")
    Call<DisattivaGpayResponse> disattivaGpay(@Header("X-KEY") String xkey, @Body DisattivaGpayRequest codicefiscale);

    @POST("verificaGpayOnboarding")
    Call<VerificaGpayOnboardingResponse> verificaGpayOnboarding(@Header("X-KEY") String xkey, @Body VerificaGpayOnboardingRequest codicefiscale);
}
