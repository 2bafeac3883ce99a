package com.swrve.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarms of the geo plug-in: the periodic offline refresh, or the online fetch that
 * follows a geoplace event (its data in the extras).
 */
public class SwrveNotificationFetcherReceiver extends BroadcastReceiver {
    static final String ACTION_OFFLINE_FETCH = "com.swrve.sdk.geo.OFFLINE_FETCH";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        final boolean offline = ACTION_OFFLINE_FETCH.equals(intent.getAction());
        final PendingResult pendingResult = goAsync();
        new Thread(SwrveRunnables.withoutExceptions(() -> {
            try {
                if (offline) {
                    new SwrveGeoManager(appContext).fetchOfflineNotifications();
                } else {
                    new NotificationFetcher(appContext, intent.getExtras()).fetchOnlineNotifications();
                }
            } catch (Exception e) {
                SwrveLogger.e("SwrveGeoSDK: notification fetch failed.", e);
            } finally {
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        })).start();
    }
}
