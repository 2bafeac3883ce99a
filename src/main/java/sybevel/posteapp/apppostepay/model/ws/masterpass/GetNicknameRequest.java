/*
 * Request envelope for reading a nickname. The body can be set but has no getter here.
 * Construction builds a header with a random UUID client id and an empty request id, passed to the
 * base class through setHeaderResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class GetNicknameRequest extends BaseResponse {

    private GetNicknameBodyRequest body;

    public void setBody(GetNicknameBodyRequest body) {
        this.body = body;
    }

    public GetNicknameRequest(){
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }
}
