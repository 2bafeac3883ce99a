/*
 * Collects image URLs from the JSON object held under `key` in `value`, removes duplicates, and
 * starts a cached download for each one. The URLs come from two places: the plain state strings in
 * `buttonImage`, and the `name` field of each state object in `buttonBackgroundImage`. Each
 * constructor calls `reset`, which zeroes both counters and runs `processImageDownloads`.
 * `buttonImageCount` records how many distinct URLs were queued, and each download callback that
 * reports success raises `loadedCount`, so the two counters show when every image is ready.
 * Downloads go through `ImageCache.downloadImage`, which reports an already cached file before it
 * returns.
 */
package com.calnenix.mobile.analytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonImageItem extends BaseItem {
    /**
     * Number of distinct URLs queued by the last `reset`. It stays 0 unless the data has
     * `buttonImage` or `buttonBackgroundImage`.
     */
    private int buttonImageCount = 0;
    /**
     * Package-visible count of successful downloads. For an already cached file the callback runs
     * inside `downloadImage`, so this count can rise before the constructor returns.
     */
    int loadedCount = 0;

    private ButtonImageItem() {
        super();
    }

    protected ButtonImageItem(JSONObject base, String key) {
        super(base, key);
        reset();
    }

    /**
     * Sets `key`, `value` and `timestamp` directly instead of calling `super(base, key)`.
     * `duration` is not stored.
     */
    protected ButtonImageItem(JSONObject base, String key, long timestamp, long duration) {
        super();
        this.key = key;
        this.value = base;
        this.timestamp = timestamp;
        reset();
    }

    /**
     * Must run after `key` and `value` are assigned, because `processImageDownloads` reads both.
     * Zeroing first keeps a repeated call from adding to old counts.
     */
    private void reset() {
        buttonImageCount = 0;
        loadedCount = 0;
        processImageDownloads();
    }

    private void processImageDownloads() {
        // Without a `JSONObject` under `key`, nothing is queued and both counters stay 0.
        if (!hasValidData()) {
            return;
        }
        JSONObject data = null;
        // Keeps insertion order and relies on `contains` to drop duplicates. For example, if
        // `normal` and `selected` are both "a.png", only one entry is kept and the count becomes
        // 1.
        List imageURLs = new ArrayList<String>();

        try {
            data = ((JSONObject) value).getJSONObject(key);
            if (data == null) {
                Logger.info("processImageDownloads, data is null.");
                return;
            }
        }
        catch (JSONException e) {
            Logger.error("processImageDownloads, exception:" + e.getMessage());
            return;
        }

        // All four states share one try block and are read in the order `normal`, `selected`,
        // `highlighted`, `disabled`. If `selected` is not a string, `normal` stays in the list and
        // the last two states are skipped.
        if (data.has("buttonImage")) {
            try {
                JSONObject buttonImage = data.getJSONObject("buttonImage");
                if (buttonImage == null) {
                    Logger.warn("processImageDownloads, buttonImage data is null.");
                    return;
                }
                if (buttonImage.has("normal")) {
                    if (!imageURLs.contains(buttonImage.getString("normal"))) {
                        imageURLs.add(buttonImage.getString("normal"));
                    }
                }
                if (buttonImage.has("selected")) {
                    if (!imageURLs.contains(buttonImage.getString("selected"))) {
                        imageURLs.add(buttonImage.getString("selected"));
                    }
                }
                if (buttonImage.has("highlighted")) {
                    if (!imageURLs.contains(buttonImage.getString("highlighted"))) {
                        imageURLs.add(buttonImage.getString("highlighted"));
                    }
                }
                if (buttonImage.has("disabled")) {
                    if (!imageURLs.contains(buttonImage.getString("disabled"))) {
                        imageURLs.add(buttonImage.getString("disabled"));
                    }
                }
            }
            catch (JSONException e) {
                Logger.info("processImageDownloads, get buttonImage exception:" + e.getMessage());
            }
        }

        // Each background state has its own try block, so one malformed state object does not stop
        // the others from being read.
        if (data.has("buttonBackgroundImage")) {
            try {
                JSONObject buttonBackgroundImage = data.getJSONObject("buttonBackgroundImage");
                if (buttonBackgroundImage.has("normal")) {
                    JSONObject normal = null;
                    try {
                        normal = buttonBackgroundImage.getJSONObject("normal");
                        if (normal != null) {
                            if (normal.has("name")) {
                                if (!imageURLs.contains(normal.getString("name"))) {
                                    imageURLs.add(normal.getString("name"));
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.info("processImageDownloads, get normal exception:" + e.getMessage());
                    }

                }
                if (buttonBackgroundImage.has("selected")) {
                    JSONObject selected = null;
                    try {
                        selected = buttonBackgroundImage.getJSONObject("selected");
                        if (selected != null) {
                            if (selected.has("name")) {
                                if (!imageURLs.contains(selected.getString("name"))) {
                                    imageURLs.add(selected.getString("name"));
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.info("processImageDownloads, get selected exception:" + e.getMessage());
                    }
                }
                if (buttonBackgroundImage.has("highlighted")) {
                    JSONObject highlighted = null;
                    try {
                        highlighted = buttonBackgroundImage.getJSONObject("highlighted");
                        if (highlighted != null) {
                            if (highlighted.has("name")) {
                                if (!imageURLs.contains(highlighted.getString("name"))) {
                                    imageURLs.add(highlighted.getString("name"));
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.info("processImageDownloads, get highlighted exception:" + e.getMessage());
                    }
                }
                if (buttonBackgroundImage.has("disabled")) {
                    JSONObject disabled = null;
                    try {
                        disabled = buttonBackgroundImage.getJSONObject("disabled");
                        if (disabled != null) {
                            if (disabled.has("name")) {
                                if (!imageURLs.contains(disabled.getString("name"))) {
                                    imageURLs.add(disabled.getString("name"));
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.info("processImageDownloads, get disabled exception:" + e.getMessage());
                    }
                }
            }
            catch (JSONException e) {
                Logger.info("processImageDownloads, get buttonBackgroundImage exception:" + e.getMessage());
            }

        }
        // The count is set from the full list before any download starts. Callbacks that finish
        // during `queueDownload` therefore already see the final total.
        if (data.has("buttonBackgroundImage") || data.has("buttonImage")) {
            buttonImageCount = imageURLs.size();
            for (Iterator it = imageURLs.iterator(); it.hasNext(); ) {
                Object urlString = it.next();
                queueDownload((String) urlString);
            }
        }
    }

    /**
     * Catches anything thrown for one URL so the loop in `processImageDownloads` goes on to the
     * next URL.
     */
    private void queueDownload(String urlString) {
        try {
            downloadImageWithURL(urlString);
        }
        catch (Exception e) {
            Logger.info("startDownloadWithURLString exception:" + e.getMessage());
        }
    }

    /**
     * Returns true only when `value` is a `JSONObject` whose entry under `key` is itself a
     * `JSONObject`. A string or array under `key` gives false.
     */
    private boolean hasValidData() {
        if (value instanceof JSONObject && ((JSONObject) value).has(key)) {
            try {
                if (((JSONObject) value).get(key) instanceof JSONObject) {
                    return true;
                }
            }
            catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    private void downloadImageWithURL(final String urlString) {
        // An empty entry returns here without a callback. It is still counted in
        // `buttonImageCount`, but it never raises `loadedCount`.
        if (urlString == null || urlString.length() == 0) {
            return;
        }
        try {
            // `DownloadCallback` is a non-static inner class, so it needs an enclosing
            // `ImageCache` instance. Its tag is not used here.
            ImageCache.downloadImage(new URL(urlString), new ImageCache().new DownloadCallback(null) {
                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        // A failed download leaves `loadedCount` below `buttonImageCount`.
                        loadedCount++;
                    }
                }
            });
        }
        catch (MalformedURLException e) {
            // A malformed URL is logged and gets no callback, so it never counts as loaded.
            Logger.info("Exception at downloadImageWithURL:" + urlString, e);
        }
    }
}
