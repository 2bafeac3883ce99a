/*
 * Envelope returned by the wallet sync call, made of the shared BaseResponse fields plus a
 * SyncWalletResponseBody that stays null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.sync_wallet;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class SyncWalletResponse extends BaseResponse {

    private SyncWalletResponseBody body;

    public SyncWalletResponseBody getBody() {
        return body;
    }

    public void setBody(SyncWalletResponseBody body) {
        this.body = body;
    }
}
