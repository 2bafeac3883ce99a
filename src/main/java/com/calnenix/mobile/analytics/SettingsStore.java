/*
 * Keeps the last `Context` it was given in a static field, so the static `getSettings` can load
 * settings without a context argument. The constructor and `initWithContext` both set that field
 * and initialise `BaseSettings`, and the `synchronized` static methods serialise those updates
 * with reads.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;

import java.util.Map;

class SettingsStore extends BaseSettings {
    private static Context context = null;

    protected SettingsStore(Context context) {
        SettingsStore.context = context;
        initWithContext(context);
    }

    protected static synchronized void initWithContext(Context context) {
        SettingsStore.context = context;
        BaseSettings.init(context);
    }

    protected static synchronized Map<String, String> getSettings() {
        return loadSettings(SettingsStore.context);
    }
}
