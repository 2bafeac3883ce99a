/*
 * Fetches the app configuration from the backend and keeps it on the application instance only
 * when it is complete and has a newer FAQ version than the stored one. The caller's optional
 * callback learns whether the call itself succeeded. Failures are logged, and failures and
 * rejections both report false.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.Context;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigRequest;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.LogKt;

import retrofit2.Call;
import retrofit2.Response;

public class AppConfigHelper {
    private static final String TAG = "sybevel.posteapp.apppostepay.utils.postepay.b";

    /**
     * A config is accepted only if its body, config, android and faq sections all exist. If a
     * stored config with a FAQ version already exists, the new FAQ version must also be strictly
     * greater. With nothing stored, any complete config passes.
     */
    private static boolean isNewerConfig(AppConfigResponse response) {
        if (response == null)
            return false;
        if (response.getBody() == null)
            return false;
        if (response.getBody().getConfig() == null)
            return false;
        if (response.getBody().getConfig().getAndroid() == null || response.getBody().getConfig().getFaq() == null)
            return false;
        // This reads the config currently held by the application, so the comparison is always
        // against the last accepted config, not the last one fetched.
        AppConfigResponse oldResponse = PostePayApplication.getInstance().getAppConfigResponse();
        if (oldResponse != null && oldResponse.getBody() != null && oldResponse.getBody().getConfig() != null && oldResponse.getBody().getConfig().getFaq()!= null
                && oldResponse.getBody().getConfig().getFaq().getVersion() != null) {
            // Versions are parsed as decimal ints. A non-numeric value, or a null new version when
            // an old one exists, rejects the new config.
            int oldVersion;
            int newVersion;
            try {
                oldVersion = Integer.parseInt(oldResponse.getBody().getConfig().getFaq().getVersion());
                newVersion = Integer.parseInt(response.getBody().getConfig().getFaq().getVersion());
            } catch (NumberFormatException e) {
                return false;
            }
            // Example: stored "3" and new "4" accepts the new config. A new "3" or "2" rejects it,
            // so an equal version never replaces the stored one.
            if (newVersion <= oldVersion)
                return false;
        }
        return true;
    }

    public static void fetchConfig(Context context, ConfigCallback callback) {
        AppConfigRequest request = new AppConfigRequest();
        request.setBody(new Object());
        DataProvider.config(context, request, new ResponseCallback<AppConfigResponse>() {
            @Override
            public void onFailure(Call<AppConfigResponse> call, Throwable t) {
                LogKt.error(TAG, t.getLocalizedMessage(), t);
                if (callback != null)
                    callback.onResult(false);
            }

            @Override
            public void onRejected(Response<AppConfigResponse> response) {
                if (callback != null)
                    callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<AppConfigResponse> response) {
                // A config that is incomplete or not newer is dropped silently, yet the callback
                // below still gets true.
                if (isNewerConfig(response.body()))
                    PostePayApplication.getInstance().setAppConfigResponse(response.body());

                if (callback != null)
                    callback.onResult(true);
            }
        });
    }

    public interface ConfigCallback {
        void onResult(boolean result);
    }

}
