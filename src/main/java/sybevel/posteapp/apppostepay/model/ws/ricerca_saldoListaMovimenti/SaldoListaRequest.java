/*
 * Request envelope for the balance and movement list.
 */
package sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class SaldoListaRequest extends BaseResponse {

    private SaldoListaBodyRequest body;

    /**
     * Builds a header with a newly generated random UUID as client id. The body is left null, so
     * getBody returns null until setBody is called.
     */
    public SaldoListaRequest() {
        Header mHeader = new Header();
        mHeader.setClientid(UUID.randomUUID().toString());
        mHeader.setRequestid("");
        this.setHeaderResponse(mHeader);
    }


    public SaldoListaBodyRequest getBody() {
        return body;
    }

    public void setBody(SaldoListaBodyRequest body) {
        this.body = body;
    }
}
