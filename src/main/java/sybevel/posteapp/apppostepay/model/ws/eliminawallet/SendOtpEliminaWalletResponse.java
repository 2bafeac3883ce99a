/*
 * Wraps the reply to the code request in the BaseResponse envelope, with one body accessor pair.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class SendOtpEliminaWalletResponse extends BaseResponse  {

    /**
     * Null until setBody runs, which is unlike the request side, where the constructor creates the
     * body.
     */
    private SendOtpEliminaWalletResponseBody body;

    public SendOtpEliminaWalletResponseBody getBody() {
        return this.body;
    }

    public void setBody(SendOtpEliminaWalletResponseBody body) {
        this.body = body;
    }
}
