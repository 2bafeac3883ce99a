/*
 * Serializable body of the retrieve transaction data request, carrying a single
 * partnerTransactionId string through a plain getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class RetrieveTransactionDataBodyRequest implements Serializable {

    private String partnerTransactionId;

    public String getPartnerTransactionId() {
        return partnerTransactionId;
    }

    public void setPartnerTransactionId(String partnerTransactionId) {
        this.partnerTransactionId = partnerTransactionId;
    }
}
