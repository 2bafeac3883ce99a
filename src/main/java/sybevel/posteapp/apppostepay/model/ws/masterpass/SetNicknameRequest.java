/*
 * Request envelope for setting a nickname. The body can be set but is not readable here. Each
 * instance gets a header with a random UUID client id and an empty request id at construction.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class SetNicknameRequest extends BaseResponse {

    private SetNicknameBodyRequest body;

    public void setBody(SetNicknameBodyRequest body) {
        this.body = body;
    }

    public SetNicknameRequest() {
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }
}
