/*
 * Counts null, empty and whitespace-only strings as empty, since it checks after trim.
 */
package com.adobe.marketing.mobile;

class StringUtils {
    private StringUtils() {
    }

    static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
