// Stand-in for the Swrve SDK's SwrveSDK (com.swrve.sdk): the static entry to the one SDK instance.
package com.swrve.sdk;

import android.content.Context;

import com.swrve.sdk.config.SwrveConfig;

import java.util.Map;

public class SwrveSDK {
    private static ISwrveBase instance;

    public static synchronized ISwrveBase createInstance(Context context, int appId, String apiKey, SwrveConfig config) {
        if (instance == null) {
            Swrve swrve = new Swrve(context, appId, apiKey, config);
            SwrveCommon.setSwrveCommon(swrve);
            instance = swrve;
        }
        return instance;
    }

    public static ISwrveBase getInstance() {
        return instance;
    }

    public static void event(String name) {
        event(name, null);
    }

    public static void event(String name, Map<String, String> payload) {
        checkInstance().event(name, payload);
    }

    public static void userUpdate(Map<String, String> attributes) {
        checkInstance().userUpdate(attributes);
    }

    private static ISwrveBase checkInstance() {
        if (instance == null) {
            throw new RuntimeException("Please call SwrveSDK.createInstance first.");
        }
        return instance;
    }
}
