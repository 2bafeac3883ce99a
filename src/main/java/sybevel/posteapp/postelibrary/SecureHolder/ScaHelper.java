/*
 * Runs each secure holder operation on one background thread and hands its outcome to a
 * ScaCallback on the main thread. Enrolment creates an EC key pair and sends the public key to the
 * server. It then stores the private key in SharedPreferences, encrypted with a key derived from
 * the PosteID. Signing, accepting, denying and loading a push all go through the same run and post
 * path. Unlocking compares a stored hash of the derived key and counts consecutive failures in the
 * same preferences, so credentialError and unlock share that state. init has to load the
 * configuration before any call reaches the server.
 */
package sybevel.posteapp.postelibrary.SecureHolder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ConfigLoader;
import org.syroto.mobile.android.sca.secureholder.v3.setup.IdpConfig;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ShConfig;
import org.syroto.mobile.android.sca.secureholder.v3.support.CryptoSettings;
import org.syroto.mobile.android.sca.secureholder.v3.values.JodSCAInitConfig;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sybevel.posteapp.postelibrary.SecureHolder.model.DataPushPendingResponse;
import sybevel.posteapp.postelibrary.SecureHolder.model.DataPushPendingTransaction;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.Logger;

/**
 * The secure holder of this device: a key pair enrolled with the secure holder server, whose
 * private key is kept encrypted under the user's PosteID. It signs challenges and answers the
 * push authorisation requests. Results arrive on the main thread.
 */
public class ScaHelper {

    private static final String TAG = "ScaHelper";
    /**
     * Preferences file holding the encrypted key, its IV and salt, the PosteID check and the
     * failure counter; store writes all five entries together.
     */
    private static final String PREFS = "SCA_SECURE_HOLDER";
    private static final String KEY_PRIVATE = "private_key";
    private static final String KEY_IV = "iv";
    private static final String KEY_SALT = "salt";
    private static final String KEY_PIN_CHECK = "pin_check";
    /**
     * Count of consecutive wrong PosteIDs: unlock raises it on each mismatch and sets it to 0 on a
     * match, and store sets it to 0 on enrolment.
     */
    private static final String KEY_FAILURES = "failures";
    /** Wrong PosteIDs after which the credential is blocked. */
    static final int MAX_PIN_FAILURES = 3;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single worker thread, so operations run one at a time in the order submitted; this keeps
     * two unlocks from interleaving their read, increment and write of the failure counter.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread started the
     * operation.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ScaHelper() {
    }

    /**
     * Loads the secure holder's configuration (server address, pinned certificates) from the
     * asset; a faulty file is logged and leaves the secure holder without a server.
     */
    public static void init(Context context, String configFileName) {
        // Failures here are only logged; if shUrl stays empty, post later answers ERROR_NETWORK
        // without sending anything.
        JodSCAInitConfig config = new JodSCAInitConfig();
        config.setConfigFileName(configFileName);
        try {
            ConfigLoader.getInstance().initContext(context.getApplicationContext());
            ConfigLoader.getInstance().loadConfig(config);
            ShConfig.getInstance().loadConfig();
            IdpConfig.getInstance().loadConfig();
        } catch (Exception e) {
            Logger.logException(TAG, e.getMessage(), e);
        }
    }

