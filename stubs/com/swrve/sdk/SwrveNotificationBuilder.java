// Stand-in for the Swrve SDK's SwrveNotificationBuilder (com.swrve.sdk): turns a Swrve push into an Android notification.
package com.swrve.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.swrve.sdk.notifications.model.SwrveNotification;

import java.util.concurrent.atomic.AtomicInteger;

public class SwrveNotificationBuilder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private final Context context;
    private final SwrveNotificationConfig config;
    private int notificationId;

    public SwrveNotificationBuilder(Context context, SwrveNotificationConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Of the rich content only the title, subtitle and ticker are used here; its media, buttons,
     * expanded view and lock-screen text are ignored, whereas the Swrve SDK also builds these into
     * the notification.
     */
    public NotificationCompat.Builder build(String msgText, Bundle msg, SwrveNotification notification,
                                            String campaignType, Bundle launchBundle) {
        notificationId = NEXT_ID.incrementAndGet();
        String channelId = config.getDefaultNotificationChannel() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? config.getDefaultNotificationChannel().getId() : "default";
        CharSequence title = notification != null && notification.getTitle() != null
                ? notification.getTitle() : context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? config.getIconMaterialDrawableId() : config.getIconDrawableId())
                .setContentTitle(title)
                .setContentText(msgText)
                .setTicker(notification != null && notification.getTicker() != null ? notification.getTicker() : msgText)
                .setAutoCancel(true);
        if (notification != null && notification.getSubtitle() != null) {
            builder.setSubText(notification.getSubtitle());
        }
        if (config.getAccentColorResourceId() != 0) {
            builder.setColor(ContextCompat.getColor(context, config.getAccentColorResourceId()));
        }
        if (config.getLargeIconDrawableId() != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), config.getLargeIconDrawableId()));
        }
        Intent intent = config.getActivityClass() != null
                ? new Intent(context, config.getActivityClass())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra("notification", msg);
            intent.putExtra("campaign_type", campaignType);
            if (launchBundle != null) {
                intent.putExtras(launchBundle);
            }
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
