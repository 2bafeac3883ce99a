/*
 * Body for the retrieve-request call, carrying the wallet id and the transaction id as strings;
 * both stay null until set, and neither is validated.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.recupera;

public class RecuperaRichiestaBodyRequest {
    private String idWallet;
    private String transactionId;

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
}
