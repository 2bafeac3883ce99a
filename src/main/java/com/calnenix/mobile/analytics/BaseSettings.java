package com.calnenix.mobile.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The persistent custom parameters that go with every request.
 */
class BaseSettings {
    private static final String STORE_NAME = "WTPersistentParams";
    private static KeyValueStore store;

    protected static synchronized void init(Context context) {
        if (store == null && context != null) {
            store = new KeyValueStore(STORE_NAME, context);
        }
    }

    protected static synchronized void put(Context context, String key, String value) {
        init(context);
        store.put(key, value);
    }

    /** An empty map when nothing is stored or there is no context. */
    protected static synchronized Map<String, String> loadSettings(Context context) {
        init(context);
        Map<String, String> settings = new HashMap<>();
        if (store != null) {
            for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
                settings.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return settings;
    }
}
