/*
 * Envelope that pairs a freshly built header with a RichiestaPagamentoBodyRequest. The constructor
 * fills the header through the inherited setHeaderResponse, while the body stays null until
 * setBody is called, so callers must set it before the envelope is used.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RichiestaPagamentoRequest extends BaseResponse {

    private RichiestaPagamentoBodyRequest body;

    public RichiestaPagamentoRequest() {
        Header header = new Header();
        // Each instance gets its own random UUID as client id, so two envelopes built separately
        // carry different values.
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public RichiestaPagamentoBodyRequest getBody() {
        return body;
    }

    public void setBody(RichiestaPagamentoBodyRequest body) {
        this.body = body;
    }
}
