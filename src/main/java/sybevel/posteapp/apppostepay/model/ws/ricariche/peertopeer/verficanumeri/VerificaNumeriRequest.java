/*
 * Envelope for the number-check call. The constructor builds a header with a random client id and
 * installs it through the inherited setHeaderResponse. The body stays null until setBody is
 * called.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class VerificaNumeriRequest extends BaseResponse {

    private VerificaNumeriBodyRequest body;

    public VerificaNumeriRequest() {
        Header header = new Header();
        // A new random UUID per instance, so separately built requests do not share a client id.
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public VerificaNumeriBodyRequest getBody() {
        return body;
    }

    public void setBody(VerificaNumeriBodyRequest body) {
        this.body = body;
    }
}
