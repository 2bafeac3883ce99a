/*
 * Purchase request body made of four strings: amount, challenge, commercial name and part number.
 * The amount is kept as text, so any number formatting is left to the caller. Every field is null
 * until its setter runs.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class AcquistoConnectBodyRequest {
    private String amount;
    private String challenge;
    private String commercialName;
    private String partNumber;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }
}
