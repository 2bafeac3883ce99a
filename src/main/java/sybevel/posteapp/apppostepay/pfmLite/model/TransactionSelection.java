/*
 * Serializable holder that pairs one selected transaction with a list of transactions; both are
 * set through setters, and only the single transaction can be read back.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.meniga.sdk.models.transactions.MenigaTransaction;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionSelection implements Serializable {

    private MenigaTransaction transaction;
    private ArrayList<MenigaTransaction> transactions;

    public MenigaTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(MenigaTransaction transaction) {
        this.transaction = transaction;
    }

    public void setTransactions(ArrayList<MenigaTransaction> transactions) {
        this.transactions = transactions;
    }
}
