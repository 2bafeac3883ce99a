/*
 * Response envelope for the challenge call, pairing the inherited header with a
 * ChallengeBodyResponse body that stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.challenge;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ChallengeResponse extends BaseResponse {

    private ChallengeBodyResponse body;

    public ChallengeBodyResponse getBody() {
        return body;
    }

    public void setBody(ChallengeBodyResponse body) {
        this.body = body;
    }
}
