/*
 * Request envelope for setting an email. Its body reuses the get-email response type, so the same
 * shape is read and written. The constructor attaches a header with a random UUID client id and an
 * empty request id.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class SetEmailRequest extends BaseResponse {

    private GetEmailBodyResponse body;

    public GetEmailBodyResponse getBody() {
        return body;
    }

    public void setBody(GetEmailBodyResponse body) {
        this.body = body;
    }

    public SetEmailRequest(){
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }
}
