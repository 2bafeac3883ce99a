/*
 * Serializable body of the retrieve transaction data response, with nine public string fields;
 * amounts, fee and exchange rate are all stored as text, next to the names, currencies, id and a
 * challenge.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class RetrieveTransactionDataBodyResponse implements Serializable {

    public String firstNameReceiver;
    public String lastNameReceiver;
    public String amountSender;
    public String exchangeRate;
    public String currencySender;
    public String currencyReceiver;
    public String feeSender;
    public String partnerTransactionId;
    public String challenge;
}
