// Stand-in for the Swrve SDK's EventHelper (com.swrve.sdk): builds event and batch JSON.
package com.swrve.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventHelper {

    public static String eventAsJSON(String type, Map<String, Object> parameters, Map<String, String> payload,
                                     int seqnum, long time) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("time", time);
        event.put("seqnum", seqnum);
        if (parameters != null) {
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                event.put(parameter.getKey(), parameter.getValue());
            }
        }
        if (payload != null && !payload.isEmpty()) {
            event.put("payload", new JSONObject(payload));
        }
        return event.toString();
    }

    public static String eventsAsBatch(LinkedHashMap<Long, String> events, String userId, String appVersion,
                                       String sessionToken, String deviceId) throws JSONException {
        JSONObject batch = new JSONObject();
        batch.put("user", userId);
        batch.put("session_token", sessionToken);
        batch.put("app_version", appVersion);
        batch.put("unique_device_id", deviceId);
        JSONArray data = new JSONArray();
        for (String event : events.values()) {
            data.put(new JSONObject(event));
        }
        batch.put("data", data);
        return batch.toString();
    }

    public static ArrayList<String> createGenericEvent(String id, String campaignType, String actionType, String contextId,
                                                       String campaignId, Map<String, String> payload, int seqnum) throws JSONException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", id);
        parameters.put("campaignType", campaignType);
        parameters.put("actionType", actionType);
        parameters.put("contextId", contextId);
        parameters.put("campaignId", campaignId);
        ArrayList<String> events = new ArrayList<>();
        events.add(eventAsJSON("generic_campaign_event", parameters, payload, seqnum, System.currentTimeMillis()));
        return events;
    }
}
