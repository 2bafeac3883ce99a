/*
 * Fetches the PosteID certificate from the server and passes it to
 * SecureAccountHelper.provisionAccount before reporting back. The PosteIdCallback receives true
 * with the response only when provisioning returns true. A rejected response with a body gives
 * false with that body. Every other path gives false with null: a network failure, a missing body,
 * a provisioning result of false, or an exception. Each callback call is null-checked, so passing
 * no callback is allowed. The loading dialog is hidden on every failure path but stays visible on
 * success for the caller to close.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.Context;

import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;

import retrofit2.Call;
import retrofit2.Response;

public class PosteIdCertificateLoader {

    private static final String TAG = "sybevel.posteapp.apppostepay.utils.postepay.j";

    public static void fetchCertificate(final Context context, final PosteIdCallback callback) {
        PosteIDRequest posteIDrequestBean = new PosteIDRequest();
        posteIDrequestBean.setBody(new PosteIDBodyRequest());
        DataProvider.getPosteIDCertificate(context, posteIDrequestBean, new ResponseCallback<PosteIDResponse>() {
            @Override
            public void onFailure(Call<PosteIDResponse> call, Throwable t) {
                LogKt.error(TAG, t.getLocalizedMessage(), t);
                DialogUtils.hideLoading();
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            // The dialog is hidden before the body is inspected, so both rejected paths close it.
            public void onRejected(Response<PosteIDResponse> responseKO) {
                DialogUtils.hideLoading();
                PosteIDResponse model = responseKO.body();
                if (model == null) {
                    DialogUtils.hideLoading();
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false, model);
                    }
                }
            }

            public void onSuccess(Response<PosteIDResponse> response) {
                PosteIDResponse model = response.body();
                if (model == null) {
                    DialogUtils.hideLoading();
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                } else {

                    try {
                        // Any exception thrown while reading the body or provisioning is logged
                        // and becomes a false result. This includes a NullPointerException from a
                        // missing body. Because the success callback also runs inside this try, an
                        // exception it throws is caught too, and the callback is then called a
                        // second time with false.
                        if (SecureAccountHelper.provisionAccount(context, model.getBody().getPosteIDcertificate())) {
                            if (callback != null) {
                                callback.onResult(true, model);
                            }
                        } else {
                            DialogUtils.hideLoading();
                            if (callback != null) {
                                callback.onResult(false, null);
                            }
                        }
                    } catch (Exception e) {
                        LogKt.error(TAG, e.getLocalizedMessage(), e);
                        DialogUtils.hideLoading();
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                    }


                }
            }
        });
    }

    public interface PosteIdCallback {
        void onResult(boolean success, PosteIDResponse response);
    }
}
