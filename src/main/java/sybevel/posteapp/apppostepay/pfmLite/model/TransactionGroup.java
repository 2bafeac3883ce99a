/*
 * Groups transactions under one category, with an upper-cased name, a category code and a list of
 * monthly amounts. The constructor computes the total of the monthly amounts once.
 * getAmountForMonth looks up a single month, which DettaglioFiltriCatHashFragment uses for the
 * previous month's figure.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.meniga.sdk.models.transactions.MenigaTransaction;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.pfmLite.PfmUtils;

public class TransactionGroup implements Serializable {

    private final int categoryId;
    private String name;
    private ArrayList<MenigaTransaction> transactions;
    private final long categoryCode;
    private ArrayList<MonthEntry> monthlyAmounts;
    private float totalAmount;

    public TransactionGroup(int categoryId, String name, ArrayList<MenigaTransaction> transactions, long categoryCode, ArrayList<MonthEntry> monthlyAmounts) {
        this.categoryId = categoryId;
        // The name must be non-null, since it is upper-cased here.
        this.name = name.toUpperCase();
        this.transactions = transactions;
        this.categoryCode = categoryCode;
        this.monthlyAmounts = monthlyAmounts;
        computeTotal(monthlyAmounts);
    }

    /**
     * A null list gives a total of 0; later changes to the list do not update the total.
     */
    private void computeTotal(ArrayList<MonthEntry> monthlyAmounts) {
        totalAmount = 0;
        if (monthlyAmounts != null) {
            for (int i = 0; i < monthlyAmounts.size(); i++) {
                totalAmount += monthlyAmounts.get(i).amount;
            }
        }
    }

    /**
     * Returns the amount of the first entry that PfmUtils.isSameMonthAndYear matches to the given
     * month, or 0 when none matches or the list is null.
     */
    public float getAmountForMonth(DateTime.Property month) {
        if (monthlyAmounts != null) {
            for (int i = 0; i < monthlyAmounts.size(); i++) {
                if (PfmUtils.isSameMonthAndYear(monthlyAmounts.get(i).month, month)) {
                    return monthlyAmounts.get(i).amount;
                }
            }
        }
        return 0;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MenigaTransaction> getTransactions() {
        return transactions;
    }

    public long getCategoryCode() {
        return categoryCode;
    }

    public static class MonthEntry implements Serializable {
        DateTime.Property month;
        float amount;

        public MonthEntry(DateTime.Property month, float amount) {
            this.month = month;
            this.amount = amount;
        }
    }
}
