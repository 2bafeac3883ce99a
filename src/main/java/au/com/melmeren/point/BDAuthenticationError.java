package au.com.melmeren.point;

import au.com.melmeren.point.net.engine.BDError;

/**
 * The API key is missing or the authentication request failed.
 */
public class BDAuthenticationError extends BDError {
    public static final int ERROR_CODE_AUTHENTICATION_ERROR = 3;

    public BDAuthenticationError(String reason) {
        super(ERROR_CODE_AUTHENTICATION_ERROR, reason);
    }
}
