// Stand-in for the Adobe Experience Platform Mobile SDK (not served): a plain tracking service that sends nothing.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MobileCore {
    private static final String LOG_TAG = "MobileCore";
    private static final Set<String> extensions = new LinkedHashSet<>();
    private static String appId;
    private static boolean lifecycleRunning;

    /**
     * Keeps the application context for the extensions and moves any v4 data into the v5 stores.
     */
    public static void setApplication(Application application) {
        if (application != null && App.getAppContext() == null) {
            App.setAppContext(application.getApplicationContext());
            new V4ToV5Migration().migrate();
        }
    }

    static void registerExtension(String name) throws InvalidInitException {
        if (App.getAppContext() == null) {
            throw new InvalidInitException("Application not set: call MobileCore.setApplication first");
        }
        extensions.add(name);
    }

    /**
     * Calls the callback at once with null, instead of after the event hub has started as the SDK
     * does.
     */
    public static void start(AdobeCallback callback) {
        Log.debug(LOG_TAG, "Started with extensions %s", extensions);
        if (callback != null) {
            callback.call(null);
        }
    }

    /**
     * Only stores the id, while the SDK also fetches the remote configuration for it.
     */
    public static void configureWithAppID(String appId) {
        MobileCore.appId = appId;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    public static void lifecyclePause() {
        lifecycleRunning = false;
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.debug(LOG_TAG, "trackAction %s %s (app id %s, lifecycle %s)", action, contextData, appId, lifecycleRunning);
    }
}
