/*
 * Reply of verifyBollettinoPA-v1: besides code and message it carries the amount, the iuvcode,
 * paAgencyCF, payeeAccount and a list of Reason entries.
 */
package sybevel.posteapp.paymentsengine.model.verifyBollettino;

import java.util.List;

public class VerifyBollettinoResponsePA {
    private String code;
    private String message;
    /**
     * Boxed Long, unlike the long in GetCartPaymentAmountsResponse, so a reply without amount
     * leaves null here; unboxing that null throws NullPointerException.
     */
    private Long amount;
    /**
     * Has only a getter; Gson sets it when parsing the reply.
     */
    private String iuvcode;
    private String paAgencyCF;
    private String payeeAccount;
    private List<Reason> reasons;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getIuvcode() {
        return iuvcode;
    }

    public String getPaAgencyCF() {
        return paAgencyCF;
    }

    public void setPaAgencyCF(String paAgencyCF) {
        this.paAgencyCF = paAgencyCF;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    public void setReasons(List<Reason> reasons) {
        this.reasons = reasons;
    }
}
