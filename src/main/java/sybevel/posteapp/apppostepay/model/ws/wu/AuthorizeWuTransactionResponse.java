/*
 * Authorize response made of the base response fields plus a body that has no fields; the body
 * stays null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class AuthorizeWuTransactionResponse extends BaseResponse {

    private AuthorizeWuTransactionBodyResponse body;

    public AuthorizeWuTransactionBodyResponse getBody() {
        return body;
    }

    public void setBody(AuthorizeWuTransactionBodyResponse body) {
        this.body = body;
    }
}
