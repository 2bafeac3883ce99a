/*
 * Response envelope whose body is the country sub-list. It has the same shape as
 * ISOCountryResponse, with a different body type.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ISOCountrySubResponse extends BaseResponse {
    private ISOCountrySubBodyResponse body;

    public ISOCountrySubBodyResponse getBody() {
        return body;
    }

    public void setBody(ISOCountrySubBodyResponse body) {
        this.body = body;
    }
}
