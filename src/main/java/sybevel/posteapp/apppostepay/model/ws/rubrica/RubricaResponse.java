/*
 * Address-book reply envelope: the inherited fields plus a RubricaBodyResponse body, null until
 * set.
 */
package sybevel.posteapp.apppostepay.model.ws.rubrica;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RubricaResponse extends BaseResponse {

    private RubricaBodyResponse body;

    public RubricaBodyResponse getBody() {
        return body;
    }

    public void setBody(RubricaBodyResponse body) {
        this.body = body;
    }
}
