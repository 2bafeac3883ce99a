/*
 * Response envelope for the transfer call: the base response fields plus a PostaGiroBodyResponse
 * body, null until setBody stores one.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class PostaGiroResponse extends BaseResponse {

    private PostaGiroBodyResponse body;

    public PostaGiroBodyResponse getBody() {
        return body;
    }

    public void setBody(PostaGiroBodyResponse body) {
        this.body = body;
    }
}
