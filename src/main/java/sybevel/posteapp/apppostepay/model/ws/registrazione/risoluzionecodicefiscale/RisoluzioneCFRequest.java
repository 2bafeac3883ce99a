/*
 * Request envelope on BaseResponse whose body is an untyped Object; the constructor attaches a
 * Header holding a fresh random client id and an empty request id.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.risoluzionecodicefiscale;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

import java.util.UUID;

public class RisoluzioneCFRequest extends BaseResponse {
    private Object body;

    public RisoluzioneCFRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
