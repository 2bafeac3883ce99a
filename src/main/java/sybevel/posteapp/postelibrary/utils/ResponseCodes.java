package sybevel.posteapp.postelibrary.utils;

/**
 * Reasons (commandResultReason) of the backend's refusals that the screens handle themselves.
 */
public class ResponseCodes {

    /** A wrong one-time code; the answer tells how many attempts are left. */
    public static final String OTP_BLOCKED = "OTP-1";
    /** The one-time code was locked after too many wrong attempts. */
    public static final String OTP_LOCKED = "OTP-2";
    /** A wrong one-time code of the wallet synchronisation. */
    public static final String OTP_NOT_VALID = "SYNC_WALLET_OTP_NOT_VALID";
    /** The wallet synchronisation's one-time code is used up. */
    public static final String OTP_BLOCKED_REASON = "SYNC_WALLET_OTP_MAX_RETRY";
    /** The PosteID is blocked. */
    public static final String POSTEID_BLOCKED = "PID-1";

    private static final String POSTEID_PREFIX = "PID-";

    private ResponseCodes() {
    }

    public static boolean isBlocked(String reason) {
        return POSTEID_BLOCKED.equals(reason);
    }

    /**
     * A PosteID refusal whose message the user reads and acts on, staying on the screen.
     */
    public static boolean isHandledError(String reason) {
        return reason != null && reason.startsWith(POSTEID_PREFIX);
    }

    public static boolean isErrorCode(String reason) {
        return isHandledError(reason);
    }

    public static boolean isErrorReason(String reason) {
        return isHandledError(reason);
    }

    public static boolean isNonRetryableError(String reason) {
        return isHandledError(reason);
    }
}
