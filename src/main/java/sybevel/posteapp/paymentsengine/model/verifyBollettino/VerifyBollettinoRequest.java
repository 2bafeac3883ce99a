/*
 * Body shared by verifyBollettino-v1 and verifyBollettinoPA-v1, holding the customer id and the
 * bollettino as a Product; only the reply type tells the two calls apart.
 */
package sybevel.posteapp.paymentsengine.model.verifyBollettino;

import sybevel.posteapp.paymentsengine.model.Product;

public class VerifyBollettinoRequest {
    private String custId;
    private Product bollettino;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public Product getBollettino() {
        return bollettino;
    }

    public void setBollettino(Product bollettino) {
        this.bollettino = bollettino;
    }
}
