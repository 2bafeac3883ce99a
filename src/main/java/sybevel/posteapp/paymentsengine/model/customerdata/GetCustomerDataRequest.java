/*
 * Body of getCustomerData-v1; the customer id alone selects whose data comes back.
 */
package sybevel.posteapp.paymentsengine.model.customerdata;

public class GetCustomerDataRequest {
    private String custId;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }
}
