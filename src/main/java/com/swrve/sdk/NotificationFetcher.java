/*
 * Runs the notification side of a geoplace event. scheduleNotificationFetch arms an exact wakeup
 * alarm that broadcasts the event bundle to SwrveNotificationFetcherReceiver after the flush
 * refresh delay. fetchOnlineNotifications enforces the optional display window and then requests
 * geo notifications for the geoplace, geofence and action type. A 200 response is parsed into
 * bundles and displayed; any other status shows locally stored notifications instead. Displaying
 * templates each notification with the geoplace payload, runs the optional custom filter, posts
 * the notification, sends an impression, and reports the per-campaign results to QaUser. The three
 * id fields are read once from the bundle and used both as request parameters and in QA reports.
 */
package com.swrve.sdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.AlarmManagerCompat;
import android.support.v4.app.NotificationCompat;

import com.swrve.sdk.geo.SwrveGeoConfig;
import com.swrve.sdk.geo.SwrveGeoSDK;
import com.swrve.sdk.localstorage.GeoLocalStorage;
import com.swrve.sdk.localstorage.GeoSQLiteLocalStorage;
import com.swrve.sdk.notifications.model.SwrveNotification;
import com.swrve.sdk.notifications.model.SwrveNotificationButton;
import com.swrve.sdk.notifications.model.SwrveNotificationExpanded;
import com.swrve.sdk.notifications.model.SwrveNotificationMedia;
import com.swrve.sdk.rest.IRESTClient;
import com.swrve.sdk.rest.IRESTResponseListener;
import com.swrve.sdk.rest.RESTClient;
import com.swrve.sdk.rest.RESTResponse;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches online notification campaigns from Swrve.
 */
class NotificationFetcher {

    private final ISwrveCommon common = SwrveCommon.getInstance();
    private final Context context;
    private final Bundle bundle;

    private final long geoplaceId;
    private final long geofenceId;
    private final String actionType;

    public NotificationFetcher(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        this.geoplaceId = GeoBundleAccessor.getGeoplaceId(bundle);
        this.geofenceId = GeoBundleAccessor.getGeofenceId(bundle);
        this.actionType = GeoBundleAccessor.getActionType(bundle);
    }

    /**
     * eventTime must be in the elapsedRealtime base because the alarm type is
     * ELAPSED_REALTIME_WAKEUP, and the flush delay is added in milliseconds. For example,
     * eventTime 100000 with a delay of 5000 fires at 105000 ms since boot.
     */
    static void scheduleNotificationFetch(Context context, long eventTime, Bundle bundle) {
        // Schedule the notification fetch receiver to run after the flush refresh delay.
        Intent intent = new Intent(context, SwrveNotificationFetcherReceiver.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Long.toString(System.currentTimeMillis()));// Unique action so each scheduled fetch gets its own PendingIntent.
        // Gives a value from 0 to 543253. Together with the time-based action, it keeps separate
        // fetches from replacing one another's PendingIntent.
        int requestCode = new Random().nextInt(543254);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_ONE_SHOT lets the broadcast be sent once only.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManagerCompat.setExact(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, eventTime + SwrveCommon.getInstance().getFlushRefreshDelay(), pendingIntent);
    }

