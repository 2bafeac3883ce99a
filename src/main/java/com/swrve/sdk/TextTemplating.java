package com.swrve.sdk;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces ${key} and ${key|fallback="text"} in a text with the property of that key.
 */
class TextTemplating {
    private static final Pattern PATTERN = Pattern.compile("\\$\\{([^}|]+?)(?:\\|fallback=\"([^\"]*)\")?\\}");

    private TextTemplating() {
    }

    /**
     * A null text stays null. A key without a value takes its fallback; without a fallback the
     * text can't be shown and SwrveTextTemplatingException is thrown.
     */
    static String apply(String text, Map<String, String> properties) throws SwrveTextTemplatingException {
        if (text == null) {
            return null;
        }
        Matcher matcher = PATTERN.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1).trim();
            String value = properties == null ? null : properties.get(key);
            if (SwrveHelper.isNullOrEmpty(value)) {
                value = matcher.group(2);
            }
            if (value == null) {
                throw new SwrveTextTemplatingException("TextTemplating: Missing property value for key " + key);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
