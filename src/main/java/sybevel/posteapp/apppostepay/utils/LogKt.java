/*
 * Provides static logging calls at debug, info, verbose, warning and error levels whose bodies are
 * empty, so each call discards its tag, message and error.
 */
package sybevel.posteapp.apppostepay.utils;

public final class LogKt {
    public static final void debug(String $receiver, String message) {
    }

    public static final void info(String $receiver, String message) {
    }

    public static final void verbose(String $receiver, String message) {
    }

    public static final void warning(String $receiver, String message) {
    }

    public static final void error(String $receiver, String message, Throwable error) {
    }
}
