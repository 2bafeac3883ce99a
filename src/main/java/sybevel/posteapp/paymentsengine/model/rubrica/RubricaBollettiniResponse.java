/*
 * Reply type of all six address-book calls in PaymentsApi; the header part comes from BaseResponse
 * and the contact lists sit in body.
 */
package sybevel.posteapp.paymentsengine.model.rubrica;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RubricaBollettiniResponse extends BaseResponse {
    private RubricaBollettiniBodyResponse body;

    public RubricaBollettiniBodyResponse getBody() {
        return body;
    }

    public void setBody(RubricaBollettiniBodyResponse body) {
        this.body = body;
    }
}
