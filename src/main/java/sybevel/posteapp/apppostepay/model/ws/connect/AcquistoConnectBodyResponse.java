/*
 * Purchase response: an application id, a success flag, an error code and a description. success
 * is a primitive, so a missing value reads as false, which callers cannot tell apart from an
 * explicit failure.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class AcquistoConnectBodyResponse {
    private String applicationId;
    private boolean success;
    private String errorCode;
    private String responseDescription;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }
}
