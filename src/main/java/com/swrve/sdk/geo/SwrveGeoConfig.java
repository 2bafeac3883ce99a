/*
 * Mutable settings holder read by GeoServiceManager and SwrveGeoSDK when geo support starts; each
 * field has a plain getter and setter with no validation. The defaults are: restart mode on, delay
 * start off, foreground-notification targeting off, a 15-minute display window, and null
 * listeners, filter and notification.
 */
package com.swrve.sdk.geo;

import android.app.Notification;

import au.com.melmeren.point.ApplicationNotificationListener;
import au.com.melmeren.point.ServiceStatusListener;

import com.swrve.sdk.SwrveGeoCustomFilter;

/**
 * SwrveGeoConfiguration data object.
 */
public class SwrveGeoConfig {
    /**
     * Passed as the restart-mode argument of the authentication request.
     */
    private boolean restartMode = true;
    /**
     * Receives geofence events after the SDK has processed them; exceptions it throws are logged.
     */
    private ApplicationNotificationListener applicationNotificationListener;
    /**
     * When non-null, it is set as the service's foreground notification before authenticating,
     * with targetAllApisWithForegroundNotification as the second argument.
     */
    private Notification foregroundNotification;
    private boolean targetAllApisWithForegroundNotification = false;
    /**
     * When true, construction authenticates only if an earlier authentication was persisted;
     * otherwise start() must be called.
     */
    private boolean delayStart = false;
    private SwrveGeoCustomFilter customFilter;
    /**
     * Receives forwarded service status callbacks; exceptions it throws are caught and logged.
     */
    private ServiceStatusListener serviceStatusListener;
    private long maxDisplayWindowMinutes = 15;

    public ApplicationNotificationListener getApplicationNotificationListener() {
        return applicationNotificationListener;
    }

    public SwrveGeoCustomFilter getCustomFilter() {
        return customFilter;
    }

    public Notification getForegroundNotification() {
        return foregroundNotification;
    }

    public long getMaxDisplayWindowMinutes() {
        return maxDisplayWindowMinutes;
    }

    public ServiceStatusListener getServiceStatusListener() {
        return serviceStatusListener;
    }

    public boolean isDelayStart() {
        return delayStart;
    }

    public boolean isRestartMode() {
        return restartMode;
    }

    public boolean isTargetAllApisWithForegroundNotification() {
        return targetAllApisWithForegroundNotification;
    }

    public void setApplicationNotificationListener(ApplicationNotificationListener applicationNotificationListener) {
        this.applicationNotificationListener = applicationNotificationListener;
    }

    public void setCustomFilter(SwrveGeoCustomFilter customFilter) {
        this.customFilter =  customFilter;
    }

    public void setDelayStart(boolean delayStart) {
        this.delayStart = delayStart;
    }

    public void setForegroundNotification(Notification foregroundNotification) {
        this.foregroundNotification = foregroundNotification;
    }

    public void setMaxDisplayWindowMinutes(long maxDisplayWindowMinutes) {
        this.maxDisplayWindowMinutes = maxDisplayWindowMinutes;
    }

    public void setRestartMode(boolean restartMode) {
        this.restartMode = restartMode;
    }

    public void setServiceStatusListener(ServiceStatusListener serviceStatusListener) {
        this.serviceStatusListener = serviceStatusListener;
    }

    public void setTargetAllApisWithForegroundNotification(boolean targetAllApisWithForegroundNotification) {
        this.targetAllApisWithForegroundNotification = targetAllApisWithForegroundNotification;
    }
}
