/*
 * Request envelope for the challenge call: the constructor stores a header with a fresh random
 * UUID client id and an empty request id, while the body is an untyped Object set later.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.challenge;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class ChallengeRequest extends BaseResponse {

    private Object body;

    public ChallengeRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        this.setHeaderResponse(header);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
