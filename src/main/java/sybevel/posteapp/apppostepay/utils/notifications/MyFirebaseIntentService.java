/*
 * Receives Firebase Cloud Messaging pushes, lets the Swrve SDK take the messages it handles, and
 * turns transaction and SCA authorisation pushes into system notifications. onMessageReceived
 * flattens the data payload and the notification title and body into a Bundle and classifies it.
 * It stores the routing payload in notificationData or pushSca, and sendNotification then reads
 * those fields to choose the activity to open. showNotification builds the notification on channel
 * "5000", registers that channel on Android O and later, saves the notification id in SecurePrefs
 * and posts it.
 */
package sybevel.posteapp.apppostepay.utils.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.swrve.sdk.SwrvePushServiceDefault;

import java.util.Map;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.notifications.Notification;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.NotificationCenterActivity;
import sybevel.posteapp.apppostepay.ui.activity.SplashActivity;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.postelibrary.SecureHolder.PushActivity;
import sybevel.posteapp.postelibrary.SecureHolder.model.PushSCA;

public class
MyFirebaseIntentService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseIntentService.class.getCanonicalName();

    private NotificationManager notificationManager;

    /**
     * Routing payload for transaction pushes. onMessageReceived sets it, and sendNotification
     * reads it to open NotificationCenterActivity, MainActivity or SplashActivity.
     */
    private NotificationData notificationData;

    /**
     * Routing payload for SCA pushes; when non-null it takes precedence over notificationData and
     * makes the notification open PushActivity.
     */
    private PushSCA pushSca;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Swrve is initialised on every incoming message, before SwrvePushServiceDefault.handle is
        // consulted below.
        SwrveManager.getInstance().init(
                PostePayApplication.getInstance(),
                AppTexts.codeFor(PostePayUtils.isReleaseBuild()),
                AppTexts.labelFor(PostePayUtils.isReleaseBuild()),
                false);

        Bundle data = new Bundle();

        try {

            // Data entries are copied first, so a notification body or title set below overwrites
            // a data key with the same name.
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                data.putString(entry.getKey(), entry.getValue());
            }

            if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                data.putString("body", remoteMessage.getNotification().getBody());
            }

            if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) {
                data.putString("title", remoteMessage.getNotification().getTitle());
            }

        } catch (Exception e) {
            // A failure part-way through copying is only logged; classification continues with
            // whatever entries made it into the Bundle.
            LogKt.warning(TAG, e.getMessage());
        }

        // Both routing fields are cleared before each message, so values from an earlier message
        // never decide where this one opens.
        notificationData = null;

        pushSca = null;

        // When handle returns true, the app builds no notification of its own for this message.
        if (!SwrvePushServiceDefault.handle(this, remoteMessage.getData())) {
            // The transaction test runs first, so a bundle matching both tests is treated as a
            // transaction. For example, tipoNotifica "oidc-v2-access-loa3-push" together with
            // tipoTransazione and idTransazione takes this branch, not the SCA one.
            if (isTransactionNotification(data)) {

                try {

                    Notification notification = new Notification(data.getString("body"), data.getString("title"));

                    // Argument order is tipoTransazione, tipoNotifica, idTransazione, the same
                    // three keys tested in isTransactionNotification.
                    notificationData = new NotificationData(data.getString("tipoTransazione"),
                            data.getString("tipoNotifica"),
                            data.getString("idTransazione"));

                    sendNotification(notification.getBody(), notification.getTitle());
                } catch (Exception e) {
                    LogKt.warning(TAG, e.getMessage());
                }

            } else if (isPushScaNotification(data)) {

                try {

                    pushSca = new PushSCA(data.getString("tipoNotifica"),
                            data.getString("pushType"),
                            data.getString("transactionID"),
                            data.getString("clusterID"));

                    Notification notification = new Notification(data.getString("body"), data.getString("title"));
                    sendNotification(notification.getBody(), notification.getTitle());

                } catch (Exception e) {
                    LogKt.warning(TAG, e.getMessage());
                }

            }
        }
        
    }

    private boolean isTransactionNotification(Bundle data){

        if (data == null) {
            return false;
        }

        // True for a tipoNotifica of "pfm" in any letter case, or when tipoTransazione,
        // tipoNotifica and idTransazione are all present. For example, {tipoNotifica: "PFM"}
        // passes alone, while {tipoNotifica: "X", tipoTransazione: "Y"} fails because
        // idTransazione is missing.
        return (data.getString("tipoNotifica") != null && data.getString("tipoNotifica").equalsIgnoreCase("pfm"))
                || (data.getString("tipoTransazione") != null && data.getString("tipoNotifica") != null && data.getString("idTransazione") != null)
                ;
    }

    private boolean isPushScaNotification(Bundle data) {

        if (data != null && data.getString("tipoNotifica") != null) {

            // A switch on a String needs a non-null value, which the check above guarantees;
            // matching is case-sensitive, so only these seven exact values count.
            switch (data.getString("tipoNotifica")) {
                case "oidc-v2-access-loa3-push":
                case "oidc-v2-access-loa3-app":
                case "cbi-v1-access-loa3-push":
                case "oidc-v2-payment-loa3-push":
                case "cbi-v1-payment-loa3-push":
                case "payment-pan-v1-loa3":
                case "payment-oauth-v1-loa3":
                    return true;
                default:
                    return false;
            }

        } else {
            return false;
        }
    }

    @Override
    public void onDeletedMessages() {
        // These callbacks reuse sendNotification, so the target activity follows the current
        // pushSca and notificationData; with both null the intent names no activity.
        sendNotification("Deleted messages on server", getString(R.string.app_name));
    }

    @Override
    public void onMessageSent(String msgId) {
        sendNotification("Upstream message sent. id=" + msgId, getString(R.string.app_name));
    }

    private void sendNotification(String message, String title) {

        LogKt.debug(TAG, "sendNotification");

        Intent intent = new Intent();

        // pushSca is checked before notificationData. When both are null, the intent carries no
        // class and no extras.
        if (pushSca != null) {
            intent.putExtra(PushSCA.class.getName(), pushSca);
            intent.setClass(this, PushActivity.class);
        } else if (notificationData != null) {

            // These five tipoNotifica values, compared case-sensitively, open the notification
            // centre. Other transaction pushes open MainActivity when at least one card is loaded,
            // and SplashActivity otherwise.
            if(notificationData.getTipoNotifica().equals("PULSANTEPOSTEPAY") ||
                    notificationData.getTipoNotifica().equals("PULSANTEMASTERPASS") ||
                    notificationData.getTipoNotifica().equals("AUTORIZZAZIONE_ALEXA") ||
                    notificationData.getTipoNotifica().equals("pfm") ||
                    notificationData.getTipoNotifica().equals("RicaricaCOF")){

                intent.setClass(this, NotificationCenterActivity.class);

            }else if(PostePayApplication.getInstance().getCards() != null && PostePayApplication.getInstance().getCards().size() > 0){
                intent.setClass(this, MainActivity.class);
            }else {
                intent.setClass(this, SplashActivity.class);
            }

            intent.putExtra(NotificationData.class.getName(), notificationData);

        }

        showNotification(message, title, intent);
    }

    @SuppressWarnings("deprecation")
    private void showNotification(String message, String title, Intent intent) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The request code is the hash of a time-stamped string, so notifications posted in
        // different milliseconds normally get distinct PendingIntents. PendingIntent matching
        // ignores extras, so with FLAG_UPDATE_CURRENT a shared code would replace an earlier
        // notification's extras.
        int requestID = ("postepay" + System.currentTimeMillis()).hashCode();

        // An activity started from a service needs NEW_TASK; CLEAR_TASK also removes any
        // activities already in that task before the target starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Creo l'azione di apertura dal portatile
        NotificationCompat.Action aperturaPortatile = new NotificationCompat.Action.Builder(R.drawable.ic_open_in_smartphone, "Apri nel telefono", pIntent).build();

        // The channel id "5000" is given to the builder and again through setChannelId;
        // createNotificationChannel registers it before notify, which Android O and later need for
        // the notification to show.
        @SuppressWarnings("deprecation")
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "5000")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setGroup("PostePay")
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                .setChannelId("5000")
                .extend(new NotificationCompat.WearableExtender()
                        .addAction(aperturaPortatile));

        builder.setContentText(message);
        // Notification light in the primary2 colour, 500 ms on and 500 ms off.
        builder.setLights(ContextCompat.getColor(this, R.color.primary2), 500, 500);
        builder.setColor(ContextCompat.getColor(this, R.color.blue_poste));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pIntent);

        // Ids start at 1 in each process and grow with every notification, so new posts do not
        // replace earlier ones.
        int id = NotificationIdCounter.nextId();

        createNotificationChannel(notificationManager);

        // Only the latest id is kept; NotificationTokenManager.cancelNotification cancels that
        // single notification.
        SecurePrefs.getInstance(MyFirebaseIntentService.this).setLastPushId(id);

        notificationManager.notify(id, builder.build());
    }

    /**
     * Creates the default notification channel on Android O and later.
     */
    private void createNotificationChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "5000", "default", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogKt.debug(TAG, "onCreate");
    }
}
