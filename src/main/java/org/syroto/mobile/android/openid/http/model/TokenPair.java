package org.syroto.mobile.android.openid.http.model;

/**
 * Code and description are public and start null, unlike the string fields of AuthResult.
 */
public final class TokenPair {
    public String code;
    public String description;

    private String getToken() {
        return code;
    }

    private void setToken(String code) {
        this.code = code;
    }

    private String getSecret() {
        return description;
    }

    private void setSecret(String description) {
        this.description = description;
    }
}
