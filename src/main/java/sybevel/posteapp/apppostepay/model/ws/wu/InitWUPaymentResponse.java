/*
 * Init payment response: the base response fields plus an InitWUPaymentBodyResponse body, and it
 * is also declared Serializable.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class InitWUPaymentResponse extends BaseResponse implements Serializable {

    private InitWUPaymentBodyResponse body;

    public InitWUPaymentBodyResponse getBody() {
        return body;
    }

    public void setBody(InitWUPaymentBodyResponse body) {
        this.body = body;
    }
}
