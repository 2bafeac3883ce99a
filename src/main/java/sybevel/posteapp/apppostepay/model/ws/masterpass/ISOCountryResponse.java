/*
 * Response envelope for the country lookup. It pairs with ISOCountryRequest and exposes the
 * country list through its body.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ISOCountryResponse extends BaseResponse {
    private ISOCountryBodyResponse body;

    public ISOCountryBodyResponse getBody() {
        return body;
    }

    public void setBody(ISOCountryBodyResponse body) {
        this.body = body;
    }
}
