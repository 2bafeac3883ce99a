// Stand-in for the Meniga SDK's MenigaTransactionPage (com.meniga.sdk.models.transactions): one page of a transaction list.
package com.meniga.sdk.models.transactions;

import java.util.ArrayList;
import java.util.List;

public class MenigaTransactionPage extends ArrayList<MenigaTransaction> {
    private final int totalNumTransactions;

    public MenigaTransactionPage(List<MenigaTransaction> transactions, int totalNumTransactions) {
        super(transactions);
        this.totalNumTransactions = totalNumTransactions;
    }

    /** How many transactions match the filter, on every page. */
    public int getTotalNumTransactions() {
        return totalNumTransactions;
    }
}
