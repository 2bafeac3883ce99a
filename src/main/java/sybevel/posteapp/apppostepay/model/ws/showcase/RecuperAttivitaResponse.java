/*
 * Reply for the activity retrieval call, extending BaseResponse with a body that wraps the
 * returned Attivita and that can be read or replaced.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperAttivitaResponse extends BaseResponse {
    private RecuperAttivitaBodyResponse body;

    public RecuperAttivitaBodyResponse getBody() {
        return body;
    }

    public void setBody(RecuperAttivitaBodyResponse body) {
        this.body = body;
    }
}
