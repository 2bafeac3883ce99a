/*
 * Serializable phone contact that keeps the number and the prefix as two separate strings; neither
 * is validated, and both stay null until their setters run.
 */
package sybevel.posteapp.postelibrary.e2e.model.response.checklistfield;

import java.io.Serializable;

public class Mobile implements Serializable {

    private String mobileNumber;
    private String mobilePrefix;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

}
