/*
 * Catalogue response carrying an application id, a success flag, an error code and a description,
 * plus the list of Product offers. The list and every Product field have getters only. This class
 * never assigns them, so they stay null unless field-level deserialization fills them.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.List;

public class CatalogoConnectBodyResponse {
    private String applicationId;
    private boolean success;
    private String errorCode;
    private String responseDescription;
    /**
     * Stored and returned by reference. A null list means nothing filled it, which is not the same
     * as an empty catalogue.
     */
    private List<Product> listOfProduct;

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

    public List<Product> getListOfProduct() {
        return listOfProduct;
    }

    /**
     * One offer of the catalogue; price and credit are amounts as text, giga the data volume.
     */
    public static class Product {
        private String productId;
        private String productName;
        /**
         * price and credit are strings, so comparing or summing them needs parsing first, and a
         * non-numeric value is not rejected here.
         */
        private String price;
        private String credit;
        private String giga;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getCredit() {
            return credit;
        }

        public String getGiga() {
            return giga;
        }
    }
}
