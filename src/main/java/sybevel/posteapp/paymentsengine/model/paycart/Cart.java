/*
 * Cart sent inside a PayCartRequest to payCart-v3, holding the payer alias, the StrumentoPagamento
 * used, the items to pay and an array of secure tokens. Gson serialises all four private fields,
 * so payerPpyAlias and secureTokens are sent even though they can only be set.
 */
package sybevel.posteapp.paymentsengine.model.paycart;

import sybevel.posteapp.paymentsengine.model.StrumentoPagamento;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.Item;

import java.util.List;

public class Cart {
    private String payerPpyAlias;
    private StrumentoPagamento paymentInstrument;
    private List<Item> items;
    private String[] secureTokens;

    public void setPayerPpyAlias(String payerPpyAlias) {
        this.payerPpyAlias = payerPpyAlias;
    }

    public StrumentoPagamento getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(StrumentoPagamento paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setSecureTokens(String[] secureTokens) {
        this.secureTokens = secureTokens;
    }
}
