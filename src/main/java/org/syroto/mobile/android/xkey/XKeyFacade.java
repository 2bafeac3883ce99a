package org.syroto.mobile.android.xkey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.JWTParser;
import com.nimbusds.jwt.SignedJWT;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.syroto.mobile.android.xkey.otp.Base32;
import org.syroto.mobile.android.xkey.otp.OtpConfig;
import org.syroto.mobile.android.xkey.values.InitConfig;
import org.syroto.mobile.android.xkey.values.InitReturnData;
import org.syroto.mobile.android.xkey.values.RegistrazioneReturnData;

/**
 * Identity of this installation towards the App Registry: a device id and a secret drawn once,
 * the registration of both, the XKey (a one-time code of the secret) and the JWTs signed with the
 * secret. Everything is kept in the XAPI_HOLDER preferences.
 */
public final class XKeyFacade {

    public static final String ESITO_OK = "0";
    /** initLibrary was not called, or was called without a service address. */
    public static final String ESITO_NOT_INITIALIZED = "XK01";
    /** The App Registry could not be reached or refused the registration. */
    public static final String ESITO_REGISTRATION_FAILED = "XK02";

    private static final String PREFS = "XAPI_HOLDER";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_SECRET = "secret";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static XKeyFacade instance;

    private final SharedPreferences prefs;
    private InitConfig config;

    private XKeyFacade(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized XKeyFacade getInstance(Context context) throws Exception {
        if (instance == null) {
            if (context == null) throw new Exception("Context must not be null");
            instance = new XKeyFacade(context);
        }
        return instance;
    }

    /**
     * Keeps the settings and draws the device id and the secret the first time.
     */
    public synchronized InitReturnData initLibrary(InitConfig initConfig) {
        InitReturnData result = new InitReturnData();
        if (initConfig == null || TextUtils.isEmpty(initConfig.getServiceUrl())) {
            result.setEsitoOperazione(ESITO_NOT_INITIALIZED);
            return result;
        }
        config = initConfig;
        if (!prefs.contains(KEY_SECRET)) {
            byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            prefs.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString())
                    .putString(KEY_SECRET, Base32.encode(secret)).commit();
        }
        result.setEsitoOperazione(ESITO_OK);
        return result;
    }

    /**
     * Sends the device id and the secret to the App Registry, so that it can check the XKeys and
     * the JWTs of this installation. Runs the request on the calling thread.
     */
    public synchronized RegistrazioneReturnData registerApp(Activity activity) {
        RegistrazioneReturnData result = new RegistrazioneReturnData();
        if (config == null) {
            result.setEsitoOperazione(ESITO_NOT_INITIALIZED);
            return result;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", getDeviceID(activity));
            body.put("appName", config.getAppName());
            body.put("notificationToken", config.getNotificationToken());
            body.put("secret", prefs.getString(KEY_SECRET, ""));
            Request request = new Request.Builder().url(config.getServiceUrl())
                    .post(RequestBody.create(JSON, body.toString())).build();
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                result.setEsitoOperazione(response.isSuccessful() ? ESITO_OK : ESITO_REGISTRATION_FAILED);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            result.setEsitoOperazione(ESITO_REGISTRATION_FAILED);
        }
        return result;
    }

    /**
     * A new XKey: the one-time code of the secret for the current time step.
     */
    public String generateXKey() throws Exception {
        return new OtpConfig().generateCode(secret());
    }

    /**
     * The device id; null before initLibrary.
     */
    public String getDeviceID(Activity activity) {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    /**
     * A JWT (HS256, signed with the secret) with the given claims, the device id and the time.
     */
    public String getJWTfromPayload(String subject, Map<String, Object> payload) throws Exception {
        JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder().subject(subject).issueTime(new Date())
                .claim("deviceId", prefs.getString(KEY_DEVICE_ID, null));
        for (Map.Entry<String, Object> entry : payload.entrySet()) {
            claims.claim(entry.getKey(), entry.getValue());
        }
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims.build());
        jwt.sign(new MACSigner(Base32.decode(secret())));
        return jwt.serialize();
    }

    /**
     * The claims of a JWT, as JSON.
     */
    public String getPayloadFromJWT(String jwt) throws Exception {
        return JWTParser.parse(jwt).getJWTClaimsSet().toJSONObject().toJSONString();
    }

    private String secret() throws Exception {
        String secret = prefs.getString(KEY_SECRET, null);
        if (secret == null) throw new Exception("XKeyFacade not initialized");
        return secret;
    }
}
