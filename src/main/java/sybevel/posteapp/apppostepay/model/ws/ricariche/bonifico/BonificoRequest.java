/*
 * Request envelope on BaseResponse with a BonificoBodyRequest body; the constructor attaches a
 * Header with a random client id, while the body stays null until setBody.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

import java.util.UUID;

public class BonificoRequest extends BaseResponse {
    private BonificoBodyRequest body;

    public BonificoRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public BonificoBodyRequest getBody() {
        return body;
    }

    public void setBody(BonificoBodyRequest body) {
        this.body = body;
    }
}
