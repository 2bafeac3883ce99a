/*
 * Response wrapper holding a PosteIDBodyResponse next to the inherited header; the body is null
 * until set.
 */
package sybevel.posteapp.apppostepay.model.ws.posteid;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class PosteIDResponse extends BaseResponse {

    private PosteIDBodyResponse body;

    public PosteIDBodyResponse getBody() {
        return body;
    }

    public void setBody(PosteIDBodyResponse body) {
        this.body = body;
    }
}
