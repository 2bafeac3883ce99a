package sybevel.posteapp.paymentsengine;

import android.content.Context;

import okhttp3.CookieJar;

/**
 * Holds the state of a bill payment: the card alias paying it, the service addresses, the
 * session cookies and token, and whether answers come from the fake server (STUB).
 */
public class PaymentEngine {

    private static PaymentEngine instance;

    private Context context;
    private String alias;
    private String baseUrl;
    private String publicBaseUrl;
    private String publicServiceUrl;
    private CookieJar cookieJar;
    private boolean fakeServerEnabled;
    private String channel;
    private String accessToken;

    public static PaymentEngine getInstance() {
        if (instance == null) {
            instance = new PaymentEngine();
        }
        return instance;
    }

    /**
     * Starts a payment with the given card. baseUrl is the payments service; the PosteID and
     * SCA/landing addresses are public and get no bearer token.
     */
    public static void startPayment(Context context, String alias, String baseUrl, String publicBaseUrl, String publicServiceUrl,
                                    CookieJar cookieJar, boolean debug, boolean fakeServerEnabled, String channel, String accessToken) {
        PaymentEngine engine = getInstance();
        engine.context = context.getApplicationContext();
        engine.alias = alias;
        engine.baseUrl = baseUrl;
        engine.publicBaseUrl = publicBaseUrl;
        engine.publicServiceUrl = publicServiceUrl;
        engine.cookieJar = cookieJar;
        engine.fakeServerEnabled = fakeServerEnabled;
        engine.channel = channel;
        engine.accessToken = accessToken;
    }

    public String getAlias() {
        return alias;
    }

    public String getSelectedAlias() {
        return alias;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPublicBaseUrl() {
        return publicBaseUrl;
    }

    public String getPublicServiceUrl() {
        return publicServiceUrl;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public boolean isFakeServerEnabled() {
        return fakeServerEnabled;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
