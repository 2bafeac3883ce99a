/*
 * Opens one shared SQLite database holding offline geo notifications and per-user name/value
 * pairs; getInstance hands out a single helper per process, built on the application context. Both
 * tables are keyed per user, so each user's notification ids and names stay apart, and a second
 * row with the same key conflicts.
 */
package com.swrve.sdk.localstorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The geo database: offline notifications and per-user name/value data.
 */
class GeoDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "swrve_geo.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for databases already on a device.
     */
    private static final int DATABASE_VERSION = 1;
    private static GeoDatabaseHelper instance;

    private GeoDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    static synchronized GeoDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GeoDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notifications (notification_id INTEGER NOT NULL, user_id TEXT NOT NULL, action_type TEXT NOT NULL, "
                + "start_date INTEGER NOT NULL, end_date INTEGER NOT NULL, geoplace_pattern TEXT NOT NULL, notification TEXT NOT NULL, "
                + "PRIMARY KEY (notification_id, user_id))");
        db.execSQL("CREATE TABLE user_data (user_id TEXT NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, PRIMARY KEY (user_id, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
