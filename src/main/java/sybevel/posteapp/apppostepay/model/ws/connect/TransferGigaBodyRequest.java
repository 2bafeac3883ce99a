/*
 * Carries the three text inputs of a transfer request, each stored exactly as set and starting as
 * null.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class TransferGigaBodyRequest {

    private String msisdnReceiving;
    /**
     * The quantity is kept as a string, so no setter checks that it is numeric or positive. An
     * empty or negative value is stored unchanged.
     */
    private String quantity;
    private String challenge;


    public String getMsisdnReceiving() {
        return msisdnReceiving;
    }

    public void setMsisdnReceiving(String msisdnReceiving) {
        this.msisdnReceiving = msisdnReceiving;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
