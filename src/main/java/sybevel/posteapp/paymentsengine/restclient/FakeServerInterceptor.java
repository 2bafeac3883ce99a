/*
 * An OkHttp interceptor that, while PaymentEngine reports fake mode, answers each request itself
 * with a 200 JSON response read from the app's assets and never calls the network. Otherwise it
 * adds a bearer token where it applies, sends the request on, and logs the request, the response
 * and the elapsed time. The Context given to the constructor is used only to open assets. In the
 * real path the response body is read once for logging and replaced with a new body holding the
 * same bytes.
 */
package sybevel.posteapp.paymentsengine.restclient;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sybevel.posteapp.paymentsengine.PaymentEngine;
import sybevel.posteapp.paymentsengine.utils.DebugLog;

/**
 * Utilizzato in sostituzione dei dati reali quando è attiva la modalità con risposte fittizie;
 * altrimenti inoltra la chiamata e ne registra richiesta e risposta.
 */

public class FakeServerInterceptor implements Interceptor {
    private static final String TAG = "f";
    /**
     * Used only to reach the AssetManager when stub files are loaded.
     */
    private Context context;

    public FakeServerInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Checked on every call, so a change of fake mode in PaymentEngine applies from the next
        // request onward.
        if (PaymentEngine.getInstance().isFakeServerEnabled() ) {
            DebugLog.logDebug(TAG, "---- DEBUG --- DEBUG -- DEBUG - DEBUG -- DEBUG --- DEBUG< ----");
            DebugLog.logDebug(TAG, "----                FAKE SERVER RESPONSES                ----");
            URI uri = chain.request().url().uri();
            DebugLog.logDebug(TAG, "---- Request URL: " + uri.toString());
            // Stays a single space when no stub name matches the URL, so the fake response is then
            // a 200 with a one-character body.
            String realResponse = " ";
            final Response.Builder builder = new Response.Builder();
            String responseString = chain.request().url().toString();

            // The checks are separate ifs that match substrings of the full URL, query included,
            // so when several names occur the last match wins. A stub asset that cannot be opened
            // makes readAssetFile throw IOException out of intercept.
            if (responseString != null) {

                if (responseString.contains("verifyBollettino-v1"))
                    realResponse = readAssetFile("stub/verifyBollettino.json", context);

                if (responseString.contains("getCartPaymentSummary-v1"))
                    realResponse = readAssetFile("stub/getCartPaymentSummary.json", context);

                if (responseString.contains("getCartPaymentAmounts-v1"))
                    realResponse = readAssetFile("stub/getCartPaymentAmounts.json", context);

                if (responseString.contains("payCart-v3"))
                    realResponse = readAssetFile("stub/payCart.json", context);

                if (responseString.contains("getChallengeMDP"))
                    realResponse = readAssetFile("stub/getChallengeMDP.json", context);

                if (responseString.contains("getRubricaBollettiniBeneficiari"))
                    realResponse = readAssetFile("stub/getRubricaBollettiniBeneficiari.json", context);

                if (responseString.contains("getRubricaBollettiniEsecutori"))
                    realResponse = readAssetFile("stub/getRubricaBollettiniEsecutori.json", context);

                if (responseString.contains("verificaOnboarding"))
                    realResponse = readAssetFile("stub/verificaOnboarding.json", context);
            }
            // The JSON text is used both as the status message and as the body, and getBytes()
            // encodes it with the platform default charset.
            Response response= builder.code(200)
                    .message(realResponse)
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_0)
                    .body(ResponseBody.create(MediaType.parse("application/json"), realResponse.getBytes()))
                    .addHeader("content-type", "application/json")
                    .build();
            DebugLog.logDebug(TAG, "---- DEBUG --- DEBUG -- DEBUG - DEBUG -- DEBUG --- DEBUG ----");
            return response;
        } else {




            Request request = chain.request();
            // URLs that contain the public base URL or the public service URL are sent without a
            // token. header() replaces any Authorization value already set, so a token abc gives
            // exactly "BEARER abc". If reading PaymentEngine throws, the request goes out
            // unchanged.
            try
            {
                // when a token applies, the request sent below carries the Authorization header
                if (PaymentEngine.getInstance().getAccessToken()!=null&&!PaymentEngine.getInstance().getAccessToken().isEmpty()&&!request.url().toString().contains(PaymentEngine.getInstance().getPublicBaseUrl())&&!request.url().toString().contains(PaymentEngine.getInstance().getPublicServiceUrl()))
                {
                    request = request.newBuilder().header("Authorization", "BEARER " + PaymentEngine.getInstance().getAccessToken()).build();
                }
                else
                {
                    request.newBuilder().build();
                }
                request = request.newBuilder().build();

            }
            catch (Exception e)
            {
                request = request.newBuilder().build();
            }


            // t1 is taken before the request log is built, so the time reported includes
            // formatting and body serialization as well as the round trip. For example, 2,500,000
            // ns prints as 2.5ms.
            long t1 = System.nanoTime();

            String requestLog = String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers());

            String requestLogFinal = "request\n";
            // The method is compared case-insensitively, so only POST requests have their body
            // serialized into the log.
            if(request.method().compareToIgnoreCase("post") == 0){
                requestLogFinal += "\n" + requestLog + "\n" + requestBodyToString(request);
            }else{
                requestLogFinal += requestLog;
            }
            DebugLog.logDebug("TAG", requestLogFinal);

            Response response = chain.proceed(request);
            long t2 = System.nanoTime();

            String responseLog = String.format("Received %s\n response for %s in %.1fms%n%s",
                    response.code() + "",
                    response.request().url(),
                    (t2 - t1) / 1e6d,
                    response.headers());

            String bodyString = "";
            // string() reads the body through to the end, so the response is rebuilt from these
            // bytes before it is returned. If reading fails, the error is passed to the caller.
            try {
                bodyString = response.body().string();
            }catch(Exception e){
                DebugLog.logError(TAG, e.getMessage(), e);
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }

            DebugLog.logDebug(TAG, "response\n" + responseLog + "\n" + bodyString);

            // The content type comes from the original body, and the bytes come from the string
            // read above.
            return response.newBuilder()
                    .body(ResponseBody.create(response.body() != null ? response.body().contentType() : null, bodyString.getBytes()))
                    .build();

        }


    }

    /**
     * Writes the body of a rebuilt request into an in-memory okio Buffer and decodes it as UTF-8.
     * An IOException while writing yields the text "did not work" instead of failing the call.
     */
    public static String requestBodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Utilizzato per leggere i JSON di risposta abbinati alle chiamate server.
     *
     * @param assetFileName Nome file JSON negli asset
     * @param context Context
     * @return String Risposta JSON
     * @throws IOException se non riesce a leggere il file JSON
     */
    public static String readAssetFile(String assetFileName, Context context) throws IOException {
        // Sizes the buffer from available(), fills it with one read and decodes it with the
        // platform default charset. An asset that cannot be opened throws IOException to the
        // caller.
        AssetManager am = context.getAssets();
        InputStream is = am.open(assetFileName);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return new String(buffer);
    }

}
