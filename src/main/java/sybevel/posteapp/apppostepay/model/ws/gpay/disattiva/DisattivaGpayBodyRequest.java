/*
 * Carries the deactivation body as three strings: card alias, idGpayWallet and signed challenge.
 * Compared with the activation body it adds the idGpayWallet value, each field with a plain getter
 * and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.disattiva;

public class DisattivaGpayBodyRequest {

    private String aliasCarta;
    private String idGpayWallet;
    private String signedChallenge;

    public String getAliasCarta() {
        return aliasCarta;
    }

    public void setAliasCarta(String aliasCarta) {
        this.aliasCarta = aliasCarta;
    }

    public String getIdGpayWallet() {
        return idGpayWallet;
    }

    public void setIdGpayWallet(String idGpayWallet) {
        this.idGpayWallet = idGpayWallet;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

}
