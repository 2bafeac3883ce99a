/*
 * Singleton front end for an OpenID login that talks to an SP endpoint and an IdP endpoint,
 * reporting outcomes in status objects instead of throwing. getInstance must come first, because
 * it stores the application context in AppConfig. initLibrary then loads the JSON config asset,
 * reloads the IdP and SP config singletons and sets the shared initialized flag, without which
 * every auth call returns IL04. Each auth call takes the IdP encryption certificate from metadata,
 * gets an id_token from the SP with a built challenge, encrypts the credentials or grant data with
 * that certificate's public key and requests tokens from the IdP.
 */
package org.syroto.mobile.android.openid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nimbusds.jose.JOSEObjectType;

import java.io.InputStream;
import java.security.cert.X509Certificate;

import org.syroto.mobile.android.openid.config.AppConfig;
import org.syroto.mobile.android.openid.config.IdpConfig;
import org.syroto.mobile.android.openid.config.SpConfig;
import org.syroto.mobile.android.openid.http.model.AuthResult;
import org.syroto.mobile.android.openid.http.model.CertificateInfo;
import org.syroto.mobile.android.openid.http.model.IdTokenResponse;
import org.syroto.mobile.android.openid.values.JodAuthResult;
import org.syroto.mobile.android.openid.values.JodOpenIdResult;
import org.syroto.mobile.android.openid.values.OpenIdInitConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JodOpenIdLibrary {

    private static final String TAG = "JodOpenIdLibrary";

    /**
     * JodOpenIdLibrary singleton
     */
    private static JodOpenIdLibrary instance;

    /**
     * Set false at the start of each initLibrary call that has a config file name, and true only
     * when both endpoints come out non-empty; a call with no file name leaves it as it was.
     */
    private static boolean initialized = false;

    protected static String libVersion = "0";
    /**
     * Both endpoint fields are copied from IdpConfig.url and SpConfig.url in initLibrary and
     * checked there for emptiness; the auth flows read the URLs from the config singletons again.
     */
    protected static String authEndpoint;
    protected static String challengeEndpoint;

    /**
     * Private constructor.
     * The library is a singleton : use {@link #getInstance(Context)} instead.
     *
     * @throws Exception if the context is null
     */
    private JodOpenIdLibrary(Context applicationContext) throws Exception {

        // Checked before anything is stored, since initLibrary and every auth path later read this
        // context back from AppConfig.
        if (applicationContext == null) {
            throw new Exception("Il Contesto deve essere valido!");
        }

        AppConfig appConfig = AppConfig.getInstance();
        if (applicationContext == null) {
            throw new Exception("Context must not be null");
        }
        // initLibrary opens the config asset through this stored context, and loadMetadata builds
        // its MetadataFetcher with it.
        appConfig.context = applicationContext;

        readVersionMetadata(applicationContext);
    }

    /**
     * Get the existing JodOpenIdLibrary instance or create a new one and return it.
     * </br>
     * <b><i>This method is thread-safe - Can be invoked from any thread.</i></b>
     *
     * @param context : any valid Context
     * @throws Exception if the context is null
     */
    public static final synchronized JodOpenIdLibrary getInstance(Context context) throws Exception {
        // Built only once; later calls return the same instance and ignore their context argument.
        // If the constructor throws, instance stays null and the next call tries again.
        if (instance == null) {
            instance = new JodOpenIdLibrary(context);
        }
        return instance;
    }

    /**
     * Tries one manifest meta-data key as float, then string, then int, stopping at the first
     * positive or non-null value. Bundle getters return their default on a type mismatch, so an
     * integer 3 gives getFloat 0, getString null, getInt 3, and libVersion becomes "3"; a float
     * 1.5 gives "1.5" at once.
     */
    private static void readVersionMetadata(Context context) {
        try {
            // With no meta-data in the manifest, ai.metaData is null and the resulting
            // NullPointerException is caught, keeping the default version.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            float tmpF = ai.metaData.getFloat("jodOpenIdLibVersionName");
            if (tmpF > 0) {
                libVersion = String.valueOf(tmpF);
                return;
            }

            String tmpS = ai.metaData.getString("jodOpenIdLibVersionName");
            if (tmpS != null) {
                libVersion = tmpS;
                return;
            }

            int tmpI = ai.metaData.getInt("jodOpenIdLibVersionName");
            if (tmpI > 0) {
                libVersion = String.valueOf(tmpI);
            }

        } catch (PackageManager.NameNotFoundException e) {
            //Metadati non disponibili: resta la versione di default
        } catch (NullPointerException e) {
            //Metadati non disponibili: resta la versione di default
        }
    }

    //
    //Inizializzazione libreria
    //
    public final synchronized JodOpenIdResult initLibrary(OpenIdInitConfig initConfig) {

        // Errors come back as IL03 for missing or incomplete configuration and as GE01, with the
        // exception text appended, for anything thrown.
        JodOpenIdResult tmpResult = new JodOpenIdResult();

        try {
            //Controllo parametro file di configurazione
            if (initConfig == null || initConfig.getConfigFileName() == null || "".equals(initConfig.getConfigFileName())) {
                // No usable file name: IL03 is returned before any shared state changes.
                tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
                tmpResult.setErrorCode(OpenIdErrors.CODE_IL03);
                tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_IL03);

            } else {
                //Caricamento file di configurazione
                initialized = false;
                AppConfig appConfig = AppConfig.getInstance();
                InputStream stream = null;
                // Any failure while reading or parsing the asset, including a missing key or an
                // unknown environment name, is replaced by a plain "Config file error", so the
                // caller sees "Errore generico : Config file error".
                try {
                    stream = appConfig.context.getAssets().open(initConfig.getConfigFileName());
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    stream.close();
                    // The parsed JSON stays in AppConfig.json; the environment string must equal
                    // an Environment2 constant name exactly, or valueOf throws.
                    appConfig.json = new JSONObject(new String(buffer));
                    //Inizializzazione Ambiente
                    appConfig.env = AppConfig.Environment2.valueOf(appConfig.json.getString("org.syroto.mobile.android.openid.env"));
                    // Stores the skipSSL setting as 1 or 0 in the first byte of skipSslFlag;
                    // parseBoolean gives true only for "true" in any letter case, and a missing
                    // key throws.
                    appConfig.skipSslFlag[0] = (byte) (Boolean.parseBoolean(appConfig.json.getString("org.syroto.mobile.android.openid.skipSSL")) ? 1 : 0);
                } catch (Exception e) {
                    throw new Exception("Config file error");
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
                //Inizializzazione Idp
                IdpConfig idpConfig = IdpConfig.getInstance();
                // Runs only after this call has stored the new config JSON and environment in
                // AppConfig.
                idpConfig.reload();
                //inizializzazione Sp
                SpConfig spConfig = SpConfig.getInstance();
                spConfig.reload();
                //Inizializzazione Endpoints
                authEndpoint = idpConfig.url;
                challengeEndpoint = spConfig.url;

                // Both URLs must be non-null and non-empty; otherwise IL03 is returned,
                // initialized stays false and auth keeps answering IL04.
                if (authEndpoint == null || "".equals(authEndpoint) || challengeEndpoint == null || "".equals(challengeEndpoint)) {
                    tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
                    tmpResult.setErrorCode(OpenIdErrors.CODE_IL03);
                    tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_IL03);
                } else {
                    initialized = true;
                    tmpResult.setStatus(OpenIdConst.STATUS_CODE_OK);
                }
            }

        } catch (Exception exception) {
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_GE01);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_GE01 + exception.getLocalizedMessage());
        }
        return tmpResult;
    }


    //
    //Autenticazione con Username/Password
    //
    public final synchronized JodAuthResult auth(OpenIdSubjectEnum subject, String username, String password, String requestId, String sessionId, String transactionId) {

        // Password grant: same sequence as performAuth, but the challenge comes from
        // buildChallenge and the encrypted payload holds username and password.
        JodAuthResult tmpResult = new JodAuthResult();

        // Before a successful initLibrary this returns IL04 without any metadata or network work.
        if (!initialized) {
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_IL04);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_IL04);
            return tmpResult;
        }

        String tmpSigChlSub = subject.getValue();

        // Null means no usable encryption certificate could be obtained, which is reported as
        // DM01.
        CertificateInfo tmpCertAlias = loadMetadata(AppConfig.getInstance().context);
        if (tmpCertAlias == null) {
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_DM01);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_DM01);
            return tmpResult;
        }

        // The payload is encrypted with this encoded public key, with the certificate's key id
        // passed as alias.
        byte[] tmpMetadataPublicKey = tmpCertAlias.certificate.getPublicKey().getEncoded();

        try {
            //
            //SP-Challenge
            //Building challenge : Signed by the SP
            //
            String tmpSP_SignedChallenge = PayloadEncryptor.buildChallenge(tmpSigChlSub, requestId, transactionId);

            //
            //SP-Challenge
            //Requesting authorization_code
            //
            IdTokenResponse tmpAzCodeResponse = OpenIdFederation.requestAuthn(SpConfig.getInstance().url, tmpSP_SignedChallenge);
            // Only status "0" counts as success; otherwise the SP's error code and description are
            // passed through unchanged.
            if ("0".equals(tmpAzCodeResponse.getStatus())) {

                String tmpIdToken = tmpAzCodeResponse.idToken;

                //
                //IdP-Challenge : Preparazione Payload
                //
                final net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();
                jsonObject.put(OpenIdConst.USERNAME_KEY, username);
                jsonObject.put(OpenIdConst.PASSWORD_KEY, password);

                String tmpEncryptedPwdPayload = PayloadEncryptor.encryptPayload(tmpCertAlias.alias, jsonObject.toJSONString(), tmpMetadataPublicKey, JOSEObjectType.JWT);

                //Request Access Token
                String tmpResponseType = OpenIdConst.RESPONSE_TYPE_ID_TOKEN_VAL + " " + OpenIdConst.RESPONSE_TYPE_TOKEN_VAL;
                // response_type becomes "id_token token", asking the IdP for both tokens in
                // exchange for the SP's id_token and the encrypted payload.
                AuthResult tmpAtResp = OpenIdFederation.requestAccessToken(IdpConfig.getInstance().url, tmpIdToken, tmpResponseType, tmpEncryptedPwdPayload, sessionId);

                // A null status here throws and ends as GE01.
                if (tmpAtResp.getStatus().equals("0")) {

                    tmpResult.setStatus(OpenIdConst.STATUS_CODE_OK);
                    tmpResult.setSmCookie(tmpAtResp.smCookie);
                    tmpResult.setAccessToken(tmpAtResp.accessToken);
                    tmpResult.setExpire(tmpAtResp.expire);
                    tmpResult.setIdToken(tmpAtResp.idToken);
                    tmpResult.setTokenType(tmpAtResp.tokenType);
                    tmpResult.setxPi(tmpAtResp.xPi);
                    tmpResult.setxQav(tmpAtResp.xQav);

                } else {
                    // A CE01 reply, defined as an invalid certificate, clears the MetadataFetcher
                    // cache before the error is returned.
                    if (OpenIdErrors.CODE_CE01.equals(tmpAtResp.getError().code)) {
                        //Cancella la cache dei metadati
                        MetadataFetcher mf = new MetadataFetcher(AppConfig.getInstance().context);
                        mf.clearCache();
                    }
                    tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
                    tmpResult.setErrorCode(tmpAtResp.getError().code);
                    tmpResult.setErrorDescription(tmpAtResp.getError().description);
                }
            } else {
                tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
                tmpResult.setErrorCode(tmpAzCodeResponse.getError().code);
                tmpResult.setErrorDescription(tmpAzCodeResponse.getError().description);
            }
        } catch (Exception ex) {
            // Any exception from challenge building, encryption or the HTTP calls becomes GE01
            // with its message appended.
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_GE01);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_GE01 + ex.getLocalizedMessage());
        }

        return tmpResult;
    }

    //
    //Autenticazione con Signed Challenge
    //
    public final synchronized JodAuthResult auth(OpenIdSubjectEnum subject, String signedChallenge, String requestId, String sessionId, String transactionId) {

        // Uses the signed_challenge grant, with the caller's signed challenge as grant data.
        return performAuth(subject, OpenIdConst.GRANT_TYPE_SIGN_CLG_VAL, signedChallenge, requestId, sessionId, transactionId);
    }

    //
    //Autenticazione con Signed Challenge (ArcotID)
    //
    public final synchronized JodAuthResult authArcot(OpenIdSubjectEnum subject, String arcotChallenge, String requestId, String sessionId, String transactionId) {

        // Arcot grant type, which makes performAuth build the challenge with buildArcotChallenge.
        return performAuth(subject, OpenIdConst.GRANT_TYPE_ARCOT_SIGN_CLG_VAL, arcotChallenge, requestId, sessionId, transactionId);
    }

    //
    //Autenticazione (Login2Login) con registrazione App-ID
    //
    public final synchronized JodAuthResult authRegistry(OpenIdSubjectEnum subject, String appId, String requestId, String transactionId) {

        // App-ID registration grant; this flow has no session id, so null goes on to the access
        // token request.
        return performAuth(subject, OpenIdConst.GRANT_TYPE_REG_APPID_CLG_VAL, appId, requestId, null, transactionId);
    }


    //Autentica con i dati in input
    private synchronized JodAuthResult performAuth(OpenIdSubjectEnum subject, String grantTypeValue, String grantData, String requestId, String sessionId, String transactionId) {

        // Shared by the three non-password grants. The grant type picks the challenge builder and
        // is also the only key of the encrypted payload, e.g. signed_challenge with data abc gives
        // {"signed_challenge":"abc"}.
        JodAuthResult tmpResult = new JodAuthResult();

        if (!initialized) {
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_IL04);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_IL04);
            return tmpResult;
        }

        String tmpSigChlSub = subject.getValue();

        CertificateInfo certificateInfo = loadMetadata(AppConfig.getInstance().context);
        if (certificateInfo == null) {
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_DM01);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_DM01);
            return tmpResult;
        }

        byte[] tmpMetadataPublicKey = certificateInfo.certificate.getPublicKey().getEncoded();

        try {
            //
            //SP-Challenge
            //Building challenge : Signed by the SP
            //
            String tmpSP_SignedChallenge = null;
            // Matching ignores case; a grant type matching none of the three leaves the challenge
            // null, which is still sent to requestAuthn.
            if (OpenIdConst.GRANT_TYPE_SIGN_CLG_VAL.equalsIgnoreCase(grantTypeValue)) {
                tmpSP_SignedChallenge = PayloadEncryptor.buildSignedChallenge(tmpSigChlSub, requestId, transactionId);
            } else if (OpenIdConst.GRANT_TYPE_ARCOT_SIGN_CLG_VAL.equalsIgnoreCase(grantTypeValue)) {
                tmpSP_SignedChallenge = PayloadEncryptor.buildArcotChallenge(tmpSigChlSub, requestId, transactionId);
            } else if (OpenIdConst.GRANT_TYPE_REG_APPID_CLG_VAL.equalsIgnoreCase(grantTypeValue)) {
                tmpSP_SignedChallenge = PayloadEncryptor.buildRegAppIdChallenge(tmpSigChlSub, requestId, transactionId);
            }

            //
            //SP-Challenge
            //Requesting id_token
            //
            IdTokenResponse tmpAzCodeResponse = OpenIdFederation.requestAuthn(SpConfig.getInstance().url, tmpSP_SignedChallenge);
            if (tmpAzCodeResponse.getStatus().equals("0")) {

                String tmpIdToken = tmpAzCodeResponse.idToken;

                //Crafting IdP-Challenge
                final net.minidev.json.JSONObject jsonObject = new net.minidev.json.JSONObject();
                jsonObject.put(grantTypeValue, grantData);

                String tmpEncryptedPwdPayload = PayloadEncryptor.encryptPayload(certificateInfo.alias, jsonObject.toJSONString(), tmpMetadataPublicKey, JOSEObjectType.JWT);

                //Request Access Token
                String tmpResponseType = OpenIdConst.RESPONSE_TYPE_ID_TOKEN_VAL + " " + OpenIdConst.RESPONSE_TYPE_TOKEN_VAL;
                AuthResult authResult = OpenIdFederation.requestAccessToken(IdpConfig.getInstance().url, tmpIdToken, tmpResponseType, tmpEncryptedPwdPayload, sessionId);

                if (authResult.getStatus().equals("0")) {

                    tmpResult.setStatus(OpenIdConst.STATUS_CODE_OK);
                    tmpResult.setSmCookie(authResult.smCookie);
                    tmpResult.setAccessToken(authResult.accessToken);
                    tmpResult.setExpire(authResult.expire);
                    tmpResult.setIdToken(authResult.idToken);
                    tmpResult.setTokenType(authResult.tokenType);
                    tmpResult.setxPi(authResult.xPi);
                    tmpResult.setxQav(authResult.xQav);

                } else {
                    if (OpenIdErrors.CODE_CE01.equals(authResult.getError().code)) {
                        //Cancella la cache dei metadati
                        MetadataFetcher mf = new MetadataFetcher(AppConfig.getInstance().context);
                        mf.clearCache();
                    }
                    tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
                    tmpResult.setErrorCode(authResult.getError().code);
                    tmpResult.setErrorDescription(authResult.getError().description);
                }
            } else {
                tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
                tmpResult.setErrorCode(tmpAzCodeResponse.getError().code);
                tmpResult.setErrorDescription(tmpAzCodeResponse.getError().description);
            }
        } catch (Exception ex) {
            tmpResult.setStatus(OpenIdConst.STATUS_CODE_KO);
            tmpResult.setErrorCode(OpenIdErrors.CODE_GE01);
            tmpResult.setErrorDescription(OpenIdErrors.MSG_CODE_GE01 + ex.getLocalizedMessage());
        }
        return tmpResult;
    }


    //Recupera i metadati (presenti in cache o sul server)
    private CertificateInfo loadMetadata(Context context) {
        // Returns null when no metadata is cached and the IdP fetch fails, when no enc certificate
        // is found, or when anything throws; callers map null to DM01.
        try {
            CertificateInfo certificateInfo = null;
            if (isMetadataAvailable(context)) {
                MetadataFetcher mf = new MetadataFetcher(context);
                certificateInfo = parseMetadata(mf.getMetadata());
            }
            return certificateInfo;
        } catch (Exception ex) {

            return null;
        }
    }

    /**
     * Picks the first key whose use is enc, case ignored, taking its kid and first x5c entry, e.g.
     * keys [{use:sig},{use:enc,kid:k2,x5c:[c1,c2]}] gives kid k2 and certificate c1. A key reached
     * without use, or an enc key without kid or x5c, throws JSONException and ends the scan.
     */
    private static CertificateInfo parseMetadata(String metadataJson) {
        //Cerca nel KEYSET la chiave di cifratura
        String selKid = null;
        String selX5c = null;

        try {
            JSONObject keySet = new JSONObject(metadataJson);

            JSONArray arrKeys = keySet.getJSONArray(OpenIdConst.METADATA_KEYS);

            if (arrKeys.length() > 0) {
                for (int index = 0; index <= arrKeys.length() - 1; index++) {

                    JSONObject selected = (JSONObject) arrKeys.get(index);

                    if ("enc".equalsIgnoreCase(selected.getString(OpenIdConst.METADATA_KEYS_USE))) {
                        selKid = selected.getString(OpenIdConst.METADATA_KEYS_KID);
                        selX5c = selected.getJSONArray(OpenIdConst.METADATA_KEYS_X5C).get(0).toString();
                        break;
                    }
                }
            }
        } catch (JSONException je) {
            // Clearing selX5c makes any parse error yield a null result, even if a kid had already
            // been read.
            selX5c = null;
        }

        //Ricava la X509Certificate
        X509Certificate tmpCert = null;
        if (selX5c != null) {
            tmpCert = PayloadEncryptor.parseCertificate(selX5c);
        }

        //Ritorna l'alias con il certificato corrispondente
        CertificateInfo certificateInfo = null;
        // Built only when parseCertificate returned a certificate; the alias is the kid, later
        // handed to encryptPayload.
        if (tmpCert != null) {
            certificateInfo = new CertificateInfo();
            certificateInfo.certificate = tmpCert;
            certificateInfo.alias = selKid;
        }
        return certificateInfo;
    }


    /**
     * Through short-circuit ||, the IdP is asked only when the fetcher returns no metadata; any
     * exception counts as unavailable.
     */
    private synchronized boolean isMetadataAvailable(Context context) {
        try {
            return new MetadataFetcher(context).getMetadata() != null || isServiceAvailable(context);
        } catch (Exception ex) {

            return false;
        }
    }

    /**
     * Treats status "0" from a metadata fetch against the IdP URL as available; exceptions count
     * as unavailable.
     */
    private synchronized boolean isServiceAvailable(Context context) {
        try {
            return "0".equalsIgnoreCase(OpenIdFederation.fetchMetadata(IdpConfig.getInstance().url, context).getStatus());
        } catch (Exception ex) {

            return false;
        }
    }
}
