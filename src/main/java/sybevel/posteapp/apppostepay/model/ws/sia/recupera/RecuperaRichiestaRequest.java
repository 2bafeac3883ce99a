/*
 * Envelope for the retrieve call, which wraps a RecuperaRichiestaBodyRequest that stays null until
 * setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.recupera;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaRichiestaRequest extends BaseResponse {
    private RecuperaRichiestaBodyRequest body;

    public RecuperaRichiestaBodyRequest getBody() {
        return body;
    }

    public void setBody(RecuperaRichiestaBodyRequest body) {
        this.body = body;
    }


    /**
     * Every instance gets its own random UUID as the client id and an empty request id, both
     * stored through the inherited setHeaderResponse.
     */
    public RecuperaRichiestaRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }
}
