/*
 * Builds the card list request: a header with a random UUID client id and an empty request id, and
 * a body that starts as a bare Object.
 */
package sybevel.posteapp.apppostepay.model.ws.listaCarte;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class ListaCarteRequest extends BaseResponse {
    /**
     * Starts as a plain Object rather than null, so the request carries an empty body unless
     * setBody replaces it.
     */
    private Object body = new Object();

    public ListaCarteRequest() {
        Header headerResponse = new Header();
        headerResponse.setClientid(UUID.randomUUID().toString());
        headerResponse.setRequestid("");
        setHeaderResponse(headerResponse);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;

    }
}
