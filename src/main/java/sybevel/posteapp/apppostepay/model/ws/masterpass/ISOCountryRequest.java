/*
 * Request envelope for a country lookup, keyed by a country code in its body. The constructor
 * builds a header with a random UUID client id and an empty request id and hands it to the base
 * class. Callers then set the body before sending.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class ISOCountryRequest extends BaseResponse {

    /**
     * This carries the country code.
     */
    private ISOCountrySubBodyRequest body;

    public ISOCountrySubBodyRequest getBody() {
        return body;
    }

    public void setBody(ISOCountrySubBodyRequest body) {
        this.body = body;
    }

    /**
     * Runs on every instance, so each request starts with its own client id and no body.
     */
    public ISOCountryRequest(){
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }

}
