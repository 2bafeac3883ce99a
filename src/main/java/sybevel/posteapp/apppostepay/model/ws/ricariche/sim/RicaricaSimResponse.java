/*
 * Response envelope for a SIM top-up; getBody returns null until a body has been set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.sim;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RicaricaSimResponse extends BaseResponse {

    private RicaricaSimBodyResponse body;

    public RicaricaSimBodyResponse getBody() {
        return body;
    }

    public void setBody(RicaricaSimBodyResponse body) {
        this.body = body;
    }
}
