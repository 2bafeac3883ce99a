/*
 * Carries the error code, description and status strings of a reply. It is a separate class from
 * sybevel.posteapp.apppostepay.model.ws.BaseResponse, which the wrappers in this package extend,
 * and it is held as a nested field of CruscottoConnectBodyResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class BaseResponse {
    private String errorCode;

    private String responseDescription;

    private String status;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Unset fields appear as 'null' in the output.
        return
                "BaseResponse{" +
                        " errorCode  = '" + errorCode + '\'' +
                        ", responseDescription  = '" + responseDescription + '\'' +
                        ", status  = '" + status + '\'' +
                        "}";
    }
}
