/*
 * Request base that reuses BaseResponse's header slot: each new instance gets a header with a
 * fresh random UUID client id and an empty request id.
 */
package sybevel.posteapp.apppostepay.model.ws;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class BaseRequest extends BaseResponse {

    private Object body = new Object();

    public BaseRequest(){
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }
}
