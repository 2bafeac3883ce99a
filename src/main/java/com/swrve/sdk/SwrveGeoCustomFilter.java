package com.swrve.sdk;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;

import java.util.Map;

/**
 * Lets the integrator change or suppress a geo notification before it is shown: return the
 * notification to show, or null to show nothing.
 */
public interface SwrveGeoCustomFilter {
    Notification filterNotification(NotificationCompat.Builder builder, int notificationId, Map<String, String> geoplacePayload);
}
