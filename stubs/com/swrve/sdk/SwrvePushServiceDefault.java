// Stand-in for the Swrve SDK's SwrvePushServiceDefault (com.swrve.sdk): shows a Swrve push ("_p" id) as a notification.
package com.swrve.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.swrve.sdk.notifications.model.SwrveNotification;

import java.util.Map;

public class SwrvePushServiceDefault {

    /** True when the message is a Swrve push, which is then shown; false leaves it to the app. */
    public static boolean handle(Context context, Map<String, String> data) {
        if (data == null || !data.containsKey("_p")) {
            return false;
        }
        ISwrveCommon common = SwrveCommon.getInstance();
        if (common == null || common.getNotificationConfig() == null) {
            SwrveLogger.w("Swrve push %s not shown: the SDK is not initialised.", data.get("_p"));
            return true;
        }
        Bundle msg = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            msg.putString(entry.getKey(), entry.getValue());
        }
        SwrveNotification notification = SwrveHelper.isNotNullOrEmpty(data.get("_sw")) ? SwrveNotification.fromJson(data.get("_sw")) : null;
        SwrveNotificationBuilder builder = new SwrveNotificationBuilder(context, common.getNotificationConfig());
        android.app.Notification shown = builder.build(data.get("text"), msg, notification, "push", null).build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(builder.getNotificationId(), shown);
        return true;
    }
}
