package com.swrve.sdk;

/**
 * A text refers to a property that has no value and no fallback.
 */
public class SwrveTextTemplatingException extends Exception {
    public SwrveTextTemplatingException(String message) {
        super(message);
    }
}
