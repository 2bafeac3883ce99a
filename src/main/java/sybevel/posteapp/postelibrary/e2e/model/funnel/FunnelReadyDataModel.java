/*
 * Serializable model with one nullable Boolean flag; null is distinct from false, and unboxing
 * null throws.
 */
package sybevel.posteapp.postelibrary.e2e.model.funnel;

import java.io.Serializable;

public class FunnelReadyDataModel implements Serializable {
    private Boolean cofPaymentDone;

    public Boolean getCofPaymentDone() {
        return cofPaymentDone;
    }

    public void setCofPaymentDone(Boolean cofPaymentDone) {
        this.cofPaymentDone = cofPaymentDone;
    }
}