    protected void fetchOnlineNotifications() throws UnsupportedEncodingException {

        // Check whether we can fetch notifications or if too much time has passed since the original geo event.
        SwrveGeoConfig geoConfig = SwrveGeoSDK.getConfig();
        // -1 means no window limit, which is also the result when no geo config is set.
        long maxDisplayWindow = -1;
        if (geoConfig != null) {
            maxDisplayWindow = geoConfig.getMaxDisplayWindowMinutes();
        }
        if (maxDisplayWindow != -1) {
            long initialGeoEventTime = GeoBundleAccessor.getEventTime(bundle);
            long currentTime = currentTimeMillis();
            // Converts minutes to milliseconds and compares against wall-clock time, so the
            // bundle's event time must be in epoch milliseconds. For example, a 30-minute window
            // gives 1,800,000 ms; if 31 minutes have passed, the method returns with no request
            // and no offline fallback.
            long maxTimeDiffInMillis = maxDisplayWindow * 60L * 1000L;
            long timeDiff = currentTime - initialGeoEventTime;
            if (timeDiff > maxTimeDiffInMillis) {
                SwrveLogger.w("SwrveGeoSDK: Not fetching online notification as too much time has passed from initial enter/exit. geoplaceId:%s", geofenceId);
                return;
            }
        }

        // Prepare geo notifications url and make connection
        Map<String, String> parameters = new HashMap<>();
        parameters.put("api_key", common.getApiKey());
        parameters.put("version", String.valueOf(1));
        parameters.put("app_version", common.getAppVersion());
        parameters.put("user", common.getUserId());
        parameters.put("joined", common.getJoined());
        parameters.put("language", common.getLanguage());
        // The geo-specific parameters are added only when a bundle is present. The common
        // parameters are always sent.
        if (this.bundle != null) {
            parameters.put("geoplace_id", String.valueOf(geoplaceId));
            parameters.put("geofence_id", String.valueOf(geofenceId));
            parameters.put("action_type", actionType);
        }
        final String url = common.getContentURL() + "/api/1/geo_notifications";
        IRESTClient restClient = createRestClient();
        IRESTResponseListener listener = createDownloadListener();
        // The result goes to the listener from createDownloadListener, which either displays the
        // downloaded notifications or falls back to offline ones.
        restClient.get(url, parameters, listener);
    }

    protected void displayOfflineNotifications(SwrveNotificationConfig notificationConfig) {
        SwrveLogger.v("SwrveGeoSDK: checking for offline notifications");
        // Returns an empty list, never null, from the shown implementation, even after a storage
        // or parse error.
        List<Bundle> bundles = loadOfflineNotifications();
        if (null != bundles && bundles.size() > 0) {
            SwrveLogger.i("SwrveGeoSDK: Found offline notifications to display: %s", bundles.size());
            displayNotifications(bundles, notificationConfig);
        } else {
            SwrveLogger.i("SwrveGeoSDK: no offline notifications to display");
        }
    }

    protected void displayNotificationsFromJson(String json, SwrveNotificationConfig notificationConfig) {
        // On a malformed response this gets whatever bundles were parsed before the error,
        // possibly none, and displays those.
        List<Bundle> bundles = parseNotificationBundles(json);
        displayNotifications(bundles, notificationConfig);
    }

    protected void displayNotifications(List<Bundle> bundles, SwrveNotificationConfig notificationConfig) {
        // Get original geofence data to use them in the notification building.
        final Map<String, String> geofenceData = GeoBundleAccessor.getPayload(bundle);

        // Prefix the geoplacePayload keys with geoplace. e.g. geoplace.mykey. This so that we access
        // payload keys in the send notification as ${geoplace.mykey}.
        final Map<String, String> prefixedGeoplacePayload = prefixGeoplaceKeys(geofenceData);

        // Display notifications from parsed notification JSON.
        Bundle geoplaceLaunchBundle = GeoBundleAccessor.getLaunchBundle(bundle);

        // Collects one entry per bundle, displayed or not, for the single QA report after the
        // loop.
        List<QaGeoCampaignInfo> geoCampaignsInfo = new ArrayList<>();
        for (Bundle currentBundle : bundles) {
            String campaignId = currentBundle.getString("_p"); // campaignID
            try {
                String text = currentBundle.getString("text");
                // A templating failure throws SwrveTextTemplatingException. The catch below
                // records that campaign as not displayed, with the exception message, and the loop
                // moves on to the next bundle.
                text = TextTemplating.apply(text, prefixedGeoplacePayload);
                SwrveNotification notification = parseNotification(currentBundle, prefixedGeoplacePayload);
                SwrveNotificationBuilder builder = createNotificationBuilder(notificationConfig);
                // The notification may be null when the bundle has no "_sw" JSON. The body text
                // has already been templated separately.
                NotificationCompat.Builder compatBuilder = builder.build(text, currentBundle, notification, "geo", geoplaceLaunchBundle);
                int notificationId = builder.getNotificationId();

                // A null result means the custom filter suppressed the notification.
                Notification androidNotification = applyCustomFilter(compatBuilder, notificationId, geofenceData);

                QaGeoCampaignInfo info;
                if (androidNotification == null) {
                    SwrveLogger.d("SwrveGeoSDK: notification suppressed via custom filter. notificationId: %s", notificationId);
                    info = new QaGeoCampaignInfo(Long.valueOf(campaignId), false, "Suppressed via custom filter.");
                } else {
                    // Display notification.
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The builder's notification id is used, so posting again with the same id
                    // replaces the existing notification.
                    notificationManager.notify(notificationId, androidNotification);
                    SwrveLogger.d("SwrveGeoSDK: displayed notificationId: %s", notificationId);
                    // Send impression.
                    sendImpression(campaignId);
                    info = new QaGeoCampaignInfo(Long.valueOf(campaignId), true, "");
                }
                geoCampaignsInfo.add(info);
            } catch (SwrveTextTemplatingException e) {
                geoCampaignsInfo.add(new QaGeoCampaignInfo(Long.valueOf(campaignId), false, e.getMessage()));
            }
        }
        // Reported even when the list is empty, for example when no bundles were given.
        QaUser.geoCampaignTriggered(geoplaceId, geofenceId, actionType, geoCampaignsInfo);
    }

