/*
 * Serializable value holding a single code; StrumentoPagamento keeps a list of these next to its
 * own code.
 */
package sybevel.posteapp.paymentsengine.model;

import java.io.Serializable;

public class StrumentoSicurezza implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
