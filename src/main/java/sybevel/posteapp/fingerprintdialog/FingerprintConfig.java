package sybevel.posteapp.fingerprintdialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

/**
 * Where the fingerprint dialog keeps the PosteID that a fingerprint unlocks: encrypted
 * preferences of the app.
 */
public class FingerprintConfig {

    private static final String FILE = "fingerprint_prefs.xml";
    private static final String PASSWORD = "FINGERPRINT_PREFS_PASSWORD";
    private static final String KEY_POSTE_ID = "poste_id";

    private static FingerprintConfig instance;

    public static synchronized FingerprintConfig getInstance() {
        if (instance == null) instance = new FingerprintConfig();
        return instance;
    }

    /**
     * The configuration with the default store.
     */
    public static FingerprintConfig createDefault() {
        return getInstance();
    }

    private SharedPreferences prefs(Context context) {
        return new SecurePreferences(context.getApplicationContext(), PASSWORD, FILE);
    }

    /**
     * The PosteID kept for the fingerprint; null when none is kept.
     */
    public String getStoredData(Context context) {
        return prefs(context).getString(KEY_POSTE_ID, null);
    }

    void storeData(Context context, String posteId) {
        prefs(context).edit().putString(KEY_POSTE_ID, posteId).commit();
    }

    public void clearStoredData(Context context) {
        prefs(context).edit().remove(KEY_POSTE_ID).commit();
    }

    /**
     * Forgets the PosteID, so the fingerprint no longer unlocks anything.
     */
    public void disableFingerprint(Context context) {
        clearStoredData(context);
    }
}
