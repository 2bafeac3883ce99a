/*
 * Body of getCartPaymentSummary-v1, holding the customer id and the cart items to summarise; its
 * reply is parsed as GetCartPaymentSummaryResponse.
 */
package sybevel.posteapp.paymentsengine.model.cartpaymentsummary;

import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.Item;

import java.util.List;

public class GetCartPaymentSummaryRequest {
    private String custId;
    private List<Item> items;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
