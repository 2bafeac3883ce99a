/*
 * Static entry point that holds a single GeoServiceManager and routes init, start, stop and config
 * queries to it. init creates that manager at most once, and only when the platform is supported.
 * It also requires the location permission check to pass, unless delay start is set on the
 * three-argument form. Later init calls are ignored. start and stop act only after a successful
 * init, and start repeats the permission check.
 */
package com.swrve.sdk.geo;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import au.com.melmeren.point.net.engine.ServiceManager;

import com.swrve.sdk.SwrveHelper;
import com.swrve.sdk.SwrveLogger;

/**
 * Entry point for integrators wishing to enable Swrve Geo messaging functionality.
 */
public class SwrveGeoSDK {

    /**
     * Null until an init succeeds and never reset, so stop() leaves it in place and a second init
     * has no effect.
     */
    protected static GeoServiceManager instance;

    public static SwrveGeoConfig getConfig() {
        if (instance != null) {
            return instance.getConfig();
        } else {
            return null;
        }
    }

    public static String getVersion() {
        return "2.2.0";
    }

    /**
     * Initialization method for geo SDK.
     *
     * @param context Android context
     */
    public static void init(Context context, String swrveUserId) {
        init(context, swrveUserId, new SwrveGeoConfig());
    }

    /**
     * Initialization method for geo SDK.
     *
     * @param context               Android context.
     * @param foregroundNotification notification used for the foreground service.
     */
    public static void init(Context context, String swrveUserId, Notification foregroundNotification) {
        init(context, swrveUserId, foregroundNotification, new SwrveGeoConfig());
    }

    /**
     * The notification argument overwrites any foreground notification already set on config; a
     * null config is replaced with a default one.
     */
    public static void init(Context context, String swrveUserId, Notification foregroundNotification, SwrveGeoConfig config) {
        if (requiresLocationPermissionRequest(context)) {
            SwrveLogger.w("SwrveGeoSDK: cannot init as location permission is required.");
        } else {
            if (instance == null) {
                if (SwrveHelper.sdkAvailable()) {
                    SwrveGeoConfig wrappedConfig = config;
                    if (wrappedConfig == null) {
                        wrappedConfig = config = new SwrveGeoConfig();
                    }
                    wrappedConfig.setForegroundNotification(foregroundNotification);
                    instance = new GeoServiceManager(context, swrveUserId, wrappedConfig);
                } else {
                    SwrveLogger.w("SwrveGeoSDK: platform version is not supported.");
                }
            }
        }
    }

    public static void init(Context context, String swrveUserId, SwrveGeoConfig config) {
        // With delay start the permission check is skipped here, since authentication can wait for
        // start(), which performs the check.
        if (!config.isDelayStart() && requiresLocationPermissionRequest(context)) {
            SwrveLogger.w("SwrveGeoSDK: cannot init as location permission is required.");
        } else {
            if (instance == null) {
                if (SwrveHelper.sdkAvailable()) {
                    instance = new GeoServiceManager(context, swrveUserId, config);
                } else {
                    SwrveLogger.w("SwrveGeoSDK: platform version is not supported.");
                }
            }
        }
    }

    public static void start(Context context) {
        if (requiresLocationPermissionRequest(context)) {
            SwrveLogger.w("SwrveGeoSDK: cannot start as location permission is required.");
        } else {
            // Before any successful init this does nothing.
            if (instance != null) {
                instance.start();
            }
        }
    }

    public static void stop(Context context) {
        if (instance != null) {
            instance.stop();
        }
    }

    public static boolean requiresLocationPermissionRequest(Context context) {
        boolean hasLocationPermission = hasLocationPermission(context);
        // Below Android M this always returns false; on M and later it returns true whenever the
        // location permission check fails.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasLocationPermission || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP));
    }

    /**
     * Queries the manager directly, so it does not depend on init; it returns false when no
     * manager instance comes back.
     */
    public static boolean isBlueDotPointServiceRunning(Context context) {
        boolean isRunning = false;
        ServiceManager serviceManager = ServiceManager.getInstance(context);
        if (serviceManager != null) {
            isRunning = serviceManager.isBlueDotPointServiceRunning();
        }
        return isRunning;
    }

    private static boolean hasLocationPermission(Context context) {
        int fine_check = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse_check = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse location must be granted; if either is missing, the permission
        // counts as absent.
        return (fine_check == PackageManager.PERMISSION_GRANTED && coarse_check == PackageManager.PERMISSION_GRANTED);
    }
}
