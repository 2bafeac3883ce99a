/*
 * Wraps the app-private SharedPreferences file of the given name, storing strings under keys.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A named, persistent string store.
 */
class KeyValueStore {
    private final SharedPreferences preferences;

    KeyValueStore(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    boolean contains(String key) {
        return preferences.contains(key);
    }

    String get(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    void put(String key, String value) {
        // commit writes synchronously and blocks the caller until the value is stored.
        preferences.edit().putString(key, value).commit();
    }

    Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
