/*
 * Envelope for the wallet sync call, with a header built in the constructor that carries a random
 * client id.
 */
package sybevel.posteapp.apppostepay.model.ws.sync_wallet;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class SyncWalletRequest extends BaseResponse {

    /**
     * The body is created eagerly, so getBody never returns null unless setBody(null) is called,
     * and callers can fill its fields directly.
     */
    private SyncWalletRequestBody body = new SyncWalletRequestBody();

    public SyncWalletRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public SyncWalletRequestBody getBody() {
        return body;
    }

    public void setBody(SyncWalletRequestBody body) {
        this.body = body;
    }
}
