/*
 * Envelope for the transfer call. The constructor builds a header with a random client id and
 * installs it through the inherited setHeaderResponse. The body stays null until setBody is
 * called.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class PostagiroRequest extends BaseResponse {

    private PostaGiroBodyRequest body;

    public PostagiroRequest() {
        Header header = new Header();
        // A fresh random UUID per instance, so separately built requests carry different client
        // ids.
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public PostaGiroBodyRequest getBody() {
        return body;
    }

    public void setBody(PostaGiroBodyRequest body) {
        this.body = body;
    }
}
