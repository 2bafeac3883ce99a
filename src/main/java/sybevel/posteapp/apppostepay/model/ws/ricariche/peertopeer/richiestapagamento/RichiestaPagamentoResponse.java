/*
 * Response envelope for the payment-request call: it inherits the base response fields and adds a
 * RichiestaPagamentoBodyResponse body that is null until setBody stores one.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RichiestaPagamentoResponse extends BaseResponse {

    private RichiestaPagamentoBodyResponse body;

    public RichiestaPagamentoBodyResponse getBody() {
        return body;
    }

    public void setBody(RichiestaPagamentoBodyResponse body) {
        this.body = body;
    }
}
