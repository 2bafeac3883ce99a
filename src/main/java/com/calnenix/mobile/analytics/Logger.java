/*
 * Sends library messages to the Android log under one tag, at debug, info, warning or error level,
 * with an optional throwable.
 */
package com.calnenix.mobile.analytics;

import android.util.Log;

/**
 * The analytics library's log.
 */
class Logger {
    /**
     * The tag is shared by every message, so filtering on it shows all library output.
     */
    private static final String TAG = "CalnenixAnalytics";

    private Logger() {
    }

    static void debug(String message) {
        Log.d(TAG, message);
    }

    static void info(String message) {
        Log.i(TAG, message);
    }

    static void info(String message, Throwable error) {
        Log.i(TAG, message, error);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void error(String message) {
        Log.e(TAG, message);
    }

    static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
