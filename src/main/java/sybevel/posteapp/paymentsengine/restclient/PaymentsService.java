/*
 * Declares seven POST calls. Each takes its request object as a JSON body, converted by the Gson
 * factory that PaymentsApi installs, and returns a Call that does nothing until it is executed or
 * enqueued. The paths are relative, so they resolve against the engine's base URL.
 */
package sybevel.posteapp.paymentsengine.restclient;

import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.GetCartPaymentAmountsRequest;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.GetCartPaymentAmountsResponse;
import sybevel.posteapp.paymentsengine.model.cartpaymentsummary.GetCartPaymentSummaryRequest;
import sybevel.posteapp.paymentsengine.model.cartpaymentsummary.GetCartPaymentSummaryResponse;
import sybevel.posteapp.paymentsengine.model.challenge.ChallengeMdpRequest;
import sybevel.posteapp.paymentsengine.model.challenge.ChallengeMdpResponse;
import sybevel.posteapp.paymentsengine.model.customerdata.GetCustomerDataRequest;
import sybevel.posteapp.paymentsengine.model.customerdata.GetCustomerDataResponse;
import sybevel.posteapp.paymentsengine.model.paycart.PayCartRequest;
import sybevel.posteapp.paymentsengine.model.paycart.PayCartResponse;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoRequest;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoResponse;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoResponsePA;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the payments service (the paths FakeServerInterceptor answers in STUB
 * mode). Every call takes the Mdp-Channel header.
 */
public interface PaymentsService {

    /**
     * A null channel argument leaves the Mdp-Channel header out of the request instead of sending
     * an empty value.
     */
    @POST("verifyBollettino-v1")
    Call<VerifyBollettinoResponse> verifyBollettino(@Body VerifyBollettinoRequest request, @Header("Mdp-Channel") String channel);

    /**
     * Same body type as verifyBollettino; only the path and the reply type differ.
     */
    @POST("verifyBollettinoPA-v1")
    Call<VerifyBollettinoResponsePA> verifyBollettinoPa(@Body VerifyBollettinoRequest request, @Header("Mdp-Channel") String channel);

    @POST("getCustomerData-v1")
    Call<GetCustomerDataResponse> getCustomerData(@Body GetCustomerDataRequest request, @Header("Mdp-Channel") String channel);

    @POST("getCartPaymentSummary-v1")
    Call<GetCartPaymentSummaryResponse> getCartPaymentSummary(@Body GetCartPaymentSummaryRequest request, @Header("Mdp-Channel") String channel);

    @POST("getCartPaymentAmounts-v1")
    Call<GetCartPaymentAmountsResponse> getCartPaymentAmounts(@Body GetCartPaymentAmountsRequest request, @Header("Mdp-Channel") String channel);

    /**
     * This path ends in v3, while the other paths end in v1 or carry no suffix, so a version
     * change means editing only this string.
     */
    @POST("payCart-v3")
    Call<PayCartResponse> payCart(@Body PayCartRequest request, @Header("Mdp-Channel") String channel);

    /**
     * The only call with a second header, X-KEY; like the channel, a null key is simply not sent.
     */
    @POST("getChallengeMDP")
    Call<ChallengeMdpResponse> getChallengeMDP(@Body ChallengeMdpRequest request, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);
}
