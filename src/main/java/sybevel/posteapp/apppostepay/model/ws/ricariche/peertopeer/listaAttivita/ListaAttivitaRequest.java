/*
 * Request envelope for the activity list call: every new instance gets a header with its own
 * random UUID client id and an empty request id, and the ListaAttivitaBodyRequest body stays null
 * until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class ListaAttivitaRequest extends BaseResponse {

    private ListaAttivitaBodyRequest body;

    public ListaAttivitaRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        this.setHeaderResponse(header);
    }

    public ListaAttivitaBodyRequest getBody() {
        return body;
    }

    public void setBody(ListaAttivitaBodyRequest body) {
        this.body = body;
    }
}
