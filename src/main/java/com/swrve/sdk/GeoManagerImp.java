/*
 * Turns geo plug-in calls into background work for the Swrve SDK. Enter and exit triggers pack
 * their data and the current time into a Bundle for GeoplaceEventSender. These triggers, device
 * updates and offline fetches all go through one static single-thread executor, so they run one at
 * a time in the order submitted. A session listener refreshes offline notifications when the app
 * comes to the foreground, and an inexact repeating alarm broadcasts to
 * SwrveNotificationFetcherReceiver for periodic refreshes.
 */
package com.swrve.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.swrve.sdk.geo.R;
import com.swrve.sdk.geo.SwrveGeoSDK;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Joins the geo plug-in to the running Swrve SDK: geoplace events go out through
 * GeoplaceEventSender, offline notifications are fetched by SwrveGeoManager at each session start
 * and periodically through SwrveNotificationFetcherReceiver.
 */
public class GeoManagerImp implements GeoManager {
    static final String ACTION_ENTER = "enter";
    static final String ACTION_EXIT = "exit";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private Application.ActivityLifecycleCallbacks sessionListener;

    public GeoManagerImp(Context context) {
        // The application context is kept so that no activity is held; setSessionListener only
        // registers when this context is an Application.
        this.context = context.getApplicationContext();
    }

    @Override
    public void triggerEnter(String geoplaceId, String geofenceId, Map<String, String> properties, String geoplaceName) {
        trigger(ACTION_ENTER, geoplaceId, geofenceId, properties);
    }

    @Override
    public void triggerExit(String geoplaceId, String geofenceId, Map<String, String> properties, String geoplaceName) {
        trigger(ACTION_EXIT, geoplaceId, geofenceId, properties);
    }

    private void trigger(String actionType, String geoplaceId, String geofenceId, Map<String, String> properties) {
        // The time is taken here on the caller's thread, so the event carries the moment it
        // happened rather than the moment the executor reaches it.
        final Bundle bundle = GeoBundleAccessor.createBundle(geoplaceId, geofenceId, actionType, System.currentTimeMillis(), properties);
        executor.execute(SwrveRunnables.withoutExceptions(() -> new GeoplaceEventSender(context, bundle).sendAndScheduleFetch()));
    }

    /**
     * Tells Swrve which geo plug-in and provider versions this device runs.
     */
    @Override
    public void deviceUpdate(final String providerSdkVersion) {
        executor.execute(SwrveRunnables.withoutExceptions(() -> {
            ISwrveCommon common = SwrveCommon.getInstance();
            // Swrve supplies the sequence number, the user id and the sender; without it the
            // update is dropped, not retried.
            if (common == null) {
                SwrveLogger.w("SwrveGeoSDK: Swrve is not initialised, device update not sent.");
                return;
            }
            try {
                Map<String, String> attributes = new HashMap<>();
                attributes.put("swrve.geo_sdk_version", SwrveGeoSDK.getVersion());
                attributes.put("swrve.geo_provider_version", providerSdkVersion);
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("attributes", new JSONObject(attributes));
                ArrayList<String> events = new ArrayList<>();
                events.add(EventHelper.eventAsJSON("device_update", parameters, null, common.getNextSequenceNumber(), System.currentTimeMillis()));
                common.sendEventsInBackground(context, common.getUserId(), events);
            } catch (Exception e) {
                SwrveLogger.e("SwrveGeoSDK: could not send device update.", e);
            }
        }));
    }

    @Override
    public void fetchOfflineNotifications() {
        executor.execute(SwrveRunnables.withoutExceptions(() -> {
            if (SwrveCommon.getInstance() == null) {
                SwrveLogger.w("SwrveGeoSDK: Swrve is not initialised, offline notifications not fetched.");
                return;
            }
            try {
                new SwrveGeoManager(context).fetchOfflineNotifications();
            } catch (Exception e) {
                SwrveLogger.e("SwrveGeoSDK: could not fetch offline notifications.", e);
            }
        }));
    }

    /**
     * A session starts when the first activity of the app starts; each start refreshes the
     * offline notifications.
     */
    @Override
    public synchronized void setSessionListener() {
        // A second registration would double the fetches at each session start, so a repeated call
        // does nothing; a context that is not an Application cannot take lifecycle callbacks.
        if (sessionListener != null || !(context instanceof Application)) {
            return;
        }
        sessionListener = new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts activities that have started but not stopped, and fetches only on the
                // step from 0 to 1; moving from activity A to B starts B before A stops (1, 2, 1),
                // so no fetch happens in between.
                if (started++ == 0) {
                    fetchOfflineNotifications();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at 0 so that a stop seen without its start, such as for an activity
                // started before registration, cannot push the count negative and stop the next
                // 0-to-1 step from fetching.
                started = Math.max(0, started - 1);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) context).registerActivityLifecycleCallbacks(sessionListener);
    }

    @Override
    public synchronized void clearSessionListener() {
        if (sessionListener != null) {
            ((Application) context).unregisterActivityLifecycleCallbacks(sessionListener);
            // Clearing the field lets a later setSessionListener register again.
            sessionListener = null;
        }
    }

    @Override
    public void schedulePeriodicOfflineFetcherJob(int periodMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; with periodMillis 3600000 the first run is
        // about an hour from now and then about hourly, and the system may shift each run.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + periodMillis, periodMillis, offlineFetchIntent());
    }

    @Override
    public void cancelPeriodicOfflineFetcherJob() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling works because offlineFetchIntent builds a matching PendingIntent: the same
        // receiver, action and request code.
        alarmManager.cancel(offlineFetchIntent());
    }

    private PendingIntent offlineFetchIntent() {
        Intent intent = new Intent(context, SwrveNotificationFetcherReceiver.class);
        intent.setAction(SwrveNotificationFetcherReceiver.ACTION_OFFLINE_FETCH);
        // With the same request code, FLAG_UPDATE_CURRENT returns the existing PendingIntent, so
        // scheduling again replaces the alarm instead of adding a second one.
        return PendingIntent.getBroadcast(context, R.integer.swrve_notification_fetcher_offline_job_intent_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
