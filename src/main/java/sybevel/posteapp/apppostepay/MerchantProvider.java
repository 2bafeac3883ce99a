/*
 * Content provider over a single-table SQLite database named "ppay" whose table has one text
 * column, user. onCreate opens the database through the inner helper. insert drops and recreates
 * the table before writing, so only the latest record remains, then notifies observers of the new
 * row URI. query reads the table with the caller's projection, selection and sort order and
 * watches the request URI for changes. delete and update change no rows; they only notify
 * observers and return 0.
 */
package sybevel.posteapp.apppostepay;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MerchantProvider extends ContentProvider {

    private SQLiteDatabase database;
    static String valuesPath = "ppay_values";
    static String authority = "sybevel.posteapp.apppostepay";
    public static Uri contentUri =
            Uri.parse("content://" + authority + ".MerchantProvider/" + valuesPath);

    String createTableSql = "CREATE TABLE _values (" +
            " user TEXT NOT NULL" +
            " )";
    /**
     * Passed to the helper; an existing database with another version goes through onUpgrade,
     * which discards all stored rows.
     */
    final int dbVersion = 645;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        MerchantDbHelper dbHelper = new MerchantDbHelper(context);

        database = dbHelper.getWritableDatabase();
        // false tells the platform the provider failed to start, and later calls would find no
        // database.
        return (database == null) ? false : true;
    }

    //Method to insert the data to our table
    @Override
    public Uri insert(Uri uri, ContentValues values) {

            // Because the table is recreated empty on every insert, earlier records are discarded
            // before the new one is written.
            database.execSQL("DROP TABLE IF EXISTS _values");
            // Recreate the table so that it only holds the new record
            database.execSQL(createTableSql);

        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id is treated as
        // success; otherwise an SQLException naming the URI is thrown.
        long id = database.insert("_values", "", values);
        if (id > 0) {
            Uri _uri = ContentUris.withAppendedId(contentUri, id);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }

    //Method to query our table
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("_values");
        Cursor c = qb.query(
                database,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);
        //---register to watch a content URI for changes---
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        getContext().getContentResolver().notifyChange(uri, null);
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
                getContext().getContentResolver().notifyChange(uri, null);
        return 0;

    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }


    //---for database use---
    private class MerchantDbHelper extends SQLiteOpenHelper {



        MerchantDbHelper(Context context) {
            super(context, "ppay", null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Any version change drops the table with its data and recreates it empty through
            // onCreate.
            db.execSQL("DROP TABLE IF EXISTS _values");
            onCreate(db);
        }
    }


}
