/*
 * Sends one HTTP POST per call and returns the response text.
 */
package com.calnenix.mobile.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * Sends requests to the collection and Optimize servers.
 */
class ConfigStore2 {

    /**
     * Posts the body (gzip-compressed when compress is set) and returns the response body; an
     * answer outside 2xx throws IOException.
     */
    String post(URL url, byte[] body, String contentType, boolean compress, int timeoutMillis) throws IOException {
        if (url == null) {
            throw new IOException("No server address");
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (compress) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            // Closing the gzip stream here writes its trailer before the response is read; without
            // the close the server would get a truncated body.
            try (OutputStream out = compress ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 302 or 404
            // gives 3 or 4 and throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    response.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return response.toString("UTF-8");
            }
        } finally {
            // Runs after a success and after a throw alike, so no connection stays open.
            connection.disconnect();
        }
    }
}
