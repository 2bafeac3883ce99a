package sybevel.posteapp.postelibrary.utils;

import android.content.Context;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the library's analytics actions through Adobe MobileCore once init has enabled it.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private boolean enabled;
    private boolean debug;
    private boolean loggedIn;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) instance = new AnalyticsTracker();
        return instance;
    }

    public void init(Context context, boolean debug, boolean enabled) {
        this.debug = debug;
        this.enabled = enabled;
    }

    /**
     * The Adobe Launch environment id of an environment (an ordinal of WS_LIST) and an app. The
     * ids belong to the analytics account, which this build doesn't carry: the id is empty.
     */
    public String getLaunchId(int environment, int app) {
        return "";
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Tracks that an error alert was shown, with the server's message.
     */
    public void trackErrorAlert(String serverMessage) {
        if (!enabled) return;
        Map<String, String> data = new HashMap<>();
        data.put("error", serverMessage != null ? serverMessage : "");
        data.put("logged", String.valueOf(loggedIn));
        if (debug) Logger.debug("AnalyticsTracker", "errorAlert " + data);
        MobileCore.trackAction("errorAlert", data);
    }
}
