/*
 * Response for recupera-abilitazioni: BaseResponse's header plus one
 * RecuperaAbilitazioniBodyResponse body, null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperaAbilitazioniResponse extends BaseResponse{

    private RecuperaAbilitazioniBodyResponse body;

    public RecuperaAbilitazioniBodyResponse getBody(){ return body; }

    public void setBody(RecuperaAbilitazioniBodyResponse body) { this.body = body; }
}
