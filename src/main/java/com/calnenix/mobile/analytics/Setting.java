package com.calnenix.mobile.analytics;

/**
 * Built-in settings of the library with their values.
 */
enum Setting {
    /** Debug mode: debug-only tasks run only when it is on. */
    ENABLED(Boolean.FALSE),
    /** How long ReferrerTask waits for the install referrer. */
    REFERRER_CHECK_TIMEOUT_MILLIS(1000);

    private final Object value;

    Setting(Object value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }
}
