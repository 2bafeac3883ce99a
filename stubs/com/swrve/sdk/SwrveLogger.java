// Stand-in for the Swrve SDK's SwrveLogger (com.swrve.sdk): formats and writes to the Android log.
package com.swrve.sdk;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Logs every level; the Swrve SDK's logger drops messages below a level that can be set.
 */
public class SwrveLogger {
    private static final String TAG = "SwrveSDK";

    public static void v(String message, Object... args) { Log.v(TAG, format(message, args)); }

    public static void d(String message, Object... args) { Log.d(TAG, format(message, args)); }

    public static void i(String message, Object... args) { Log.i(TAG, format(message, args)); }

    public static void w(String message, Object... args) { Log.w(TAG, format(message, args)); }

    public static void e(String message, Object... args) { Log.e(TAG, format(message, args)); }

    public static void e(String message, Throwable t, Object... args) { Log.e(TAG, format(message, args), t); }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }
}
