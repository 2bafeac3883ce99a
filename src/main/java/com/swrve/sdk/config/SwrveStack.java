package com.swrve.sdk.config;

/**
 * Defines the server stack to which the SDK connects.
 */
public enum SwrveStack {

    /**
     * The SDK operates against the US stack.
     */
    US,

    /**
     * The SDK operates against the EU stack.
     */
    EU,
}
