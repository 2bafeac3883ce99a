/*
 * Adds a VerificaModifcaAbilitazioniBodyResponse as the body, on top of whatever BaseResponse
 * already carries.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class VerficaModificaAbilitazioniResponse extends BaseResponse {
    VerificaModifcaAbilitazioniBodyResponse body;

    public VerificaModifcaAbilitazioniBodyResponse getBody() {
        return body;
    }

    public void setBody(VerificaModifcaAbilitazioniBodyResponse body) {
        this.body = body;
    }
}