    protected SwrveNotificationBuilder createNotificationBuilder(SwrveNotificationConfig notificationConfig) {
        return new SwrveNotificationBuilder(context, notificationConfig);
    }

    protected IRESTClient createRestClient() {
        return new RESTClient(15000);
    }

    protected IRESTResponseListener createDownloadListener() {
        return new IRESTResponseListener() {
            @Override
            public void onResponse(RESTResponse response) {
                // Only exactly 200 counts as success. Any other status, such as 204, falls back to
                // offline notifications. Exceptions are only logged, with no fallback.
                if (response.responseCode == HttpURLConnection.HTTP_OK) {
                    displayNotificationsFromJson(response.responseBody, common.getNotificationConfig());
                } else {
                    SwrveLogger.e("SwrveGeoSDK: downloading notifications did not return OK. ResponseCode:%s ResponseBody:%s", response.responseCode, response.responseBody);
                    displayOfflineNotifications(common.getNotificationConfig());
                }
            }

            @Override
            public void onException(Exception exp) {
                SwrveLogger.e("SwrveGeoSDK: Error downloading notifications.", exp);
            }
        };
    }

    private Notification applyCustomFilter(NotificationCompat.Builder builder, int notificationId, Map<String, String> payload) {
        SwrveGeoConfig config = SwrveGeoSDK.getConfig();
        SwrveGeoCustomFilter customFilter = config != null ? config.getCustomFilter() : null;
        // With no config or no filter, the notification is built unchanged.
        return customFilter == null ? builder.build() : customFilter.filterNotification(builder, notificationId, payload);
    }

    private void sendImpression(String notificationId) {
        // Sends an impression event for a displayed campaign.
        try {
            ISwrveCommon swrveCommon = SwrveCommon.getInstance();
            // Sends a generic "geo"/"impression" event for the campaign id. The launch bundle is
            // its payload, and it takes the next sequence number.
            ArrayList<String> events = EventHelper.createGenericEvent(notificationId, "geo", "impression",
                    "", "", SwrveHelper.getBundleAsMap(
                            GeoBundleAccessor.getLaunchBundle(bundle)),
                    swrveCommon.getNextSequenceNumber());
            swrveCommon.sendEventsInBackground(context, swrveCommon.getUserId(), events);
        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: Could not send impression for id:%s", exp, notificationId);
        }
    }

