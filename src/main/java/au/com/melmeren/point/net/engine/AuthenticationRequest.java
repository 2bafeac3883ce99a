/*
 * Runs one authentication round trip: sendRequest builds the credentials and hands them to
 * DataIntentService as an "Authentication" job, and the service replies through a result receiver
 * bound to the main looper. A successful reply stores the returned API URL and calls
 * onAuthenticated; a failure reply becomes onAuthenticationFailed, with a delayed path when the
 * network is unavailable.
 */
package au.com.melmeren.point.net.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import au.com.melmeren.network.api.request.auth.AuthenticationData;
import au.com.melmeren.network.api.request.auth.credentials.ApiCredentials;
import au.com.melmeren.point.BDAuthenticationError;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthenticationRequest {
    Context context;
    private final AuthenticationCallback callback;
    DataIntentResultReceiver resultReceiver;

    AuthenticationRequest(Context context, AuthenticationCallback callback) {
        this.context = context;
        this.callback = callback;
        // The handler on the main looper makes every reply, and so every callback, run on the main
        // thread.
        resultReceiver = new DataIntentResultReceiver(new Handler(Looper.getMainLooper()));
        resultReceiver.setReceiver(new DataIntentResultReceiver.Receiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Other result codes are ignored and reach neither callback method.
                if (resultCode == Activity.RESULT_OK) {
                    handleAuthenticationResponse(resultData.getString("JSONResponse"));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    handleNetworkError(resultData.getString("NetworkError"));
                }
            }
        });
    }

    private void handleAuthenticationResponse(String responseBody) {
        try {
            // Invalid JSON or a missing "pointApiUrl" throws JSONException; the catch only prints
            // it, so neither callback method runs in that case.
            JSONObject jsonObject = new JSONObject(responseBody);
            String url = jsonObject.getString("pointApiUrl");

            if (url != null) {
                // Save url
                AppPreferences.getInstance(context).saveUrl(url);

                callback.onAuthenticated();
                Log.i(BlueDotPointService.TAG, "Bluedot SDK connecting to cluster: " + url);
                Log.i(BlueDotPointService.TAG, "Authentication successful");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private RequestData buildRequestData() {
        String key = null;

        try {
            // A key declared as manifest meta-data wins over one stored from an earlier run.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                key = meta.getString("au.com.melmeren.pointapi.key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // if no current key, then check if a key has been stored before
        if (key == null) {
            key = AppPreferences.getInstance(context).getApiKey();
        }

        if (key != null) {
            AuthenticationData authenticationData = new AuthenticationData();
            ApiCredentials apiKey = new ApiCredentials();
            apiKey.setApiKey(key);
            apiKey.setPlatform("Android");
            authenticationData.setCredentials(apiKey);
            authenticationData.setSdkVersion(PointServiceConstants.CURRENT_VERSION);

            // Save key as the current key in preferences
            AppPreferences.getInstance(context).saveApiKey(key);

            return new RequestData(authenticationData, 1);
        } else {
            // With no key in the manifest or preferences the failure is reported at once and null
            // is returned in place of request data.
            callback.onAuthenticationFailed(new BDAuthenticationError("No credentials provided"));
            return null;
        }
    }

    private void handleNetworkError(final String message) {
        if ("Network is not available".equals(message)) {
            // For a missing network the failure callback is posted 1000 ms later on the calling
            // thread's looper, while the started-without-network flag and the local "started
            // successful" broadcast happen right away, so listeners see the broadcast first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthenticationFailed(new BDAuthenticationError(message));
                }
            }, 1000);
            ServiceStatus.startedWithoutNetwork = true;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("bluedot_point_service_started_successful"));
        } else {
            callback.onAuthenticationFailed(new BDAuthenticationError(message));
        }
    }

    void sendRequest() {
        Intent intent = new Intent(context, DataIntentService.class);
        intent.setAction("Authentication");
        intent.putExtra("RequestData", buildRequestData());
        intent.putExtra("receiver", resultReceiver);
        // The receiver travels inside the intent, which is how the queued work reports back to
        // this object.
        DataIntentService.enqueueWork(context, intent);
    }
}
