/*
 * Checks the geo SDK's start and stop sequence and how its check-in listener maps provider events
 * to geoplace and geofence ids. With delayed start, init only records the config. Start creates
 * the geo manager once location permission is granted. The running flag is set only when the
 * service's start broadcast arrives, and stop clears both that flag and the stored authentication.
 * The second test feeds fence events into the listener and records what reaches a GeoManager.
 */
package com.swrve.sdk.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import au.com.melmeren.point.net.engine.FenceInfo;
import au.com.melmeren.point.net.engine.ZoneInfo;

import com.swrve.sdk.GeoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwrveGeoSDKTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SwrveGeoSDK.instance = null;
        GeoServiceManager.setAuthenticatedAtLeastOnce(app, false);
    }

    @Test
    public void delayedInitWaitsForStartAndStopEndsTheService() {
        SwrveGeoConfig config = new SwrveGeoConfig();
        config.setDelayStart(true);
        // Delayed start: init keeps the config but builds no geo manager yet.
        SwrveGeoSDK.init(app, "user-42", config);
        assertSame(config, SwrveGeoSDK.getConfig());
        assertNull(SwrveGeoSDK.instance.geoManager);

        // without the location permission start does nothing
        SwrveGeoSDK.start(app);
        assertNull(SwrveGeoSDK.instance.geoManager);

        // Both fine and coarse location are granted; with them the next start builds the manager.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SwrveGeoSDK.start(app);
        assertTrue(SwrveGeoSDK.instance.geoManager != null);
        // Building the manager is not enough; the running flag waits for the service's own start
        // broadcast.
        assertFalse(SwrveGeoSDK.isBlueDotPointServiceRunning(app));

        // the engine reports the start once authenticated
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("bluedot_point_service_started_successful"));
        // Local broadcasts are delivered on the main looper, so it is idled before the flags are
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(SwrveGeoSDK.isBlueDotPointServiceRunning(app));
        assertTrue(GeoServiceManager.hasAuthenticatedAtLeastOnce(app));

        SwrveGeoSDK.stop(app);
        assertFalse(SwrveGeoSDK.isBlueDotPointServiceRunning(app));
        assertFalse(GeoServiceManager.hasAuthenticatedAtLeastOnce(app));
    }

    @Test
    public void checkInMapsTheSwrvePayloadToGeoplaceAndGeofenceIds() {
        final List<Object[]> triggers = new ArrayList<>();
        // Records each enter and exit with its ids and properties; the other callbacks do nothing.
        GeoManager recorder = new GeoManager() {
            @Override
            public void triggerEnter(String geoplaceId, String geofenceId, Map<String, String> properties, String geoplaceName) {
                triggers.add(new Object[]{"enter", geoplaceId, geofenceId, properties});
            }

            @Override
            public void triggerExit(String geoplaceId, String geofenceId, Map<String, String> properties, String geoplaceName) {
                triggers.add(new Object[]{"exit", geoplaceId, geofenceId, properties});
            }

            @Override public void deviceUpdate(String providerSdkVersion) { }
            @Override public void fetchOfflineNotifications() { }
            @Override public void setSessionListener() { }
            @Override public void clearSessionListener() { }
            @Override public void schedulePeriodicOfflineFetcherJob(int periodMillis) { }
            @Override public void cancelPeriodicOfflineFetcherJob() { }
        };
        BDApplicationNotificationListener listener = new BDApplicationNotificationListener(null, recorder);
        Map<String, String> data = new HashMap<>();
        // Payload version 1 gives the geoplace id 77 and maps the provider fence "bd-fence" to
        // geofence id 42.
        data.put("_swrve", "{\"_swrve_version\":1,\"id\":\"77\",\"geofence_ids\":{\"bd-fence\":\"42\"}}");
        data.put("custom_properties", "{\"_swrve_version\":1,\"shop\":\"Roma\"}");
        ZoneInfo zone = new ZoneInfo("bd-zone", "Centro");

        // This fence is listed in geofence_ids, so the enter carries 77 and 42, the custom
        // properties, and the zone name as GeoPlaceName.
        listener.onCheckIntoFence(new FenceInfo("bd-fence"), zone, null, data, false);
        // A fence missing from geofence_ids keeps the provider's fence id; the duration 5 comes
        // out as GeoDuration "300", sixty times the value passed.
        listener.onCheckedOutFromFence(new FenceInfo("other-fence"), zone, 5, data);
        // an old payload version is dropped: the ids fall back to the zone and the fence
        data.put("_swrve", "{\"_swrve_version\":0,\"id\":\"77\"}");
        listener.onCheckIntoFence(new FenceInfo("bd-fence"), zone, null, data, false);

        // One trigger per event, in call order: enter, exit, enter.
        assertEquals(3, triggers.size());
        assertEquals("77", triggers.get(0)[1]);
        assertEquals("42", triggers.get(0)[2]);
        Map<String, String> enterProperties = (Map<String, String>) triggers.get(0)[3];
        assertEquals("Roma", enterProperties.get("shop"));
        assertEquals("Centro", enterProperties.get("GeoPlaceName"));
        assertFalse(enterProperties.containsKey("GeoDuration"));

        assertEquals("exit", triggers.get(1)[0]);
        assertEquals("other-fence", triggers.get(1)[2]);
        assertEquals("300", ((Map<String, String>) triggers.get(1)[3]).get("GeoDuration"));

        assertEquals("bd-zone", triggers.get(2)[1]);
        assertEquals("bd-fence", triggers.get(2)[2]);
    }
}
