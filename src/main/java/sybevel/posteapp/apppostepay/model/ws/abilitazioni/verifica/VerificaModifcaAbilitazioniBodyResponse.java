/*
 * Response body exposing a challenge string and an integer commissioni value, with no setters or
 * constructor; unset, they read as null and 0.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

public class VerificaModifcaAbilitazioniBodyResponse {
    private String challenge;
    private int commissioni;


    public String getChallenge() {
        return challenge;
    }

    public int getCommissioni() {
        return commissioni;
    }

}
