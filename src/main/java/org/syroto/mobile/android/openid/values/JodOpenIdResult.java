package org.syroto.mobile.android.openid.values;

/**
 * Outcome of a library call: a status (OpenIdConst.STATUS_CODE_OK or _KO) and, on failure, an
 * error code of OpenIdErrors with its description.
 */
public class JodOpenIdResult {

    int status;
    String errorCode;
    String errorDescription;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
