/*
 * Keeps one metadata text in a fixed file in the app's private files folder. save overwrites the
 * file as UTF-8, getMetadata reads it back whole, and clearCache deletes it.
 */
package org.syroto.mobile.android.openid;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Cache of the IdP metadata (its key set), kept in a file of the app.
 */
final class MetadataFetcher {

    private static final String FILE_NAME = "jod_openid_metadata.json";

    private final File file;

    MetadataFetcher(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * The cached metadata, null when none is cached.
     */
    String getMetadata() throws Exception {
        if (!file.exists()) return null;
        // The buffer is sized from the file length. The loop keeps reading because a single read
        // may return fewer bytes than asked for, and it stops early at end of stream.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        return new String(buffer, OpenIdConst.UTF8);
    }

    boolean save(String metadata) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(metadata.getBytes(OpenIdConst.UTF8));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a null metadata, returns false instead of throwing.
            return false;
        }
    }

    void clearCache() {
        file.delete();
    }
}
