/*
 * Request for recupera-abilitazioni, built like BaseRequest: the constructor sets a header with a
 * random UUID client id and an empty request id. The body is null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaAbilitazioniRequest extends BaseResponse{

    private RecuperaAbilitazioniBodyRequest body;

    public RecuperaAbilitazioniRequest(){
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");

        setHeaderResponse(h);
    }

    /**
     * Returned as Object although the field is a RecuperaAbilitazioniBodyRequest, so callers must
     * cast to use its members.
     */
    public Object getBody() { return body; }

    public void setBody(RecuperaAbilitazioniBodyRequest body) {
        this.body = body;
    }
}
