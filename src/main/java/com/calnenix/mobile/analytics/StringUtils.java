/*
 * Null-safe test for an empty string in the analytics package.
 */
package com.calnenix.mobile.analytics;

class StringUtils {
    private StringUtils() {
    }

    static boolean isEmpty(String value) {
        // Null counts as empty, but a whitespace-only string such as " " does not.
        return value == null || value.length() == 0;
    }
}
