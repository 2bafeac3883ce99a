package sybevel.posteapp.postelibrary.login.utils;

import android.app.Activity;

import java.net.HttpCookie;
import java.util.List;

import sybevel.posteapp.postelibrary.login.network.model.sca.WalletVerificaOnboardingResponseBody;

/**
 * SCA states, the secure holder's error codes and how the screens react to them.
 */
public class ScaUtils {

    /** Button colours of the error screen. */
    public static final int BOTTONE_YELLOW = 1;
    public static final int BOTTONE_TRANSAPARENT = 2;

    /** Extra of the error screen's result: what the user chose, e.g. SBLOCCA to unlock. */
    public static final String EXTRA_CODE = "EXTRA_CODE";
    public static final int SBLOCCA = 1;

    /** Errors of the secure holder, carried as the message of a failed ScaCallback. */
    public static final String ERROR_CANCELLED = "USER-ERR-5";
    public static final String ERROR_WRONG_PIN = "PIN-ERR-3";
    public static final String ERROR_PIN_BLOCKED = "SH-PIN-BLOCKED";
    public static final String ERROR_NOT_ENROLLED = "SH-NOT-ENROLLED";
    public static final String ERROR_NETWORK = "SH-NETWORK";

    /** Reason of a backend answer whose token is no longer valid. */
    public static final String REASON_TOKEN_EXPIRED = "AUTHENTICATION_ERROR";
    /** Reason of a backend answer that asks for a stronger (SCA) token. */
    public static final String REASON_TOKEN_LEVEL = "TOKEN_LEVEL_ERROR";

    public enum STATUS {
        SCA_ENABLED, FULL, LIGHT, SYNC, MIGRAZIONE, ARCOT, DELETE, NO_ONBORDABLE, WHITELIST_MODE, ERROR, NETWORK_ERROR
    }

    public enum TOKEN_LEVEL {
        TOKEN_OK, TOKEN_HANDLED, TOKEN_ERR
    }

    public interface SCAHelperErrorInterface {
        /**
         * @param handled   the error is one of the secure holder's own
         * @param revoked   the credential of this device is gone and must be created again
         * @param blocked   too many wrong PosteID codes: the session ends
         */
        void onFinish(boolean handled, boolean revoked, boolean blocked);
    }

    public interface SCAHelperErrorInterfaceNew {
        /**
         * 0 cancelled, 3 wrong PosteID, 4 credential unusable (not enrolled or blocked), 5 any
         * other error, 6 network error.
         */
        void onFinish(int returnAction);
    }

    public interface SCAHelperLoginInterface {
        void onFinish(boolean success, List<HttpCookie> cookies, String plainJwt, int errorType);
    }

    public interface SCAHelperSimpleInterface {
        void onFinish(boolean success);
    }

    private ScaUtils() {
    }

    /**
     * The SCA state the onboarding check reports; ERROR when it reports none or an unknown one.
     */
    public static STATUS getStatoSCA(WalletVerificaOnboardingResponseBody body) {
        if (body == null || body.getStatoSCA() == null) return STATUS.ERROR;
        try {
            return STATUS.valueOf(body.getStatoSCA().trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return STATUS.ERROR;
        }
    }

    /**
     * An expired token is an error; a token of too low a level is handled by the SCA onboarding
     * when the user may still be onboarded, and is an error otherwise.
     */
    public static TOKEN_LEVEL handleTokenLevelError(String reason, boolean onboardable) {
        if (REASON_TOKEN_EXPIRED.equals(reason)) return TOKEN_LEVEL.TOKEN_ERR;
        if (REASON_TOKEN_LEVEL.equals(reason)) return onboardable ? TOKEN_LEVEL.TOKEN_HANDLED : TOKEN_LEVEL.TOKEN_ERR;
        return TOKEN_LEVEL.TOKEN_OK;
    }

    public static void gestioneErrori(Activity activity, String error, SCAHelperErrorInterface callback) {
        boolean revoked = ERROR_NOT_ENROLLED.equals(error);
        boolean blocked = ERROR_PIN_BLOCKED.equals(error);
        boolean handled = revoked || blocked || ERROR_CANCELLED.equals(error) || ERROR_WRONG_PIN.equals(error)
                || ERROR_NETWORK.equals(error);
        callback.onFinish(handled, revoked, blocked);
    }

    public static void gestioneErroriNew(Activity activity, String error, SCAHelperErrorInterfaceNew callback) {
        int action;
        if (ERROR_CANCELLED.equals(error)) action = 0;
        else if (ERROR_WRONG_PIN.equals(error)) action = 3;
        else if (ERROR_NOT_ENROLLED.equals(error) || ERROR_PIN_BLOCKED.equals(error)) action = 4;
        else if (ERROR_NETWORK.equals(error)) action = 6;
        else action = 5;
        callback.onFinish(action);
    }
}
