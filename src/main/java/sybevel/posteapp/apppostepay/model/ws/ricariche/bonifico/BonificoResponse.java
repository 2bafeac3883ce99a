/*
 * Response adding a typed BonificoBodyResponse body to BaseResponse; the body is null until it is
 * set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class BonificoResponse extends BaseResponse {
    private BonificoBodyResponse body;

    public BonificoBodyResponse getBody() {
        return body;
    }

    public void setBody(BonificoBodyResponse body) {
        this.body = body;
    }
}
