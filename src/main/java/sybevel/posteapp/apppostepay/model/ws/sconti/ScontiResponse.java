/*
 * Discount search reply envelope: the inherited fields plus a ScontiBodyResponse body, null until
 * set.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ScontiResponse extends BaseResponse {

    private ScontiBodyResponse body;

    public ScontiBodyResponse getBody() {
        return body;
    }

    public void setBody(ScontiBodyResponse body) {
        this.body = body;
    }
}
