package com.swrve.sdk.firebase;

/**
 * Holds constants used by Firebase.
 */
public final class SwrveFirebaseConstants {
    /**
     * Key under which the firebase token is stored.
     */
    public static final String SWRVE_FIREBASE_TOKEN = "swrve.gcm_token";
}
