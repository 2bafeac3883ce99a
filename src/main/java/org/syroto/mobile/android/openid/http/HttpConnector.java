/*
 * Sends one HTTP or HTTPS request per call over HttpURLConnection and turns every outcome,
 * including exceptions, into an HttpResult instead of throwing. Before sending, it adds the
 * cookies from SessionCookieStore and the headers remembered in HeaderStore for the same host URL.
 * After the response headers arrive, it saves Set-Cookie values back to SessionCookieStore and
 * most other headers back to HeaderStore, so state from one response rides on the next request to
 * that host. For HTTPS, the trust flags and keyStore set before the call decide which socket
 * factory is installed.
 */
package org.syroto.mobile.android.openid.http;

import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final public class HttpConnector {

    private static final String TAG = "PCHttpConnector";

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    /**
     * Both limits are 60 seconds; when one expires, the SocketTimeoutException handler reports
     * status 799.
     */
    private static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    private static final int READ_TIMEOUT_MS = 60 * 1000;
    private static final int BUFFER_SIZE = 1024;
    public static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    /**
     * Reassigned on every call and disconnected in finally, so one instance handles one request at
     * a time.
     */
    private HttpURLConnection connection;
    public boolean trustAll = false;
    public boolean keyStoreTrust = false;
    public KeyStore keyStore = null;
    /**
     * Sent as the Content-Type of POST bodies only.
     */
    public String contentType = JSON_CONTENT_TYPE;

    public HttpConnector() {
    }

    private HttpResult get(String host, String method, String urlParams) {
        return this.request(METHOD_GET, host, method, urlParams);
    }

    /**
     * host is the base URL and method is a path appended to it; postBody is written as UTF-8.
     */
    public HttpResult post(String host, String method, String postBody) {
        return this.request(METHOD_POST, host, method, postBody);
    }

    private HttpResult request(String httpMethod, String hostUrl, String urlMethod, String params) {
        HttpResult result = new HttpResult();

        try {
            // Below FROYO (API 8), turns off HTTP keep-alive for the whole process through a
            // system property.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }

            // パス　＋　URLパラメータ
            String url = hostUrl;
            if ((urlMethod != null) && (!"".equals(urlMethod))) {
                url += urlMethod;
            }

            URL targetUrl;
            if (METHOD_GET.equals(httpMethod)) {
                targetUrl = new URL(url + params);
            } else {
                targetUrl = new URL(url);
            }

            if (hostUrl.startsWith("https://")) {
                this.connection = (HttpsURLConnection) targetUrl.openConnection();

                if (this.trustAll) {
                    if (this.keyStore != null) {
                        try {
                            ((HttpsURLConnection) connection).setSSLSocketFactory(createSocketFactory());
                        } catch (Exception e) {
                            // keep the default socket factory
                        }
                    }
                } else if (keyStoreTrust) {
                    // The trust managers come from keyStore alone, so the server chain must lead
                    // to a certificate in it. A null keyStore makes TrustManagerFactory use the
                    // platform default store. Failures here are reported as status 999.
                    TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmFactory.init(keyStore);

                    // Create an SSLContext that uses our TrustManager
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, tmFactory.getTrustManagers(), null);

                    SSLSocketFactory sf = context.getSocketFactory();
                    if (sf != null) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(sf);
                    }
                }
            } else {
                this.connection = (HttpURLConnection) targetUrl.openConnection();
            }

            CookieManager cookieManager = new CookieManager();

            Collection cookies = SessionCookieStore.getInstance().getCookies(hostUrl);

            if ((cookies != null) && (!cookies.isEmpty())) {
                this.connection.setRequestProperty("Cookie", TextUtils.join(";", cookies));
            }

            // Replays every header stored for this host, with multiple values joined by ";".
            Map<String, List<String>> headers = HeaderStore.getInstance().getHeaders(hostUrl);
            if (headers != null) {
                Iterator<String> keyIte = headers.keySet().iterator();
                while (keyIte.hasNext()) {
                    String hKey = keyIte.next();
                    String hValue = TextUtils.join(";", headers.get(hKey));
                    this.connection.setRequestProperty(hKey, hValue);
                }
            }

            if (METHOD_POST.equals(httpMethod)) {
                this.connection.setDoOutput(true);
            }

            // 0 selects the default chunk length. This call and the settings below must come
            // before getOutputStream or getHeaderFields, which connect; after connecting,
            // HttpURLConnection throws IllegalStateException.
            this.connection.setChunkedStreamingMode(0);
            this.connection.setRequestProperty("Accept-Encoding", "identity");

            this.connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            this.connection.setReadTimeout(READ_TIMEOUT_MS);
            // Redirects are not followed, so a 3xx response goes to the error branch with its own
            // code.
            this.connection.setInstanceFollowRedirects(false);

            if (METHOD_POST.equals(httpMethod)) {
                this.connection.setRequestProperty("Content-Type", contentType);

                OutputStream os = this.connection.getOutputStream();
                os.write(params.getBytes("UTF-8"));
                os.close();
            }

            // Waits for the response headers. The status line arrives under a null key, which
            // HeaderStore.setHeader ignores because the name is null.
            Map<String, List<String>> mapHeaders = this.connection.getHeaderFields();

            if ((mapHeaders != null) && (mapHeaders.keySet() != null)) {
                Iterator ite = mapHeaders.keySet().iterator();

                while (ite.hasNext()) {
                    String strKey = (String) ite.next();
                    if ("Set-Cookie".equals(strKey)) {
                        List<String> cookiesHeader = mapHeaders.get("Set-Cookie");
                        List<String> cookieStrings = new ArrayList<String>();

                        if (cookiesHeader != null) {
                            Iterator iterator = cookiesHeader.iterator();
                            while (iterator.hasNext()) {
                                String cookie = (String) iterator.next();
                                cookieStrings.add(cookie);
                            }

                            SessionCookieStore.getInstance().setCookies(hostUrl, cookieStrings);
                        }
                    } else if (!"Content-Length".equalsIgnoreCase(strKey) && !"Transfer-Encoding".equalsIgnoreCase(strKey)) {
                        HeaderStore.getInstance().setHeader(hostUrl, strKey, mapHeaders.get(strKey));
                    }
                }
            }

            // getInputStream throws for 4xx and 5xx codes, so those are read from the error stream
            // in the else branch.
            if ((this.connection.getResponseCode() >= 200) && (this.connection.getResponseCode() <= 299)) {
                BufferedInputStream responseStream = new BufferedInputStream(this.connection.getInputStream());
                // Any 2xx code is reported as 200; for example, a 204 becomes 200 with whatever
                // body was read. Headers are attached only on this path.
                result.statusCode = 200;
                result.body = readStream(responseStream);
                result.headers = this.connection.getHeaderFields();
            } else {
                InputStream errorStream = this.connection.getErrorStream();
                // getErrorStream can be null when there is no error body, and an empty body is
                // used then.
                String body = (errorStream != null) ? readStream(new BufferedInputStream(errorStream)) : "";
                result = errorResult(this.connection.getResponseCode(), body);
            }

        } catch (MalformedURLException e) {
            // Exceptions map to local codes: malformed URL, EOF and other IOExceptions give 404, a
            // timeout gives 799, networking on the main thread gives 600 and anything else gives
            // 999. SocketTimeoutException and EOFException must be caught before IOException
            // because they are subclasses of it.
            result = errorResult(404, "MALFORMED URL " + e.getLocalizedMessage());
        } catch (SocketTimeoutException e) {
            result = errorResult(799, e.getLocalizedMessage());
        } catch (EOFException e) {
            result = errorResult(404, "EOF e=" + e.getLocalizedMessage());
        } catch (IOException e) {
            result = errorResult(404, "IOEX e=" + e.getLocalizedMessage());
        } catch (NetworkOnMainThreadException e) {
            result = errorResult(600, e.getLocalizedMessage());
        } catch (Exception e) {
            result = errorResult(999, e.getLocalizedMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char reads until end of stream, and closes the stream
     * even if reading fails.
     */
    private static String readStream(InputStream in) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[BUFFER_SIZE];
        try {

            Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

        } finally {
            in.close();
            writer.close();
        }
        return writer.toString();
    }

    private static HttpResult errorResult(int statusCode, String body) {
        HttpResult result = new HttpResult();
        result.statusCode = statusCode;
        result.body = body;
        // A 401 body is replaced by a fixed message, so the server's own error text is not
        // returned.
        if (statusCode == 401) {
            result.body = "AUTHENTICATION ERROR : RESOLVE ERROR 401";
        }
        return result;
    }

    /**
     * Builds a TLS socket factory whose trust managers come only from this.keyStore.
     */
    private SSLSocketFactory createSocketFactory() throws Exception {
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmFactory.init(this.keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmFactory.getTrustManagers(), null);

        return context.getSocketFactory();
    }

    private void enableTrustAll() {
        this.trustAll = true;
    }

    private void setKeyStore(KeyStore _keyStore) {
        this.keyStore = _keyStore;
    }

    private void enableKeyStoreTrust() {
        this.keyStoreTrust = true;
    }

    private void setContentType(String _contentType) {
        this.contentType = _contentType;
    }

}
