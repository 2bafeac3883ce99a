/*
 * Response envelope for the subscription list; getBody returns null until setBody has been called,
 * so readers check it first.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ListaSottoscrizioniResponse extends BaseResponse {
    private ListaSottoscrizioniBodyResponse body;

    public ListaSottoscrizioniBodyResponse getBody() {
        return body;
    }

    public void setBody(ListaSottoscrizioniBodyResponse body) {
        this.body = body;
    }

}
