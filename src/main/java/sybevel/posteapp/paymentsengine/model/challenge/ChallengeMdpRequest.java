/*
 * Request envelope for getChallengeMDP that reuses BaseResponse for its header and holds a
 * ChallengeMdpBodyRequest.
 */
package sybevel.posteapp.paymentsengine.model.challenge;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

import java.util.UUID;

public class ChallengeMdpRequest extends BaseResponse {
    private ChallengeMdpBodyRequest body;

    /**
     * Each instance gets a fresh random UUID as client id and an empty request id, so every
     * request built carries its own client id.
     */
    public ChallengeMdpRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public ChallengeMdpBodyRequest getBody() {
        return body;
    }

    public void setBody(ChallengeMdpBodyRequest body) {
        this.body = body;
    }
}
