package sybevel.posteapp.paymentsengine.utils;

import android.util.Log;

/**
 * This class provides more secure logging methods
 *
 */
public class DebugLog {

    // The build type is fixed to release, so logging stays disabled.
    private static final boolean debugEnabled = !"release".contentEquals("release");

    /**
     * Both methods do nothing while debugEnabled is false, though callers still build the message
     * strings.
     */
    public static void logError(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.e(tag, msg, t);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

}
