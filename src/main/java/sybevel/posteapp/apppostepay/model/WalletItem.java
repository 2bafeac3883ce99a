/*
 * Holds one wallet movement as plain strings: accounting date, value date, description, type, and
 * separate credit and debit amounts, with no parsing or validation. An expanded flag sits beside
 * the data and changes only through setIsExpanded.
 */
package sybevel.posteapp.apppostepay.model;

public class WalletItem {
    /**
     * Dates are kept as strings, so any ordering or formatting is left to the code that fills and
     * reads them.
     */
    private String paymentDateCounting;
    private String paymentDateValue;
    private String paymentDescription;
    private String paymentPositive;
    private String paymentNegative;
    private String paymentType;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }


    /**
     * Starts false for each new item and holds display state, not payment data; no other member of
     * this class changes it.
     */
    private boolean isExpanded = false;

    public String getPaymentDateCounting() {
        return paymentDateCounting;
    }

    public void setPaymentDateCounting(String paymentDateCounting) {
        this.paymentDateCounting = paymentDateCounting;
    }

    public String getPaymentDateValue() {
        return paymentDateValue;
    }

    public void setPaymentDateValue(String paymentDateValue) {
        this.paymentDateValue = paymentDateValue;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public String getPaymentPositive() {
        return paymentPositive;
    }

    public void setPaymentPositive(String paymentPositive) {
        this.paymentPositive = paymentPositive;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public String getPaymentNegative() {
        return paymentNegative;
    }

    public void setPaymentNegative(String paymentNegative) {
        this.paymentNegative = paymentNegative;
    }
}
