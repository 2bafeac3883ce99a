/*
 * Request envelope on BaseResponse with a ProvinceBodyRequest body; the constructor attaches a
 * Header carrying a random client id.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.province;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

import java.util.UUID;

public class ProvinceRequest extends BaseResponse {
    private ProvinceBodyRequest body;

    public ProvinceRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public ProvinceBodyRequest getBody() {
        return body;
    }

    /**
     * Nothing creates the body by default, so getBody returns null until this runs.
     */
    public void setBody(ProvinceBodyRequest body) {
        this.body = body;
    }
}
