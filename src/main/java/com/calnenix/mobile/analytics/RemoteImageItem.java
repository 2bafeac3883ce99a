/*
 * Holds an image URL string as its value and starts caching that image as soon as it is
 * constructed, ignoring the result. `remoteURL` returns null when the value is not a string or
 * does not parse as a URL.
 */
package com.calnenix.mobile.analytics;

import java.net.URL;

public class RemoteImageItem extends BaseItem {
    protected RemoteImageItem(String base, String key) {
        super();
        this.value = base;
        this.key = key;
        startCaching();
    }

    protected RemoteImageItem(String base, String key, long timestamp, long duration) {
        this.value = base;
        this.key = key;
        this.timestamp = timestamp;
        startCaching();
    }

    protected URL remoteURL() {
        if (value instanceof String) {
            try {
                URL retval = new URL(((String) value));
                if (retval.toString().length() == 0 || retval.toString() == null) {
                    retval = null;
                }
                return retval;
            } catch (Exception e) {
                Logger.error("remoteURL exception:" + e.getMessage());
            }
        }
        return null;
    }

    protected void startCaching() {
        // Called from both constructors after `value` is set. The callback is empty, so completion
        // is not tracked.
        ImageCache.downloadImage(remoteURL(), new ImageCache().new DownloadCallback(null) {
            @Override
            public void onComplete(boolean success) {

            }
        });
    }
}
