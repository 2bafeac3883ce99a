/*
 * Carries the two string values sent as the activation body, the card alias and a signed
 * challenge, each read and written through plain accessors.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.attiva;

public class AttivaGpayBodyRequest {

    private String aliasCarta;
    private String signedChallenge;

    public String getAliasCarta() {
        return aliasCarta;
    }

    public void setAliasCarta(String aliasCarta) {
        this.aliasCarta = aliasCarta;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

}
