// Stand-in for the Swrve SDK's SwrveHelper (com.swrve.sdk): small string, bundle and HTTP helpers.
package com.swrve.sdk;

import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class SwrveHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean successResponseCode(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }

    /** The bundle's entries as strings; an empty map for a null bundle. */
    public static Map<String, String> getBundleAsMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value == null ? null : value.toString());
            }
        }
        return map;
    }

    /** Whether the platform is one the SDK runs on (Android 5 and later, the app's own minimum). */
    public static boolean sdkAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
