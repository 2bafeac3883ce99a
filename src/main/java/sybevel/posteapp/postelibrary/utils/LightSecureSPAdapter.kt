/*
 * Stores two fingerprint opt-in flags, one for login and one for payments, in an encrypted
 * SecurePreferences file, and ties both to the key data kept by FingerprintConfig. A flag reads as
 * enabled only when the preference file exists, the flag is true and FingerprintConfig still holds
 * non-empty stored data. The setters clear that shared stored data only when the feature being
 * switched off leaves the other one disabled as well.
 */
package sybevel.posteapp.postelibrary.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.securepreferences.SecurePreferences
import sybevel.posteapp.fingerprintdialog.FingerprintConfig
import sybevel.posteapp.postelibrary.BuildConfig
import java.security.GeneralSecurityException

class LightSecureSPAdapter(private val context: Context?) {

    private val prefs: SharedPreferences? = context?.let { createSecurePreferences() }

    fun createSecurePreferences(): SecurePreferences? {
        return try {
            SecurePreferences(context, "SECURE_PREFS_PASSWORD", "my_prefs_1000.xml")
        } catch (e: GeneralSecurityException) {
            // On a GeneralSecurityException the adapter runs without preferences: prefs stays
            // null, both getters return false and the setters write nothing.
            Logger.logException(LOGTAG, "Failed to create custom key for SecurePreferences", e)
            null
        }
    }

    fun isFingerprintEnabled(): Boolean {
        return prefs != null && prefs.getBoolean(KEY_FINGERPRINT, false) && hasStoredKey()
    }

    fun isPayWithFingerprintEnabled(): Boolean {
        return prefs != null && prefs.getBoolean(KEY_PAY_WITH_FINGERPRINT, false) && hasStoredKey()
    }

    fun setFingerprintEnabled(enable: Boolean) {
        // Example: turning login off while payments are on keeps the stored data, because the
        // payment flag still depends on it; only the login flag is written false.
        if (!enable && !isPayWithFingerprintEnabled()) {
            FingerprintConfig.getInstance().clearStoredData(context)
        }
        val preferencesEditor = prefs?.edit()
        preferencesEditor?.putBoolean(KEY_FINGERPRINT, enable)
        preferencesEditor?.apply()
    }

    fun setPayWithFingerprintEnabled(enable: Boolean) {
        if (!enable && !isFingerprintEnabled()) {
            FingerprintConfig.getInstance().clearStoredData(context)
        }
        val preferencesEditor = prefs?.edit()
        preferencesEditor?.putBoolean(KEY_PAY_WITH_FINGERPRINT, enable)
        preferencesEditor?.apply()
    }

    fun hasStoredKey(): Boolean {
        return !TextUtils.isEmpty(FingerprintConfig.getInstance().getStoredData(context))
    }

    companion object {
        private const val LOGTAG = "LightSecureSPAdapterLib"
        private val KEY_POSTEID = resolvePackageName() + ".poste_id"
        private val KEY_FINGERPRINT = resolvePackageName() + ".fingerprint"
        private val KEY_PAY_WITH_FINGERPRINT = resolvePackageName() + ".pay_with_fingerprint"

        /**
         * Flavor "BP" gives keys such as "sybevel.posteapp.appbpol.fingerprint"; flavors other
         * than BP and PP keep appPackage at its initial value.
         */
        private fun resolvePackageName(): String {
            var appPackage = ""
            when (BuildConfig.FLAVOR) {
                "BP" -> appPackage = "sybevel.posteapp.appbpol"
                "PP" -> appPackage = "sybevel.posteapp.apppostepay"
            }
            return appPackage
        }
    }
}
