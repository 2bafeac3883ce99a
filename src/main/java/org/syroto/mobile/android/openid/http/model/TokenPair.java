package org.syroto.mobile.android.openid.http.model;

/**
 * Token and secret are public and start null, unlike the string fields of AuthResult.
 */
public final class TokenPair {
    public String token;
    public String secret;

    private String getToken() {
        return token;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private String getSecret() {
        return secret;
    }

    private void setSecret(String secret) {
        this.secret = secret;
    }
}
