/*
 * Request body for revoking a subscription, carrying an order number and a signed challenge
 * string.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

public class RevocaSottoscrizioneBodyRequest {
    /**
     * Primitive int, so an order number that is never set reads as 0 rather than null.
     */
    private int numeroOrdine;
    private String signedChallenge;

    public int getNumeroOrdine() {
        return this.numeroOrdine;
    }

    public void setNumeroOrdine(int numeroOrdine) {
        this.numeroOrdine = numeroOrdine;
    }

    public String getSignedChallenge() {
        return this.signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }
}
