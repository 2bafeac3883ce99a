/*
 * Wraps the delete reply body in the BaseResponse envelope.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class EliminaWalletResponse extends BaseResponse  {

    /**
     * Stays null until setBody is called, since no constructor creates it.
     */
    private EliminaWalletResponseBody body;

    public EliminaWalletResponseBody getBody() {
        return this.body;
    }

    public void setBody(EliminaWalletResponseBody body) {
        this.body = body;
    }
}