    /**
     * Creates the device key pair, registers its public key with the server under the register
     * token, and keeps the private key encrypted under the PosteID.
     */
    public static void enroll(final Context context, final String registerToken, final String pin, final ScaCallback callback) {
        run(callback, new Operation() {
            @Override
            public String run() throws Exception {
                // A 256-bit EC key; sign uses it with SHA256withECDSA and unlock rebuilds it with
                // the EC KeyFactory, so the algorithm has to stay the same in all three places.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(256);
                KeyPair pair = generator.generateKeyPair();
                JSONObject body = new JSONObject();
                body.put("registerToken", registerToken);
                body.put("publicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
                // The server is told first and the key is stored only after it accepts, so a
                // refused or failed enrolment leaves any previously stored credential untouched.
                post("enroll", body);
                // Re-enrolling overwrites the stored key and sets the failure counter to 0, which
                // also lifts a block.
                store(context, pair.getPrivate(), pin);
                return "";
            }
        });
    }

    /**
     * Signs the challenge with the device key, unlocked by the PosteID; the result is the
     * signature in base64.
     */
    public static void signChallenge(final Context context, final String challenge, final String pin, final ScaCallback callback) {
        run(callback, new Operation() {
            @Override
            public String run() throws Exception {
                // unlock throws a ScaException on a wrong or blocked PosteID, and its code becomes
                // the failure message given to the callback.
                return sign(unlock(context, pin), challenge);
            }
        });
    }

    /**
     * Accepts the push request: the signed decision goes to the server.
     */
    public static void authorize(final Activity activity, final String pushPayload, final String pin, final ScaCallback callback) {
        run(callback, new Operation() {
            @Override
            public String run() throws Exception {
                String jti = transactionId(pushPayload);
                JSONObject body = new JSONObject();
                body.put("jti", jti);
                body.put("decision", "accept");
                // The signed text is the jti joined to the decision, e.g. jti abc signs
                // "abc:accept".
                body.put("signature", sign(unlock(activity, pin), jti + ":accept"));
                post("authorize", body);
                return "";
            }
        });
    }

    /**
     * Refuses the push request, with the reason given.
     */
    public static void deny(final Activity activity, final String pushPayload, final String reason, final ScaCallback callback) {
        // Denial calls no unlock, so it works even when the credential is blocked or not enrolled.
        run(callback, new Operation() {
            @Override
            public String run() throws Exception {
                JSONObject body = new JSONObject();
                body.put("jti", transactionId(pushPayload));
                body.put("decision", "deny");
                body.put("reason", reason);
                post("authorize", body);
                return "";
            }
        });
    }

    /**
     * Loads a pending push request from the secure holder: the result is its payload, as JSON.
     */
    public static void loadPush(final Context context, final String jti, final ScaCallback callback) {
        run(callback, new Operation() {
            @Override
            public String run() throws Exception {
                JSONObject body = new JSONObject();
                body.put("jti", jti);
                // The answer is parsed with Gson; only the transaction whose jti equals the
                // requested one is returned, serialised back to JSON.
                DataPushPendingResponse pending = new Gson().fromJson(post("datapushpending", body), DataPushPendingResponse.class);
                if (pending != null && pending.getTransactions() != null) {
                    for (DataPushPendingTransaction transaction : pending.getTransactions()) {
                        if (jti != null && jti.equals(transaction.getJti())) return new Gson().toJson(transaction);
                    }
                }
                // No matching transaction, a null jti or an answer without transactions all end
                // here with ERROR_NETWORK.
                throw new ScaException(ScaUtils.ERROR_NETWORK);
            }
        });
    }

    /**
     * Work done on the executor: its return value becomes the success message, and any exception
     * turns the outcome into a failure.
     */
    private interface Operation {
        String run() throws Exception;
    }

    /** A failure that carries one of the ScaUtils error codes. */
    private static final class ScaException extends Exception {
        /**
         * The message is the error code itself, which run hands to the callback unchanged and
         * without logging.
         */
        ScaException(String code) {
            super(code);
        }
    }

    private static void run(final ScaCallback callback, final Operation operation) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String message;
                try {
                    message = operation.run();
                    success = true;
                } catch (ScaException e) {
                    success = false;
                    message = e.getMessage();
                } catch (Exception e) {
                    Logger.logException(TAG, e.getMessage(), e);
                    success = false;
                    message = e.getMessage();
                }
                final boolean result = success;
                final String text = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the result is then dropped.
                        if (callback != null) callback.onResult(result, text);
                    }
                });
            }
        });
    }

    private static String transactionId(String pushPayload) throws Exception {
        // A payload without jti gives null; a payload that isn't JSON throws, and the operation
        // fails through run's generic branch.
        return new JSONObject(pushPayload).optString("jti", null);
    }

    /**
     * Sends the body to the secure holder server; the answer's body.
     */
    private static String post(String path, JSONObject body) throws ScaException {
        String url = ShConfig.getInstance().shUrl;
        if (TextUtils.isEmpty(url)) throw new ScaException(ScaUtils.ERROR_NETWORK);
        try {
            // The path is appended directly to shUrl, with no separator added.
            Request request = new Request.Builder().url(url + path)
                    .post(RequestBody.create(JSON, body.toString())).build();
            // A new client for each call, executed synchronously because this already runs on the
            // executor thread.
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                String answer = response.body() != null ? response.body().string() : "";
                // a refusal carries the secure holder's code, e.g. PIN-ERR-1 for a user without PosteID
                if (!response.isSuccessful()) throw new ScaException(refusal(answer));
                return answer;
            } finally {
                // Closed in finally, so the response is released on a refusal too.
                response.close();
            }
        } catch (ScaException e) {
            // Rethrown as is, so the branch below doesn't replace a refusal code with
            // ERROR_NETWORK.
            throw e;
        } catch (Exception e) {
            // I/O errors, timeouts and a malformed URL all map to ERROR_NETWORK.
            throw new ScaException(ScaUtils.ERROR_NETWORK);
        }
    }

    private static String refusal(String answer) {
        try {
            // The code is the answer's error field; a missing field or a body that isn't JSON
            // gives ERROR_NETWORK.
            return new JSONObject(answer).optString("error", ScaUtils.ERROR_NETWORK);
        } catch (Exception notJson) {
            return ScaUtils.ERROR_NETWORK;
        }
    }

    private static String sign(PrivateKey key, String data) throws Exception {
        // Must match the EC key from enroll; Java's ECDSA output is DER-encoded, returned here in
        // base64 without line breaks.
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        // Signed as UTF-8 bytes, so the server has to verify the same encoding of the text.
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so the same file is used whichever Context the
        // caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static byte[] deriveKey(String pin, byte[] salt) throws Exception {
        // store and unlock both derive the key here, so changing the 10000 iterations or the
        // 256-bit length makes the check of every stored PosteID fail, and each attempt counts as
        // wrong.
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10000, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    private static String pinCheck(byte[] key) throws Exception {
        // A SHA-256 of the derived key, stored so unlock can reject a wrong PosteID before trying
        // to decrypt.
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(key), Base64.NO_WRAP);
    }

    private static void store(Context context, PrivateKey privateKey, String pin) throws Exception {
        CryptoSettings settings = new CryptoSettings();
        // A fresh random salt and IV on each store, both kept beside the ciphertext because unlock
        // needs them.
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] key = deriveKey(pin, salt);
        // The cipher transformation and key algorithm come from CryptoSettings; unlock must use
        // the same settings to decrypt.
        Cipher cipher = Cipher.getInstance(settings.getCipherTransformation());
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, settings.getAlgorithm()), new IvParameterSpec(iv));
        // All entries go in one synchronous commit, so unlock never finds a key without its IV,
        // salt or check.
        prefs(context).edit()
                .putString(KEY_PRIVATE, Base64.encodeToString(cipher.doFinal(privateKey.getEncoded()), Base64.NO_WRAP))
                .putString(KEY_IV, Base64.encodeToString(iv, Base64.NO_WRAP))
                .putString(KEY_SALT, Base64.encodeToString(salt, Base64.NO_WRAP))
                .putString(KEY_PIN_CHECK, pinCheck(key))
                .putInt(KEY_FAILURES, 0)
                .commit();
    }

    /**
     * Why the credential of this device can't be used, or null when it can.
     */
    static String credentialError(Context context) {
        SharedPreferences prefs = prefs(context);
        // Enrolment is checked first, so a device without a key reports ERROR_NOT_ENROLLED
        // whatever the counter holds.
        if (!prefs.contains(KEY_PRIVATE)) return ScaUtils.ERROR_NOT_ENROLLED;
        if (prefs.getInt(KEY_FAILURES, 0) >= MAX_PIN_FAILURES) return ScaUtils.ERROR_PIN_BLOCKED;
        return null;
    }

    /**
     * The private key, once the PosteID is checked. After MAX_PIN_FAILURES wrong ones in a row
     * the credential stays blocked.
     */
    private static PrivateKey unlock(Context context, String pin) throws Exception {
        // A blocked credential is refused before any key derivation, so the counter doesn't rise
        // further.
        String error = credentialError(context);
        if (error != null) throw new ScaException(error);
        SharedPreferences prefs = prefs(context);
        int failures = prefs.getInt(KEY_FAILURES, 0);
        // A null PosteID is tried as an empty one and counts as a wrong attempt when it doesn't
        // match.
        byte[] key = deriveKey(pin != null ? pin : "", Base64.decode(prefs.getString(KEY_SALT, ""), Base64.NO_WRAP));
        if (!pinCheck(key).equals(prefs.getString(KEY_PIN_CHECK, ""))) {
            // Counted before throwing: with failures at 2, a wrong PosteID stores 3 and throws
            // ERROR_PIN_BLOCKED; at 0 it stores 1 and throws ERROR_WRONG_PIN.
            prefs.edit().putInt(KEY_FAILURES, failures + 1).commit();
            throw new ScaException(failures + 1 >= MAX_PIN_FAILURES ? ScaUtils.ERROR_PIN_BLOCKED : ScaUtils.ERROR_WRONG_PIN);
        }
        // A correct PosteID sets the count back to 0, so only consecutive failures block.
        prefs.edit().putInt(KEY_FAILURES, 0).commit();
        CryptoSettings settings = new CryptoSettings();
        Cipher cipher = Cipher.getInstance(settings.getCipherTransformation());
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, settings.getAlgorithm()),
                new IvParameterSpec(Base64.decode(prefs.getString(KEY_IV, ""), Base64.NO_WRAP)));
        byte[] encoded = cipher.doFinal(Base64.decode(prefs.getString(KEY_PRIVATE, ""), Base64.NO_WRAP));
        // The decrypted bytes are the PKCS#8 encoding that getEncoded produced in store.
        return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }
}
