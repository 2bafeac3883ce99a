/*
 * Mutable body for a peer-to-peer payment-request call, with five string fields that are each read
 * and written through a plain getter and setter pair. Nothing is validated or defaulted, so every
 * field stays null until its setter runs. Callers fill it and attach it to the envelope with
 * RichiestaPagamentoRequest.setBody.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento;

public class RichiestaPagamentoBodyRequest {

    private String idWallet;
    private String idAttivita;
    private String tipoAttivita;
    private String transactionId;
    private String signedChallenge;

    /**
     * Does nothing, so a new instance starts with all five fields null and is filled only through
     * the setters.
     */
    public RichiestaPagamentoBodyRequest() {
    }

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public String getIdAttivita() {
        return idAttivita;
    }

    public void setIdAttivita(String idAttivita) {
        this.idAttivita = idAttivita;
    }

    public String getTipoAttivita() {
        return tipoAttivita;
    }

    public void setTipoAttivita(String tipoAttivita) {
        this.tipoAttivita = tipoAttivita;
    }
}
