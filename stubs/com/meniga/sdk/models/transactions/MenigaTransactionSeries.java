// Stand-in for the Meniga SDK's MenigaTransactionSeries (com.meniga.sdk.models.transactions): the sums of a transaction list per period, with total and average.
package com.meniga.sdk.models.transactions;

import com.meniga.sdk.helpers.Result;
import com.meniga.sdk.providers.tasks.Task;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MenigaTransactionSeries {
    private final List<Value> values;
    private final Statistics statistics;

    private MenigaTransactionSeries(List<Value> values, Statistics statistics) {
        this.values = values;
        this.statistics = statistics;
    }

    /** One series per selector, each summed from the transactions its filter selects. */
    public static Result<List<MenigaTransactionSeries>> fetch(final TransactionsFilter filter, final Options options,
                                                              final List<SeriesSelector> selectors) {
        // In the Meniga SDK the server sums each series; here the first selector's request already
        // throws in Result.callServer, so the task always ends faulted and sum gets no server
        // data.
        return new Result<>(Task.callInBackground(() -> {
            List<MenigaTransactionSeries> series = new ArrayList<>();
            for (SeriesSelector selector : selectors) {
                List<MenigaTransaction> transactions = Result.callServer("series of " + filter + " for " + selector.getFilter());
                series.add(sum(transactions, options));
            }
            return series;
        }));
    }

    static MenigaTransactionSeries sum(List<MenigaTransaction> transactions, Options options) {
        TreeMap<DateTime, BigDecimal> sums = new TreeMap<>();
        for (MenigaTransaction transaction : transactions) {
            if (options.excludeSplitParents && transaction.getIsSplitParent()) {
                continue;
            }
            // Periods here are always calendar months, whatever options.timeResolution holds,
            // while the SDK sums by the resolution it is given.
            DateTime period = transaction.getDate().withDayOfMonth(1).withTimeAtStartOfDay();
            BigDecimal sum = sums.get(period);
            sums.put(period, sum == null ? transaction.getAmount().toBigDecimal() : sum.add(transaction.getAmount().toBigDecimal()));
        }
        if (!options.overTime && sums.size() > 1) {
            BigDecimal all = BigDecimal.ZERO;
            for (BigDecimal sum : sums.values()) {
                all = all.add(sum);
            }
            DateTime first = sums.firstKey();
            sums.clear();
            sums.put(first, all);
        }
        if (options.overTime && options.includeEmptyValues && !sums.isEmpty()) {
            for (DateTime period = sums.firstKey(); period.isBefore(sums.lastKey()); period = period.plusMonths(1)) {
                if (!sums.containsKey(period)) {
                    sums.put(period, BigDecimal.ZERO);
                }
            }
        }
        List<Value> values = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<DateTime, BigDecimal> entry : sums.entrySet()) {
            values.add(new Value(entry.getKey(), entry.getValue()));
            total = total.add(entry.getValue());
        }
        BigDecimal average = values.isEmpty() ? BigDecimal.ZERO
                : total.divide(BigDecimal.valueOf(values.size()), 2, RoundingMode.HALF_EVEN);
        return new MenigaTransactionSeries(values, new Statistics(total, average));
    }

    public List<Value> getValues() { return values; }

    public Statistics getStatistics() { return statistics; }

    /** The sum of one period. */
    public static class Value {
        private final DateTime date;
        private final BigDecimal nettoAmount;

        Value(DateTime date, BigDecimal nettoAmount) {
            this.date = date;
            this.nettoAmount = nettoAmount;
        }

        public DateTime getDate() { return date; }

        public BigDecimal getNettoAmount() { return nettoAmount; }
    }

    public static class Statistics {
        private final BigDecimal total;
        private final BigDecimal average;

        Statistics(BigDecimal total, BigDecimal average) {
            this.total = total;
            this.average = average;
        }

        public BigDecimal getTotal() { return total; }

        public BigDecimal getAverage() { return average; }
    }
}
