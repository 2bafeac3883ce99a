/*
 * Calls the backend app check with an empty request body and passes the outcome to an optional
 * callback. A successful reply that has a body is stored on the application instance for the rest
 * of the app to read. Transport failures are logged, and both failures and server rejections
 * report false.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.Context;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckRequest;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.LogKt;

import retrofit2.Call;
import retrofit2.Response;

public class AppCheckHelper {
    private static final String TAG = "sybevel.posteapp.apppostepay.utils.postepay.a";

    /**
     * A reply counts only when both the response and its body are non-null. Nothing inside the
     * body is checked.
     */
    private static boolean isValidResponse(AppCheckResponse response) {
        if (response == null)
            return false;
        if (response.getBody() != null)
            return true;
        return false;
    }

    /**
     * The call is asynchronous, so this returns at once and the callback runs later from the
     * ResponseCallback methods.
     */
    public static void checkAppVersion(Context context, AppCheckCallback callback) {
        AppCheckRequest request = new AppCheckRequest();
        request.setBody(new Object());
        DataProvider.appcheck(context, request, new ResponseCallback<AppCheckResponse>() {
            @Override
            public void onFailure(Call<AppCheckResponse> call, Throwable t) {
                LogKt.error(TAG, t.getLocalizedMessage(), t);
                if (callback != null)
                    callback.onResult(false);
            }

            @Override
            public void onRejected(Response<AppCheckResponse> response){
                if (callback != null)
                    callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<AppCheckResponse> response) {
                // True is reported for any success, even when the body was missing and nothing was
                // stored. So true means the call went through, not that new data was saved.
                if(isValidResponse(response.body()))
                    PostePayApplication.getInstance().setAppCheckResponse(response.body());

                if (callback != null)
                    callback.onResult(true);
            }
        });
    }

    public interface AppCheckCallback {
        void onResult(boolean result);
    }

}
