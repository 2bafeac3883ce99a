/*
 * Carries an app-check reply: the header inherited from BaseResponse plus a typed body, and is
 * marked Serializable.
 */
package sybevel.posteapp.apppostepay.model.appcheck;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class AppCheckResponse extends BaseResponse implements Serializable {

    private AppCheckResponseBody body;

    public AppCheckResponseBody getBody() {
        return body;
    }

    public void setBody(AppCheckResponseBody body) {
        this.body = body;
    }
}
