/*
 * Wraps a SharedPreferences file so that stored names and most values become AES-encrypted Base64
 * text. getInstance builds one process-wide object, whose constructor prepares three ciphers from
 * a SHA-256 digest of the passphrase. put and readValue pass names through encodeKey, which uses
 * ECB only when encryption is enabled, and pass values through crypt or decrypt (CBC) unless
 * isSecureKey exempts the name. The encryptionEnabled flag governs only how names are stored, not
 * whether values are encrypted. Failures surface as the unchecked CryptoException.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPreferences {
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    private final Cipher ecbCipher;
    private final SharedPreferences preferences;
    private final boolean encryptionEnabled;
    private static EncryptedPreferences instance;

    private EncryptedPreferences(Context context, String sharedPrefsName, String encryptionKey, boolean encryptionEnabled) throws CryptoException {
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            initCiphers(encryptionKey);
            this.preferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            this.encryptionEnabled=encryptionEnabled;
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * Only the first call's context, file name, passphrase and flag take effect; later calls
     * return the same object and ignore their arguments.
     */
    public static EncryptedPreferences getInstance(Context context, String sharedPrefsName, String encryptionKey, boolean encryptionEnabled) {
        if (instance == null) {
            instance = new EncryptedPreferences(context, sharedPrefsName, encryptionKey, encryptionEnabled);
        }
        return instance;
    }

    /**
     * The encrypt and decrypt ciphers share one key and one IV, so a value written by put reads
     * back through decrypt; the ECB cipher takes no IV.
     */
    protected void initCiphers(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        IvParameterSpec ivParameterSpec = createIv();
        SecretKeySpec secretKey2 = createKey(secretKey);
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey2, ivParameterSpec);
        this.decryptCipher.init(Cipher.DECRYPT_MODE, secretKey2, ivParameterSpec);
        ecbCipher.init(Cipher.ENCRYPT_MODE, secretKey2);
    }

    /**
     * Copies the first block-size bytes (16 for AES) of a fixed literal, so every run derives the
     * same IV.
     */
    protected IvParameterSpec createIv() {
        byte[] iv = new byte[this.encryptCipher.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, this.encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    /**
     * SHA-256 always yields 32 bytes, so the spec holds a 256-bit AES key whatever the passphrase
     * length.
     */
    protected SecretKeySpec createKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return new SecretKeySpec(sha256(password), "AES/CBC/PKCS5Padding");
    }

    protected byte[] sha256(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        return digest.digest(s.getBytes("UTF-8"));
    }

    // Keys are encrypted with ECB so the same key always maps to the same stored name
    private String encodeKey(String key) {
        if (encryptionEnabled) {
            return crypt(key, ecbCipher);
        }
        return key;
    }

    /**
     * doFinal returns the cipher to its initialised state, which lets the shared ciphers be reused
     * across calls without a new init. update can return null while the input has not filled a
     * block. For example, a 5-byte string gets its single padded 16-byte block only from doFinal,
     * and that block encodes to 24 Base64 characters.
     */
    protected String crypt(String str, Cipher cipher) throws CryptoException {
        ByteArrayOutputStream out = null;

        String result;

        try {
            out = new ByteArrayOutputStream();
            byte[] bytes = cipher.update(str.getBytes("UTF-8"));

            if (bytes != null) {
                out.write(bytes);
            }

            out.write(cipher.doFinal());
            result = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Logs the error and rethrows it wrapped, so callers get a CryptoException and never a
            // null result.
            LogKt.error("sybevel.posteapp.apppostepay", e.getMessage(), e);
            throw new CryptoException(e);

        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                // Ignore as we can't do anything here
            }
        }

        return result;
    }

    /**
     * Reverses crypt for values: Base64 decode, CBC decryption with the shared IV, then UTF-8.
     * Malformed Base64, a bad length or bad padding all end as CryptoException.
     */
    public String decrypt(String str) throws CryptoException {
        ByteArrayOutputStream out = null;

        String result;

        try {
            byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
            out = new ByteArrayOutputStream();
            byte[] bytesUpdate = decryptCipher.update(bytes);
            if (bytesUpdate != null) {
                out.write(bytesUpdate);
            }
            out.write(decryptCipher.doFinal());

            result = new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            LogKt.error("sybevel.posteapp.apppostepay", e.getMessage(), e);
            throw new CryptoException(e);

        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * String.valueOf turns a null value into the text "null", which later reads back as that
     * string rather than as the default. The method returns the result of commit, so the write is
     * synchronous and false means the write failed. A null key throws NullPointerException from
     * the switch in isSecureKey.
     */
    public boolean put(String key, Object value) {
        String valueToStore;

        if (isSecureKey(key)) {
            valueToStore = crypt(String.valueOf(value), encryptCipher);
        } else {
            valueToStore = String.valueOf(value);
        }

        String encryptedKey = encodeKey(key);
        preferences.edit().remove(encryptedKey);
        return preferences.edit().putString(encryptedKey, valueToStore).commit();
    }

    /**
     * When nothing is stored under the name, the default comes back as given and is never
     * decrypted. When an entry exists, an exempt name returns the raw text, and any other name
     * must hold crypt output or decrypt throws.
     */
    private String readValue(String key, String defaultValue) throws CryptoException {
        String encryptedKey = encodeKey(key);
        String valueToDecrypt = defaultValue;
        String result = valueToDecrypt;

        if (preferences.contains(encryptedKey)) {
            valueToDecrypt = preferences.getString(encryptedKey, defaultValue);

            if (isSecureKey(key)) {
                result = decrypt(valueToDecrypt);
            } else {
                result = valueToDecrypt;
            }
        }

        return result;
    }

    public String getString(String key, String defaultValue) {
        return readValue(key, defaultValue);
    }

    // Values of every key except these two are stored encrypted
    private boolean isSecureKey(String key) {
        boolean isSecure;

        switch (key) {
            case "SHARED_PREF_SECURIZZAZIONE_ORGANIZATION":
                isSecure = false;
                break;
            case "PT.N_POSTEID":
                isSecure = false;
                break;
            default:
                isSecure = true;
        }

        return isSecure;
    }

    /**
     * Unchecked, so callers of put and getString need not catch it; it carries the original
     * security or encoding exception as its cause.
     */
    public static class CryptoException extends RuntimeException {
        public CryptoException(Throwable e) {
            super(e);
        }
    }
}
