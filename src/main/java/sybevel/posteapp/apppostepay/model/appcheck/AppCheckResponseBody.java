/*
 * Holds the app-check result: an error code and message, an alert text, a store link and custom
 * data. Only the first three have setters. linkStoreAndroid and customData are never assigned in
 * this class, so they stay null unless field-level deserialization fills them.
 */
package sybevel.posteapp.apppostepay.model.appcheck;

import java.io.Serializable;

public class AppCheckResponseBody implements Serializable {
    private String errorCode;
    private String errorMessage;
    private String alertMessage;
    private String linkStoreAndroid;
    private CustomData customData;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getLinkStoreAndroid() {
        return linkStoreAndroid;
    }

    public CustomData getCustomData() {
        return customData;
    }
}
