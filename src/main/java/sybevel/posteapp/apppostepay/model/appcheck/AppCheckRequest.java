/*
 * Builds an app-check request whose header gets a fresh random UUID client id and an empty request
 * id at construction; the body is whatever object the caller sets.
 */
package sybevel.posteapp.apppostepay.model.appcheck;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class AppCheckRequest extends BaseResponse{
    private Object body;

    public AppCheckRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");

        setHeaderResponse(header);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object o) {
        body = o;
    }
}
