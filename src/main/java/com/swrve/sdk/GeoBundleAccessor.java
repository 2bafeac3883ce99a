package com.swrve.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes and reads the geo event data that travels in a Bundle: from the trigger to the event
 * sender, through the alarm to the notification fetcher.
 */
final class GeoBundleAccessor {
    private static final String KEY_GEOPLACE_ID = "swrve.geoplace_id";
    private static final String KEY_GEOFENCE_ID = "swrve.geofence_id";
    private static final String KEY_ACTION_TYPE = "swrve.action_type";
    private static final String KEY_EVENT_TIME = "swrve.event_time";
    private static final String KEY_PAYLOAD = "swrve.payload";

    private GeoBundleAccessor() {
    }

    static Bundle createBundle(String geoplaceId, String geofenceId, String actionType, long eventTime, Map<String, String> payload) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GEOPLACE_ID, geoplaceId);
        bundle.putString(KEY_GEOFENCE_ID, geofenceId);
        bundle.putString(KEY_ACTION_TYPE, actionType);
        bundle.putLong(KEY_EVENT_TIME, eventTime);
        Bundle payloadBundle = new Bundle();
        if (payload != null) {
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                payloadBundle.putString(entry.getKey(), entry.getValue());
            }
        }
        bundle.putBundle(KEY_PAYLOAD, payloadBundle);
        return bundle;
    }

    static String getGeoplaceIdString(Bundle bundle) {
        return bundle == null ? null : bundle.getString(KEY_GEOPLACE_ID);
    }

    /** 0 when the id is absent or not a number. */
    static long getGeoplaceId(Bundle bundle) {
        return toLong(getGeoplaceIdString(bundle));
    }

    static long getGeofenceId(Bundle bundle) {
        return toLong(bundle == null ? null : bundle.getString(KEY_GEOFENCE_ID));
    }

    static String getActionType(Bundle bundle) {
        return bundle == null ? null : bundle.getString(KEY_ACTION_TYPE);
    }

    /** Wall-clock time (epoch ms) of the geo event. */
    static long getEventTime(Bundle bundle) {
        return bundle == null ? 0 : bundle.getLong(KEY_EVENT_TIME);
    }

    /** The geoplace id as the event carries it: a number when it is one, else the text. */
    static Object getIdForEvent(Bundle bundle) {
        return forEvent(getGeoplaceIdString(bundle));
    }

    static Object getGeofenceIdForEvent(Bundle bundle) {
        return forEvent(bundle == null ? null : bundle.getString(KEY_GEOFENCE_ID));
    }

    /** The geoplace's custom properties; empty when there are none. */
    static Map<String, String> getPayload(Bundle bundle) {
        Map<String, String> payload = new HashMap<>();
        Bundle payloadBundle = bundle == null ? null : bundle.getBundle(KEY_PAYLOAD);
        if (payloadBundle != null) {
            for (String key : payloadBundle.keySet()) {
                payload.put(key, payloadBundle.getString(key));
            }
        }
        return payload;
    }

    /** The extras a shown geo notification opens the app with. */
    static Bundle getLaunchBundle(Bundle bundle) {
        Bundle launch = new Bundle();
        if (bundle != null) {
            launch.putString(KEY_GEOPLACE_ID, getGeoplaceIdString(bundle));
            launch.putString(KEY_GEOFENCE_ID, bundle.getString(KEY_GEOFENCE_ID));
            launch.putString(KEY_ACTION_TYPE, getActionType(bundle));
        }
        return launch;
    }

    /**
     * Swrve only has notifications for its own geoplaces, whose ids are numbers. An id that fell
     * back to the provider's zone id has none, so there is nothing to fetch online.
     */
    static boolean shouldSkipOnlineFetch(Bundle bundle) {
        return getGeoplaceId(bundle) <= 0;
    }

    private static Object forEvent(String id) {
        long number = toLong(id);
        return number > 0 ? (Object) number : id;
    }

    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
