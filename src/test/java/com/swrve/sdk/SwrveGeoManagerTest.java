/*
 * Checks how the geo manager stores the notifications from an offline response. A first response
 * with two notifications fills local storage. A response without a notifications key leaves
 * storage as it is, and one with an empty list clears it. Each step is checked by querying storage
 * for the current user.
 */
package com.swrve.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.swrve.sdk.config.SwrveConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwrveGeoManagerTest {

    @Test
    public void offlineResponseReplacesKeepsOrClearsTheStoredGeoNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Swrve swrve = new Swrve(app, 1, "api-key", new SwrveConfig());
        // The Swrve instance is registered as the common instance before the manager is built; the
        // user id read below comes from the same instance.
        SwrveCommon.setSwrveCommon(swrve);
        SwrveGeoManager manager = new SwrveGeoManager(app);
        // Clears rows a previous run may have left, so the counts below start from zero.
        manager.geoLocalStorage.deleteGeoNotifications();

        manager.processOfflineResponse("{\"notifications\":["
                + "{\"id\":11,\"action_type\":\"enter\",\"start_date\":100,\"end_date\":300,\"geoplace_pattern\":\"Roma\",\"campaign\":{\"id\":5},\"body\":\"Ciao\"},"
                + "{\"id\":12,\"action_type\":\"exit\",\"start_date\":100,\"end_date\":300,\"geoplace_pattern\":\"Milano\"}]}");
        String userId = swrve.getUserId();
        // Time 200 lies inside the 100 to 300 window, and the place "Roma Centro" matches the
        // stored pattern "Roma". The stored entry is the notification's JSON, so its body can be
        // read back.
        List<String> entering = manager.geoLocalStorage.getNotifications(userId, "enter", 200, "Roma Centro");
        assertEquals(1, entering.size());
        assertEquals("Ciao", new JSONObject(entering.get(0)).getString("body"));
        assertEquals(1, manager.geoLocalStorage.getNotifications(userId, "exit", 200, "Milano").size());

        // no notifications key: the server saw the same etag, the stored ones stay
        manager.processOfflineResponse("{}");
        assertEquals(1, manager.geoLocalStorage.getNotifications(userId, "enter", 200, "Roma").size());

        // an empty list: nothing is live any more
        manager.processOfflineResponse("{\"notifications\":[]}");
        assertTrue(manager.geoLocalStorage.getNotifications(userId, "enter", 200, "Roma").isEmpty());
    }
}
