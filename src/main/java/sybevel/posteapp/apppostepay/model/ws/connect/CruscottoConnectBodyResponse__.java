/*
 * Holds a package-private, Serializable form of the Cruscotto body that has more fields than
 * CruscottoConnectBodyResponse. Balance values sit directly on it rather than in a BalanceInfo,
 * alongside GB and credit counters, plan data, a list of options, and status, errorCode and
 * responseDescription. Every field has a plain getter and setter, and no method derives, converts
 * or validates anything. Its private nested classes repeat the option and attribute shapes and add
 * a Bonus type with its own Details and Attributes.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.io.Serializable;
import java.util.List;

/**
 * Package-private, so only classes in the connect package can refer to it by name.
 */
class CruscottoConnectBodyResponse__ implements Serializable{

    private String applicationId;
    /**
     * These four balance fields match BalanceInfo one to one but live on the body itself. No
     * method here converts between the two shapes, so values move field by field.
     */
    private String totalAmount;
    private String purchasedAmount;
    private String basketBonus;
    private String bbExpirationDate;
    private String infoMessage;

    /**
     * The counters are strings, so nothing here sums or compares them. A caller that needs
     * arithmetic has to parse them and handle text that does not parse.
     */
    private String totgbResidui;
    private String gbUtilizzati;
    private String totGbMensili;
    private String gbAcquistati;
    private String gbRicevuti;
    /**
     * The element type is this class's own private Options, a different type from
     * CruscottoConnectBodyResponse.Options even though the members match, so a list of one cannot
     * be assigned to the other.
     */
    private List<Options> listOfOptions;
    /**
     * Kept as a string in whatever format the sender uses; nothing here parses it.
     */
    private String dataRinnovoPiano;
    private String msisdn;
    private String pianoTariffario;
    private String tariffPlanId;
    private String gbPremiante;

    /**
     * The credit counters follow the same string-only rule as the GB counters.
     */
    private String gbPiano;
    private String totCreditResidui;
    private String totCreditMensili;
    private String creditMinutiUtilizzati;
    private String creditSmsUtilizzati;

    /**
     * The result fields are stored directly on the body, with no nested BaseResponse as in
     * CruscottoConnectBodyResponse.
     */
    private String status;
    private String errorCode;
    private String responseDescription;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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


    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPurchasedAmount() {
        return purchasedAmount;
    }

    public void setPurchasedAmount(String purchasedAmount) {
        this.purchasedAmount = purchasedAmount;
    }

    public String getBasketBonus() {
        return basketBonus;
    }

    public void setBasketBonus(String basketBonus) {
        this.basketBonus = basketBonus;
    }

    public String getBbExpirationDate() {
        return bbExpirationDate;
    }

