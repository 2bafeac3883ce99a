package com.adobe.marketing.mobile;

/**
 * SDK log: messages are formatted with String.format and written to the Android log.
 */
class Log {
    private Log() {
    }

    static void debug(String source, String format, Object... params) {
        android.util.Log.d("AdobeExperienceSDK", source + " - " + (params.length > 0 ? String.format(format, params) : format));
    }
}
