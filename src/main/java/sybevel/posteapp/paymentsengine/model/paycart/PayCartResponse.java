/*
 * Reply of payCart-v3: a code and message plus the returned Item entries as an array. items stays
 * null when the reply has no items field.
 */
package sybevel.posteapp.paymentsengine.model.paycart;

import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.Item;

public class PayCartResponse {
    private String code;
    private String message;
    private Item[] items;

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

    public Item[] getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = items;
    }
}
