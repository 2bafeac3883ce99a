/*
 * Sends one address-book contact to the server through RubricaApi and reports the outcome to the
 * caller as a single boolean. Each of the two static methods shows the loading dialog, wraps the
 * Contatto in a RubricaBollettiniBodyRequest inside a BaseRequestJOD, and passes it with the key
 * from DataProvider to its own RubricaApi upload call. The Retrofit callback then turns a response
 * with a body into true, and a null response, a null body or a transport failure into false.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.paymentsengine.api.RubricaApi;
import sybevel.posteapp.paymentsengine.model.BaseRequestJOD;
import sybevel.posteapp.paymentsengine.model.rubrica.Contatto;
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniBodyRequest;
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContattoPayment {

    private static final String TAG = ContattoPayment.class.getCanonicalName();

    /**
     * Gets true only when the upload call returned a response carrying a body.
     */
    public interface ResultCallback2 {
        void onResult(boolean success);
    }

    public static void uploadContatto(Context context, Contatto cont, @NonNull final ResultCallback2 callback) {
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here, before a request is built.
        DialogUtils.showLoading((Activity) context);

        BaseRequestJOD req = new BaseRequestJOD();
        RubricaBollettiniBodyRequest body = new RubricaBollettiniBodyRequest();
        body.setContatto(cont);
        req.setBody(body);

        RubricaApi.uploadContatto(context, req, DataProvider.getXKey(context), new Callback<RubricaBollettiniResponse>() {
            @Override
            public void onResponse(Call<RubricaBollettiniResponse> call, Response<RubricaBollettiniResponse> response) {
                // Success is judged only by whether a body is present, not by its header or
                // command result, so a reply that carries a body yields true whatever it says.
                if (response == null || response.body() == null) {
                    if (callback != null)
                        callback.onResult(false);
                } else {
                    if (callback != null)
                        callback.onResult(true);
                }
            }

            @Override
            public void onFailure(Call<RubricaBollettiniResponse> call, Throwable t) {
                if (callback != null)
                    callback.onResult(false);

                // The callback is told about the failure before the warning is logged.
                LogKt.warning(TAG, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds the same request and applies the same success rule as uploadContatto, differing only
     * in calling RubricaApi.uploadContattoFallback.
     */
    public static void uploadContattoFallback(Context context, Contatto cont, @NonNull final ResultCallback2 callback) {
        DialogUtils.showLoading((Activity) context);

        BaseRequestJOD req = new BaseRequestJOD();
        RubricaBollettiniBodyRequest body = new RubricaBollettiniBodyRequest();
        body.setContatto(cont);
        req.setBody(body);

        RubricaApi.uploadContattoFallback(context, req, DataProvider.getXKey(context), new Callback<RubricaBollettiniResponse>() {
            @Override
            public void onResponse(Call<RubricaBollettiniResponse> call, Response<RubricaBollettiniResponse> response) {
                if (response == null || response.body() == null) {
                    if (callback != null)
                        callback.onResult(false);
                } else {
                    if (callback != null)
                        callback.onResult(true);
                }
            }

            @Override
            public void onFailure(Call<RubricaBollettiniResponse> call, Throwable t) {
                if (callback != null)
                    callback.onResult(false);

                LogKt.warning(TAG, t.getLocalizedMessage());
            }
        });
    }

}
