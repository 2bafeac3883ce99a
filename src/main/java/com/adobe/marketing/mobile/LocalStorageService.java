/*
 * Hands out a key/value DataStore for each name, and each store saves int, long, string and
 * boolean values under string keys.
 */
package com.adobe.marketing.mobile;

/**
 * Named key/value stores of the SDK.
 */
interface LocalStorageService {
    interface DataStore {
        void setInt(String key, int value);

        void setLong(String key, long value);

        void setString(String key, String value);

        void setBoolean(String key, boolean value);
    }

    DataStore getDataStore(String datastoreName);
}
