/*
 * Body that PaymentsApi.getCartPaymentAmounts posts to getCartPaymentAmounts-v1, holding the
 * customer id, the chosen CartPayment and the cart items. Gson writes all three private fields, so
 * cartPaymentInstrument is sent even though it has only a setter.
 */
package sybevel.posteapp.paymentsengine.model.cartpaymentamounts;

import sybevel.posteapp.paymentsengine.model.CartPayment;

import java.util.List;

public class GetCartPaymentAmountsRequest {
    private String custId;
    private CartPayment cartPaymentInstrument;
    private List<Item> items;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCartPaymentInstrument(CartPayment cartPaymentInstrument) {
        this.cartPaymentInstrument = cartPaymentInstrument;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
