/*
 * Keeps sensitive flags and tokens in the secure SharedPreferences supplied by
 * PostePayApplication, shared through one lazily created instance. The Context is kept only for
 * FingerprintConfig, which holds the fingerprint data that the login and payment fingerprint flags
 * both depend on. setPosteId and the two fingerprint setters work together so that this shared
 * data is cleared only when neither feature reads as on. Card tokens are stored under keys taken
 * from the card, its alias or number, rather than fixed constants.
 */
package sybevel.posteapp.apppostepay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.fingerprintdialog.FingerprintConfig;

public class SecurePrefs {

    private static final String CLASS_NAME = "sybevel.posteapp.apppostepay.d";
    private static final String PREFS_NAME = R.class.getPackage().getName() + ".secure.prefs";

    /**
     * Fixed keys carry the package prefix, which keeps them apart from the card keys written by
     * saveTokenId and saveIssuerTokenId.
     */
    private static final String POSTE_ID_KEY = R.class.getPackage().getName() + ".poste_id";
    private static final String NEW_POSTE_ID_KEY = R.class.getPackage().getName() + ".new_poste_id";
    private static final String LOGGED_KEY = R.class.getPackage().getName() + ".logged";
    private static final String GCM_TOKEN_KEY = R.class.getPackage().getName() + ".gcm_token";
    private static final String SECURE_HOLDER_STATUS_KEY = R.class.getPackage().getName() + ".secure_holder_status";
    private static final String TUTORIAL_WALLET_KEY = R.class.getPackage().getName() + ".tutorial_wallet";
    private static final String TUTORIAL_POSTE_ID_KEY = R.class.getPackage().getName() + ".tutorial_poste_id";
    private static final String TUTORIAL_BOLLETTINO_KEY = R.class.getPackage().getName() + ".tutorial_bollettino";
    private static final String LAST_PUSH_ID_KEY = R.class.getPackage().getName() + ".last_push_id";
    private static final String FINGERPRINT_KEY = R.class.getPackage().getName() + ".fingerprint";
    private static final String PAY_WITH_FINGERPRINT_KEY = R.class.getPackage().getName() + ".pay_with_fingerprint";
    private static final String LAST_USERNAME_KEY = R.class.getPackage().getName() + ".last_username";

    private static final String PACKAGE_NAME_KEY = R.class.getPackage().getName() + ".package_name";
    private static final String SCA_ENABLED_KEY = R.class.getPackage().getName() + ".sca_enabled";
    private static final String ARCOT_ENABLED_KEY = R.class.getPackage().getName() + ".arcot_enabled";
    private static final String PRODUCT_DISABLED_KEY = R.class.getPackage().getName() + ".product_disabled";

    private static SecurePrefs instance;

    private Context context;

    private SharedPreferences prefs;

