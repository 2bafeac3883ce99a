/*
 * Response wrapper holding a VerifyUserStatusBodyResponse next to the inherited header; the body
 * is null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.privacy;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class VerifyUserStatusResponse extends BaseResponse {

    private VerifyUserStatusBodyResponse body;

    public VerifyUserStatusBodyResponse getBody() {
        return body;
    }

    public void setBody(VerifyUserStatusBodyResponse body) {
        this.body = body;
    }
}