    /**
     * Every return path reports the downloaded campaigns to QaUser, with an empty list for an
     * empty body, a missing "notifications" key or an empty array. If an element fails to parse,
     * earlier bundles are kept. For example, with three notifications where the second lacks
     * "siw", one bundle is returned but QA lists two campaigns, because the id is recorded before
     * "siw" is read.
     */
    protected List<Bundle> parseNotificationBundles(String downloadContents) {

        List<QaGeoCampaignInfo> geoCampaignsInfo = new ArrayList<>();
        List<Bundle> bundles = new ArrayList<>();
        if (SwrveHelper.isNullOrEmpty(downloadContents)) {
            SwrveLogger.i("SwrveGeoSDK: no notifications.");
            QaUser.geoCampaignsDownloaded(geoplaceId, geofenceId, actionType, geoCampaignsInfo);
            return bundles;
        }

        try {
            JSONObject json = new JSONObject(downloadContents);
            if (!json.has("notifications")) {
                SwrveLogger.v("SwrveGeoSDK: no notifications.");
                QaUser.geoCampaignsDownloaded(geoplaceId, geofenceId, actionType, geoCampaignsInfo);
                return bundles;
            }

            JSONArray notificationList = json.getJSONArray("notifications");
            if (notificationList.length() == 0) {
                SwrveLogger.v("SwrveGeoSDK: no notifications.");
                QaUser.geoCampaignsDownloaded(geoplaceId, geofenceId, actionType, geoCampaignsInfo);
                return bundles;
            }

            for (int i = 0; i < notificationList.length(); i++) {
                bundles.add(bundleFromJson(notificationList.getJSONObject(i), geoCampaignsInfo));
            }

        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: error getting notification bundles", exp);
        }
        QaUser.geoCampaignsDownloaded(geoplaceId, geofenceId, actionType, geoCampaignsInfo);
        return bundles;
    }

    /**
     * "id", "siw" and "body" are required: getString/getInt throw JSONException when they are
     * missing. "payload" is optional.
     */
    protected Bundle bundleFromJson(JSONObject notification, List<QaGeoCampaignInfo> geoCampaignsInfo) throws JSONException {
        Bundle bundle = new Bundle();

        // ID
        String id = notification.getString("id");
        // "_p" holds the campaign id that displayNotifications reads back and parses as a Long.
        bundle.putString("_p", id);

        // Record every downloaded campaign for QA. Offline notifications pass a null list.
        if (geoCampaignsInfo != null) {
            // Long.valueOf needs a numeric id string; a non-numeric id throws and stops parsing at
            // this notification.
            long intId = Long.valueOf(id);
            geoCampaignsInfo.add(new QaGeoCampaignInfo(intId, false, ""));
        }

        // SIW
        int siw = notification.getInt("siw");
        bundle.putString("_siw", String.valueOf(siw));

        // Notification JSON without the bundle-only fields
        String strNotificationJson = notificationJsonForBundle(notification);
        // Stored as "_sw" for parseNotification, which turns it into a SwrveNotification.
        bundle.putString("_sw", strNotificationJson);

        // Body
        String body = notification.getString("body");
        bundle.putString("text", body);

        // Default sound
        bundle.putString("sound", "default");

        // Payload
        if (notification.has("payload")) {
            JSONObject payload = notification.getJSONObject("payload");
            // "_sd" is moved out of the payload into its own key and removed, so it does not
            // appear in "_s.JsonPayload".
            if (payload.has("_sd")) {
                bundle.putString("_sd", payload.getString("_sd"));
                payload.remove("_sd");
            }
            bundle.putString("_s.JsonPayload", payload.toString());
        }

        return bundle;
    }

    protected String notificationJsonForBundle(JSONObject notification) throws JSONException {
        // Copy the object and remove other info. We want to keep all the push notification info only.
        JSONObject copy = new JSONObject(notification.toString());
        if (copy.has("id")) {
            copy.remove("id");
        }
        if (copy.has("body")) {
            Object body = copy.get("body");
            copy.put("ticker", body);
            copy.remove("body");
        }
        if (copy.has("payload")) {
            copy.remove("payload");
        }
        if (copy.has("siw")) {
            copy.remove("siw");
        }
        return copy.toString();
    }

