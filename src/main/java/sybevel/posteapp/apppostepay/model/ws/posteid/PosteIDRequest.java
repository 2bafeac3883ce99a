/*
 * Request wrapper for PosteID calls. The constructor builds a header with a random UUID client id
 * and stores it with setHeaderResponse. The PosteIDBodyRequest body stays null until setBody is
 * called.
 */
package sybevel.posteapp.apppostepay.model.ws.posteid;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class PosteIDRequest extends BaseResponse {

    private PosteIDBodyRequest body;

    public PosteIDRequest() {
        final Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public PosteIDBodyRequest getBody() {
        return body;
    }

    public void setBody(PosteIDBodyRequest body) {
        this.body = body;
    }
}
