/*
 * Static entry points that each build a fresh Retrofit service and enqueue one asynchronous call,
 * handing the result to the caller's Callback. Every call reads the base URL, cookie jar and
 * channel from the PaymentEngine singleton when it is made. Those values must therefore be
 * configured before the first call, and a later change applies from the next call on. Payment
 * calls go through PaymentsService with the channel. Address-book calls go through RubricaService
 * and also pass the JSON content type and a key.
 */
package sybevel.posteapp.paymentsengine.restclient;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sybevel.posteapp.paymentsengine.PaymentEngine;
import sybevel.posteapp.paymentsengine.model.BaseRequestJOD;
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
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniResponse;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoRequest;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoResponse;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoResponsePA;

/**
 * Calls of the payments service and of the bollettini address book, on the address and with the
 * cookies given to PaymentEngine.startPayment. In STUB mode FakeServerInterceptor answers them.
 */
public class PaymentsApi {

    /**
     * Passed as an explicit argument on every RubricaService call; package-private, so other
     * classes in restclient can read it.
     */
    static final String CONTENT_TYPE = "application/json";
    /**
     * In seconds, used for the connect, read and write timeouts alike. A step that takes longer
     * than 30 s fails the call, which then reaches the callback's onFailure.
     */
    private static final int TIMEOUT = 30;

    /**
     * Builds a new OkHttpClient and Retrofit instance on each call, with nothing cached between
     * calls. FakeServerInterceptor is added as an application interceptor, so it sees every
     * request before it reaches the network. It receives the application context, so it holds no
     * reference to the calling Activity.
     */
    private static <S> S createService(Context context, Class<S> serviceClass) {
        PaymentEngine engine = PaymentEngine.getInstance();
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(new FakeServerInterceptor(context.getApplicationContext()))
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        // Without a cookie jar OkHttp neither stores nor sends cookies, so session cookies are
        // used only when PaymentEngine provides a jar.
        if (engine.getCookieJar() != null) {
            client.cookieJar(engine.getCookieJar());
        }
        // Retrofit rejects a null base URL and requires one whose path ends in '/', because
        // endpoint paths such as payCart-v3 are relative and resolve against it.
        return new Retrofit.Builder()
                .baseUrl(engine.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(serviceClass);
    }

    private static PaymentsService payments(Context context) {
        return createService(context, PaymentsService.class);
    }

    private static RubricaService rubrica(Context context) {
        return createService(context, RubricaService.class);
    }

    /**
     * Read on every call, not cached, so the Mdp-Channel header follows the engine's current
     * channel.
     */
    private static String channel() {
        return PaymentEngine.getInstance().getChannel();
    }

    /**
     * This method and all the ones below return at once. On Android the callback runs later on the
     * main thread, with onResponse for any HTTP reply, error codes included, and onFailure for
     * network or parsing errors.
     */
    public static void verifyBollettino(Context context, VerifyBollettinoRequest request, Callback<VerifyBollettinoResponse> callback) {
        payments(context).verifyBollettino(request, channel()).enqueue(callback);
    }

    /**
     * Same request body as verifyBollettino, but the reply is parsed as
     * VerifyBollettinoResponsePA.
     */
    public static void verifyBollettinoPa(Context context, VerifyBollettinoRequest request, Callback<VerifyBollettinoResponsePA> callback) {
        payments(context).verifyBollettinoPa(request, channel()).enqueue(callback);
    }

    public static void getCustomerData(Context context, GetCustomerDataRequest request, Callback<GetCustomerDataResponse> callback) {
        payments(context).getCustomerData(request, channel()).enqueue(callback);
    }

    public static void getCartPaymentSummary(Context context, GetCartPaymentSummaryRequest request, Callback<GetCartPaymentSummaryResponse> callback) {
        payments(context).getCartPaymentSummary(request, channel()).enqueue(callback);
    }

    public static void getCartPaymentAmounts(Context context, GetCartPaymentAmountsRequest request, Callback<GetCartPaymentAmountsResponse> callback) {
        payments(context).getCartPaymentAmounts(request, channel()).enqueue(callback);
    }

    public static void payCart(Context context, PayCartRequest request, Callback<PayCartResponse> callback) {
        payments(context).payCart(request, channel()).enqueue(callback);
    }

    /**
     * xKey is sent as the X-KEY header, and the channel comes from the engine as for the other
     * payment calls.
     */
    public static void requestChallenge(Context context, ChallengeMdpRequest request, String xKey, Callback<ChallengeMdpResponse> callback) {
        payments(context).getChallengeMDP(request, channel(), xKey).enqueue(callback);
    }

    /**
     * The address-book calls pass CONTENT_TYPE, the channel and xKey to RubricaService together
     * with the BaseRequestJOD, and all six are answered with a RubricaBollettiniResponse.
     */
    public static void getRubricaBeneficiari(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        rubrica(context).fetchRubricaBeneficiari(request, CONTENT_TYPE, channel(), xKey).enqueue(callback);
    }

    public static void getRubricaEsecutori(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        rubrica(context).fetchRubricaEsecutori(request, CONTENT_TYPE, channel(), xKey).enqueue(callback);
    }

    /**
     * Add and delete differ from fetch only in which RubricaService method is invoked; the
     * argument list is the same.
     */
    public static void addRubricaBeneficiario(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        rubrica(context).addRubricaBeneficiari(request, CONTENT_TYPE, channel(), xKey).enqueue(callback);
    }

    public static void addRubricaEsecutore(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        rubrica(context).addRubricaEsecutori(request, CONTENT_TYPE, channel(), xKey).enqueue(callback);
    }

    public static void deleteRubricaBeneficiario(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        rubrica(context).deleteRubricaBeneficiari(request, CONTENT_TYPE, channel(), xKey).enqueue(callback);
    }

    public static void deleteRubricaEsecutore(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        rubrica(context).deleteRubricaEsecutori(request, CONTENT_TYPE, channel(), xKey).enqueue(callback);
    }
}
