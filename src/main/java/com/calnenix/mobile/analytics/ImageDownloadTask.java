/*
 * A `DebugTask` whose `compute` fetches one bitmap from `url` and hands it to `callback`. The
 * caller sets `url` and `callback` before the task runs. The callback gets null in three cases:
 * sending is not allowed, the connection fails with an `IOException`, or the response does not
 * decode as an image. A null bitmap therefore does not tell these cases apart.
 */
package com.calnenix.mobile.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask extends DebugTask {

    @Override
    protected Object compute() throws Exception {
        return this.fetchBitmap();
    }

    /**
     * The default `onDownloaded` does nothing. Subclasses override it and read their context from
     * `tag`.
     */
    protected class BitmapCallback {
        protected Object tag = null;

        protected BitmapCallback(Object t) {
            tag = t;
        }

        protected void onDownloaded(Bitmap bitmap) {
        }
    }

    protected URL url = null;
    protected BitmapCallback callback = null;

    protected ImageDownloadTask() {
        super();
    }

    @Override
    protected boolean isDebugOnly() {
        return true;
    }

    protected Void fetchBitmap() throws Exception {
        // Checks the scheduler's network checker before opening any connection, so a blocked send
        // reports null without touching the network.
        if (AnalyticsManager.getInstance().getEngine().getScheduler().getNetworkChecker().canSend()) {
            downloadBitmap();
        } else {
            Logger.warn( "Skipping send window due to no events, low battery, or no network connection");
            if (callback != null) {
                callback.onDownloaded(null);
            }
        }
        return null;
    }

    protected void downloadBitmap() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();
            // `decodeStream` returns null for data it cannot decode, and that null reaches the
            // callback just as a failure does.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (callback != null) {
                callback.onDownloaded(bitmap);
            }
        }
        catch (IOException e) {
            Logger.error("WTOptTaskDownloadImage url:" + url.toString() + ", exception:" + e.getMessage());
            if (callback != null) {
                callback.onDownloaded(null);
            }
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
