/*
 * Wraps the transfer reply body in the BaseResponse envelope, with one body accessor pair.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class TransferGigaResponse extends BaseResponse {
    /**
     * Null until setBody runs, so callers must check it before reading fields from it.
     */
    private TransferGigaBodyResponse body;

    public TransferGigaBodyResponse getBody() {
        return body;
    }

    public void setBody(TransferGigaBodyResponse body) {
        this.body = body;
    }
}
