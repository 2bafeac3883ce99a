/*
 * Response envelope for the number-check call: the base response fields plus a
 * VerificaNumeriBodyResponse body, null until setBody stores one.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class VerificaNumeriResponse extends BaseResponse {

    private VerificaNumeriBodyResponse body;

    public VerificaNumeriBodyResponse getBody() {
        return body;
    }

    public void setBody(VerificaNumeriBodyResponse body) {
        this.body = body;
    }
}
