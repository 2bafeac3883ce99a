// Stand-in for the Meniga SDK's SeriesSelector (com.meniga.sdk.models.transactions): the transactions one series sums.
package com.meniga.sdk.models.transactions;

public class SeriesSelector {
    private final TransactionsFilter filter;

    public SeriesSelector(TransactionsFilter filter) {
        this.filter = filter;
    }

    public TransactionsFilter getFilter() {
        return filter;
    }
}
