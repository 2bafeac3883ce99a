/*
 * One country entry with a code and a display label. Being Serializable, it can be stored in a
 * Bundle or Intent.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.io.Serializable;

public class Countries implements Serializable {
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
