/*
 * Request envelope for the peer-to-peer call: each construction stores, through the inherited
 * setHeaderResponse, a header with a new random UUID client id and an empty request id, and the
 * typed PeerToPeerBodyRequest body is set separately.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class PeerToPeerRequest extends BaseResponse {

    private PeerToPeerBodyRequest body;

    public PeerToPeerRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        this.setHeaderResponse(header);
    }

    public PeerToPeerBodyRequest getBody() {
        return body;
    }

    public void setBody(PeerToPeerBodyRequest body) {
        this.body = body;
    }
}
