/*
 * Builds Retrofit service proxies, each on a newly configured OkHttpClient. The short
 * createService overloads fill in defaults and all lead to the ten-argument one. That method sets
 * the redirect policy, the application-wide cookie jar, a body converter, optional Basic and SCA
 * interceptors, an always-present StubInterceptor, pinned certificates on release builds and fixed
 * timeouts. Nothing is cached, so every call builds a new client and Retrofit instance. The cookie
 * jar and the SCA token come from application-wide singletons, so session state saved by one
 * service reaches every service built here.
 */
package sybevel.posteapp.apppostepay.restclient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.paymentsengine.restclient.ScaAuthInterceptor;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionManager;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit services used to call the REST web services.
 */
public class PosteClient {

    /**
     * Connect, read and write timeout in seconds for every client built here.
     */
    public static final int TIMEOUT = 30;

    private static final String TAG = PosteClient.class.getName();
    /**
     * JSON overload with no credentials and no forced SCA interceptor; serializeNull decides
     * whether Gson writes null fields.
     */
    public static <S> S createService(Context context, String endpoint, boolean isSslRedirectEnabled, Class<S> serviceClass, boolean serializeNull) {

        return createService(context,endpoint,isSslRedirectEnabled,serviceClass,null,null, CONVERTERS.JSON, true, serializeNull,false);
    }
    /**
     * Same as the JSON overload above, but overrideScaAuth true adds the SCA interceptor even when
     * the endpoint lacks "/sca/" or no token is stored.
     */
    public static <S> S createService(Context context, String endpoint, boolean isSslRedirectEnabled, Class<S> serviceClass, boolean serializeNull,boolean overrideScaAuth) {

        return createService(context,endpoint,isSslRedirectEnabled,serviceClass,null,null,  CONVERTERS.JSON,true, serializeNull,overrideScaAuth);
    }


    /**
     * Plain-text overload: STRING converter and no credentials, reaching the full method through
     * the seven-argument overload, so nulls are not serialized and SCA is not forced.
     */
    public static <S> S createService(Context context, String endpoint, boolean followSslRedirects, Class<S> serviceClass) {
        return createService(context,endpoint,followSslRedirects,serviceClass,null,null,  CONVERTERS.STRING);
    }

    /**
     * Passes serializeNull false and overrideScaAuth false; username and password become a Basic
     * Authorization header only when both are non-null and the converter is not XML.
     */
    public static <S> S createService(Context context, String endpoint, boolean isSslRedirectEnabled, Class<S> serviceClass, String username, String password, CONVERTERS converter) {
        return createService(context,endpoint,isSslRedirectEnabled,serviceClass,username,password,converter,true, false, false);
    }

