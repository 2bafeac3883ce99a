/*
 * Response envelope for a subscription revocation; the body type declares no fields, and getBody
 * returns null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RevocaSottoscrizioneResponse extends BaseResponse {

    private RevocaSottoscrizioneBodyResponse body;

    public RevocaSottoscrizioneBodyResponse getBody() {
        return this.body;
    }

    public void setBody(RevocaSottoscrizioneBodyResponse body) {
        this.body = body;
    }
}
