/*
 * Envelope for the enablement-change check. The constructor attaches a fresh header and builds a
 * body for the given alias, which callers can then fill in or replace.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class VerificaModificaAbilitazioniRequest extends BaseResponse {


    private VerificaModificaAbilitazioniBodyRequest body;


    public VerificaModificaAbilitazioniRequest(String alias) {
        Header header = new Header();
        // A new random UUID gives each instance its own client id, while the request id is left
        // empty.
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
        this.body = new VerificaModificaAbilitazioniBodyRequest(alias);
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }



    public void setBody(VerificaModificaAbilitazioniBodyRequest body) {
        this.body = body;
    }

    public VerificaModificaAbilitazioniBodyRequest getBody() {
        return body;
    }

}
