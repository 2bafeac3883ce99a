/*
 * Body of payCart-v3, holding the customer id, the sourceAccess and sourceLogin strings and the
 * Cart to pay. Fields left unset stay null, and Gson leaves null fields out of the JSON by
 * default.
 */
package sybevel.posteapp.paymentsengine.model.paycart;

public class PayCartRequest {
    private String custId;
    private String sourceAccess;
    private String sourceLogin;
    private Cart cart;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setSourceAccess(String sourceAccess) {
        this.sourceAccess = sourceAccess;
    }

    public void setSourceLogin(String sourceLogin) {
        this.sourceLogin = sourceLogin;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }
}
