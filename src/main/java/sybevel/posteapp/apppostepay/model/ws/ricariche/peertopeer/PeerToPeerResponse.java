/*
 * Response envelope for the peer-to-peer call, pairing the inherited header with a
 * PeerToPeerBodyResponse body, null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class PeerToPeerResponse extends BaseResponse {

    private PeerToPeerBodyResponse body;

    public PeerToPeerBodyResponse getBody() {
        return body;
    }

    public void setBody(PeerToPeerBodyResponse body) {
        this.body = body;
    }
}
