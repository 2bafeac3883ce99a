/*
 * Keeps geo notifications and per-user name/value pairs in the SQLite tables notifications and
 * user_data, reached through one writable database taken at construction. Every query and write
 * first checks that the database is open and otherwise does nothing, so a closed database yields
 * null, an empty list or no change. The lookup and user-data methods catch and log exceptions.
 * saveGeoNotifications lets them propagate after rolling back its transaction. Saved notifications
 * are only appended, and they stay until deleteGeoNotifications clears the whole table.
 */
package com.swrve.sdk.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.swrve.sdk.SwrveHelper;
import com.swrve.sdk.SwrveLogger;

import java.util.ArrayList;
import java.util.List;

public class GeoSQLiteLocalStorage implements GeoLocalStorage {
    protected SQLiteDatabase database;

    /**
     * The database handle is fetched once here and reused by every method, so a helper that fails
     * to open it fails construction.
     */
    public GeoSQLiteLocalStorage(Context context) {
        GeoDatabaseHelper geoDatabaseHelper = GeoDatabaseHelper.getInstance(context);
        this.database = geoDatabaseHelper.getWritableDatabase();
    }

    // Updates matching rows, inserting a new row when none matched.
    private void updateOrInsert(String table, ContentValues values, String where, String[] whereArgs) {
        if (this.database.isOpen()) {
            int rows = this.database.update(table, values, where, whereArgs);
            if (rows == 0) {
                // This runs only when the update matched no row. insertOrThrow throws on failure
                // rather than returning -1, and saveUserData catches that.
                this.database.insertOrThrow(table, null, values);
            }
        }
    }

    @Override
    public void deleteGeoNotifications() {
        try {
            if (this.database.isOpen()) {
                // A null where clause removes every row of notifications regardless of user, while
                // user_data is left untouched.
                this.database.delete("notifications", null, null);
            }
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception deleting notifications.", ex);
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public List<String> getNotifications(String userId, String actionType, long dateTime, String geoPlaceName) {
        // The place name is turned into a quoted SQL literal because it is concatenated into the
        // query text rather than bound as an argument.
        String escapedGeoPlaceName = DatabaseUtils.sqlEscapeString(geoPlaceName);
        if (SwrveHelper.isNullOrEmpty(userId) || SwrveHelper.isNullOrEmpty(actionType) || SwrveHelper.isNullOrEmpty(geoPlaceName)) {
            SwrveLogger.e("SwrveGeoSDK: Cannot get notifications with null/empty params - userId:%s actionType:%s geoplaceName:%s", userId, actionType, geoPlaceName);
            // Invalid input gives null, whereas a closed database or a query exception gives a
            // list, empty or partly filled.
            return null;
        }

        Cursor cursor = null;
        List<String> notifications = new ArrayList<>();
        try {
            if (this.database.isOpen()) {
                // Both date bounds are strict: a row with start 100 and end 200 matches at 150 but
                // not at 100 or 200. The LIKE test checks whether the stored pattern is a
                // substring of the given place name, so pattern "Park" matches place "Central Park
                // East".
                String sqlQuery = "SELECT notification"
                        + " FROM notifications"
                        + " WHERE "
                        + "user_id = ? AND "
                        + "action_type = ? AND "
                        + "start_date < " + dateTime + " AND "
                        + "end_date > " + dateTime + " AND "
                        + escapedGeoPlaceName + " LIKE '%' || geoplace_pattern || '%'";

                cursor = this.database.rawQuery(sqlQuery, new String[]{userId, actionType});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    notifications.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            // Rows already added before the exception stay in the returned list.
            SwrveLogger.e("SwrveGeoSDK: Exception occurred getting UserData for userId:%s actionType:%s geoplaceName:%s", e, userId, actionType, geoPlaceName);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notifications;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public String getUserData(String userId, String name) {
        if (SwrveHelper.isNullOrEmpty(userId) || SwrveHelper.isNullOrEmpty(name)) {
            SwrveLogger.e("SwrveGeoSDK: Cannot get UserData with null/empty params for userId:%s name:%s", userId, name);
            return null;
        }

        Cursor cursor = null;
        String value = null;
        try {
            if (this.database.isOpen()) {
                String[] columns = {"value"};
                String params = "user_id= ? AND name= ?";
                String[] paramArgs = {userId, name};
                String limit = "1";
                // A limit of 1 returns at most one value even if several rows share the same user
                // and name.
                cursor = this.database.query("user_data", columns, params, paramArgs, null, null, null, limit);
                cursor.moveToFirst();
                // An empty cursor is already after last once moved to first, so value stays null
                // when no entry exists.
                if (!cursor.isAfterLast()) {
                    value = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            SwrveLogger.e("SwrveGeoSDK: Exception occurred getting UserData for userId:%s name:%s.", e, userId, name);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    @Override
    public void saveGeoNotifications(List<GeoNotification> geoNotifications) {
        if (this.database.isOpen()) {
            SQLiteStatement statement = null;
            // All inserts share one transaction, so a batch is stored entirely or not at all.
            database.beginTransaction();
            try {
                String sql = "INSERT INTO notifications (notification_id, user_id, action_type, start_date, end_date, geoplace_pattern, notification) VALUES (?, ?, ?, ?, ?, ?, ?)";
                statement = this.database.compileStatement(sql);

                for(GeoNotification geoNotification: geoNotifications) {
                    statement.bindLong(1, geoNotification.getNotificationId());
                    statement.bindString(2, geoNotification.getUserId());
                    statement.bindString(3, geoNotification.getActionType());
                    statement.bindLong(4, geoNotification.getStartDate());
                    statement.bindLong(5, geoNotification.getEndDate());
                    statement.bindString(6, geoNotification.getGeoplacePattern());
                    statement.bindString(7, geoNotification.getNotification());
                    statement.execute();
                    // The compiled statement is reused for each notification, so the previous
                    // row's bindings are cleared before the next one is bound.
                    statement.clearBindings();
                }

                // This is reached only if every execute succeeded. Otherwise endTransaction in the
                // finally block rolls back every row inserted so far.
                this.database.setTransactionSuccessful();
            } finally {
                if (statement != null) {
                    statement.close();
                }
                this.database.endTransaction();
            }
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public void saveUserData(String userId, String name, String value) {
        // An empty value is rejected too, so no entry is written or overwritten with it.
        if (SwrveHelper.isNullOrEmpty(userId) || SwrveHelper.isNullOrEmpty(name) || SwrveHelper.isNullOrEmpty(value)) {
            SwrveLogger.e("SwrveGeoSDK: Cannot set null value in user data entry for userId:%s name:%s value:%s.", userId, name, value);
            return;
        }

        try {
            ContentValues userDataEntry = new ContentValues();
            userDataEntry.put("user_id", userId);
            userDataEntry.put("name", name);
            userDataEntry.put("value", value);
            String where = "user_id= ? AND name= ?";

            String[] whereArgs = {
                    userId,
                    name
            };
            // The user and name pair acts as the key: an existing pair gets its value replaced,
            // and a new pair gets a new row.
            updateOrInsert("user_data", userDataEntry, where, whereArgs);
        } catch (Exception ex) {
            SwrveLogger.e("SwrveGeoSDK: Exception user data for userId:" + userId + " name:" + name + " value:" + value, ex);
        }
    }
}
