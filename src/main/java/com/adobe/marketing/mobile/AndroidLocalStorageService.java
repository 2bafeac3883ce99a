/*
 * Gives the SDK key-value stores backed by Android SharedPreferences: getDataStore opens the
 * private preferences file of the given name, and each setter writes one key. The app context must
 * have been set in App before the first call.
 */
package com.adobe.marketing.mobile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each data store is the application's SharedPreferences file of the same name.
 */
class AndroidLocalStorageService implements LocalStorageService {

    @Override
    public DataStore getDataStore(String datastoreName) {
        Context context = App.getAppContext();
        // Returns null before the application context is set or when no name is given.
        if (context == null || datastoreName == null) {
            return null;
        }
        // A new wrapper is built on each call, but the same name always reaches the same
        // preferences file.
        return new AndroidDataStore(context.getSharedPreferences(datastoreName, Context.MODE_PRIVATE));
    }

    private static class AndroidDataStore implements DataStore {
        private final SharedPreferences preferences;

        AndroidDataStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public void setInt(String key, int value) {
            // Each setter commits its own edit with apply, which updates memory at once and writes
            // to disk in the background.
            preferences.edit().putInt(key, value).apply();
        }

        @Override
        public void setLong(String key, long value) {
            preferences.edit().putLong(key, value).apply();
        }

        /** A null value removes the key. */
        @Override
        public void setString(String key, String value) {
            // In SharedPreferences, putString with null removes the key.
            preferences.edit().putString(key, value).apply();
        }

        @Override
        public void setBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
