/*
 * Address-book check response: an application id, an error code, a description and the matching
 * MsisdnConnect entries. Unlike the other connect responses, it has no success flag.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.List;

public class RubricaConnectBodyResponse {
    private String applicationId;
    private String errorCode;
    private String responseDescription;
    /**
     * Getter only: nothing here assigns the list, so it stays null unless field-level
     * deserialization fills it.
     */
    private List<MsisdnConnect> listOfMsisdnConnect;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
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

    public List<MsisdnConnect> getListOfMsisdnConnect() {
        return listOfMsisdnConnect;
    }

    /**
     * A contact number that has the service, with the id sent in the request.
     */
    public static class MsisdnConnect {
        /**
         * The id is a String here, while the request's Msisdn id is a long, so matching the two
         * needs a conversion.
         */
        private String id;
        private String MSISDN;

        public String getId() {
            return id;
        }

        public String getMSISDN() {
            return MSISDN;
        }
    }
}
