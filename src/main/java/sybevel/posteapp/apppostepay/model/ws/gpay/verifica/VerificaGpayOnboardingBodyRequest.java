/*
 * Carries the onboarding check body as two strings, the card alias and idGpayWallet, each with a
 * plain getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.verifica;

public class VerificaGpayOnboardingBodyRequest {

    private String aliasCarta;
    private String idGpayWallet;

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

}
