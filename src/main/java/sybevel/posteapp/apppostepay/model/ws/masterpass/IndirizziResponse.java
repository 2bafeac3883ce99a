/*
 * Response envelope for the address list. Only a getter exists, so the body is null until assigned
 * from outside these methods.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class IndirizziResponse extends BaseResponse {
    private IndirizziResponseBody body;

    public IndirizziResponseBody getBody() {
        return body;
    }
}
