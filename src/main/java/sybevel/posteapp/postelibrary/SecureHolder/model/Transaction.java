/*
 * Gson model of the transaction in a TransactionContainer, with no setters, so it is filled only
 * by deserialisation. Amounts, currency and fees stay strings as sent, except feeamount.
 */
package sybevel.posteapp.postelibrary.SecureHolder.model;

import java.io.Serializable;
import java.util.List;

/**
 * The operation a push SCA asks to authorise, as the secure holder describes it.
 */
public class Transaction implements Serializable {

    private String operation;
    private String descoperation;
    private String amount;
    private String currency;
    private String fees;
    private String sepa_fixedfeeamount;
    /**
     * A primitive, so it reads 0.0 when the answer lacks it, unlike the String fields, which stay
     * null.
     */
    private double feeamount;
    private String date;
    private String beneficiary;
    private String beneficiaryname;
    private String beneficiaryiban;
    private String debtor;
    private String tppname;
    /**
     * Null when the answer has no operations; Operation_SCA is Serializable, so the list can
     * travel with the object.
     */
    private List<Operation_SCA> operations;

    public String getOperation() {
        return operation;
    }

    public String getDescoperation() {
        return descoperation;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFees() {
        return fees;
    }

    public String getSepa_fixedfeeamount() {
        return sepa_fixedfeeamount;
    }

    public double getFeeamount() {
        return feeamount;
    }

    public String getDate() {
        return date;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getBeneficiaryname() {
        return beneficiaryname;
    }

    public String getBeneficiaryiban() {
        return beneficiaryiban;
    }

    public String getDebtor() {
        return debtor;
    }

    public String getTppname() {
        return tppname;
    }

    public List<Operation_SCA> getOperations() {
        return operations;
    }
}
