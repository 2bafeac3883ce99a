/*
 * Fetches each URL of a set into a cache folder, naming each file by the lowercase hex SHA-1 of
 * its URL so that a later run finds it and skips it. A download is written first under the same
 * name plus ".part" and is renamed to the final name only once the stream has ended, so a failed
 * or cut-off download never appears under the final name.
 */
package com.swrve.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Set;

/**
 * Downloads notification images into the cache folder, each under the SHA-1 of its URL; files
 * already there are kept.
 */
class AssetDownloader {

    void downloadAssets(File cacheDir, Set<String> assetUrls) {
        if (cacheDir == null || assetUrls == null) {
            return;
        }
        for (String assetUrl : assetUrls) {
            // Any file already under this name counts as downloaded; its content is not checked.
            File target = new File(cacheDir, sha1(assetUrl));
            if (target.exists()) {
                continue;
            }
            File partial = new File(cacheDir, target.getName() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(assetUrl).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                if (!partial.renameTo(target)) {
                    partial.delete();
                }
            } catch (Exception e) {
                partial.delete();
                SwrveLogger.e("SwrveGeoSDK: could not download asset %s", e, assetUrl);
            }
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // When SHA-1 or UTF-8 is unavailable, the name falls back to the decimal hash code of
            // the text.
            return String.valueOf(text.hashCode());
        }
    }
}
