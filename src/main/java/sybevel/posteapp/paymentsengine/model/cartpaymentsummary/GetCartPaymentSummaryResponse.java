/*
 * Reply of getCartPaymentSummary-v1 as Gson reads it: a code and message, the cart products as
 * Item entries and the CartPayment options offered for the cart.
 */
package sybevel.posteapp.paymentsengine.model.cartpaymentsummary;

import sybevel.posteapp.paymentsengine.model.CartPayment;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.Item;

import java.util.List;

public class GetCartPaymentSummaryResponse {
    private String code;
    private String message;
    /**
     * Both lists are set only by Gson and stay null when the JSON lacks them, so check before
     * iterating.
     */
    private List<Item> cartProducts;
    private List<CartPayment> cartPaymentInstruments;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Item> getCartProducts() {
        return cartProducts;
    }

    public List<CartPayment> getCartPaymentInstruments() {
        return cartPaymentInstruments;
    }
}
