/*
 * Response envelope wrapping an email body. Only a getter exists, so the body stays null unless
 * assigned from outside these methods.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class GetEmailResponse extends BaseResponse {
    private GetEmailBodyResponse body;

    public GetEmailBodyResponse getBody() {
        return body;
    }
}
