/*
 * Request envelope for a SIM top-up.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.sim;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RicaricaSimRequest extends BaseResponse {

    private RicaricaSimBodyRequest body;

    /**
     * Only the header is built here, with a newly generated random UUID as client id. Unlike the
     * subscription requests, the body stays null until setBody is called.
     */
    public RicaricaSimRequest() {
        Header mHeader = new Header();
        mHeader.setClientid(UUID.randomUUID().toString());
        mHeader.setRequestid("");
        this.setHeaderResponse(mHeader);
    }

    public RicaricaSimBodyRequest getBody() {
        return body;
    }

    public void setBody(RicaricaSimBodyRequest body) {
        this.body = body;
    }
}
