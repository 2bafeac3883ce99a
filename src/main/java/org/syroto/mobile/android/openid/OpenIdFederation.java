/*
 * Sends three HTTP POST requests for a federated login and turns each reply into a result object
 * without ever throwing: the metadata download and the access token request go to the IDP base
 * URL, and the authorization request goes to the proxy base URL. Each call builds its own
 * HttpConnector and sets it up from the AppConfig and IdpConfig singletons. Success is state "0";
 * failure is state "-1" with a TokenPair holding an error code and a description. After a
 * successful token request, the session cookie and the X-PI and X-QAV headers are read from the
 * SessionCookieStore and HeaderStore singletons. The two nested JsonFetcher classes turn a payload
 * string into a JSONObject, either directly or after decoding it.
 */
package org.syroto.mobile.android.openid;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.syroto.mobile.android.openid.http.model.AuthResult;
import org.syroto.mobile.android.openid.http.model.IdTokenResponse;
import org.syroto.mobile.android.openid.http.model.OpenIdResponse;
import org.syroto.mobile.android.openid.http.model.TokenPair;
import org.syroto.mobile.android.openid.http.util.JsonFetcher;
import org.syroto.mobile.android.openid.config.AppConfig;
import org.syroto.mobile.android.openid.config.IdpConfig;
import org.syroto.mobile.android.openid.http.HeaderStore;
import org.syroto.mobile.android.openid.http.HttpConnector;
import org.syroto.mobile.android.openid.http.HttpResult;
import org.syroto.mobile.android.openid.http.SessionCookieStore;

/**
 * Every member is static, so calls keep no state of their own; anything shared between calls lives
 * in the config, cookie and header singletons.
 */
public class OpenIdFederation {

    private static final String TAG = "e";


    /** Parses the payload as plain JSON. */
    public static final class PlainJsonParser implements JsonFetcher {

        @Override
        public final JSONObject fetch(String payload) throws Exception {
            // Malformed JSON raises the JSONException from the constructor, and the throws clause
            // passes it on to the caller.
            return new JSONObject(payload);
        }


    }

    /** Decodes the payload before parsing it as JSON. */
    public static final class DecodedJsonParser implements JsonFetcher {

        @Override
        public final JSONObject fetch(String payload) throws Exception {
            // Any failure from PayloadEncryptor.decrypt or from parsing reaches the caller through
            // throws Exception.
            return new JSONObject(PayloadEncryptor.decrypt(payload));
        }

    }

    /**
     * The caller's host is concatenated straight onto this path, so the host must end with a slash
     * or the two segments run together.
     */
    private static final String IDP_PATH = "acme-idp-retail/federation/";
    private static final String PROXY_PATH = "acme-oidc-proxy/federation/mobile/";

    /**
     * Each endpoint path goes as the second argument of connector.post, next to the base URL
     * formed from host plus IDP_PATH or PROXY_PATH.
     */
    private static final String METADATA_PATH = "v2/metadata";
    private static final String AZ_REQ_PATH = "v1/az-req";
    private static final String OPENID_AZ_PATH = "v2/openid-az";

    /**
     * Posts an empty body to the metadata endpoint and hands the JSON reply to MetadataFetcher;
     * the state is "0" only when that save returns true.
     */
    public static OpenIdResponse fetchMetadata(String bluetoothHost, Context context) {
        OpenIdResponse response = new OpenIdResponse();
        try {
            HttpConnector connector = new HttpConnector();
            // Only the value 1 in the first element turns on trust-all; any other value keeps the
            // connector's default certificate checks.
            if (AppConfig.getInstance().skipSslFlag[0] == 1) {
                connector.trustAll = true;
            }

            IdpConfig config = IdpConfig.getInstance();
            // Certificate pinning uses the keystore from IdpConfig and is set up only when
            // pinEnabled is true.
            if (config.pinEnabled) {
                connector.keyStoreTrust = true;
                connector.keyStore = config.keyStore;
            }
            HttpResult result = connector.post(bluetoothHost + IDP_PATH, METADATA_PATH, "");
            switch (result.statusCode) {
                case 200:
                    // A 200 reply with a null or empty body counts as a failed download (DM01).
                    if (result.body == null || "".equals(result.body)) {
                        response.setState("-1");
                        TokenPair token = new TokenPair();
                        token.code = "DM01";
                        token.description = "Errore nel download dei metadati ";
                        response.setTokenPair(token);
                    }
                    else {
                        final JSONObject jsonResult = new JSONObject(result.body);
                        new StringBuilder().append("callMetadata - MSG ").append(result.body);

                        // An "error" key holding an empty string counts as success, so only a
                        // non-empty value reports the server's message.
                        if (jsonResult.has("error") && !"".equals(jsonResult.getString("error"))) {
                            response.setState("-1");
                            TokenPair token = new TokenPair();
                            token.code = "DM01";
                            token.description = jsonResult.getString("error");
                            response.setTokenPair(token);
                        }
                        else {
                            MetadataFetcher metadataStore = new MetadataFetcher(context);
                            // The saved text is the re-serialized JSONObject, not the raw body. A
                            // false return from save becomes the FS01 failure.
                            if (metadataStore.save(jsonResult.toString())) {
                                response.setState("0");
                            }
                            else {
                                response.setState("-1");
                                TokenPair token = new TokenPair();
                                token.code = "FS01";
                                token.description = "Errore di scrittura su file system ";
                                response.setTokenPair(token);
                            }
                        }
                    }
                    break;
                // Every status other than 200, including other 2xx codes, is a failure; the code
                // text carries the number and the description carries the raw body.
                default:
                    response.setState("-1");
                    TokenPair token = new TokenPair();
                    token.code = "HTTP ERROR : " + result.statusCode;
                    token.description = result.body;
                    response.setTokenPair(token);
                    new StringBuilder().append("callMetadata - MSG : ").append(result.body);
                    break;
            }
        }
        catch (Exception ex) {
            response.setState("-1");
            TokenPair token = new TokenPair();
            token.code = "GE01";
            token.description = "Errore generico : " + ex.getLocalizedMessage();
            response.setTokenPair(token);
        }
        return response;
    }

