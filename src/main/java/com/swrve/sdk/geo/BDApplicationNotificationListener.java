package com.swrve.sdk.geo;

import au.com.melmeren.application.model.Proximity;
import au.com.melmeren.point.ApplicationNotificationListener;
import au.com.melmeren.point.net.engine.BeaconInfo;
import au.com.melmeren.point.net.engine.FenceInfo;
import au.com.melmeren.point.net.engine.LocationInfo;
import au.com.melmeren.point.net.engine.ZoneInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.swrve.sdk.GeoManager;
import com.swrve.sdk.SwrveLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for intercepting Bluedot events and extracting data for processing in various
 * components.
 */
public class BDApplicationNotificationListener implements ApplicationNotificationListener {
    // Geo constants
    protected static final String PAYLOAD_GEOPLACE_NAME_KEY = "GeoPlaceName";
    protected static final String PAYLOAD_GEODURATION_KEY = "GeoDuration";

    // Key used for extracting swrve json data payload from the custom data.
    protected static final String DATA_SWRVE_KEY = "_swrve";
    // Key used for specifying the version in _swrve json payload.
    protected static final String DATA_VERSION_KEY = "_swrve_version";
    // Minimum accepted Swrve data version.
    protected static final int DATA_SWRVE_VERSION = 1;
    // Key used for extracting custom payload from the custom data.
    protected static final String DATA_CUSTOM_PROPERTIES_KEY = "custom_properties";
    // Minimum accepted custom properties data version.
    protected static final int DATA_CUSTOM_PROPERTIES_VERSION = 1;
    // Key used for extracting swrve geofence ids from the swrve data payload.
    protected static final String DATA_SWRVE_GEOFENCE_IDS_KEY = "geofence_ids";
    // Key used for extracting swrve geoplace id from the swrve data payload.
    protected static final String DATA_SWRVE_ID_KEY = "id";

    private final GeoManager geoManager;
    private ApplicationNotificationListener delegate;


    /**
     * Constructor
     *
     * @param delegate    the custom delegate listener specified by the integrator of the SDK. Bluedot events
     *                    are parsed before being passed on to this delegate.
     * @param geoManager the geoManager used for triggering geo campaigns.
     */
    public BDApplicationNotificationListener(ApplicationNotificationListener delegate, GeoManager geoManager) {
        this.delegate = delegate;
        this.geoManager = geoManager;
    }