    /**
     * Application interceptors run in the order they are added: Basic auth first, then SCA, then
     * StubInterceptor. The stub therefore sees the headers the earlier ones set.
     */
    public static <S> S createService(Context context, String endpoint, boolean isSslRedirectEnabled, Class<S> serviceClass, String username, String password, CONVERTERS converter, boolean saveSessionCookie, boolean serializeNull, boolean overrideScaAuth) {

        // A null context falls back to the application context, which is also used later to open
        // the raw certificate resources.
        if(context == null)
            context = PostePayApplication.getInstance().getApplicationContext();


        // Each call starts from a fresh builder with default settings, so interceptors added for
        // one service never reach another.
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();


        if( SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.PRODUZIONE ){
            final X509TrustManager[] trustAllCerts = new X509TrustManager[1];
            trustAllCerts[0] = new X509TrustManager() {

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] certs, String authType)
                        throws CertificateException {
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] certs, String authType)
                        throws CertificateException {
                }
            };


            try {
                final SSLContext sslContext = SSLContext.getInstance("TLS");

                // Create an ssl socket factory with our all-trusting manager
                sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

                client.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });
                client.sslSocketFactory(sslContext.getSocketFactory());


                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });
            } catch (Exception e) {
                LogKt.error(TAG,e.getLocalizedMessage(),e);
            }
        }
        // One flag drives both plain redirects and redirects that switch between HTTP and HTTPS;
        // with false, a 3xx response reaches the caller as it is.
        client.followRedirects(isSslRedirectEnabled);
        client.followSslRedirects(isSslRedirectEnabled);
        // All services share one application-wide cookie jar, so a cookie saved from one service's
        // response is offered on requests from any other.
        client.cookieJar(PostePayApplication.getInstance().getCookieManager());

        // STRING is the fallback: any converter value other than JSON or XML keeps
        // ToStringConverterFactory.
        Converter.Factory converterFactory = new ToStringConverterFactory();

        if(converter == CONVERTERS.JSON){

            // With serializeNull true, Gson writes null fields explicitly, e.g. {"a":null} instead
            // of leaving "a" out.
            if(!serializeNull)
                converterFactory = GsonConverterFactory.create();
            else
                converterFactory = GsonConverterFactory.create(new GsonBuilder().serializeNulls().create());

        }

        // The non-strict Simple XML converter tolerates response elements that the model class
        // does not declare.
        if(converter == CONVERTERS.XML)
            converterFactory = SimpleXmlConverterFactory.createNonStrict();


        // Only empty-check is null: an empty username or password still produces a header.
        if(converter != CONVERTERS.XML && username != null && password != null){

            // The header value is "Basic " plus Base64 of "username:password". NO_WRAP keeps the
            // header on one line; e.g. user "a" and password "b" give "Basic YTpi".
            final String basic = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", basic);
                    // header() replaces any Accept a service method declared, so every request
                    // through this client asks for JSON, whatever converter is in use.
                    requestBuilder.header("Accept", "application/json");

                    // Re-applying the original method and body leaves the request unchanged apart
                    // from the two headers.
                    requestBuilder.method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

        }



        // && binds tighter than ||, so this reads as (token present and endpoint contains "/sca/")
        // or overrideScaAuth. With override set, the interceptor is added even when the stored
        // token is null or empty.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getScaToken()) && endpoint.contains("/sca/") || overrideScaAuth) {
            // Aggiungo l'interceptor SCA per gli endpoint /sca/ o se richiesto esplicitamente.
            client.interceptors().add(new ScaAuthInterceptor(context, SessionManager.getInstance().getScaToken()));
        }

        // Added on every client, after any authentication interceptors.
        client.interceptors().add(new StubInterceptor(context));

        // On release builds, TLS trusts only the six bundled certificates, so a server whose chain
        // reaches none of them fails the handshake. This is the last sslSocketFactory call, so it
        // replaces any factory set earlier.
        if (PostePayUtils.isReleaseBuild()) {

            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                // Each raw resource holds one X.509 certificate; all six streams are opened before
                // any is parsed.
                InputStream caInput1 = context.getResources().openRawResource(R.raw.certificato_r1);
                InputStream caInput2 = context.getResources().openRawResource(R.raw.certificato_r3);
                InputStream caInput3 = context.getResources().openRawResource(R.raw.gsorganization_sha2_g2);
                InputStream caInput4 = context.getResources().openRawResource(R.raw.certificato_padre_poste_it_g3);
                InputStream caInput5 = context.getResources().openRawResource(R.raw.leaf_postemobile);
                InputStream caInput6 = context.getResources().openRawResource(R.raw.intermediate_postemobile);

                Certificate ca1;
                Certificate ca2;
                Certificate ca3;
                Certificate ca4;
                Certificate ca5;
                Certificate ca6;


                // The streams are closed in finally whether or not parsing succeeds; a
                // CertificateException still reaches the outer catch.
                try {
                    ca1 = cf.generateCertificate(caInput1);
                    ca2 = cf.generateCertificate(caInput2);
                    ca3 = cf.generateCertificate(caInput3);
                    ca4 = cf.generateCertificate(caInput4);
                    ca5 = cf.generateCertificate(caInput5);
                    ca6 = cf.generateCertificate(caInput6);
                } finally {
                    caInput1.close();
                    caInput2.close();
                    caInput3.close();
                    caInput4.close();
                    caInput5.close();
                    caInput6.close();
                }


                // An empty in-memory store, since load gets a null stream, ends up holding only
                // these six entries. Each alias is distinct, because reusing one would overwrite
                // the earlier entry.
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca1);
                keyStore.setCertificateEntry("ca2", ca2);
                keyStore.setCertificateEntry("ca3", ca3);
                keyStore.setCertificateEntry("ca4", ca4);
                keyStore.setCertificateEntry("ca5", ca5);
                keyStore.setCertificateEntry("ca6", ca6);


                // A TrustManagerFactory initialised with this store uses only its entries as trust
                // anchors, not the system CA set.
                final TrustManagerFactory tmf
                        = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);

                final SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);

                // OkHttp needs the X509TrustManager alongside the socket factory; the first
                // manager from the factory is the one taken.
                X509TrustManager x509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
                client.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);

            } catch (CertificateException e) {
                // Each failure is logged and swallowed, and the client is still built with
                // whatever socket factory was set before.
                e.printStackTrace();
                LogKt.debug(TAG,"CertificateException - " + e.getMessage().toString() );
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                LogKt.debug(TAG,"NoSuchAlgorithmException - " + e.getMessage().toString() );
            } catch (KeyStoreException e) {
                e.printStackTrace();
                LogKt.debug(TAG,"KeyStoreException - " + e.getMessage().toString() );
            } catch (KeyManagementException e) {
                LogKt.debug(TAG,"KeyManagementException - " + e.getMessage().toString() );
                e.printStackTrace();
            } catch (IOException e) {
                LogKt.debug(TAG,"IOException - " + e.getMessage().toString() );
                e.printStackTrace();
            }
        }

        // Each phase has its own 30-second limit and no overall call timeout is set, so a response
        // that keeps trickling in can take longer than 30 s in total.
        client.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        client.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        client.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        // Retrofit rejects a base URL whose path does not end in "/". Relative paths on the
        // service interfaces, such as "verifyUserStatus", resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(converterFactory)
                .client(client.build())
                .build();


        // Returns a proxy whose methods produce Call objects that run on the client built above.
        return retrofit.create(serviceClass);
    }

    /**
     * STRING maps to ToStringConverterFactory, JSON to Gson and XML to non-strict Simple XML; XML
     * also turns off Basic auth.
     */
    public enum CONVERTERS {
        STRING,
        JSON,
        XML
    }

}
