package com.swrve.sdk;

import java.util.Map;

/**
 * What the geo plug-in asks of Swrve: report geoplace events, fetch offline notifications and
 * keep them fresh.
 */
public interface GeoManager {
    void triggerEnter(String geoplaceId, String geofenceId, Map<String, String> properties, String geoplaceName);

    void triggerExit(String geoplaceId, String geofenceId, Map<String, String> properties, String geoplaceName);

    void deviceUpdate(String providerSdkVersion);

    void fetchOfflineNotifications();

    void setSessionListener();

    void clearSessionListener();

    void schedulePeriodicOfflineFetcherJob(int periodMillis);

    void cancelPeriodicOfflineFetcherJob();
}
