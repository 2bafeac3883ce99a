/*
 * Turns each Retrofit reply into one of three outcomes for subclasses: success, aborted or
 * failure. A reply counts only when it is HTTP 200 with a body that carries a header, and the
 * header's status then decides. Token-level errors are first passed to ScaUtils, which can either
 * accept the reply or end it by restarting the app. Subclasses implement onSuccess, onAborted and
 * onFailure, and Retrofit itself also calls onFailure on network errors.
 */
package sybevel.posteapp.apppostepay.utils.callbacks;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * Tag for the debug log written when a token error restarts the app.
     */
    public static final String LOG_TAG = "sybevel.posteapp.apppostepay.utils.d.a";


    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 200) {

            T body = response.body();

            if (body == null || body.getHeaderResponse() == null) {
                onFailure(call, new Throwable("Error"));
                return;
            }

            // A missing status skips the token check and counts as success; a non-null status here
            // also keeps the string switch below from throwing.
            if (body.getHeaderResponse().getStatus() == null) {
                onSuccess(response);
            } else {

                switch (ScaUtils.handleTokenLevelError(body.getHeaderResponse().getCommandResultReason(), ScaHelper.getInstance().getOnboardable())) {
                    case TOKEN_HANDLED:
                        onSuccess(response);
                        break;
                    case TOKEN_ERR:
                        Logger.d(LOG_TAG, "AUTHENTICATION_ERROR - Token scaduto?");
                        // No outcome method is called on this path, so the subclass is never told
                        // that the request ended.
                        PostePayApplication.restartApp();
                        break;

                    default:
                        // Outcome is decided by the header status and command result
                        switch (body.getHeaderResponse().getStatus()) {
                            case "COMPLETED":
                                // Example: status "COMPLETED" with command result "0" succeeds,
                                // while "COMPLETED" with "1" or a null result is aborted.
                                if ("0".equals(response.body().getHeaderResponse().getCommandResult())) {
                                    onSuccess(response);
                                } else {
                                    onAborted(response);
                                }
                                break;
                            case "ABORTED":
                                onAborted(response);
                                break;
                            default:
                                onFailure(call, new Throwable("Error"));
                                break;
                        }
                }
            }


        } else {
            onFailure(call, new Throwable("Error"));
        }
    }

    public abstract void onAborted(Response<T> response);

    @Override
    public abstract void onFailure(Call<T> call, Throwable t);

    public abstract void onSuccess(Response<T> response);
}
