/*
 * Reply of getChallengeMDP: the header handled by BaseResponse plus a ChallengeMdpBodyResponse
 * body holding the challenge.
 */
package sybevel.posteapp.paymentsengine.model.challenge;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ChallengeMdpResponse extends BaseResponse {
    private ChallengeMdpBodyResponse body;

    public ChallengeMdpBodyResponse getBody() {
        return body;
    }

    public void setBody(ChallengeMdpBodyResponse body) {
        this.body = body;
    }
}
