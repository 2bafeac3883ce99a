/*
 * Response adding a typed NazioniBodyResponse body to BaseResponse; the body is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class NazioniResponse extends BaseResponse {
    private NazioniBodyResponse body;

    public NazioniBodyResponse getBody() {
        return body;
    }

    public void setBody(NazioniBodyResponse body) {
        this.body = body;
    }
}
