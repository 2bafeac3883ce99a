// Stand-in for the Meniga SDK's TransactionsFilter (com.meniga.sdk.models.transactions): which transactions a request asks for.
package com.meniga.sdk.models.transactions;

import com.meniga.sdk.models.categories.enums.CategoryType;
import com.meniga.sdk.models.transactions.enums.SeriesOrderBy;
import com.meniga.sdk.models.transactions.enums.TransactionSortField;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionsFilter {
    /** The criteria by name, in the order they were given. */
    private final Map<String, Object> criteria;

    private TransactionsFilter(Map<String, Object> criteria) {
        this.criteria = criteria;
    }

    @Override
    public String toString() {
        return "transactions" + criteria;
    }

    public static class Builder {
        private final Map<String, Object> criteria = new LinkedHashMap<>();
        private final List<Long> categories = new ArrayList<>();
        private final List<TransactionSortField> sortDescending = new ArrayList<>();

        private Builder with(String name, Object value) {
            criteria.put(name, value);
            return this;
        }

        public Builder periodFrom(DateTime from) { return with("periodFrom", from); }

        public Builder periodTo(DateTime to) { return with("periodTo", to); }

        public Builder page(int size, int number) { return with("pageSize", size).with("page", number); }

        public Builder includeAccounts(boolean include) { return with("includeAccounts", include); }

        public Builder includeMerchants(boolean include) { return with("includeMerchants", include); }

        public Builder account(long accountId) { return with("accountId", accountId); }

        public Builder category(long categoryId) {
            categories.add(categoryId);
            return with("categoryIds", categories);
        }

        public Builder categories(List<Long> categoryIds) {
            categories.addAll(categoryIds);
            return with("categoryIds", categories);
        }

        public Builder categoryType(CategoryType type) { return with("categoryType", type); }

        public Builder merchantId(long merchantId) { return with("merchantId", merchantId); }

        public Builder onlyUncleared(boolean onlyUncleared) { return with("onlyUncleared", onlyUncleared); }

        public Builder searchText(String text) { return with("searchText", text); }

        public Builder tag(String tag) { return with("tag", tag); }

        public Builder orderBy(SeriesOrderBy orderBy) { return with("orderBy", orderBy); }

        public Builder ascendingOrder(boolean ascending) { return with("ascendingOrder", ascending); }

        public Builder addSortDescending(TransactionSortField field) {
            sortDescending.add(field);
            return with("sortDescending", sortDescending);
        }

        public TransactionsFilter build() {
            return new TransactionsFilter(new LinkedHashMap<>(criteria));
        }
    }
}
