/*
 * Request whose body is a bare Object with no fields, next to a header carrying a random UUID
 * client id. The constructor sets both, and the body has no getter or setter.
 */
package sybevel.posteapp.apppostepay.model.ws.privacy;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class EmptyRequest extends BaseResponse {

    private Object body;

    public EmptyRequest() {
        // The body is set to a new Object rather than left null.
        body = new Object();
        final Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

}
