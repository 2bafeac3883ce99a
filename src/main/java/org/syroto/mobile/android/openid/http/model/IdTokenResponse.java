/*
 * Adds an ID token string, starting empty rather than null, to the shared OpenIdResponse fields.
 */
package org.syroto.mobile.android.openid.http.model;

public final class IdTokenResponse extends OpenIdResponse {
    public String idToken = "";


    private String getIdToken() {
        return idToken;
    }

    private void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
