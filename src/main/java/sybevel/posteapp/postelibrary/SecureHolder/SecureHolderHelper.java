package sybevel.posteapp.postelibrary.SecureHolder;

import android.app.Activity;

/**
 * The secure holder as the app's own ScaHelper reaches it (that class hides the library's
 * ScaHelper by name): enrolment, and the signed challenge of the PosteID login.
 */
public class SecureHolderHelper {

    private SecureHolderHelper() {
    }

    /**
     * Enrols this device under the register token; an empty PosteID asks the server whether the
     * user has one (PIN-ERR-1 when not).
     */
    public static void login(Activity activity, String registerToken, String posteId, ScaCallback callback) {
        ScaHelper.enroll(activity, registerToken, posteId, callback);
    }

    /**
     * The signed challenge that LoginFacade.loginNew takes, unlocked by the PosteID.
     */
    public static void signChallenge(Activity activity, String posteId, ScaCallback callback) {
        SecureHolderManager.authenticate(activity, posteId, callback);
    }
}
