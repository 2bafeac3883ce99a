/*
 * Keeps one process-wide version string set through setVersion; getVersion returns it, or
 * "unknown" while it is unset or empty.
 */
package com.adobe.marketing.mobile;

class AnalyticsVersionProvider {
    private static String analyticsVersion;

    private static final String FALLBACK_VERSION = "unknown";

    private AnalyticsVersionProvider() {
    }

    static void setVersion(String value) {
        analyticsVersion = value;
    }

    static String getVersion() {
        if (!StringUtils.isNullOrEmpty(analyticsVersion)) {
            return analyticsVersion;
        }
        return FALLBACK_VERSION;
    }
}
