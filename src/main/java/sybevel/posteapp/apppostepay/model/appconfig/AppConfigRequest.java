/*
 * Request envelope for the configuration call: each new instance gets a header with a random UUID
 * client id and an empty request id, and the body is any object set later.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class AppConfigRequest extends BaseResponse {

    private Object body;

    public AppConfigRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
