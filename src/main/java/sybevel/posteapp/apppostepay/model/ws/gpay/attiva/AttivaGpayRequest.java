/*
 * Wraps an AttivaGpayBodyRequest together with a header built at construction time, forming the
 * full activation request object.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.attiva;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class AttivaGpayRequest extends BaseResponse {
    private AttivaGpayBodyRequest body;

    /**
     * Each new instance gets a fresh random UUID as client id and an empty request id, handed to
     * the inherited setHeaderResponse; the body stays null until setBody is called.
     */
    public AttivaGpayRequest() {
        Header headerResponse = new Header();
        headerResponse.setClientid(UUID.randomUUID().toString());
        headerResponse.setRequestid("");
        setHeaderResponse(headerResponse);
    }

    public AttivaGpayBodyRequest getBody() {
        return body;
    }

    public void setBody(AttivaGpayBodyRequest body) {
        this.body = body;

    }
}
