/*
 * Background job that takes a RequestData and a ResultReceiver from the intent extras, posts the
 * request's payload as JSON to the global configuration URL, and sends the body or an error
 * message back through the receiver. onHandleWork checks the extras and the network, post does the
 * HTTP exchange, and any IOException from it becomes a RESULT_CANCELED reply. Callers must put
 * both extras on the intent and use the "Authentication" action, or no reply is sent.
 */
package au.com.melmeren.point.net.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the engine's requests off the main thread and reports each answer to the "receiver"
 * extra: RESULT_OK with the body under "JSONResponse", or RESULT_CANCELED with a message under
 * "NetworkError".
 */
public class DataIntentService extends JobIntentService {
    /**
     * JobIntentService expects all work for one service class to use the same job ID, so every
     * enqueue goes through this constant.
     */
    private static final int JOB_ID = 0x0BD0;

    static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, DataIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        RequestData requestData = (RequestData) intent.getSerializableExtra("RequestData");
        // An intent without a receiver, without RequestData or with another action is dropped
        // without any reply, so its caller never hears back.
        if (receiver == null || requestData == null || !"Authentication".equals(intent.getAction())) {
            return;
        }
        Bundle result = new Bundle();
        // With no connected network the request is not attempted, and the reply is RESULT_CANCELED
        // with a fixed message.
        if (!isNetworkAvailable()) {
            result.putString("NetworkError", "Network is not available");
            receiver.send(Activity.RESULT_CANCELED, result);
            return;
        }
        try {
            // The URL is read from a new DefaultConfig on every request.
            String url = new DefaultConfig().getGlobalConfigUrl();
            // Only the payload is serialized, not the RequestData wrapper, so its type field never
            // reaches the server.
            result.putString("JSONResponse", post(url, new Gson().toJson(requestData.getData())));
            receiver.send(Activity.RESULT_OK, result);
        } catch (IOException e) {
            result.putString("NetworkError", e.getMessage());
            receiver.send(Activity.RESULT_CANCELED, result);
        }
    }

    /**
     * A missing ConnectivityManager or no active network counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // setDoOutput(true) is needed before getOutputStream can write a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, 301 gives 3 and
            // throws "HTTP 301", and -1 (a reply that is not valid HTTP) gives 0 and throws "HTTP
            // -1".
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; a 4096-byte buffer never
                // yields 0 from a read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every thrown error, so the connection is released either way.
            connection.disconnect();
        }
    }
}
