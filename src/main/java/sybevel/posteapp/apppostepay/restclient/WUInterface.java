/*
 * Declares the Retrofit endpoints for a money-transfer flow: one multipart form post to an address
 * the caller supplies, and three JSON posts resolved against the client's base URL that each carry
 * a key in the X-KEY header. Retrofit generates the implementation, and each method returns a Call
 * that does nothing until the caller executes or enqueues it.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionRequest;
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionResponse;
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentRequest;
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentResponse;
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUResponse;
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataRequest;
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface WUInterface {

    @Multipart
    @POST("")
    Call<InitWUResponse> get(
            @Url String url,
            @Part("partnerName") String partnerName,
            @Part("country") String country,
            @Part("language") String language,
            @Part("encryptedString") String encryptedStringEnc
    );

    /**
     * The three calls below share one shape: the path is appended to the base URL of the Retrofit
     * instance that built this interface, and its configured converter serializes the request
     * object as the body.
     */
    @POST("initWUPayment")
    Call<InitWUPaymentResponse> initWUPayment(@Header("X-KEY") String xKey,@Body InitWUPaymentRequest request);

    @POST("authorizeWuTransaction")
    Call<AuthorizeWuTransactionResponse> authorizeWuTransaction(@Header("X-KEY") String xKey,@Body AuthorizeWuTransactionRequest request);

    @POST("retrieveWuTransactionData")
    Call<RetrieveTransactionDataResponse> retrieveTransactionData(@Header("X-KEY") String xKey,@Body RetrieveTransactionDataRequest request);
}