    /**
     * Each call rebinds the instance to the given Context, in the same way as
     * AppPrefs.getInstance.
     */
    public static SecurePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SecurePrefs();
        }
        instance.init(context);
        return instance;
    }

    private void init(Context context) {
        this.context = context;
        // The Context field is replaced even when the argument is null, but the preferences handle
        // is fetched only for a non-null Context and otherwise kept from before.
        if (context != null) {
            prefs = PostePayApplication.getInstance().getSecurePreferences();
        }
    }

    /**
     * Removes every key in the secure preferences, card token entries included.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public void setPosteId(boolean isPosteId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(POSTE_ID_KEY, isPosteId);
        editor.apply();
        // Dropping PosteId also turns off fingerprint login through setFingerprint. That call
        // clears the stored fingerprint data unless payment by fingerprint still reads true.
        if (!isPosteId) {
            setFingerprint(false);
        }
    }

    public boolean isPosteId() {
        return prefs.getBoolean(POSTE_ID_KEY, false);
    }

    public void setNewPosteId(boolean isNewPosteId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NEW_POSTE_ID_KEY, isNewPosteId);
        editor.apply();
    }

    public boolean isNewPosteId() {
        return prefs.getBoolean(NEW_POSTE_ID_KEY, false);
    }

    /**
     * Login and payment share one set of stored fingerprint data. It is cleared only when
     * disabling and the payment flag already reads false, so payment keeps the data
     * while it is still on.
     */
    public void setFingerprint(boolean isFingerprint) {
        if (!isFingerprint && !isPayWithFingerprint()) {
            FingerprintConfig.getInstance().clearStoredData(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FINGERPRINT_KEY, isFingerprint);
        editor.apply();
    }

    public boolean isFingerprint() {
        // Needs both the flag and non-empty stored data, so a true flag with empty stored data
        // reads false.
        return prefs.getBoolean(FINGERPRINT_KEY, false) && hasFingerprintData();
    }

    public boolean hasFingerprintData() {
        return !TextUtils.isEmpty(FingerprintConfig.getInstance().getStoredData(context));
    }

    public void setPayWithFingerprint(boolean isPayWithFingerprint) {
        // Mirrors setFingerprint: the data is cleared only when payment is being turned off and
        // login by fingerprint already reads false. The check runs before the flag is written.
        if (!isPayWithFingerprint && !isFingerprint()) {
            FingerprintConfig.getInstance().clearStoredData(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PAY_WITH_FINGERPRINT_KEY, isPayWithFingerprint);
        editor.apply();
    }

    public boolean isPayWithFingerprint() {
        // Like isFingerprint, this needs stored fingerprint data as well as the flag.
        return prefs.getBoolean(PAY_WITH_FINGERPRINT_KEY, false) && hasFingerprintData();
    }

    public void setLogged(boolean isLogged) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(LOGGED_KEY, isLogged);
        editor.apply();
    }

    public void setPackageName(String packageName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PACKAGE_NAME_KEY, packageName);
        editor.apply();
    }

    public String getPackageName() {
        // Defaults to an empty string, unlike the null default of the other string getters in this
        // class.
        return prefs.getString(PACKAGE_NAME_KEY, "");
    }

    public boolean isLogged() {
        return prefs.getBoolean(LOGGED_KEY, false);
    }

    public void setGcmToken(String gcmToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GCM_TOKEN_KEY, gcmToken);
        editor.apply();
    }

    public String getGcmToken() {
        return prefs.getString(GCM_TOKEN_KEY, null);
    }

    public void setLastPushId(int lastPushId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LAST_PUSH_ID_KEY, lastPushId);
        editor.apply();
    }

    public void saveTokenId(CartaPostePay carta, String savedValue) {
        SharedPreferences.Editor editor = prefs.edit();
        // The card's alias is the key, so two cards with the same alias write to the same entry.
        editor.putString(carta.getAlias(), savedValue);
        editor.apply();
    }

    /**
     * The card number itself is the key, as the alias is for saveTokenId.
     */
    public void saveIssuerTokenId(String cardNumber, String issuerTokenId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(cardNumber, issuerTokenId);
        editor.apply();
    }

    public int getLastPushId() {
        // Returns 0 until setLastPushId stores a value.
        return prefs.getInt(LAST_PUSH_ID_KEY, 0);
    }

    public void setTutorialBollettino(boolean isTutorialBollettino) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_BOLLETTINO_KEY, isTutorialBollettino);
        editor.apply();
    }

    public boolean isTutorialBollettino() {
        return prefs.getBoolean(TUTORIAL_BOLLETTINO_KEY, false);
    }

    /**
     * Whether the user's calls go to the SCA services, as login last stored it.
     */
    public void setScaEnabled(boolean isScaEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SCA_ENABLED_KEY, isScaEnabled);
        editor.apply();
    }

    public boolean isScaEnabled(boolean defaultValue) {
        // The caller's default applies only while no value has been stored for SCA_ENABLED_KEY.
        return prefs.getBoolean(SCA_ENABLED_KEY, defaultValue);
    }

    public void setArcotEnabled(boolean isArcotEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ARCOT_ENABLED_KEY, isArcotEnabled);
        editor.apply();
    }

    public boolean isProductDisabled() {
        // Reads false when no value is stored.
        return prefs.getBoolean(PRODUCT_DISABLED_KEY, false);
    }
}
