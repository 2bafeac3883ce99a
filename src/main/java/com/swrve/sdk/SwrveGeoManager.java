/*
 * Fetches the user's offline geo notifications from the content server and mirrors them into local
 * geo storage. fetchOfflineNotifications issues a GET whose listener saves the response ETag and
 * passes the body to processOfflineResponse. processOfflineResponse parses each notification and
 * replaces the stored set. It then collects image URLs and campaign ids and hands them to
 * downloadAssetsAndCampaigns, which runs both downloads on separate background executors and
 * blocks until a shared two-count latch reaches zero or the timeout passes. The factory and
 * timeout methods are protected so a subclass can swap the REST client, listener, downloader or
 * wait time.
 */
package com.swrve.sdk;

import android.content.Context;

import com.swrve.sdk.localstorage.GeoLocalStorage;
import com.swrve.sdk.localstorage.GeoNotification;
import com.swrve.sdk.localstorage.GeoSQLiteLocalStorage;
import com.swrve.sdk.rest.IRESTClient;
import com.swrve.sdk.rest.IRESTResponseListener;
import com.swrve.sdk.rest.RESTClient;
import com.swrve.sdk.rest.RESTResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SwrveGeoManager {
    private final ISwrveCommon swrveCommon;
    private final Context context;
    /**
     * Protected and non-final so a subclass can substitute its own storage after construction.
     */
    protected GeoLocalStorage geoLocalStorage;

    public SwrveGeoManager(Context context) {
        this.swrveCommon = SwrveCommon.getInstance();
        this.context = context;
        this.geoLocalStorage = new GeoSQLiteLocalStorage(context);
    }

    /**
     * The user id comes from the current SDK user rather than the JSON, and the whole object is
     * kept as the payload; a missing required key throws JSONException, which aborts
     * processOfflineResponse before any stored notifications are replaced.
     */
    private GeoNotification parseGeoNotification(JSONObject geoNotificationJson) throws JSONException {
        long id = geoNotificationJson.getLong("id");
        String userId = SwrveCommon.getInstance().getUserId();
        String actionType = geoNotificationJson.getString("action_type");
        long startDate = geoNotificationJson.getLong("start_date");
        long endDate = geoNotificationJson.getLong("end_date");
        String geoPlacePattern = geoNotificationJson.getString("geoplace_pattern");
        String payload = geoNotificationJson.toString();
        return new GeoNotification(id, userId, actionType, startDate, endDate, geoPlacePattern, payload);
    }

    /**
     * The callback runs in finally, so the latch in downloadAssetsAndCampaigns is counted down
     * even when the download throws.
     */
    private static void downloadAssets(AssetDownloader assetDownloader, File cacheDir, Set<String> assetUrls, final CompletionCallback completionCallback) {
        try {
            assetDownloader.downloadAssets(cacheDir, assetUrls);
        } finally {
            completionCallback.complete();
        }
    }

    private void storeEtag(RESTResponse response) {
        String etag = response.getHeaderValue("ETag");
        if (SwrveHelper.isNotNullOrEmpty(etag)) {
            // Saved per user, so fetchOfflineNotifications only sends it back for the same user
            // id.
            geoLocalStorage.saveUserData(SwrveCommon.getInstance().getUserId(), "etag", etag);
        }
    }

    private void runInBackground(Runnable runnable) {
        // A new single-thread executor per call; shutdown right after execute still lets the
        // submitted task run, and the executor's thread ends once that task finishes.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            executorService.execute(SwrveRunnables.withoutExceptions(runnable));
        } finally {
            executorService.shutdown();
        }
    }

    // Private method called in background thread
    private void fetchCampaigns(Set<Long> campaignIds, CompletionCallback completionCallback) {
        // Like downloadAssets, completes in finally so a failing fetch cannot leave the latch
        // waiting for the full timeout.
        try {
            swrveCommon.fetchNotificationCampaigns(campaignIds);
        } finally {
            completionCallback.complete();
        }
    }

    private static void countDownCampaigns(CountDownLatch latch) {
        SwrveLogger.v("SwrveGeoSDK: fetch campaigns completed.");
        latch.countDown();
    }

    private Set<String> getAssetUrls(JSONObject geoNotificationJson) throws JSONException {
        Set<String> assetUrls = new HashSet<>();
        if (geoNotificationJson.has("media")) {
            JSONObject mediaObj = geoNotificationJson.getJSONObject("media");
            // Only entries whose type is "image" contribute; the primary and fallback URLs are
            // checked independently, and the returned set drops duplicates.
            if (mediaObj.has("type") && mediaObj.getString("type").equals("image") && mediaObj.has("url")) {
                assetUrls.add(mediaObj.getString("url"));
            }
            if (mediaObj.has("fallback_type") && mediaObj.getString("fallback_type").equals("image") && mediaObj.has("fallback_url")) {
                assetUrls.add(mediaObj.getString("fallback_url"));
            }
        }
        return assetUrls;
    }

    private static void countDownAssets(CountDownLatch latch) {
        SwrveLogger.v("SwrveGeoSDK: fetch assets completed.");
        latch.countDown();
    }

    private long getCampaignId(JSONObject geoNotificationJson) throws JSONException {
        if (geoNotificationJson.has("campaign")) {
            JSONObject campaignObj = geoNotificationJson.getJSONObject("campaign");
            return campaignObj.getLong("id");
        }

        // Zero marks "no campaign"; processOfflineResponse only keeps ids above zero, so
        // {"campaign":{"id":42}} adds 42 while a notification without a campaign object adds
        // nothing.
        return 0;
    }

    protected void fetchOfflineNotifications() throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        params.put("api_key", swrveCommon.getApiKey());
        params.put("version", String.valueOf(1));
        params.put("app_version", swrveCommon.getAppVersion());
        params.put("user", swrveCommon.getUserId());
        params.put("joined", swrveCommon.getJoined());
        params.put("language", swrveCommon.getLanguage());
        params.put("offline", "1");
        // Sending the stored etag lets the server answer without a notifications key, which
        // processOfflineResponse treats as unchanged content and leaves local storage as it is.
        String etag = geoLocalStorage.getUserData(SwrveCommon.getInstance().getUserId(), "etag");
        if (SwrveHelper.isNotNullOrEmpty(etag)) {
            params.put("etag", etag);
        }

        String httpUrl = swrveCommon.getContentURL() + "/api/1/geo_notifications";
        IRESTClient restClient = createRestClient();
        IRESTResponseListener iRESTResponseListener = createResponseListener();
        restClient.get(httpUrl, params, iRESTResponseListener);
    }

    protected void downloadAssetsInBackground(final CompletionCallback completionCallback, final File cacheDir, final Set<String> assetUrls, final AssetDownloader assetDownloader) {
        runInBackground(() -> downloadAssets(assetDownloader, cacheDir, assetUrls, completionCallback));
    }

    protected void fetchCampaignsInBackground(final CompletionCallback completionCallback, final Set<Long> campaignIds) {
        runInBackground(() -> fetchCampaigns(campaignIds, completionCallback));
    }

    protected void processOfflineResponse(String responseBody) throws JSONException {
        JSONObject responseJson = new JSONObject(responseBody);
        JSONArray geoNotificationsJsonArray = null;
        if (responseJson.has("notifications")) {
            geoNotificationsJsonArray = responseJson.getJSONArray("notifications");
            // An explicit empty array means the server has no notifications for this user, so the
            // local cache is cleared rather than kept.
            if (geoNotificationsJsonArray != null && geoNotificationsJsonArray.length() == 0) {
                SwrveLogger.v("SwrveGeoSDK: empty array returned for offline response so delete existing cache. Finish.");
                geoLocalStorage.deleteGeoNotifications();
                return;
            }
        } else {
            // Falls through to the null check below and returns, leaving stored notifications
            // intact.
            SwrveLogger.i("SwrveGeoSDK: no new offline notifications. Same etag.");
        }

        if (geoNotificationsJsonArray == null || geoNotificationsJsonArray.length() == 0) {
            SwrveLogger.v("SwrveGeoSDK: no offline notifications to process. Finish.");
            return;
        }

        Set<String> assetUrls = new HashSet<>();
        Set<Long> campaignIds = new HashSet<>();
        List<GeoNotification> geoNotifications = new ArrayList<>();

        // loop through the notifications
        for (int i = 0; i < geoNotificationsJsonArray.length(); i++) {
            JSONObject geoNotificationJson = geoNotificationsJsonArray.getJSONObject(i);
            // Everything is parsed before anything is written, so one bad entry leaves the
            // previous cache untouched.
            GeoNotification geoNotification = parseGeoNotification(geoNotificationJson);
            geoNotifications.add(geoNotification);

            // get asset urls
            assetUrls.addAll(getAssetUrls(geoNotificationJson));

            // get campaign id
            long campaignId = getCampaignId(geoNotificationJson);
            if (campaignId > 0) {
                campaignIds.add(campaignId);
            }
        }
        // Storage is replaced before the assets are fetched, so notifications are saved even if
        // the downloads later fail or time out.
        replaceGeoNotifications(geoNotifications);
        downloadAssetsAndCampaigns(assetUrls, campaignIds);
    }

    protected void replaceGeoNotifications(List<GeoNotification> geoNotifications) {
        // Deleting first makes the saved list an exact copy of the latest response instead of a
        // merge with older entries.
        geoLocalStorage.deleteGeoNotifications();
        geoLocalStorage.saveGeoNotifications(geoNotifications);
    }

    protected boolean downloadAssetsAndCampaigns(Set<String> assetUrls, Set<Long> campaignIds) {
        boolean isCompleted = false;
        try {
            // create latch
            CountDownLatch latch = new CountDownLatch(2);
            downloadAssetsInBackground(() -> countDownAssets(latch), swrveCommon.getCacheDir(context), assetUrls, createAssetDownloader());
            fetchCampaignsInBackground(() -> countDownCampaigns(latch), campaignIds);
            // wait for latch to countdown or timeout
            isCompleted = latch.await(getTimeoutSeconds(), TimeUnit.SECONDS);
            if (isCompleted == true) {
                SwrveLogger.i("SwrveGeoSDK: Completed download of offline notification assets and campaigns.");
            } else {
                SwrveLogger.w("SwrveGeoSDK: Could not complete download of notification assets and campaigns.");
            }
        } catch (Exception exp) {
            SwrveLogger.e("SwrveGeoSDK: Error downloading offline notification assets and campaigns.", exp);
        }
        return isCompleted;
    }

    protected IRESTClient createRestClient() {
        return new RESTClient(15000);
    }

    protected IRESTResponseListener createResponseListener() {
        return new IRESTResponseListener() {
            @Override
            public void onException(Exception exp) {
                SwrveLogger.e("SwrveGeoSDK: Error downloading offline notifications.", exp);
            }

            @Override
            public void onResponse(RESTResponse response) {
                if (response.responseCode == 200) {
                    try {
                        // The ETag is stored before the body is processed and stays saved even if
                        // processing below throws.
                        storeEtag(response);
                        processOfflineResponse(response.responseBody);
                    } catch (Exception exp) {
                        SwrveLogger.e("SwrveGeoSDK: checking for offline notifications error occurred.", exp);
                    }
                } else {
                    SwrveLogger.e("SwrveGeoSDK: checking for offline notifications did not return OK. ResponseCode:%s ResponseBody:%s", response.responseCode, response.responseBody);

                }
            }


        };
    }

    /**
     * Upper bound for the latch wait in downloadAssetsAndCampaigns; protected so a subclass can
     * shorten it.
     */
    protected int getTimeoutSeconds() {
        return 120;
    }

    protected AssetDownloader createAssetDownloader() {
        return new AssetDownloader();
    }

    /**
     * Signals that a background task has ended, whether it succeeded or failed.
     */
    interface CompletionCallback {
        void complete();
    }

}
