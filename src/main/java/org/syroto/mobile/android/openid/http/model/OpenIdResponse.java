/*
 * Base for the response types, holding a session id, a state string, a TokenPair and a list of
 * cookies, all null until set. Only state and tokenPair have public accessors: getStatus returns
 * the state field and getError returns the TokenPair.
 */
package org.syroto.mobile.android.openid.http.model;

import java.net.HttpCookie;
import java.util.List;

public class OpenIdResponse {
    protected String sessionId;
    protected String state;
    protected TokenPair tokenPair;
    protected List<HttpCookie> cookies;

    private String getSessionId() {
        return sessionId;
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getStatus() {
        return state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final TokenPair getError() {
        return tokenPair;
    }

    public final void setTokenPair(TokenPair tokenPair) {
        this.tokenPair = tokenPair;
    }

    private List<HttpCookie> getCookies() {
        return cookies;
    }

    private void setCookies(List<HttpCookie> cookies) {
        this.cookies = cookies;
    }
}
