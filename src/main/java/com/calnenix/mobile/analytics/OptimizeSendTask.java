/*
 * Fetches an optimize project for `url`. If the cached tests exist and none has expired, it
 * reports the first cached project without any network call. Otherwise it POSTs a JSON payload to
 * `control/<domainId>`, turns each response entry that has a `body` into a `Project` stored
 * through the test store, and reports each one through `callback`. One network run can call
 * `onResult` several times: once per project, once per error, and then a final call with a null
 * project and a null error. `cancel` sets `done`, so a later `sendWindow` returns without doing
 * anything.
 */
package com.calnenix.mobile.analytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OptimizeSendTask extends DebugTask {
    protected interface ResponseCallback {
        void onResult(OptimizeSendTask task, Project project, String error);
    }

    /**
     * Set by `cancel`. It is checked only at the start of `sendWindow`, so a request already in
     * flight is not interrupted.
     */
    private boolean done = false;
    private NetworkChecker networkChecker = null;
    private ConfigStore2 requestSender = null;
    protected String url = null;
    protected ParamMap payload = null;
    protected ResponseCallback callback = null;

    @Override
    protected Object compute() throws Exception {
        return sendWindow();
    }

    protected OptimizeSendTask(AnalyticsManager manager) {
        super();
        // The manager's engine, scheduler and config must already be set up, which `InitTask`
        // does.
        networkChecker = manager.getEngine().getScheduler().getNetworkChecker();
        requestSender = manager.getConfig();
    }

    @Override
    protected void cancel() {
        super.cancel();
        done = true;
    }

    @Override
    protected boolean isDebugOnly() {
        return true;
    }

    protected Void sendWindow() throws Exception {
        if (done) {
            return null;
        }
        if (networkChecker.canSend()) {
            sendRequest();
        } else {
            Logger.warn("Skipping send window due to no events, low battery, or no network connection");
            if (callback != null) {
                // Uses the same "code:message" form as the server errors in `parseResponse`, with
                // code 666 for a blocked send.
                callback.onResult(this, null, "666:Skipping send window due to no events, low battery, or no network connection");
            }
        }

        return null;
    }

    private void sendRequest() {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsSettings settings = manager.getSessionListener();
        OptimizeSession testCache = manager.getTestStore();
        List items = testCache.listItems(url);
        boolean alreadyExpired = false;

        // Any expired item forces a refetch. An empty list also goes to the network. When the
        // cache is used, the final null/null callback is not sent.
        if (items.size() > 0) {
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                OptimizeTest item = (OptimizeTest) it.next();
                if (item.isExpired()) {
                    alreadyExpired = true;
                    break;
                }
            }
            if (!alreadyExpired) {
                if (callback != null) {
                    callback.onResult(this, ((OptimizeTest) items.get(0)).project, null);
                }
                return;
            }
        }

        String responseData = null;
        // These settings are stored as strings. If one is missing, `Long.valueOf(null)` throws
        // `NumberFormatException` here, outside the try block, so it leaves `compute` before any
        // callback runs.
        long requestTimeout = Long.valueOf((String) settings.get("wt_opt_request_timeout_millis")).longValue();
        long domainId = Long.valueOf((String) settings.get("wt_opt_domain_id")).longValue();
        JSONObject payloadData = PayloadBuilder.build(buildPayload());
        Logger.info("payload put data :" + payloadData.toString());
        URL url = buildURL(domainId);

        try {
            responseData = requestSender.post(url, payloadData.toString().getBytes("UTF-8"), "application/json", false, (int) requestTimeout);
            // A body starting with "[" is treated as an array of entries, and any other body as a
            // single object. A non-JSON body throws inside the try block and is reported as an
            // exception.
            if (!responseData.startsWith("[")) {

                JSONObject jsobject = new JSONObject(responseData);
                if (jsobject.has("body")) {
                    Project project = parseResponse(jsobject, domainId);
                    if (project != null && callback != null) {
                        callback.onResult(this, project, null);
                    }
                }

            } else if (responseData.startsWith("[")) {
                JSONArray jsobject = new JSONArray(responseData);
                for (int i = 0; i < jsobject.length(); i++) {
                    JSONObject jscontent = jsobject.getJSONObject(i);
                    // Array entries without a `body` are skipped without any callback.
                    if (jscontent != null && jscontent.has("body")) {
                        Project project = parseResponse(jscontent, domainId);
                        if (project != null && callback != null) {
                            callback.onResult(this, project, null);

                        }
                    }
                }
            } else {
                callback.onResult(this, null, "Error parsing response from the Optimize server. :Malformed JSON payload returned from the Optimize server.");
            }
        } catch (Exception e) {
            Logger.error("getURLByPost exception:" + e.getMessage());
            if (callback != null) {
                callback.onResult(this, null, "getURLByPost exception:" + e.getMessage());
            }
        }

        // Marks the end of a network run after success and failure alike. Listeners see the error
        // callback first and then this one.
        if (callback != null) {
            callback.onResult(this, null, null);
        }

    }

    /**
     * When `body.message` carries an `errorCode` above 0, this reports "code:message" and stores
     * nothing. For example, `errorCode` 12 with no `errorMessage` reports "12:null". Otherwise the
     * whole entry, not just its body, is stored through `createProject` with the domain ID and
     * `url`.
     */
    private Project parseResponse(JSONObject jscontent, long domainId) throws JSONException {
        JSONObject body = jscontent.getJSONObject("body");
        if (body != null && body.has("message")) {
            JSONObject message = body.getJSONObject("message");
            if (message != null) {
                int errorCode = 0;
                String errorMessage = null;
                if (message.has("errorCode")) {
                    errorCode = message.getInt("errorCode");
                }
                if (message.has("errorMessage")) {
                    errorMessage = message.getString("errorMessage");
                }
                if (errorCode > 0) {
                    if (callback != null) {
                        callback.onResult(this, null, errorCode + ":" + errorMessage);
                    }
                    return null;
                }
            }
        }
        return AnalyticsManager.getInstance().getTestStore().createProject(jscontent.toString().getBytes(), domainId, url);
    }

    private URL buildURL(long domainId) {
        String urlString = (String) AnalyticsManager.getInstance().getSessionListener().get("wt_opt_url_base");
        // Appends directly to the base, so the base must end in "/". For example, a base ending in
        // "/" with domain 42 gives a URL ending in "control/42". A malformed result is logged and
        // null is returned.
        urlString += String.format("control/%d", domainId);
        URL retval = null;
        try {
            retval = new URL(urlString);
        } catch (MalformedURLException e) {
            Logger.error("baseURLWithDomainId id:" + domainId + ", exception:" + e.getMessage());

        }
        return retval;
    }

    /**
     * Reads the key token and staging mode from the session settings. `Boolean.valueOf` treats
     * anything except "true" (ignoring case), including null, as false, which selects "active".
     * The caller's `payload` is created when absent and then merged with the persisted settings,
     * and `putAll` overwrites any caller key that has the same name.
     */
    protected Map<String, Object> buildPayload() {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsSettings settings = manager.getSessionListener();
        String keyToken = (String) settings.get("wt_opt_key_token");
        boolean staging = Boolean.valueOf((String) settings.get("wt_opt_staging_mode")).booleanValue();

        HashMap<String, Object> ptemp = new HashMap<String, Object>();
        ptemp.put("keyToken", keyToken);
        ptemp.put("s_mode", staging ? "staging" : "active");
        // This is the `url` field string the task was given, not the local `URL` built for the
        // POST.
        ptemp.put("url", url);
        ptemp.put("cookies", manager.getTestStore().getCookies());
        ptemp.put("_wt.encrypted", "true");

        Map<String, String> persistentParams = SettingsStore.getSettings();
        if (payload == null) {
            payload = new ParamMap();
        }
        if (payload != null && persistentParams != null) {
            payload.putAll(persistentParams);
        }
        ptemp.put("data", payload);
        return ptemp;
    }
}
