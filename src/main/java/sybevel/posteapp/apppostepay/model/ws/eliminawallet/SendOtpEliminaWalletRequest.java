/*
 * Builds the request that asks for a code before a delete, with no input fields of its own. Only
 * the header, set in the constructor, carries data.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class SendOtpEliminaWalletRequest extends BaseResponse {

    /**
     * A bare Object is used as the body, and it has no getter or setter. It is always a non-null
     * empty object, and nothing here changes it.
     */
    private Object body;

    public SendOtpEliminaWalletRequest() {
        this.body = new Object();
        Header headerRequest = new Header();
        // This is the same header setup as the other requests: a random UUID client id and an
        // empty request id.
        headerRequest.setClientid(UUID.randomUUID().toString());
        headerRequest.setRequestid("");
        super.setHeaderResponse(headerRequest);
    }

}
