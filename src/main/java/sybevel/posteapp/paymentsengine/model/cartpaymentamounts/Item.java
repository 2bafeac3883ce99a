/*
 * One cart entry: an id, the Product it refers to and a message. The same type appears in the
 * summary, amounts and pay-cart requests, in the summary reply and in the pay-cart reply array.
 */
package sybevel.posteapp.paymentsengine.model.cartpaymentamounts;

import sybevel.posteapp.paymentsengine.model.Product;

public class Item {
    private String id;
    private Product product;
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
