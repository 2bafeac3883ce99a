/*
 * Maps each Retrofit reply to exactly one of onSuccess, onRejected or onFailure, or restarts the
 * app on a token error. onResponse is final, so subclasses supply only the three hooks. A non-200
 * code, a missing body or header, or an unknown status goes to onFailure, and a header without
 * status goes to onSuccess. Otherwise the token check runs first; then COMPLETED with command
 * result "0" gives onSuccess, while any other COMPLETED result or ABORTED gives onRejected.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T extends BaseResponse> implements Callback<T> {

    public static final String TAG = ResponseCallback.class.getCanonicalName();

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {

        // Only 200 counts; other 2xx codes such as 201 go to onFailure.
        if (response.code() == 200) { // OK

            T myResp = response.body();
            // A missing body or a missing HeaderResponse object is treated as a failure
            if (myResp == null || myResp.getHeaderResponse() == null) {
                onFailure(call, new Throwable("Error"));
                return;
            }

            // No status in the header: the response is considered successful
            if (myResp.getHeaderResponse().getStatus() == null) {
                onSuccess(response);
                return;
            }

            // 1) check if token is failing
            switch (ScaUtils.handleTokenLevelError(myResp.getHeaderResponse().getCommandResultReason(), ScaHelper.getInstance().getOnboardable())) {
                case TOKEN_HANDLED:
                    onSuccess(response);
                    return;
                case TOKEN_ERR:
                    Logger.d(TAG, "AUTHENTICATION_ERROR - Token scaduto?");
                    // No hook is called on TOKEN_ERR, so the subclass receives no callback for
                    // this reply.
                    PostePayApplication.restartApp();
                    return;
            }

            // 2) check normal error
            switch (myResp.getHeaderResponse().getStatus()) {
                case "COMPLETED":
                    // un CommandResult diverso da "0" significa "chiamata fallita"
                    if ("0".equals(response.body().getHeaderResponse().getCommandResult())) {
                        onSuccess(response);
                    } else {
                        onRejected(response);
                    }

                    break;
                case "ABORTED": onRejected(response);
                    break;
                // Any status other than COMPLETED or ABORTED becomes a failure carrying a generic
                // Throwable.
                default: onFailure(call, new Throwable("Error"));
                    break;
            }

        } else {
            onFailure(call, new Throwable("Error"));
        }
    }

    public abstract void onSuccess(Response<T> response);
    public abstract void onRejected(Response<T> response);
    @Override
    public abstract void onFailure(Call<T> call, Throwable t);
}
