/*
 * Runs OkHttp requests asynchronously and delivers their results on the Android main thread. The
 * constructor builds one OkHttpClient, whose TLS settings depend on the trustAllHosts flag, and a
 * Handler bound to the main looper. execute enqueues the call and reads the whole response body on
 * OkHttp's background thread. It then parses the body with Gson into the requested type and posts
 * either onResponse or onFailure to the handler, so callbacks can touch views directly.
 */
package sybevel.posteapp.apppostepay.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;

public class HttpClient {

    private final String TAG = "HttpClient";
    /**
     * Shared by every execute call on this instance.
     */
    private OkHttpClient client;
    private Handler mHandler;

    public HttpClient(boolean trustAllHosts){
        createClient(trustAllHosts);
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void createClient(boolean trustAllHosts){
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            }};

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With the flag false, the builder keeps OkHttp's default socket factory and hostname
            // verifier.
            if (trustAllHosts) {
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }

            client = builder.build();
        }
        catch (Exception e)
        {
            // Any exception while preparing the SSL context leaves a client with OkHttp's default
            // settings, so construction does not fail.
            client = new OkHttpClient();
        }
    }

    public <T> void execute(Request request, final Type type, final ClientCallback<T> callback){
        Log.d(TAG, "Request: " + request.toString());
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread, which is
        // why results are posted to mHandler.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "Failure: " + e.getMessage());

                // Exceptions thrown by the caller's onFailure are caught and logged inside the
                // posted Runnable.
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            callback.onFailure(call, e);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // string() reads and closes the body and can be called only once, so the text is
                // kept in resStr for both logging and parsing.
                final String resStr = response.body().string();
                String msg = response.message();

                Log.d(TAG, "Succeded");
                Log.d(TAG, "Message: " + msg);
                Log.d(TAG, "Body: " + resStr);

                // With no callback the body is still read and logged, but never parsed.
                if (callback == null) return;
                try {
                    // The HTTP status is not checked: any response whose body Gson can parse into
                    // type goes to onResponse, for example a 500 that carries a JSON body.
                    final T baseResponse = new Gson().fromJson(resStr, type);
                    mHandler.post(new Runnable() {
                        public void run() {
                            callback.onResponse(call, response, baseResponse);
                        }
                    });
                }
                catch (Exception e)
                {
                    Log.e("",e.getMessage());

                    mHandler.post(new Runnable() {
                        public void run() {
                            // A parse failure is reported through onFailure with a new
                            // IOException, so the original message reaches only the log.
                            callback.onFailure(call, new IOException());
                        }
                    });
                }
            }
        });
    }
}
