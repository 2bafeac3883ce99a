/*
 * Response envelope for the balance and movement list, wrapping a SaldoListaBodyResponse that is
 * null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class SaldoListaResponse extends BaseResponse {

    private SaldoListaBodyResponse body;

    public SaldoListaBodyResponse getBody() {
        return body;
    }

    public void setBody(SaldoListaBodyResponse body) {
        this.body = body;
    }
}
