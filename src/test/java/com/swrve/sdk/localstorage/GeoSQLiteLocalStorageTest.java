/*
 * Checks the SQLite geo storage. Notifications are filtered by user, action, time window and place
 * name. Per-user key values are replaced by a later save, but an empty value does not overwrite
 * the last one.
 */
package com.swrve.sdk.localstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoSQLiteLocalStorageTest {

    @Test
    public void keepsNotificationsAndUserDataPerUser() {
        GeoLocalStorage storage = new GeoSQLiteLocalStorage(RuntimeEnvironment.getApplication());
        storage.deleteGeoNotifications();
        storage.saveGeoNotifications(Arrays.asList(
                new GeoNotification(1, "u1", "enter", 100, 200, "Roma", "{\"id\":1}"),
                new GeoNotification(2, "u1", "exit", 100, 200, "Roma", "{\"id\":2}"),
                new GeoNotification(3, "u2", "enter", 100, 200, "Roma", "{\"id\":3}"),
                new GeoNotification(4, "u1", "enter", 300, 400, "Roma", "{\"id\":4}")));

        // Only notification 1 matches: 2 has the exit action, 3 belongs to u2, and 4 is live only
        // from 300 to 400. The place "Roma Centro" matches the pattern "Roma".
        assertEquals(Collections.singletonList("{\"id\":1}"), storage.getNotifications("u1", "enter", 150, "Roma Centro"));
        assertTrue(storage.getNotifications("u1", "enter", 150, "Milano").isEmpty());
        // At time 200, the end of the window, notification 1 no longer matches, so the end time is
        // exclusive.
        assertTrue(storage.getNotifications("u1", "enter", 200, "Roma").isEmpty());
        // An empty place name gives null rather than an empty list.
        assertNull(storage.getNotifications("u1", "enter", 150, ""));

        storage.deleteGeoNotifications();
        assertTrue(storage.getNotifications("u1", "enter", 150, "Roma").isEmpty());

        storage.saveUserData("u1", "etag", "abc");
        storage.saveUserData("u1", "etag", "def");
        // Saving an empty value leaves "def" in place, as the read below shows.
        storage.saveUserData("u1", "etag", "");
        assertEquals("def", storage.getUserData("u1", "etag"));
        assertNull(storage.getUserData("u2", "etag"));
    }
}
