/*
 * Request envelope for saving CGS entries. The constructor attaches a header with a random UUID
 * client id and an empty request id, and leaves the body null.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class SalvaCGSRequest extends BaseResponse {

    /**
     * Unlike RecCGSRequest, no default body is created here, so setBody must be called before the
     * body is read.
     */
    private SalvaCGSBodyRequest body;

    public SalvaCGSRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");

        this.setHeaderResponse(header);

    }


    public SalvaCGSBodyRequest getBody() {
        return body;
    }

    public void setBody(SalvaCGSBodyRequest body) {
        this.body = body;
    }


}
