/*
 * Carries the same token fields as AuthResult: access token, token type, cookie, xPi, xQav, expiry
 * and ID token. They sit on top of JodOpenIdResult, with package-private fields and public
 * accessors. Every field starts as an empty string. Each setter stores exactly what it is given,
 * so passing null replaces that default.
 */
package org.syroto.mobile.android.openid.values;

public class JodAuthResult extends JodOpenIdResult {
    String accessToken = "";
    String tokenType = "";
    String smCookie = "";
    String xPi = "";
    String xQav = "";
    String expire = "";
    String idToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getSmCookie() {
        return smCookie;
    }

    public void setSmCookie(String smCookie) {
        this.smCookie = smCookie;
    }

    public String getxPi() {
        return xPi;
    }

    public void setxPi(String xPi) {
        this.xPi = xPi;
    }

    public String getxQav() {
        return xQav;
    }

    public void setxQav(String xQav) {
        this.xQav = xQav;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
