/*
 * Keeps the backend's copy of this device's Firebase push token current and checks whether Google
 * Play Services are available. refreshToken starts a background thread that reads the token and
 * compares it with the copy in SecurePrefs. It posts the token to the backend only when the two
 * differ. The stored copy changes only after a successful reply, so a failed update is retried on
 * the next refresh. cancelNotification removes the notification whose id MyFirebaseIntentService
 * saved last.
 */
package sybevel.posteapp.apppostepay.utils.notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.notificationtoken.UpdateNotificationTokenRequest;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.LogKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class used for management GooglePlayServices notification token.
 */

public class NotificationTokenManager {

    private static final String TAG = "sybevel.posteapp.apppostepay.utils.notifications.b";

    /**
     * The GCM sender ID.
     */
    public static String senderId = "YOUR_GCM_SENDER_ID";

    /**
     * Sends the current Firebase token to the backend when it differs from the stored one.
     *
     * @param context Application context
     */
    private static void syncTokenWithServer(final Context context) {

        // The token lookup and the SecurePrefs read run off the caller's thread; the backend's
        // answer comes back later through the Retrofit callback.
        Thread thread = new Thread() {
            @Override
            public void run() {

                // A null context ends the thread without doing any work.
                if (context == null) {
                    return;
                }

                String token = FirebaseInstanceId.getInstance().getToken();

                String tknInMemory = SecurePrefs.getInstance(context).getGcmToken();

                // For example, a stored "abc" against a current "abd" sends an update, and an
                // empty stored value always sends one. Equal values skip the call.
                if (TextUtils.isEmpty(tknInMemory) || !tknInMemory.equals(token)) {

                    DataProvider.updateNotificationToken(context, new UpdateNotificationTokenRequest(token), new Callback<BaseResponse>() {

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            // Success needs HTTP 200, a body with a header, and commandResult "0".
                            // Any other reply is logged and leaves the stored token unchanged, so
                            // the next sync sends it again.
                            if (response.code() == 200 &&
                                    response.body() != null &&
                                    response.body().getHeaderResponse() != null &&
                                    response.body().getHeaderResponse().getCommandResult() != null &&
                                    response.body().getHeaderResponse().getCommandResult().equals("0"))
                            {
                                LogKt.warning(TAG, "TOKEN GCM AGGIORNATO SU BE!");
                                // The value stored is the one read before the request, so it
                                // matches what was sent to the backend.
                                SecurePrefs.getInstance(context).setGcmToken(token);
                            } else {
                                LogKt.warning(TAG, "Update notification token response code: " + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            LogKt.error(TAG, t.getLocalizedMessage(), t);
                        }
                    });

                    // This line is logged as soon as updateNotificationToken returns, whatever the
                    // reply turns out to be.
                    LogKt.debug(TAG, "NUOVO GCM TOKEN");
                }
            }
        };

        thread.start();

    }

    public static boolean isPlayServicesAvailable(Context context) {

        // Any status other than SUCCESS makes the method return false, whether or not a dialog is
        // shown.
        int playServiceStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (playServiceStatus != ConnectionResult.SUCCESS) {
            // For a recoverable status, the error dialog appears only when the context is an
            // Activity that is not finishing; 9000 is passed as its request code.
            if (GooglePlayServicesUtil.isUserRecoverableError(playServiceStatus)) {
                // Show dialog for installing google play services
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        GooglePlayServicesUtil.getErrorDialog(playServiceStatus, (Activity) context, 9000).show();
                    }
                }
            } else {
                LogKt.warning(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * A token exists to be refreshed only where Play Services deliver the pushes.
     */
    public static boolean isTokenRefreshNeeded(Context context) {
        // This is the same call, so it may also show the Play Services dialog when given an
        // Activity.
        return isPlayServicesAvailable(context);
    }

    /**
     * Refreshes the token
     *
     * @param context Application context
     */
    public static void refreshToken(Context context) {
        syncTokenWithServer(context);
    }

        /**
         * Cancella la notifica push
         */
    public static void cancelNotification(Activity context) {
        // The application context is used for both the system service and SecurePrefs. Only the
        // most recently saved push id is cancelled, so older notifications stay visible.
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(SecurePrefs.getInstance(context.getApplicationContext()).getLastPushId());
    }
}
