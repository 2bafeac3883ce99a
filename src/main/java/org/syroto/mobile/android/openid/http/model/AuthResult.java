/*
 * Holds the token data of a successful authentication, on top of the shared response fields
 * inherited from OpenIdResponse. Each string field is public and starts as an empty string rather
 * than null, so a field that was never filled reads as empty. The accessors are private, so code
 * outside the class reads and writes the public fields directly.
 */
package org.syroto.mobile.android.openid.http.model;

public final class AuthResult extends OpenIdResponse {
    public String accessToken = "";
    public String tokenType = "";
    public String smCookie = "";
    public String xPi = "";
    public String xQav = "";
    public String expire = "";
    public String idToken = "";

    private String getAccessToken() {
        return accessToken;
    }

    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private String getTokenType() {
        return tokenType;
    }

    private void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    private String getSmCookie() {
        return smCookie;
    }

    private void setSmCookie(String smCookie) {
        this.smCookie = smCookie;
    }

    private String getxPi() {
        return xPi;
    }

    private void setxPi(String xPi) {
        this.xPi = xPi;
    }

    private String getxQav() {
        return xQav;
    }

    private void setxQav(String xQav) {
        this.xQav = xQav;
    }

    private String getExpire() {
        return expire;
    }

    private void setExpire(String expire) {
        this.expire = expire;
    }

    private String getIdToken() {
        return idToken;
    }

    private void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
