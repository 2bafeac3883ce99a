/*
 * Retrieve transaction data response: the base response fields plus a
 * RetrieveTransactionDataBodyResponse body, which stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RetrieveTransactionDataResponse extends BaseResponse {

    private RetrieveTransactionDataBodyResponse body;


    public RetrieveTransactionDataBodyResponse getBody() {
        return body;
    }

    public void setBody(RetrieveTransactionDataBodyResponse body) {
        this.body = body;
    }
}
