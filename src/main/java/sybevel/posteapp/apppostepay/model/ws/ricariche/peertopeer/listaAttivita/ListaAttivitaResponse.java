/*
 * Response envelope for the activity list call, adding to the inherited header a
 * ListaAttivitaBodyResponse body that is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ListaAttivitaResponse extends BaseResponse {

    private ListaAttivitaBodyResponse body;

    public ListaAttivitaBodyResponse getBody() {
        return body;
    }

    public void setBody(ListaAttivitaBodyResponse body) {
        this.body = body;
    }
}
