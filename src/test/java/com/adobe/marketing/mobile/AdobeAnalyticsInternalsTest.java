/*
 * Tests two internals of a mobile analytics SDK under Robolectric. The first is the move of v4
 * preferences and the v4 cache database into the v5 preference stores when the application is set.
 * The second is a cursor wrapper over an Android Cursor. The migration test resets static state,
 * through a null app context and reflection, so that setApplication behaves as it would in a fresh
 * process that still carries v4 data.
 */
package com.adobe.marketing.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdobeAnalyticsInternalsTest {

    @Test
    public void settingTheApplicationMovesV4PreferencesIntoTheV5Stores() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a fresh process: no application set, no v4 preferences read yet
        App.setAppContext(null);
        // V4ToV5Migration caches the v4 preferences in the private static field prefs. Setting it
        // to null makes the migration read the values written below rather than a cached object.
        Field cachedPrefs = V4ToV5Migration.class.getDeclaredField("prefs");
        cachedPrefs.setAccessible(true);
        cachedPrefs.set(null, null);
        // commit() writes synchronously, so the data is in place before setApplication starts the
        // migration.
        app.getSharedPreferences("APP_MEASUREMENT_CACHE", Context.MODE_PRIVATE).edit()
                .putLong("ADMS_InstallDate", 1500000123456L)
                .putInt("ADMS_Launches", 7)
                .putString("ADBMOBILE_PERSISTED_MID", "mid-1")
                .putString("utm_source", "newsletter")
                .putString("ADOBEMOBILE_STOREDDEFAULTS_AID", "aid-1")
                .commit();
        File v4Database = new File(app.getCacheDir(), "ADBMobileDataCache.sqlite");
        // An empty file is enough here, because the test only checks that the migration deletes
        // the old database file.
        assertTrue(v4Database.createNewFile());

        MobileCore.setApplication(app);

        SharedPreferences lifecycle = app.getSharedPreferences("AdobeMobile_Lifecycle", Context.MODE_PRIVATE);
        // v4 kept the install date in milliseconds and v5 keeps seconds: 1500000123456 / 1000 =
        // 1500000123, with the remainder dropped.
        assertEquals(1500000123L, lifecycle.getLong("InstallDate", 0));
        assertEquals(7, lifecycle.getInt("Launches", 0));
        // The read uses true as its default, so a false result means the migration wrote
        // SuccessfulClose as false.
        assertFalse(lifecycle.getBoolean("SuccessfulClose", true));
        assertEquals(1500000123L, app.getSharedPreferences("ADBMobileServices", Context.MODE_PRIVATE).getLong("ADMS_Legacy_InstallDate", 0));
        assertEquals("newsletter", app.getSharedPreferences("ADBMobileServices", Context.MODE_PRIVATE).getString("utm_source", null));
        assertEquals("mid-1", app.getSharedPreferences("visitorIDServiceDataStore", Context.MODE_PRIVATE).getString("ADOBEMOBILE_PERSISTED_MID", null));
        assertEquals("aid-1", app.getSharedPreferences("AnalyticsDataStorage", Context.MODE_PRIVATE).getString("ADOBEMOBILE_STOREDDEFAULTS_AID", null));

        SharedPreferences v4 = app.getSharedPreferences("APP_MEASUREMENT_CACHE", Context.MODE_PRIVATE);
        // Migrated keys are removed from the v4 store and the database file is deleted, leaving no
        // v4 data behind.
        assertFalse(v4.contains("ADMS_InstallDate"));
        assertFalse(v4.contains("utm_source"));
        assertFalse(v4Database.exists());
    }

    @Test
    public void androidCursorReadsTheRowsOfACursor() throws Exception {
        // The second row has a null name, and later reads take the numbers back as long and float,
        // which checks the wrapper's null handling and type conversions.
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "name", "amount"});
        cursor.addRow(new Object[]{1, "first", 2.5});
        cursor.addRow(new Object[]{2, null, 4.0});
        AndroidCursor result = new AndroidCursor(cursor);

        assertEquals(2, result.getCount());
        assertTrue(result.moveToFirst());
        assertEquals(1, result.getInt(0));
        assertEquals("first", result.getString(1));
        assertEquals(2.5, result.getDouble(2), 0);
        assertTrue(result.moveToNext());
        assertEquals(2L, result.getLong(0));
        assertTrue(result.isNull(1));
        assertEquals(4.0f, result.getFloat(2), 0);
        // Moving past the last row returns false.
        assertFalse(result.moveToNext());
        // close is called twice to check that a second close does not throw, and afterwards the
        // wrapped cursor is closed.
        result.close();
        result.close();
        assertTrue(cursor.isClosed());
    }
}
