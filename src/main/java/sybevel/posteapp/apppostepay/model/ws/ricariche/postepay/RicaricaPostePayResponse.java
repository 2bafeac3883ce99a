/*
 * Response envelope for the top-up call: the base response fields plus a
 * RicaricaPostePayBodyResponse body, null until setBody stores one.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postepay;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RicaricaPostePayResponse extends BaseResponse {

    private RicaricaPostePayBodyResponse body;

    public RicaricaPostePayBodyResponse getBody() {
        return body;
    }

    public void setBody(RicaricaPostePayBodyResponse body) {
        this.body = body;
    }
}
