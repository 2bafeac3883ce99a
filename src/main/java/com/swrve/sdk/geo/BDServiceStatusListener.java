/*
 * Receives point-service lifecycle callbacks, does the SDK's own work for each, then forwards the
 * same call to an optional integrator listener. On a successful start it subscribes the geofence
 * listener to the service manager and records a persisted authenticated flag. On stop it
 * unsubscribes and clears that flag, which GeoServiceManager reads to decide whether to
 * authenticate. Each forward to the integrator listener is wrapped so that an exception it throws
 * is logged rather than reaching the calling service. Error callbacks are logged with a readable
 * name from the static code lookup.
 */
package com.swrve.sdk.geo;

import android.content.Context;

import au.com.melmeren.point.ServiceStatusListener;
import au.com.melmeren.point.net.engine.BDError;
import au.com.melmeren.point.net.engine.ServiceManager;
import au.com.melmeren.point.net.engine.ZoneInfo;

import com.swrve.sdk.SwrveLogger;

import java.util.List;

/**
 * Custom ServiceStatusListener that delegates to a custom ServiceStatusListener supplied by Integrators and
 * also provides some convenience functions for logging error codes. Bluedot start/stop are handled here.
 */
public class BDServiceStatusListener implements ServiceStatusListener {
    private ServiceManager serviceManager;
    private Context context;
    private BDApplicationNotificationListener applicationListener;
    /**
     * The integrator's listener, which may be null; every callback checks it before forwarding.
     */
    private ServiceStatusListener customListener;

    public BDServiceStatusListener(Context context, ServiceManager serviceManager, BDApplicationNotificationListener applicationListener, ServiceStatusListener customListener) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.applicationListener = applicationListener;
        this.customListener = customListener;
    }

    @Override
    public void onBlueDotPointServiceError(BDError error) {
        // Logging needs a non-null error and reason, but the error is forwarded to the integrator
        // either way.
        if (error != null && error.getReason() != null) {
            SwrveLogger.e("SwrveGeoSDK: onBlueDotPointServiceError: errorCode:%s %s reason:%s", error.getErrorCode(), getErrorCodeString(error.getErrorCode()), error.getReason());
        }
        try {
            if (customListener != null) {
                customListener.onBlueDotPointServiceError(error);
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception executing custom ServiceStatusListener.", ex);
        }
    }

    @Override
    public void onBlueDotPointServiceStartedSuccess() {
        SwrveLogger.d("SwrveGeoSDK: onBlueDotPointServiceStartedSuccess.");
        // Geofence enter and exit events only reach applicationListener after this subscription,
        // so it is done before the integrator hears of the start.
        serviceManager.subscribeForApplicationNotification(applicationListener);
        // Persisting true lets a later GeoServiceManager authenticate on construction even with
        // delay start, and turns its start() into a no-op.
        GeoServiceManager.setAuthenticatedAtLeastOnce(context, true);
        try {
            if (customListener != null) {
                customListener.onBlueDotPointServiceStartedSuccess();
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception executing custom ServiceStatusListener.", ex);
        }
    }

    @Override
    public void onBlueDotPointServiceStop() {
        SwrveLogger.d("SwrveGeoSDK: onBlueDotPointServiceStop");
        serviceManager.unsubscribeForApplicationNotification(applicationListener);
        // Clearing the flag means a later start() call will authenticate again.
        GeoServiceManager.setAuthenticatedAtLeastOnce(context, false);
        try {
            if (customListener != null) {
                customListener.onBlueDotPointServiceStop();
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception executing custom ServiceStatusListener.", ex);
        }
    }

    @Override
    public void onRuleUpdate(List<ZoneInfo> zones) {
        // Only the zone count is logged; the list itself is passed unchanged to the integrator.
        SwrveLogger.d("SwrveGeoSDK: onRuleUpdate: size:%s", zones.size());
        try {
            if (customListener != null) {
                customListener.onRuleUpdate(zones);
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception executing custom ServiceStatusListener.", ex);
        }
    }

    /**
     * Maps the numeric codes 0 to 9 to readable constant names for logs; any other value yields
     * "Unknown:" followed by the number, so 12 gives "Unknown:12".
     */
    public static String getErrorCodeString(int errorCode) {
        String ret = "Unknown:" + errorCode;

        switch (errorCode) {
            case 0:
                ret = "ERROR_CODE_GENERIC";
                break;

            case 1:
                ret = "ERROR_CODE_NETWORK";
                break;

            case 2:
                ret = "ERROR_CODE_LOCATION_SERVICE_NOT_ENABLED";
                break;

            case 3:
                ret = "ERROR_CODE_AUTHENTICATION_ERROR";
                break;

            case 4:
                ret = "ERROR_CODE_RULE_DOWNLOAD_ERROR";
                break;

            case 5:
                ret = "ERROR_CODE_BLE_NOT_AVAILABLE";
                break;

            case 6:
                ret = "ERROR_CODE_BLUETOOTH_NOT_ENABLED";
                break;

            case 7:
                ret = "ERROR_CODE_LOCATION_SERVICE_PERMISSIONS";
                break;

            case 8:
                ret = "ERROR_CODE_FOREGROUND_NOTIFICATION_NOT_SET";
                break;

            case 9:
                ret = "ERROR_CODE_CUSTOM_METADATA_NOT_SET";
                break;
        }

        return ret;
    }
}
