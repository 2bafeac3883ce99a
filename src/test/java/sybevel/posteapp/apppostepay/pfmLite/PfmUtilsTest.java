/*
 * Tests the transaction adapter's month grouping and the helpers that sum and format amounts,
 * using transactions built in place. The adapter is exercised outside any RecyclerView by creating
 * and binding holders for chosen positions. In the first test the expected texts come from
 * formatSignedAmount itself, so they follow whatever format it produces.
 */
package sybevel.posteapp.apppostepay.pfmLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.meniga.sdk.models.transactions.MenigaTransaction;
import com.meniga.sdk.models.transactions.ParsedData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionGroup;

@RunWith(RobolectricTestRunner.class)
public class PfmUtilsTest {

    private static final DateTime MARCH = new DateTime(2024, 3, 10, 12, 0);
    private static final DateTime APRIL = new DateTime(2024, 4, 5, 12, 0);

    /**
     * Only the id, amount and date vary; the same date fills both date arguments and the rest are
     * fixed.
     */
    private static MenigaTransaction transaction(long id, String amount, DateTime date) {
        return new MenigaTransaction(id, "B" + id, null, new BigDecimal(amount), date, date, 3, false, false, "SPESA " + id,
                Collections.<ParsedData>emptyList());
    }

    private static TransactionsAdapter adapter(TransactionGroup group) {
        // The adapter covers the first day of the March month through the thirtieth of April, so
        // both sample months fall inside it.
        return new TransactionsAdapter(RuntimeEnvironment.getApplication(), group, 1, MARCH.withDayOfMonth(1), APRIL.withDayOfMonth(30), null);
    }

    @Test
    public void monthHeadersShowTheSumOfTheirMonth() {
        ArrayList<MenigaTransaction> list = new ArrayList<>();
        list.add(transaction(1, "-20.50", MARCH));
        list.add(transaction(2, "-9.50", MARCH.plusDays(3)));
        list.add(transaction(3, "10", APRIL));
        ArrayList<TransactionGroup.MonthEntry> months = new ArrayList<>();
        // The month totals are passed in, not computed: -20.50 + -9.50 = -30 for March and 10 for
        // April. The April header is expected to show the given 10.
        months.add(new TransactionGroup.MonthEntry(MARCH.monthOfYear(), -30f));
        months.add(new TransactionGroup.MonthEntry(APRIL.monthOfYear(), 10f));
        TransactionsAdapter adapter = adapter(new TransactionGroup(3, "Spesa", list, 3L, months));

        // header March, two rows, header April, one row
        assertEquals(5, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 3 is the April header, after the March header at 0 and its two rows at 1 and 2.
        TransactionsAdapter.MonthHeaderViewHolder april = (TransactionsAdapter.MonthHeaderViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(april, 3);
        assertEquals(PfmUtils.formatSignedAmount(10f), ((TextView) april.itemView.findViewById(R.id.tv_cifra_tot)).getText().toString());
        TransactionsAdapter.TransactionViewHolder row = (TransactionsAdapter.TransactionViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals(PfmUtils.formatSignedAmount(-20.5f), ((TextView) row.itemView.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void sumAmountsByMonthSkipsOtherMonthsAndHeaders() {
        ArrayList<MenigaTransaction> list = new ArrayList<>();
        list.add(transaction(1, "-20.50", MARCH));
        list.add(transaction(2, "10", APRIL));
        TransactionsAdapter adapter = adapter(new TransactionGroup(3, "Spesa", list, 3L, null));
        ArrayList<TransactionsAdapter.TransactionRow> rows = new ArrayList<>();
        // A header row with no transaction, one row in each sample month, and a March row from a
        // year earlier.
        rows.add(adapter.new TransactionRow(null, 0, MARCH.monthOfYear()));
        rows.add(adapter.new TransactionRow(list.get(0), 1, null));
        rows.add(adapter.new TransactionRow(list.get(1), 1, null));
        rows.add(adapter.new TransactionRow(transaction(4, "-1", MARCH.minusYears(1)), 1, null));

        // Only the current March row counts. The header and the April row are skipped, and the
        // earlier-year row is left out although its month number matches.
        assertEquals(-20.5f, PfmUtils.sumAmountsByMonth(rows, MARCH.monthOfYear()), 0.001f);
        assertEquals(10f, PfmUtils.sumAmountsByMonth(rows, APRIL.monthOfYear()), 0.001f);
    }

    @Test
    public void signedAmountsCarryTheirSign() {
        // Negative amounts get a minus and a space before the euro sign, and positive ones get a
        // plus. Thousands are grouped with a dot, so 1234.5 starts with 1.234, and zero gets no
        // sign at all.
        assertTrue(PfmUtils.formatSignedAmount(-12.3f).startsWith("- \u20AC12"));
        assertTrue(PfmUtils.formatSignedAmount(1234.5f).startsWith("+ \u20AC1.234"));
        assertEquals("\u20AC" + PfmUtils.amountFormat.format(0), PfmUtils.formatSignedAmount(0f));
    }
}
