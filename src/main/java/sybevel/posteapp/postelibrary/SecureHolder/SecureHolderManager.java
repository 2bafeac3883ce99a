package sybevel.posteapp.postelibrary.SecureHolder;

import android.content.Context;

import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;

/**
 * The checks the app makes on the secure holder at start: whether this device holds a usable
 * credential, and the PosteID login with it.
 */
public class SecureHolderManager {

    private SecureHolderManager() {
    }

    /**
     * Succeeds when this device is enrolled and its credential isn't blocked.
     */
    public static void verify(Context context, ScaCallback callback) {
        String error = ScaHelper.credentialError(context);
        callback.onResult(error == null, error != null ? error : "");
    }

    /**
     * Unlocks the credential with the PosteID and signs the session's nonce: the result,
     * "nonce.signature", is the signed challenge of the login.
     */
    public static void authenticate(Context context, String posteId, final ScaCallback callback) {
        final String nonce = SessionManager.getInstance().getNonce();
        ScaHelper.signChallenge(context, nonce, posteId, new ScaCallback() {
            @Override
            public void onResult(boolean success, String message) {
                callback.onResult(success, success ? nonce + "." + message : message);
            }
        });
    }
}
