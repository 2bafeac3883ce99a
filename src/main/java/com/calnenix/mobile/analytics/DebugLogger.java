/*
 * A single shared instance writes each debug task's type and result to the library's debug log.
 */
package com.calnenix.mobile.analytics;

/**
 * Reports the results of debug tasks.
 */
class DebugLogger {
    enum DebugEventType {
        GET_CONFIG_VALUE, REFERRER_CHECK
    }

    private static final DebugLogger instance = new DebugLogger();

    static DebugLogger getInstance() {
        return instance;
    }

    void log(DebugEventType type, Object result) {
        Logger.debug(type + ": " + result);
    }
}
