/*
 * Request body holding the single transaction id whose data is fetched; it is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

public class RecuperaDatiAlexaRequestBody {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
