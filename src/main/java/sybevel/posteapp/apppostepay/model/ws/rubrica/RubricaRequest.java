/*
 * Envelope for an address-book request that builds its own header on construction and carries a
 * body of any type.
 */
package sybevel.posteapp.apppostepay.model.ws.rubrica;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RubricaRequest extends BaseResponse {


    private Object body;

    /**
     * Each instance gets a fresh random UUID as client id and an empty request id before the
     * header is handed to the inherited setter.
     */
    public RubricaRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body=body;
    }
}
