/*
 * Authorize request that carries an AuthorizeWuTransactionBodyRequest and extends the base
 * response type, whose header the constructor fills in.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class AuthorizeWuTransactionRequest extends BaseResponse {

    private AuthorizeWuTransactionBodyRequest body;

    public AuthorizeWuTransactionRequest() {
        Header msgHeader = new Header();
        // A new random UUID is made for each instance, so each request carries its own client id.
        msgHeader.setClientid(UUID.randomUUID().toString());
        msgHeader.setRequestid("");
        this.setHeaderResponse(msgHeader);
    }

    public Object getBody() {
        return body;
    }

    public void setBody(AuthorizeWuTransactionBodyRequest body) {
        this.body = body;
    }


}
