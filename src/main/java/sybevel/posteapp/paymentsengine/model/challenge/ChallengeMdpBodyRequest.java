/*
 * Body of a ChallengeMdpRequest, carrying one transactionData string to the getChallengeMDP call.
 */
package sybevel.posteapp.paymentsengine.model.challenge;

public class ChallengeMdpBodyRequest {
    private String transactionData;

    public String getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }
}
