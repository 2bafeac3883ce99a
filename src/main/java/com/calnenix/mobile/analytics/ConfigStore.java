/*
 * Keeps tracking requests in one static list shared by every instance and sends them in order when
 * flushed. add only appends under the list's lock. flush copies the list and posts each request as
 * a JSON body through ConfigStore2, without gzip and with a 30 s timeout. A request leaves the
 * list only after its post succeeds. On the first failure flush stops, so that request and every
 * later one wait for the next flush.
 */
package com.calnenix.mobile.analytics;

import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The queue of tracking requests, shared by all instances of the process; flush posts each one
 * as JSON to the collection server (setting wt_dc_url).
 */
class ConfigStore implements DataManager {
    private static final List<ParamMap> pending = new ArrayList<>();
    private final AnalyticsSettings settings;
    private final ConfigStore2 sender = new ConfigStore2();

    ConfigStore(AnalyticsSettings settings) {
        this.settings = settings;
    }

    @Override
    public void add(ParamMap event) {
        synchronized (pending) {
            pending.add(event);
        }
    }

    @Override
    public void flush() {
        String url = settings == null ? null : (String) settings.get("wt_dc_url");
        // With no server address nothing is sent and the queue is left as it is.
        if (StringUtils.isEmpty(url)) {
            Logger.warn("No collection server set, " + pending.size() + " events kept");
            return;
        }
        List<ParamMap> batch;
        synchronized (pending) {
            // Posting from a copy lets add run while requests are being sent; requests added
            // meanwhile wait for the next flush.
            batch = new ArrayList<>(pending);
        }
        for (ParamMap event : batch) {
            try {
                sender.post(new URL(url), new JSONObject(event).toString().getBytes("UTF-8"), "application/json", false, 30000);
                synchronized (pending) {
                    // ParamMap compares as a map, so this removes the first queued entry with
                    // equal contents.
                    pending.remove(event);
                }
            } catch (Exception e) {
                Logger.error("Event not sent, kept for the next flush: " + e.getMessage());
                return;
            }
        }
    }
}
