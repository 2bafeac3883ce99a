/*
 * Pairs the inherited header fields with the empty DisattivaGpayBodyResponse body of the
 * deactivation reply; the body is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.disattiva;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class DisattivaGpayResponse extends BaseResponse {

    private DisattivaGpayBodyResponse body;

    public DisattivaGpayBodyResponse getBody() {
        return body;
    }

    public void setBody(DisattivaGpayBodyResponse body) {
        this.body = body;
    }

}
