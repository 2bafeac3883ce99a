/*
 * Serializable pair of cau and imp strings, received as the reasons list of
 * VerifyBollettinoResponsePA.
 */
package sybevel.posteapp.paymentsengine.model.verifyBollettino;

import java.io.Serializable;

public class Reason implements Serializable {
    private String cau;
    private String imp;

    public String getCau() {
        return cau;
    }

    public void setCau(String cau) {
        this.cau = cau;
    }

    public void setImp(String imp) {
        this.imp = imp;
    }
}
