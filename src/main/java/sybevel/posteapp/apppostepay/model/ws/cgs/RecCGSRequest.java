/*
 * Builds a CGS retrieval request envelope. The constructor attaches a header with a fresh random
 * UUID as client id and an empty request id. It also starts the body as a RecCGSBodyResponse whose
 * list is null.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecCGSRequest extends BaseResponse {


    /**
     * Typed as Object, so setBody accepts any payload and callers must cast what getBody returns.
     */
    private Object body;

    public RecCGSRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");

        this.setHeaderResponse(header);
        this.body = new RecCGSBodyResponse();
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