    /**
     * Callback triggered by the Bluedot SDK when a geofence has been entered.
     *
     * @param fenceInfo Bluedot fence
     * @param zoneInfo  zoneinfo matching Swrve's GeoPlace event
     * @param location  location details
     * @param data      payload data
     */
    @Override
    public void onCheckIntoFence(FenceInfo fenceInfo, ZoneInfo zoneInfo, LocationInfo location,
                                 Map<String, String> data, boolean insideViewArea) {
        SwrveLogger.d("SwrveGeoSDK: Geo onCheckIntoFence:%s with isCheckOut:%s with customData:%s",
                zoneInfo.getZoneName(), insideViewArea, data);

        // Without data there is nothing to map, so no campaign is triggered, but the delegate
        // below is still called.
        if (data != null) {
            Map<String, Object> geoData = parseJSON(data.get(DATA_SWRVE_KEY), DATA_SWRVE_VERSION);
            // Map the geo data to Swrve's geoplace id, falling back to the Bluedot zone id.
            String geoplaceId = getGeoplaceId(zoneInfo, geoData);
            // Do the same for Geofence id.
            String geofenceId = getGeofenceId(fenceInfo, geoData);
            // Massage parameters into the format required by trigger function & trigger a campaign
            Map<String, Object> customData = parseJSON(data.get(DATA_CUSTOM_PROPERTIES_KEY), DATA_CUSTOM_PROPERTIES_VERSION);
            // Geo properties are added after the custom ones, so a custom "GeoPlaceName" key is
            // overwritten by the zone name.
            Map<String, String> customProperties = new HashMap(customData);
            addGeoProperties(customProperties, zoneInfo, 0);
            geoManager.triggerEnter(geoplaceId, geofenceId, customProperties, zoneInfo.getZoneName());
        }

        // The Swrve trigger runs first. An exception from the integrator's listener is logged and
        // never propagated back into Bluedot.
        try {
            if (delegate != null) {
                delegate.onCheckIntoFence(fenceInfo, zoneInfo, location, data, insideViewArea);
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception executing custom ApplicationNotificationListener.", ex);
        }
    }

    /**
     * Callback triggered by the Bluedot SDK when a geofence has been exited.
     *
     * @param fenceInfo Bluedot fence
     * @param zoneInfo  zoneinfo matching Swrve's GeoPlace event
     * @param duration  dwell time (mins)
     * @param data      payload data
     */
    @Override
    public void onCheckedOutFromFence(FenceInfo fenceInfo, ZoneInfo zoneInfo, int duration,
                                      Map<String, String> data) {
        SwrveLogger.d("SwrveGeoSDK: Geo onCheckedOutFromFence:%s with dwellTime:%s mins with customData:%s",
                zoneInfo.getZoneName(), duration, data);
        if (data != null) {
            Map<String, Object> geoData = parseJSON(data.get(DATA_SWRVE_KEY), DATA_SWRVE_VERSION);
            // Same geoplace id mapping as above
            String geoplaceId = getGeoplaceId(zoneInfo, geoData);
            // Same geofence id mapping as above
            String geofenceId = getGeofenceId(fenceInfo, geoData);
            // Massage parameters into the format required by trigger function & trigger a campaign
            Map<String, Object> customData = parseJSON(data.get(DATA_CUSTOM_PROPERTIES_KEY), DATA_CUSTOM_PROPERTIES_VERSION);
            Map<String, String> customProperties = new HashMap(customData);
            // Bluedot reports dwell time in minutes and Swrve expects seconds. For example, 5
            // minutes becomes "300".
            addGeoProperties(customProperties, zoneInfo, duration * 60);
            geoManager.triggerExit(geoplaceId, geofenceId, customProperties, zoneInfo.getZoneName());
        }

        // Same isolation of the integrator's listener as in onCheckIntoFence.
        try {
            if (delegate != null) {
                delegate.onCheckedOutFromFence(fenceInfo, zoneInfo, duration, data);
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception executing custom ApplicationNotificationListener.", ex);
        }
    }

    /**
     * Callback triggered by the Bluedot SDK when a beacon has been detected.
     *
     * @param beaconInfo Bluedot beacon
     * @param zoneInfo   zoneinfo matching Swrve's GeoPlace event
     * @param location   location details
     * @param proximity  beacon proximity
     * @param data       payload data
     */
    @Override
    public void onCheckIntoBeacon(BeaconInfo beaconInfo, ZoneInfo zoneInfo, LocationInfo location, Proximity proximity, Map<String, String> data, boolean insideViewArea) {
        // Triggering campaigns on beacon detection is not supported
    }

    /**
     * Callback triggered by the Bluedot SDK when a beacon has been left.
     *
     * @param beaconInfo Bluedot beacon
     * @param zoneInfo   zoneinfo matching Swrve's GeoPlace event
     * @param duration   dwell time (mins)
     * @param data       payload data
     */
    @Override
    public void onCheckedOutFromBeacon(BeaconInfo beaconInfo, ZoneInfo zoneInfo, int duration, Map<String, String> data) {
        // Triggering campaigns on beacon exit is not supported
    }

    /**
     * Parses a JSON object and returns its entries only when its "_swrve_version" is at least
     * expectedVersion, with that key removed. For null, empty or unparseable input, a missing
     * version, or an older version, it returns an empty map and never null. Gson reads untyped
     * numbers as Double, so version 1 arrives as 1.0 and is cast back to int.
     */
    protected Map<String, Object> parseJSON(String json, int expectedVersion) {
        Map<String, Object> customData = new HashMap<>();
        try {
            Type stringObjectMapToken = new TypeToken<Map<String, Object>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, Object> toplevelValues = gson.fromJson(json, stringObjectMapToken);
            // A payload without a version key is dropped entirely, even if it has other entries.
            if (toplevelValues != null && toplevelValues.containsKey(DATA_VERSION_KEY)) {
                int jsonVersion = ((Double) toplevelValues.get(DATA_VERSION_KEY)).intValue();
                if (jsonVersion >= expectedVersion) {
                    toplevelValues.remove(DATA_VERSION_KEY);
                    customData.putAll(toplevelValues);
                } else {
                    SwrveLogger.w("SwrveGeoSDK: BDApplicationNotificationListener: Received incompatible json version. Sdk json version:%s Received version:%s",
                            expectedVersion, jsonVersion);
                }
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: BDApplicationNotificationListener: Gson unable to parse \"%s\".", ex, json);
        }

        return customData;
    }

    /**
     * Duration is written only when seconds is positive. Entry passes 0, so only exit events carry
     * GeoDuration, and a zero-minute exit carries none.
     */
    private void addGeoProperties(Map<String, String> payload, ZoneInfo zoneInfo, int seconds) {
        if (zoneInfo != null && zoneInfo.getZoneName() != null) {
            payload.put(PAYLOAD_GEOPLACE_NAME_KEY, zoneInfo.getZoneName());
        }
        if (seconds > 0) {
            payload.put(PAYLOAD_GEODURATION_KEY, String.valueOf(seconds));
        }
    }

    /**
     * Uses the "id" from the _swrve payload when present and non-null. Otherwise it falls back to
     * the Bluedot zone id, so the result is null only if the zone id is null.
     */
    protected String getGeoplaceId(ZoneInfo zoneInfo, Map<String, Object> geoData) {
        String id = null;
        if (geoData.containsKey(DATA_SWRVE_ID_KEY) && geoData.get(DATA_SWRVE_ID_KEY) != null) {
            id = (String) geoData.get(DATA_SWRVE_ID_KEY);
        }
        if (id == null) {
            id = zoneInfo.getZoneId();
            SwrveLogger.e("SwrveGeoSDK: Error getting %s from %s, so falling back to zone id:%s", DATA_SWRVE_ID_KEY, geoData, zoneInfo.getZoneId());
        }
        return id;
    }

    /**
     * "geofence_ids" maps a Bluedot fence id to a Swrve geofence id. For example, {"abc": "42"}
     * turns fence "abc" into "42". An unmapped fence keeps its own Bluedot id.
     */
    protected String getGeofenceId(FenceInfo fenceInfo, Map<String, Object> geoData) {
        String id = null;
        if (geoData.containsKey(DATA_SWRVE_GEOFENCE_IDS_KEY) && geoData.get(DATA_SWRVE_GEOFENCE_IDS_KEY) != null) {
            Map<String, String> geofenceIds = (Map<String, String>) geoData.get(DATA_SWRVE_GEOFENCE_IDS_KEY);
            id = geofenceIds.get(fenceInfo.getId());
        }
        if (id == null) {
            id = fenceInfo.getId();
            SwrveLogger.e("SwrveGeoSDK: Error getting %s from %s, so falling back to fence id:%s", DATA_SWRVE_GEOFENCE_IDS_KEY, geoData, fenceInfo.getId());
        }
        return id;
    }
}
