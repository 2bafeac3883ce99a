/*
 * Request body carrying only a signed challenge string, set at construction, with no getter.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni;

public class EseguiModificaAbilitazioniBodyRequest {

    private String signedChallenge;

    public EseguiModificaAbilitazioniBodyRequest(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }
}
