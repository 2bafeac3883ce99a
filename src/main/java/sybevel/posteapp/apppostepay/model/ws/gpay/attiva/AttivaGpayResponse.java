/*
 * Pairs the inherited header fields with an AttivaGpayBodyResponse body for the activation reply;
 * the body is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.attiva;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class AttivaGpayResponse extends BaseResponse {

    private AttivaGpayBodyResponse body;

    public AttivaGpayBodyResponse getBody() {
        return body;
    }

    public void setBody(AttivaGpayBodyResponse body) {
        this.body = body;
    }

}
