// Stand-in for the Swrve SDK's RESTClient (com.swrve.sdk.rest): GET and POST over HttpURLConnection.
package com.swrve.sdk.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RESTClient implements IRESTClient {
    private final int timeout;

    public RESTClient(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void get(String endpoint, Map<String, String> params, IRESTResponseListener callback) {
        StringBuilder url = new StringBuilder(endpoint);
        try {
            if (params != null && !params.isEmpty()) {
                char separator = endpoint.contains("?") ? '&' : '?';
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    separator = '&';
                }
            }
            callback.onResponse(request(url.toString(), null));
        } catch (Exception exp) {
            callback.onException(exp);
        }
    }

    @Override
    public void post(String endpoint, String encodedBody, IRESTResponseListener callback) {
        try {
            callback.onResponse(request(endpoint, encodedBody));
        } catch (Exception exp) {
            callback.onException(exp);
        }
    }

    /**
     * No gzip encoding is asked for or unpacked here, whereas the Swrve SDK's client accepts
     * gzip-compressed replies and decompresses them.
     */
    private RESTResponse request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new RESTResponse(code, read(in), connection.getHeaderFields());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
