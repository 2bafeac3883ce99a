package au.com.melmeren.point.net.engine;

import au.com.melmeren.point.BDAuthenticationError;

/**
 * Authentication Callback when the SDK is try to authenticate
 */
interface AuthenticationCallback {
    /**
     * Called after the point API URL from the response has been saved.
     */
    void onAuthenticated();

    /**
     * Called when no credentials are found or the request fails with a network error.
     */
    void onAuthenticationFailed(BDAuthenticationError error);
}
