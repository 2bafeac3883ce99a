package sybevel.posteapp.postelibrary.login.callback;

import java.net.HttpCookie;
import java.util.List;

import org.syroto.mobile.android.openid.values.JodAuthResult;

import sybevel.posteapp.postelibrary.login.network.model.Response;

/**
 * Outcome of a login of LoginFacade.
 */
public interface LoginCallback {

    /**
     * The OpenID authentication succeeded; cookies holds the SMSESSION cookies, null when the
     * flow gives none.
     */
    void onSuccess(List<HttpCookie> cookies, JodAuthResult result);

    /**
     * A login that answers with the X-PI and X-QAV headers of the backend.
     */
    void onSuccess(List<HttpCookie> cookies, String xpi, Response response);

    /**
     * The backend refused the login with a code and its description.
     */
    void onError(String errorCode, String errorDescription);

    /**
     * The login could not be done: no connection or an unreadable answer.
     */
    void onFailure(Throwable throwable);
}
