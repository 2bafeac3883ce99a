/*
 * Models the body of the reply wrapped by CruscottoConnectResponse: balance figures in a nested
 * BalanceInfo, plan and line identifiers, a bonus aggregate, a list of options and a set of result
 * fields. Every field is filled in through its setter and read back through its getter, with no
 * derived values or checks. The result fields appear twice, once inside the nested BaseResponse
 * and once directly as success, transactionId, errorCode and responseDescription. The two sets are
 * stored independently.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.List;

public class CruscottoConnectBodyResponse
{
    /**
     * Its toString output is embedded in this class's toString.
     */
    private BalanceInfo balanceInfo;
    private String applicationId;
    private String infoMessage;
    private String gigaInviati;
    /**
     * Separate from this class's own errorCode and responseDescription; setting one leaves the
     * other unchanged.
     */
    private BaseResponse baseResponse;
    private String pianoTariffario;
    private String tariffPlanId;
    private String msisdn;
    private PPConnectBonusAggregate ppConnectBonusAggregate;
    /**
     * Typed with the private nested Options class, so code outside this file cannot name the
     * element type of this list.
     */
    private List<Options> listOfOptions;

    /**
     * Primitive, so it reads false until setSuccess(true) is called, unlike the nullable wrapper
     * fields of Options.
     */
    private boolean success;
    private String transactionId;
    private String errorCode;
    private String responseDescription;


    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public void setGigaInviati(String gigaInviati) {
        this.gigaInviati = gigaInviati;
    }

    public String getGigaInviati() {
        return gigaInviati;
    }

    public void setBaseResponse(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    public void setPianoTariffario(String pianoTariffario) {
        this.pianoTariffario = pianoTariffario;
    }

    public String getPianoTariffario() {
        return pianoTariffario;
    }

    public void setTariffPlanId(String tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public String getTariffPlanId() {
        return tariffPlanId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setPPConnectBonusAggregate(PPConnectBonusAggregate ppConnectBonusAggregate) {
        this.ppConnectBonusAggregate = ppConnectBonusAggregate;
    }

    public PPConnectBonusAggregate getPPConnectBonusAggregate() {
        return ppConnectBonusAggregate;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are visible in
     * this object.
     */
    public List<Options> getListOfOptions() {
        return listOfOptions;
    }

    public void setListOfOptions(List<Options> listOfOptions) {
        this.listOfOptions = listOfOptions;
    }



    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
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

    @Override
    public String toString() {
        // Prints nine fields and leaves out listOfOptions, success, transactionId, errorCode and
        // responseDescription. Nested balanceInfo and baseResponse add their own toString output,
        // and a null one shows as 'null'.
        return
                "CruscottoConnectBodyResponse{" +
                        "balanceInfo = '" + balanceInfo + '\'' +
                        ", applicationId  = '" + applicationId + '\'' +
                        ", infoMessage  = '" + infoMessage + '\'' +
                        ",gigaInviati = '" + gigaInviati + '\'' +
                        ", BaseResponse  = '" + baseResponse + '\'' +
                        ",pianoTariffario = '" + pianoTariffario + '\'' +
                        ",tariffPlanId = '" + tariffPlanId + '\'' +
                        ",msisdn = '" + msisdn + '\'' +
                        ",ppConnectBonusAggregate = '" + ppConnectBonusAggregate + '\'' +
                        "}";
    }

    /**
     * Describes one option entry. The class is private and non-static, so each instance needs an
     * enclosing CruscottoConnectBodyResponse and only code in this file can create one.
     */
    private class Options{
        private Long optionIndex;
        private String optionName;
        private String productId;
        /**
         * A Boolean wrapper, so it reads null when never set; optionIndex likewise reads null.
         */
        private Boolean isPromotion;
        private String allowedAction;
        private String status;
        private List<Attributes> listOfAttributes;

        public Long getOptionIndex() {
            return optionIndex;
        }

        public void setOptionIndex(Long optionIndex) {
            this.optionIndex = optionIndex;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * The accessors drop the is prefix: getPromotion and setPromotion read and write
         * isPromotion.
         */
        public Boolean getPromotion() {
            return isPromotion;
        }

        public void setPromotion(Boolean promotion) {
            isPromotion = promotion;
        }

        public String getAllowedAction() {
            return allowedAction;
        }

        public void setAllowedAction(String allowedAction) {
            this.allowedAction = allowedAction;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Attributes> getListOfAttributes() {
            return listOfAttributes;
        }

        public void setListOfAttributes(List<Attributes> listOfAttributes) {
            this.listOfAttributes = listOfAttributes;
        }

        /**
         * One indexed attribute value of an option. It is nested inside Options, so creating one
         * needs an Options instance.
         */
        private class Attributes{
            private Long attributeIndex;
            private String attributeValue;

            public Long getAttributeIndex() {
                return attributeIndex;
            }

            public void setAttributeIndex(Long attributeIndex) {
                this.attributeIndex = attributeIndex;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }
        }

    }



}
