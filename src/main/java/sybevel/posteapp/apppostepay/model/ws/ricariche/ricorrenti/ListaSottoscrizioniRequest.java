/*
 * Request envelope for listing subscriptions. The constructor attaches a header with a newly
 * generated random UUID as client id, and the body starts as an empty instance, so getBody is not
 * null unless setBody(null) is called.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class ListaSottoscrizioniRequest extends BaseResponse {

    private ListaSottoscrizioniBodyRequest body = new ListaSottoscrizioniBodyRequest();

    public ListaSottoscrizioniRequest() {
        Header mHeader = new Header();
        mHeader.setClientid(UUID.randomUUID().toString());
        mHeader.setRequestid("");
        this.setHeaderResponse(mHeader);
    }
    public ListaSottoscrizioniBodyRequest getBody() {
        return body;
    }

    public void setBody(ListaSottoscrizioniBodyRequest body) {
        this.body = body;
    }
}
