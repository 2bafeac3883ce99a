/*
 * A plain data holder: every field is read and written through its own accessor, with no checks or
 * conversion, so what a caller stores is passed on unchanged. As a Serializable, its fields,
 * including each Reason in the list, must serialize too. replaceReasons is the only method with
 * logic.
 */
package sybevel.posteapp.paymentsengine.model;

import sybevel.posteapp.paymentsengine.model.verifyBollettino.Reason;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A bollettino to verify and pay: its type (docType) and service code, amount in cents and the
 * payee and payer data read from the slip or typed in.
 */
public class Product implements Serializable {
    private String id;
    private String code;
    private String category;
    private String docType;
    private String currency;
    /**
     * Whole cents held in a long, for example 12.50 euro stored as 1250.
     */
    private long amount;
    private String clientCode;
    private String payeeAccount;
    private String payeeAccountName;
    private String payerName;
    private String payerCF;
    private String payerAddress;
    private String payerCity;
    private String payerCap;
    private String payerProvince;
    /**
     * A reason string kept separately from the reasons list; replaceReasons changes only the list.
     */
    private String reason;
    private List<Reason> reasons;
    private String paAgencyCF;
    private String paNoticeCode;
    private String IUV;
    private String mavCode;
    private String mavRef;
    private String dueDate;
    private String checkFesp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getPayeeAccountName() {
        return payeeAccountName;
    }

    public void setPayeeAccountName(String payeeAccountName) {
        this.payeeAccountName = payeeAccountName;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerCF() {
        return payerCF;
    }

    public void setPayerCF(String payerCF) {
        this.payerCF = payerCF;
    }

    public String getPayerAddress() {
        return payerAddress;
    }

    public void setPayerAddress(String payerAddress) {
        this.payerAddress = payerAddress;
    }

    public String getPayerCity() {
        return payerCity;
    }

    public void setPayerCity(String payerCity) {
        this.payerCity = payerCity;
    }

    public String getPayerCap() {
        return payerCap;
    }

    public void setPayerCap(String payerCap) {
        this.payerCap = payerCap;
    }

    public String getPayerProvince() {
        return payerProvince;
    }

    public void setPayerProvince(String payerProvince) {
        this.payerProvince = payerProvince;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes made through it affect
     * this product.
     */
    public List<Reason> getReasons() {
        return reasons;
    }

    public void setReasons(List<Reason> reasons) {
        this.reasons = reasons;
    }

    public String getPaAgencyCF() {
        return paAgencyCF;
    }

    public void setPaAgencyCF(String paAgencyCF) {
        this.paAgencyCF = paAgencyCF;
    }

    public String getPaNoticeCode() {
        return paNoticeCode;
    }

    public void setPaNoticeCode(String paNoticeCode) {
        this.paNoticeCode = paNoticeCode;
    }

    public String getIUV() {
        return IUV;
    }

    public void setIUV(String IUV) {
        this.IUV = IUV;
    }

    public String getMavCode() {
        return mavCode;
    }

    public void setMavCode(String mavCode) {
        this.mavCode = mavCode;
    }

    public String getMavRef() {
        return mavRef;
    }

    public void setMavRef(String mavRef) {
        this.mavRef = mavRef;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setCheckFesp(String checkFesp) {
        this.checkFesp = checkFesp;
    }

    /**
     * Replaces the reason list with the single reason given.
     */
    public void replaceReasons(String cau, String imp) {
        // A new list replaces the old one, so a list obtained earlier through getReasons keeps its
        // previous contents. cau and imp are stored as given, with no parsing.
        reasons = new ArrayList<>();
        Reason r = new Reason();
        r.setCau(cau);
        r.setImp(imp);
        reasons.add(r);
    }
}
