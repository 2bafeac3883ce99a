/*
 * Serializable holder of a code and a list of StrumentoSicurezza entries, sent as the
 * paymentInstrument of a Cart inside a PayCartRequest.
 */
package sybevel.posteapp.paymentsengine.model;

import java.io.Serializable;
import java.util.List;

public class StrumentoPagamento implements Serializable {
    private String code;
    private List<StrumentoSicurezza> securityInstruments;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSecurityInstruments(List<StrumentoSicurezza> securityInstruments) {
        this.securityInstruments = securityInstruments;
    }
}