    protected List<Bundle> loadOfflineNotifications() {
        List<Bundle> bundles = new ArrayList<>();

        try {
            GeoLocalStorage localStorage = createLocalStorage();
            String geoplaceId = GeoBundleAccessor.getGeoplaceIdString(bundle);
            // Stored notifications are filtered by user, action type, current wall-clock time and
            // geoplace id string.
            List<String> jsonNotifications = localStorage.getNotifications(common.getUserId(), actionType, currentTimeMillis(), geoplaceId);
            for (String json : jsonNotifications) {
                JSONObject notification = new JSONObject(json);
                // A null QA list keeps offline notifications out of the downloaded-campaigns
                // report.
                bundles.add(bundleFromJson(notification, null));
            }
        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: error getting offline notification bundles", exp);
        }

        // On an exception, returns the bundles parsed before it.
        return bundles;
    }

    /**
     * Protected factories for storage and the clock, so a subclass can replace them.
     */
    protected GeoLocalStorage createLocalStorage() {
        return new GeoSQLiteLocalStorage(context);
    }

    protected long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns null when "_sw" is null or empty. The notification is built from it and then
     * templated in place.
     */
    private SwrveNotification parseNotification(Bundle bundle, Map<String, String> templatePayload) throws SwrveTextTemplatingException {
        SwrveNotification notification = null;
        String notificationJson = bundle.getString("_sw");
        if (SwrveHelper.isNotNullOrEmpty(notificationJson)) {
            notification = SwrveNotification.fromJson(notificationJson);
            applyTextTemplating(notification, templatePayload);
        }
        return notification;
    }

    /**
     * Templates each text field in turn. If one field throws, the fields before it have already
     * been replaced, and the caller records the whole campaign as failed.
     */
    protected void applyTextTemplating(SwrveNotification notification, Map<String, String> templatePayload) throws SwrveTextTemplatingException {
        if (notification == null) {
            return;
        }
        notification.setTitle(TextTemplating.apply(notification.getTitle(), templatePayload));
        notification.setSubtitle(TextTemplating.apply(notification.getSubtitle(), templatePayload));
        notification.setTicker(TextTemplating.apply(notification.getTicker(), templatePayload));
        notification.setIconUrl(TextTemplating.apply(notification.getIconUrl(), templatePayload));
        notification.setLockScreenMsg(TextTemplating.apply(notification.getLockScreenMsg(), templatePayload));

        SwrveNotificationMedia media = notification.getMedia();
        if (media != null) {
            media.setBody(TextTemplating.apply(media.getBody(), templatePayload));
            media.setSubtitle(TextTemplating.apply(media.getSubtitle(), templatePayload));
            media.setTitle(TextTemplating.apply(media.getTitle(), templatePayload));
            media.setFallbackSd(TextTemplating.apply(media.getFallbackSd(), templatePayload));
            media.setFallbackUrl(TextTemplating.apply(media.getFallbackUrl(), templatePayload));
            media.setUrl(TextTemplating.apply(media.getUrl(), templatePayload));
        }

        List<SwrveNotificationButton> buttons = notification.getButtons();
        // A null or empty button list is skipped.
        if (buttons != null && buttons.size() > 0) {
            for (SwrveNotificationButton button : buttons) {
                button.setTitle(TextTemplating.apply(button.getTitle(), templatePayload));
            }
        }

        SwrveNotificationExpanded expanded = notification.getExpanded();
        if (expanded != null) {
            expanded.setBody(TextTemplating.apply(expanded.getBody(), templatePayload));
            expanded.setTitle(TextTemplating.apply(expanded.getTitle(), templatePayload));
            expanded.setIconUrl(TextTemplating.apply(expanded.getIconUrl(), templatePayload));
        }
    }

    /**
     * Builds a new map and leaves the original unchanged. For example, {"store":"Main"} becomes
     * {"geoplace.store":"Main"}, so templates refer to it as ${geoplace.store}. A null payload
     * gives an empty map.
     */
    private Map<String, String> prefixGeoplaceKeys(Map<String, String> originalPayload) {
        Map<String, String> geoplaceMap = new HashMap<>();

        if (originalPayload != null) {
            for (String key : originalPayload.keySet()) {
                String newKey = "geoplace.".concat(key);
                geoplaceMap.put(newKey, originalPayload.get(key));
            }
        }

        return geoplaceMap;
    }
}
