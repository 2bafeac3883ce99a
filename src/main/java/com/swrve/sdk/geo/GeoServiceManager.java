/*
 * Wraps the point-service manager: it builds the geo manager and both listeners, sends the
 * authentication request, and schedules session and periodic offline-fetch work. Whether it
 * authenticates on construction depends on the delay-start setting and on a flag persisted in
 * shared preferences. BDServiceStatusListener sets that flag on service start and clears it on
 * stop. start() authenticates only while the flag is false. stop() halts the service and undoes
 * the session and job scheduling that authenticate() set up.
 */
package com.swrve.sdk.geo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import au.com.melmeren.point.ServiceStatusListener;
import au.com.melmeren.point.net.engine.ServiceManager;

import com.swrve.sdk.GeoManager;
import com.swrve.sdk.GeoManagerImp;
import com.swrve.sdk.SwrveLogger;

/**
 * Swrve SDK's wrapper for BlueDot.
 */
class GeoServiceManager {

    private final Context context;
    private final String apiKey;
    private final SwrveGeoConfig config;
    private ServiceManager serviceManager;
    protected BDApplicationNotificationListener applicationListener;
    protected ServiceStatusListener serviceStatusListener;
    protected GeoManager geoManager;
    /**
     * The shared-preferences file and key for the authenticated-at-least-once flag, used only by
     * the two static helpers below.
     */
    private static String prefsName = "SWRVE_GEO_AUTHENTICATED_AT_LEAST_ONCE";
    private static String authenticatedPrefKey = "PREF_KEY_AUTHENTICATED_AT_LEAST_ONCE";
    private static int offlineFetchPeriodMillis = 43200000; // 12 hrs

    public GeoServiceManager(Context context, String swrveUserId, SwrveGeoConfig config) {
        this(ServiceManager.getInstance(context), context, swrveUserId, config);
    }

    protected GeoServiceManager(ServiceManager serviceManager, Context context, String swrveUserId, SwrveGeoConfig config) {
        this.serviceManager = serviceManager;
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // Activity.
        this.context = context.getApplicationContext();
        this.apiKey = swrveUserId;
        this.config = config;
        // Without delay start it authenticates at once; with delay start it still does so if an
        // earlier run persisted the flag, and otherwise it waits for start().
        if (!config.isDelayStart() || hasAuthenticatedAtLeastOnce(context)) {
            authenticate();
        }
    }

    protected static void setAuthenticatedAtLeastOnce(Context context, boolean onOff) {
        // commit() writes synchronously, so the flag is stored before the caller continues.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(authenticatedPrefKey, onOff).commit();
    }

    protected static boolean hasAuthenticatedAtLeastOnce(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(authenticatedPrefKey, false);
    }

    protected void start() {
        if (hasAuthenticatedAtLeastOnce(context)){
            SwrveLogger.w("SwrveGeoSDK has already started once so calling start again will have no affect.");
        } else {
            authenticate();
            // Offline notifications are fetched right after an explicit start; the constructor
            // path does not do this.
            geoManager.fetchOfflineNotifications();
        }
    }

    protected void stop() {
        ServiceManager serviceManager = ServiceManager.getInstance(context);
        if (serviceManager != null) {
            serviceManager.stopPointService();
        }
        if (geoManager != null) {
            geoManager.clearSessionListener();

            // The periodic job is only scheduled in authenticate() on Android M and above, so it
            // is only cancelled on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                geoManager.cancelPeriodicOfflineFetcherJob();
            }
        }
    }

    @SuppressLint("MissingPermission")
    protected void authenticate() {
        if (serviceManager != null) {
            // A new geo manager is created on every call, replacing any earlier one.
            geoManager = createGeoManager();
            geoManager.deviceUpdate(serviceManager.getSdkVersion());
            // If the service is already running, no listeners or authentication request are
            // created, but the session listener and job scheduling below still run.
            if (!serviceManager.isBlueDotPointServiceRunning()) {
                applicationListener = new BDApplicationNotificationListener(config.getApplicationNotificationListener(),
                        geoManager);
                serviceStatusListener = new BDServiceStatusListener(context, serviceManager, applicationListener,
                        config.getServiceStatusListener());

                if (config != null && config.getForegroundNotification() != null) {
                    serviceManager.setForegroundServiceNotification(config.getForegroundNotification(),
                            config.isTargetAllApisWithForegroundNotification());
                }
                // The outcome arrives later through serviceStatusListener callbacks, which
                // subscribe applicationListener on success.
                serviceManager.sendAuthenticationRequest(apiKey, serviceStatusListener, config.isRestartMode());
            }

            geoManager.setSessionListener();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                geoManager.schedulePeriodicOfflineFetcherJob(offlineFetchPeriodMillis);
            }
        }
    }

    protected GeoManager createGeoManager() {
        return new GeoManagerImp(context);
    }

    public SwrveGeoConfig getConfig() {
        return config;
    }
}
