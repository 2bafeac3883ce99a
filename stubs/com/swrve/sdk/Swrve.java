// Stand-in for the Swrve SDK's Swrve (com.swrve.sdk): plain tracking; events are built, and with no Swrve server address given none is sent.
package com.swrve.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.swrve.sdk.config.SwrveConfig;

import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Swrve implements ISwrveBase, ISwrveCommon {
    private final Context context;
    private final String apiKey;
    private final SwrveConfig config;
    private final SharedPreferences prefs;
    private final String sessionKey = UUID.randomUUID().toString();

    Swrve(Context context, int appId, String apiKey, SwrveConfig config) {
        if (appId <= 0 || SwrveHelper.isNullOrEmpty(apiKey)) {
            throw new IllegalArgumentException("An app id and an api key are required.");
        }
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        this.config = config == null ? new SwrveConfig() : config;
        prefs = this.context.getSharedPreferences("swrve_prefs", Context.MODE_PRIVATE);
        if (!prefs.contains("user_id")) {
            prefs.edit().putString("user_id", UUID.randomUUID().toString())
                    .putString("device_id", UUID.randomUUID().toString())
                    .putString("joined", String.valueOf(System.currentTimeMillis())).apply();
        }
    }

    @Override
    public void event(String name, Map<String, String> payload) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("name", name);
        queue("event", parameters, payload);
    }

    @Override
    public void userUpdate(Map<String, String> attributes) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("attributes", new org.json.JSONObject(attributes == null ? new HashMap<String, String>() : attributes));
        queue("user", parameters, null);
    }

    /** Called when the push token changes: the new token is kept as a user property. */
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("swrve.gcm_token", token);
            userUpdate(attributes);
        }
    }

    /**
     * Each call builds one event and hands it straight to sendEventsInBackground, unlike the Swrve
     * SDK, which stores events and sends them in batches later.
     */
    private void queue(String type, Map<String, Object> parameters, Map<String, String> payload) {
        try {
            ArrayList<String> events = new ArrayList<>();
            events.add(EventHelper.eventAsJSON(type, parameters, payload, getNextSequenceNumber(), System.currentTimeMillis()));
            sendEventsInBackground(context, getUserId(), events);
        } catch (JSONException exp) {
            SwrveLogger.e("Could not build the %s event.", exp, type);
        }
    }

    @Override
    public void sendEventsInBackground(Context context, String userId, ArrayList<String> events) {
        SwrveLogger.v("No events server to send %s to, for user %s.", events, userId);
    }

    /**
     * Only logs the campaign ids and fetches nothing, where the Swrve SDK requests those campaigns
     * from its content server.
     */
    @Override
    public void fetchNotificationCampaigns(Set<Long> campaignIds) {
        SwrveLogger.v("No content server to fetch notification campaigns %s from.", campaignIds);
    }

    @Override
    public synchronized int getNextSequenceNumber() {
        int next = prefs.getInt("seqnum", 0) + 1;
        prefs.edit().putInt("seqnum", next).apply();
        return next;
    }

    @Override
    public String getApiKey() { return apiKey; }

    @Override
    public String getAppVersion() { return config.getAppVersion(); }

    @Override
    public String getUserId() { return prefs.getString("user_id", null); }

    @Override
    public String getDeviceId() { return prefs.getString("device_id", null); }

    @Override
    public String getJoined() { return prefs.getString("joined", null); }

    @Override
    public String getLanguage() { return Locale.getDefault().toLanguageTag(); }

    @Override
    public String getSessionKey() { return sessionKey; }

    /** No Swrve server address is given to this app. */
    @Override
    public String getContentURL() { return ""; }

    /** No Swrve server address is given to this app. */
    @Override
    public String getEventsServer() { return ""; }

    @Override
    public long getFlushRefreshDelay() { return 5000L; }

    @Override
    public SwrveNotificationConfig getNotificationConfig() { return config.getNotificationConfig(); }

    @Override
    public File getCacheDir(Context context) { return context.getCacheDir(); }
}
