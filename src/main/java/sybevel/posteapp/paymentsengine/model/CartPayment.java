/*
 * A serializable pair for a cart payment: a StrumentoPagamento instrument and a ppyAlias string.
 * Both are plain fields with unchecked accessors, and serializing it needs the instrument type to
 * be serializable too.
 */
package sybevel.posteapp.paymentsengine.model;

import java.io.Serializable;

public class CartPayment implements Serializable {
    private StrumentoPagamento paymentInstrument;
    private String ppyAlias;

    public StrumentoPagamento getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(StrumentoPagamento paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public String getPpyAlias() {
        return ppyAlias;
    }

    public void setPpyAlias(String ppyAlias) {
        this.ppyAlias = ppyAlias;
    }
}
