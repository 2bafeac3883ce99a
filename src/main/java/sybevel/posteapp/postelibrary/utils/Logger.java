/*
 * Thin wrappers over android.util.Log, where each level passes its message through String.valueOf,
 * so a null message is logged as the text "null". The debug aliases (d, debug, logMessage) go
 * through log, logVerbose goes through verbose, and the aliases that take a throwable go through
 * the three-argument error, so changing a base method changes all of its aliases.
 */
package sybevel.posteapp.postelibrary.utils;

import android.util.Log;

/**
 * Log helpers of the library. The several names of each level are the forms its callers use.
 */
public class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * This takes any Object, so the String from logVerbose arrives unchanged.
     */
    public static void verbose(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void logVerbose(String tag, String message) {
        verbose(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void exception(String tag, String message, Throwable t) {
        error(tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        error(tag, message, t);
    }
}
