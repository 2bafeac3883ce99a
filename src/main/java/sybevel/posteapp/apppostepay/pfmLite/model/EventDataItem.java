/*
 * Gson model for an event's data item: account name, currency code and transaction id, of which
 * only the id has a getter.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.google.gson.annotations.SerializedName;

public class EventDataItem {
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("currencyCode")
    private String currencyCode;
    /**
     * A missing or null JSON value leaves it at 0.
     */
    @SerializedName("transactionId")
    private int transactionId;

    public int getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return
                "DataItem{" +
                        "accountName = '" + accountName + '\'' +
                        ",currencyCode = '" + currencyCode + '\'' +
                        ",transactionId = '" + transactionId + '\'' +
                        "}";
    }
}
