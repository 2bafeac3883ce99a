/*
 * Envelope for the execute call, which wraps an EseguiRichiestaBodyRequest that stays null until
 * setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.esegui;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class EseguiRichiestaRequest extends BaseResponse {
    private EseguiRichiestaBodyRequest body;

    /**
     * Each new instance gets a fresh random UUID as its client id and an empty request id, both
     * stored through the inherited setHeaderResponse.
     */
    public EseguiRichiestaRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public EseguiRichiestaBodyRequest getBody() {
        return body;
    }

    public void setBody(EseguiRichiestaBodyRequest body) {
        this.body = body;
    }
}
