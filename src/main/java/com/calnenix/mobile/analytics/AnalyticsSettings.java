package com.calnenix.mobile.analytics;

import android.content.Context;

/**
 * Configuration of the library: each key (wt_dc_url, wt_opt_domain_id, ...) is the string
 * resource of that name in the app; null when the app doesn't define it.
 */
class AnalyticsSettings {
    private final Context context;

    AnalyticsSettings(Context context) {
        this.context = context;
    }

    Object get(String key) {
        if (context == null || key == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    Object getValue(String key) {
        return get(key);
    }
}