    /**
     * Sends authNParam to the proxy authorization endpoint as a form body, without the keystore
     * pinning used by the other two calls. On success the raw reply body becomes idToken without
     * being parsed.
     */
    public static IdTokenResponse requestAuthn(String bluetoothHost, String authNParam) {
        IdTokenResponse response = new IdTokenResponse();
        try {
            HttpConnector connector = new HttpConnector();
            connector.contentType = "application/x-www-form-urlencoded";
            if (AppConfig.getInstance().skipSslFlag[0] == 1) {
                connector.trustAll = true;
            }

            // authNParam is posted unchanged, so the caller must supply a body that is already
            // form-encoded.
            HttpResult result = connector.post(bluetoothHost + PROXY_PATH, AZ_REQ_PATH, authNParam);
            switch (result.statusCode) {
                case 200:

                    if (result.body == null || "".equals(result.body)) {
                        response.setState("-1");
                        TokenPair token = new TokenPair();
                        token.code = "AN01";
                        token.description = "Errore durante la richiesta del token di autorizzazione";
                        response.setTokenPair(token);
                    }
                    else {
                        new StringBuilder().append("callAuthN - code: ").append(result.statusCode)
                                .append("  MSG: ").append(result.body);
                        // This is a substring test, so any body that contains the text "error"
                        // anywhere is taken as an error. If that body is not JSON with an "error"
                        // key, getString throws and the catch block reports GE01 instead of AN01.
                        if (result.body.contains("error")) {
                            response.setState("-1");
                            TokenPair token = new TokenPair();
                            token.code = "AN01";
                            JSONObject jsonErr = new JSONObject(result.body);
                            token.description = jsonErr.getString("error");
                            response.setTokenPair(token);
                        }
                        else {
                            response.setState("0");
                            response.idToken = result.body;
                        }
                    }
                    break;
                default:
                    response.setState("-1");
                    TokenPair token = new TokenPair();
                    // The code is just the status number as text, for example "500", with the body
                    // after an "HTTP ERROR : " prefix.
                    token.code = result.statusCode + "";
                    token.description = "HTTP ERROR : " + result.body;
                    response.setTokenPair(token);
                    new StringBuilder().append("callAuthN - HTTP ERROR : ").append(result.body);
                    break;
            }
        }
        catch (Exception ex) {
            response.setState("-1");
            TokenPair token = new TokenPair();
            token.code = "GE01";
            token.description = "Errore generico : " + ex.getLocalizedMessage();
            response.setTokenPair(token);
            new StringBuilder().append("callAuthN - MSG : ").append(ex.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Same request with no OTP, so the token hint fields are left out of the body.
     */
    private static AuthResult requestAccessToken(String bluetoothHost, String accessTokenParam,
            String responseType, String parameterParam) {
        return requestAccessToken(bluetoothHost, accessTokenParam, responseType, parameterParam, null);
    }

    /**
     * Exchanges a request parameter and credentials for tokens at the IDP authorization endpoint,
     * adding an OTP hint when otpCode is not null. On success it fills the token fields, the
     * session cookie and the first X-PI and X-QAV header values.
     */
    public static AuthResult requestAccessToken(String bluetoothHost, String accessTokenParam,
            String responseType, String parameterParam, String otpCode) {
        AuthResult response = new AuthResult();
        try {
            HttpConnector connector = new HttpConnector();
            if (AppConfig.getInstance().skipSslFlag[0] == 1) {
                connector.trustAll = true;
            }

            IdpConfig config = IdpConfig.getInstance();
            if (config.pinEnabled) {
                connector.keyStoreTrust = true;
                connector.keyStore = config.keyStore;
            }

            connector.contentType = "application/x-www-form-urlencoded";
            // Values are joined without URL-encoding, so the caller must escape them. For example,
            // "A", "code" and "C" give request=A&response_type=code&credentials=C.
            String accessTokenMsg = "request=" + accessTokenParam + "&response_type=" + responseType 
                + "&credentials=" + parameterParam;

            // With otpCode "123456" the body gains
            // &token_type_hint=access_token&token_hint=123456.
            if (otpCode != null) {
                accessTokenMsg = accessTokenMsg + "&token_type_hint=access_token&token_hint=" + otpCode;
            }

            HttpResult result = connector.post(bluetoothHost + IDP_PATH, OPENID_AZ_PATH, accessTokenMsg);
            switch (result.statusCode) {
                case 200:
                    new StringBuilder().append("callAzCode - code: ").append(result.statusCode)
                            .append(" ").append(result.body);
                    if (result.body == null || "".equals(result.body)) {
                        response.setState("-1");
                        TokenPair token = new TokenPair();
                        token.code = "callAzCode - ERROR : AT01";
                        token.description = "Errore durante la richiesta del token di accesso";
                        response.setTokenPair(token);
                        new StringBuilder().append("callAzCode - MSG : ").append(result.body);
                    }
                    else {
                        final JSONObject jsonResult = new JSONObject(result.body);

                        // As with metadata, an empty "error" value is treated as success;
                        // "decrypt_error" alone is mapped to the certificate failure CE01.
                        if (jsonResult.has("error") && !"".equals(jsonResult.getString("error"))) {
                            response.setState("-1");
                            TokenPair token = new TokenPair();
                            if ("decrypt_error".equals(jsonResult.getString("error"))) {
                                token.code = "CE01";
                                token.description = "Certificato non valido";
                            }
                            else {
                                token.code = "AT01";
                                token.description = jsonResult.getString("error");
                            }
                            response.setTokenPair(token);
                            new StringBuilder().append("callAzCode - MSG : ").append(result.body);
                        }
                        else {
                            // All four fields are required; a missing one makes getString throw,
                            // and the catch block turns that into an AT01 failure.
                            response.accessToken = jsonResult.getString("access_token");
                            response.expire = jsonResult.getString("expires_in");
                            response.idToken = jsonResult.getString("id_token");
                            response.tokenType = jsonResult.getString("token_type");

                            // The cookie is read from the shared store after the request, so it is
                            // whatever the store holds for SMSESSION at that moment.
                            response.smCookie = SessionCookieStore.getInstance().getSessionCookie("SMSESSION");
                            response.setState("0");

                            // Headers are looked up under the same base URL used for the post;
                            // only the first value is kept, and a missing header leaves xPi unset.
                            List<String> xPiHeaders = HeaderStore.getInstance().getHeader(
                                    bluetoothHost + IDP_PATH, "X-PI");
                            if (xPiHeaders != null && xPiHeaders.size() > 0) {
                                response.xPi = xPiHeaders.get(0);
                            }

                            // Same lookup as for X-PI; a missing X-QAV header leaves xQav unset.
                            List<String> xQavHeaders = HeaderStore.getInstance().getHeader(
                                    bluetoothHost + IDP_PATH, "X-QAV");
                            if (xQavHeaders != null && xQavHeaders.size() > 0) {
                                response.xQav = xQavHeaders.get(0);
                            }
                        }
                    }
                    break;
                default:
                    response.setState("-1");
                    TokenPair token = new TokenPair();
                    token.code = result.statusCode + "";
                    token.description = "HTTP: " + result.body;
                    response.setTokenPair(token);
                    new StringBuilder().append("callAzCode - MSG : ").append(result.body);
                    break;
            }
        }
        catch (Exception ex) {
            response.setState("-1");
            TokenPair token = new TokenPair();
            token.code = "AT01";
            token.description = "Errore durante la richiesta del token di accesso" + ex.getLocalizedMessage();
            response.setTokenPair(token);
            new StringBuilder().append("callAzCode - MSG : ").append(ex.getLocalizedMessage());
        }
        return response;
    }
}
