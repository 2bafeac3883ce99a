/*
 * Envelope for the modifica-abilitazioni call: an empty Header created at field initialisation and
 * a body built from the signed challenge in the constructor. Unlike the BaseResponse-based
 * requests, no client id or request id is filled in here, so they stay at whatever a new Header
 * holds until set.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni;

import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class EseguiModificaAbilitazioniRequest {


    private Header header = new Header();

    private EseguiModificaAbilitazioniBodyRequest body;

    public EseguiModificaAbilitazioniRequest(String signedChallenge) {
        body = new EseguiModificaAbilitazioniBodyRequest(signedChallenge);
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public EseguiModificaAbilitazioniBodyRequest getBody() {
        return body;
    }

    public void setBody(EseguiModificaAbilitazioniBodyRequest body) {
        this.body = body;
    }
}
