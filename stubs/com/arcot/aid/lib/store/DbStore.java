// Stand-in for CA Arcot AID's DbStore (com.arcot.aid.lib.store): the accounts kept in an SQLite table, by id.
package com.arcot.aid.lib.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbStore extends SQLiteOpenHelper {

    public DbStore(Context context) {
        super(context, "aid_accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE accounts (id TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void put(String id, String data) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("data", data);
        getWritableDatabase().insertWithOnConflict("accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String get(String id) {
        try (Cursor cursor = getReadableDatabase().query("accounts", new String[]{"data"}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public List<String> getAll() {
        List<String> all = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("accounts", new String[]{"data"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                all.add(cursor.getString(0));
            }
        }
        return all;
    }

    public void delete(String id) {
        getWritableDatabase().delete("accounts", "id = ?", new String[]{id});
    }
}
