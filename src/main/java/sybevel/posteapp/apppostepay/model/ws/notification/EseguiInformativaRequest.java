/*
 * Request envelope for executing a notice, with a body holding the signed challenge and cancel
 * flag. The constructor builds a header with a random UUID client id and an empty request id
 * before any body is set.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class EseguiInformativaRequest extends BaseResponse {

    private EseguiInformativaBodyRequest body;

    public EseguiInformativaRequest() {
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }

    public EseguiInformativaBodyRequest getBody() {
        return body;
    }

    public void setBody(EseguiInformativaBodyRequest body) {
        this.body = body;
    }

}
