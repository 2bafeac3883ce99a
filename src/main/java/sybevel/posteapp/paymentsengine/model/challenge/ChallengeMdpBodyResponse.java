/*
 * Body of a ChallengeMdpResponse: the challenge string returned by getChallengeMDP together with a
 * transactionData string, the same field the request body carries.
 */
package sybevel.posteapp.paymentsengine.model.challenge;

public class ChallengeMdpBodyResponse {
    private String challenge;
    private String transactionData;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }
}
