/*
 * Request body pairing a signed challenge string with a cancel flag.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

public class EseguiInformativaBodyRequest {

    private String signedChallenge;
    /**
     * Starts as false. Because the setter takes a primitive boolean, these methods can never make
     * it null, although the getter returns the wrapper type.
     */
    private Boolean annulla = false;

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public Boolean getAnnulla() {
        return annulla;
    }

    public void setAnnulla(boolean annulla) {
        this.annulla = annulla;
    }

}
