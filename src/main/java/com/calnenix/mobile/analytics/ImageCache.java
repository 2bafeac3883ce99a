/*
 * Stores downloaded images as PNG files in the app cache directory and serves later requests for
 * the same URL from disk. `downloadImage` builds the file path and, when the file already exists,
 * reports success at once. Otherwise it passes a `BitmapCallback` to
 * `AnalyticsManager.sendRequest`, tagged with a `DownloadRequest` that holds the target path and
 * the caller's callback. When a bitmap arrives, `onDownloaded` writes it to that path and then
 * forwards the result. The `Context` always comes from `AnalyticsManager.getContext`.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Caches downloaded images as PNG files in the app cache directory, one file per URL, named after
 * an MD5 hex digest of the whole URL.
 */
class ImageCache {
    /**
     * A non-static inner class, so creating one needs an `ImageCache` instance. `tag` carries
     * whatever object the caller supplies.
     */
    protected abstract class DownloadCallback {
        protected Object tag = null;

        protected DownloadCallback(Object t) {
            tag = t;
        }

        public abstract void onComplete(boolean success);
    }

    /**
     * Returns an MD5 hex digest of the whole URL, so URLs that end in the same segment keep their
     * own cache files. A null URL gives null.
     */
    protected static String fileNameForURL(URL url) {
        if (url == null) { return null; }
        String urlString = url.toString();
        byte[] code = urlString.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(code);
            byte[] digest = md.digest();
            if (digest.length == 0) { return null; }
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                // `toHexString` drops leading zeros, so the byte 0x0A becomes "a" rather than
                // "0a". Names stay consistent between calls but can be shorter than 32 characters.
                hash.append(Integer.toHexString(b & 0xFF));
            }
            return hash.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error("hashForURL exception:" + e.getMessage());
        } catch (NullPointerException e) {
            Logger.error("hashForURL exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Every URL maps to the same directory, the app's cache directory.
     */
    protected static String cacheDirForURL(URL url, Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    protected static String cachePathForURL(URL url) {
        // For a null URL `fileNameForURL` returns null, so the path ends in "/null".
        return cacheDirForURL(url, AnalyticsManager.getContext()) + "/" + fileNameForURL(url);
    }

    protected static void downloadImage(URL url, DownloadCallback callback) {
        boolean needsDownload = true;
        String cacheDsrPath = cacheDirForURL(url, AnalyticsManager.getContext());
        File cacheDir = new File(cacheDsrPath);
        String cachePath = cachePathForURL(url);
        File cacheFile = new File(cachePath);
        // On a cache hit the callback runs synchronously, inside this call, and no request is
        // sent.
        if (cacheDir.exists()) {
            if (cacheFile.exists()) {
                needsDownload = false;
                callback.onComplete(true);
            }
        } else {
            cacheDir.mkdir();
        }
        if (needsDownload) {
            // The request object travels as the callback's tag, which is how the anonymous
            // callback below finds its target path and the caller's callback.
            DownloadRequest request = new DownloadRequest();
            request.path = cachePath;
            request.callback = callback;
            AnalyticsManager.getInstance().sendRequest(url, new ImageDownloadTask().new BitmapCallback(request) {
                @Override
                protected void onDownloaded(Bitmap bitmap) {
                    // A failed write is logged and its file deleted. The caller still gets true,
                    // because success means a bitmap was decoded.
                    if (bitmap != null) {
                        FileOutputStream stream = null;
                        boolean written = false;
                        try {
                            stream = new FileOutputStream(((DownloadRequest) tag).path);
                            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        }
                        catch (Exception e) {
                            Logger.error("downloadImageWithURL exception:" + e.getMessage());
                        } finally {
                            try {
                                if (stream != null) { stream.close(); }
                            }
                            catch (IOException e) {
                                //Ignore
                            }
                        }
                        // Without this delete, a partial file would remain, and the next
                        // `downloadImage` for the same URL would treat it as a cache hit.
                        if (!written) { new File(((DownloadRequest) tag).path).delete(); }
                    }
                    ((DownloadRequest) tag).callback.onComplete(bitmap != null ? true : false);
                }
            });
        }
    }

    /**
     * Pairs a target file path with the caller's callback for one pending download.
     */
    private static final class DownloadRequest {
        String path;
        DownloadCallback callback;
    }
}
