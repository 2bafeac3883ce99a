/*
 * Holds the string keys and values used for requests, metadata parsing and results, plus the
 * Base64 flag and the integer status codes.
 */
package org.syroto.mobile.android.openid;

import android.util.Base64;

public final class OpenIdConst {
        //Costanti Generali
    static final String UTF8 = "UTF-8";
    /**
     * NO_WRAP keeps Base64 output on a single line with no line breaks.
     */
    static final int BASE64_FLAG = Base64.NO_WRAP;

        //Status CODE
    public static final int STATUS_CODE_OK = 0;
    /**
     * Result objects carry these integer codes, while server responses signal success with the
     * string "0".
     */
    public static final int STATUS_CODE_KO = -1;

        //Richieste Http
    static final String REQUEST_KEY = "request";
    static final String CREDENTIALS_KEY = "credentials";
    static final String TOKEN_HINT_KEY = "token_hint";

    static final String SCOPE_KEY = "scope";
    static final String SUB_KEY  = "sub";
    static final String APP_NAME_KEY  = "app_name";

    static final String RESPONSE_TYPE_KEY  = "response_type";
    /**
     * Joined with a space as "id_token token" so that the IdP returns both tokens.
     */
    static final String RESPONSE_TYPE_ID_TOKEN_VAL  = "id_token";
    static final String RESPONSE_TYPE_TOKEN_VAL  = "token";

    static final String TOKEN_TYPE_HINT_KEY  = "token_type_hint";
    static final String TOKEN_TYPE_HINT_VALUE  = "access_token";

    static final String TOKEN_TYPE_KEY  = "token_type";

    static final String SIGNED_CHALLENGE_KEY  = "signed_challenge";
    static final String USERNAME_KEY  = "username";
    static final String PASSWORD_KEY  = "password";
    static final String GRANT_TYPE_KEY   = "grant_type";
    static final String GRANT_TYPE_PWD_VAL  = "password";
    /**
     * The grant values select the challenge builder in performAuth, where they are compared
     * ignoring case, and also serve as the JSON key of the encrypted payload.
     */
    static final String GRANT_TYPE_SIGN_CLG_VAL  = "signed_challenge";
    static final String GRANT_TYPE_REG_APPID_CLG_VAL  = "reg_appid_challenge";
    static final String GRANT_TYPE_ARCOT_SIGN_CLG_VAL  = "signed_challenge_arcot";
    static final String ACCESS_TOKEN_KEY   = "access_token";
    static final String ACR_KEY   = "acr_values";
    static final String ID_TOKEN_KEY   = "id_token";
    static final String EXPIRES_IN_KEY   = "expires_in";
    static final String STATUS_COMPLETED   = "COMPLETED";
    static final String STATUS_INPROGRESS   = "INPROGRESS";
    static final String STATUS_ABORTED   = "ABORTED";

    /**
     * Field names read by parseMetadata: the keys array and each key's use, kid and x5c entries.
     */
    static final String METADATA_KEYS  = "keys";
    static final String METADATA_KEYS_USE  = "use";
    static final String METADATA_KEYS_KID  = "kid";
    static final String METADATA_KEYS_X5C  = "x5c";

    static final String JSON_KEY_HEADER    = "header";
    static final String JSON_KEY_BODY    = "body";
    static final String JSON_KEY_REQUESTID   = "requestid";
    static final String JSON_KEY_TRANSACTIONID   = "transactionID";
    static final String JSON_KEY_STATUS   = "status";

    static final String RESPONSE_ERROR_CERTIFICATE_NOT_VALID   = "decrypt_error";

        //ACR
    static final String ACR_L0_VAL = "https://idp.example/L0";
    static final String ACR_L1_VAL = "https://idp.example/L1";
    static final String ACR_L2_VAL = "https://idp.example/L2";
}
