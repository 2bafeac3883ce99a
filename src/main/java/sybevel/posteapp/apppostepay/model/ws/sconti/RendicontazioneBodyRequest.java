/*
 * Request body carrying only the card alias, fixed at construction, with no getter or setter.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

public class RendicontazioneBodyRequest {
    public RendicontazioneBodyRequest(String alias){
        aliasCarta=alias;
    }

    private String aliasCarta;
}
