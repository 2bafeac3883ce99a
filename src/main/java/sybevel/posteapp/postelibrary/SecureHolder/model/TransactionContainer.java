/*
 * Gson model of a push description: the nested Transaction plus the requesting party and the
 * debtor's account data. Each field stays null when the answer lacks it.
 */
package sybevel.posteapp.postelibrary.SecureHolder.model;

import java.io.Serializable;

/**
 * Description of a push SCA: the transaction, the requesting party (rp) and the debtor's account.
 */
public class TransactionContainer implements Serializable {

    private Transaction transaction;
    private String rp;
    private String acr_tool;
    private String movementsubtypeid;
    private String debtoraccount;
    private String debtoriban;
    private String debtorAccountAlias;

    public Transaction getTransaction() {
        return transaction;
    }

    public String getRp() {
        return rp;
    }

    public String getAcr_tool() {
        return acr_tool;
    }

    public String getMovementsubtypeid() {
        return movementsubtypeid;
    }

    public String getDebtoraccount() {
        return debtoraccount;
    }

    public String getDebtoriban() {
        return debtoriban;
    }

    public String getDebtorAccountAlias() {
        return debtorAccountAlias;
    }
}
