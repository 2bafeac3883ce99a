/*
 * Response wrapper that pairs the inherited header with a RecuperaURLDiAcquistoBodyResponse. It
 * declares no constructor, so the body is null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.nsr;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperaURLDiAcquistoResponse extends BaseResponse {

    private RecuperaURLDiAcquistoBodyResponse body;

    public RecuperaURLDiAcquistoBodyResponse getBody() {
        return body;
    }

    public void setBody(RecuperaURLDiAcquistoBodyResponse body) {
        this.body = body;
    }

}
