/*
 * Sends one geoplace event, read from the bundle, to the events server as a one-event batch, and
 * then schedules a delayed fetch of online notifications unless the bundle says to skip it.
 * sendAndScheduleFetch builds the batch with buildBatchJson, which wraps the event from
 * buildEventJson. Both JSON strings are cached in fields, so a non-2xx response that falls back to
 * sendViaSwrveCommon resends the same event with the same sequence number. Sending and scheduling
 * sit in separate try blocks, so a send failure does not stop the fetch from being scheduled.
 */
package com.swrve.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.swrve.sdk.rest.IRESTClient;
import com.swrve.sdk.rest.IRESTResponseListener;
import com.swrve.sdk.rest.RESTClient;
import com.swrve.sdk.rest.RESTResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Sends geoplace events to Swrve and schedules the online notification fetch.
 */
class GeoplaceEventSender {
    private final ISwrveCommon common = SwrveCommon.getInstance();

    private Context context;
    private Bundle bundle;
    /**
     * Set by the first buildEventJson call and reused after that, so the sequence number is taken
     * only once per sender.
     */
    private String eventPayload;
    /**
     * Cached batch JSON. The response listener also reads it for its log lines.
     */
    private String batchPayload;

    public GeoplaceEventSender(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    protected void sendAndScheduleFetch() {
        // send
        try {
            sendBatch();
        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: GeoplaceEventSender exception sending geoplace event.", exp);
        }

        // fetch
        try {
            if (!GeoBundleAccessor.shouldSkipOnlineFetch(bundle)) {
                // Elapsed realtime is the base the fetch alarm expects, because
                // scheduleNotificationFetch arms an ELAPSED_REALTIME_WAKEUP alarm at this value
                // plus the flush delay.
                long now = SystemClock.elapsedRealtime();
                NotificationFetcher.scheduleNotificationFetch(context, now, bundle);
            } else {
                SwrveLogger.v("SwrveGeoSDK: GeoplaceEventSender skipping fetching online notifications.");
            }
        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: GeoplaceEventSender exception scheduling/skipping online NotificationFetcher.", exp);
        }
    }

    /**
     * Protected factory, so a subclass can supply a different client.
     */
    protected IRESTClient createRestClient() {
        return new RESTClient(15000);
    }

    protected IRESTResponseListener createResponseListener() {
        return new IRESTResponseListener() {

            @Override
            public void onResponse(RESTResponse response) {
                // Any non-2xx status falls back to the shared store-and-forward path. An exception
                // (onException) is only logged and nothing is resent.
                if (SwrveHelper.successResponseCode(response.responseCode)) {
                    SwrveLogger.v("SwrveGeoSDK: Successfully sent geoplace event:%s", batchPayload);
                } else {
                    // Response was not a 200 range response
                    // Falling back to store and forward
                    sendViaSwrveCommon();
                }
            }

            @Override
            public void onException(Exception exp) {
                SwrveLogger.e("SwrveGeoSDK: GeoplaceEventSender Error posting geo batch event:%s", exp, batchPayload);
            }

        };
    }

    private void sendBatch() throws JSONException {
        IRESTResponseListener listener = createResponseListener();

        String jsonBatch = buildBatchJson();
        SwrveLogger.v("SwrveGeoSDK: Sending geoplace event: %s", jsonBatch);

        IRESTClient restClient = createRestClient();
        // Posts to the events server's /1/batch path. The outcome arrives at the listener created
        // above.
        restClient.post(common.getEventsServer() + "/1/batch", jsonBatch, listener);
    }

    @SuppressWarnings("deprecation")
    private String buildEventJson() throws JSONException {
        if (null == eventPayload) {
            Map<String, Object> receiptProperties = new HashMap<>();
            receiptProperties.put("actionType", GeoBundleAccessor.getActionType(bundle));
            receiptProperties.put("id", GeoBundleAccessor.getIdForEvent(bundle));
            receiptProperties.put("geofenceId", GeoBundleAccessor.getGeofenceIdForEvent(bundle));
            Map<String, String> campaignProperties = GeoBundleAccessor.getPayload(bundle);
            long eventTime = GeoBundleAccessor.getEventTime(bundle);
            // Takes the next sequence number from the shared common instance. The null check above
            // means this runs once per sender.
            eventPayload = EventHelper.eventAsJSON("geoplace", receiptProperties, campaignProperties, SwrveCommon.getInstance().getNextSequenceNumber(), eventTime);
        }
        return eventPayload;
    }

    private String buildBatchJson() throws JSONException {
        if (null == batchPayload) {
            LinkedHashMap<Long, String> events = new LinkedHashMap<>();
            // A single entry under key -1. The LinkedHashMap keeps insertion order for
            // eventsAsBatch.
            events.put(-1L, buildEventJson());
            batchPayload = EventHelper.eventsAsBatch(events, common.getUserId(), common.getAppVersion(), common.getSessionKey(),
                    common.getDeviceId());
        }
        return batchPayload;
    }

    private void sendViaSwrveCommon() {
        try {
            // Reuses the cached event rather than building a new one, so the fallback carries the
            // same payload and sequence number as the failed batch.
            String singleEvent = buildEventJson();
            ArrayList<String> events = new ArrayList<>();
            events.add(singleEvent);
            SwrveLogger.v("SwrveGeoSDK: Sending geoplace event via SwrveCommon: %s", singleEvent);
            common.sendEventsInBackground(context, common.getUserId(), events);
        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: GeoplaceEventSender could not send geo event via swrvecommon", exp);
        }
    }
}