    public void setBbExpirationDate(String bbExpirationDate) {
        this.bbExpirationDate = bbExpirationDate;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPianoTariffario() {
        return pianoTariffario;
    }

    public void setPianoTariffario(String pianoTariffario) {
        this.pianoTariffario = pianoTariffario;
    }

    public String getTariffPlanId() {
        return tariffPlanId;
    }

    public void setTariffPlanId(String tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public String getDataRinnovoPiano() {
        return dataRinnovoPiano;
    }

    public void setDataRinnovoPiano(String dataRinnovoPiano) {
        this.dataRinnovoPiano = dataRinnovoPiano;
    }

    public String getCreditMinutiUtilizzati() {
        return creditMinutiUtilizzati;
    }

    public void setCreditMinutiUtilizzati(String creditMinutiUtilizzati) {
        this.creditMinutiUtilizzati = creditMinutiUtilizzati;
    }

    public String getCreditSmsUtilizzati() {
        return creditSmsUtilizzati;
    }

    public void setCreditSmsUtilizzati(String creditSmsUtilizzati) {
        this.creditSmsUtilizzati = creditSmsUtilizzati;
    }

    public String getTotCreditMensili() {
        return totCreditMensili;
    }

    public void setTotCreditMensili(String totCreditMensili) {
        this.totCreditMensili = totCreditMensili;
    }

    public String getTotCreditResidui() {
        return totCreditResidui;
    }

    public void setTotCreditResidui(String totCreditResidui) {
        this.totCreditResidui = totCreditResidui;
    }

    public String getGbPiano() {
        return gbPiano;
    }

    public void setGbPiano(String gbPiano) {
        this.gbPiano = gbPiano;
    }

    public String getTotgbResidui() {
        return totgbResidui;
    }

    public void setTotgbResidui(String totgbResidui) {
        this.totgbResidui = totgbResidui;
    }

    public String getGbAcquistati() {
        return gbAcquistati;
    }

    public void setGbAcquistati(String gbAcquistati) {
        this.gbAcquistati = gbAcquistati;
    }

    public String getGbRicevuti() {
        return gbRicevuti;
    }

    public void setGbRicevuti(String gbRicevuti) {
        this.gbRicevuti = gbRicevuti;
    }

    public String getTotGbMensili() {
        return totGbMensili;
    }

    public void setTotGbMensili(String totGbMensili) {
        this.totGbMensili = totGbMensili;
    }

    public String getGbUtilizzati() {
        return gbUtilizzati;
    }

    public void setGbUtilizzati(String gbUtilizzati) {
        this.gbUtilizzati = gbUtilizzati;
    }

    public String getGbPremiante() {
        return gbPremiante;
    }

    public void setGbPremiante(String gbPremiante) {
        this.gbPremiante = gbPremiante;
    }

    /**
     * Returns the stored list without copying, so edits through the returned list change this
     * object's contents.
     */
    public List<Options> getListOfOptions() {
        return listOfOptions;
    }

    public void setListOfOptions(List<Options> listOfOptions) {
        this.listOfOptions = listOfOptions;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }


    /**
     * Private and non-static, so instances exist only through an enclosing
     * CruscottoConnectBodyResponse__, and only this file can create them.
     */
    private class Options{
        private Long optionIndex;
        private String optionName;
        private String productId;
        /**
         * Nullable wrapper: an option never given a promotion flag reads null from getPromotion,
         * not false.
         */
        private Boolean isPromotion;
        private String allowedAction;
        private String status;
        private List<Attributes> listOfAttributes;

        /**
         * A Long wrapper, so an option with no index reads null, and unboxing that null into a
         * long throws NullPointerException.
         */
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
         * The getter and setter drop the is prefix of the field.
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
         * One index and value pair. Each option holds a List of these, whereas Bonus holds a
         * single Attributes.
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

    /**
     * Describes one bonus with a name, an index, one Attributes and one Details. Both are single
     * objects rather than lists, so a bonus with several attributes or details cannot be held in
     * this shape.
     */
    private class Bonus{
        private String bonusName;
        private Long bonusIndex;
        /**
         * Resolves to Bonus.Attributes, declared below, because a member type of the enclosing
         * class is found before the one inside Options.
         */
        private Attributes attributes;
        private Details details;

        public String getBonusName() {
            return bonusName;
        }

        public void setBonusName(String bonusName) {
            this.bonusName = bonusName;
        }

        public Long getBonusIndex() {
            return bonusIndex;
        }

        public void setBonusIndex(Long bonusIndex) {
            this.bonusIndex = bonusIndex;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public Details getDetails() {
            return details;
        }

        public void setDetails(Details details) {
            this.details = details;
        }

        /**
         * Holds one named detail with its index. A Details instance needs an enclosing Bonus,
         * which in turn needs an enclosing CruscottoConnectBodyResponse__.
         */
        private class Details{
            private Long detailIndex;
            private String detailName;
            private String detailValue;

            /**
             * A Long wrapper like optionIndex, so an unset index reads null.
             */
            public Long getDetailIndex() {
                return detailIndex;
            }

            public void setDetailIndex(Long detailIndex) {
                this.detailIndex = detailIndex;
            }

            public String getDetailName() {
                return detailName;
            }

            public void setDetailName(String detailName) {
                this.detailName = detailName;
            }

            public String getDetailValue() {
                return detailValue;
            }

            public void setDetailValue(String detailValue) {
                this.detailValue = detailValue;
            }
        }

        /**
         * Has the same two members as Options.Attributes but is declared inside Bonus, so the two
         * types cannot be assigned to each other.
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
