/*
 * Wraps a reply body in the shared BaseResponse envelope, with one getter and setter for the body.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RubricaConnectResponse extends BaseResponse {



    /**
     * The body stays null until setBody is called; nothing here creates it.
     */
    private RubricaConnectBodyResponse body;




    public RubricaConnectBodyResponse getBody() {
        return body;
    }

    public void setBody(RubricaConnectBodyResponse body) {
        this.body = body;
    }
}
