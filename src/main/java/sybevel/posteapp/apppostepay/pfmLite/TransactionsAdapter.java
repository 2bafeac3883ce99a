/*
 * RecyclerView adapter that lists a group's transactions, adding month header rows when the date
 * range covers more than one month. The constructor flattens the transactions once into the rows
 * list through buildItems. getItemViewType maps each row to a header or transaction view, and each
 * holder's bind reads its row by adapter position. Header rows show the month and a monthly total,
 * while transaction rows show a description, the date and a coloured amount; a tap is passed to
 * the supplied TransactionClickListener. The rows list is never rebuilt after construction.
 */
package sybevel.posteapp.apppostepay.pfmLite;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meniga.sdk.models.transactions.MenigaTransaction;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionGroup;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class TransactionsAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final String TAG = "c";

  /**
   * View type ids returned by getItemViewType; they are mapped from TransactionRow types through a
   * switch rather than used directly.
   */
  private static int VIEW_TYPE_HEADER = 0;
  private int VIEW_TYPE_ROW = 1;

  private ArrayList<TransactionRow> rows;
  private Context context;
  private TransactionGroup monthGroup;
  /**
   * Month of the latest header written by buildItems; it is scratch state, used only while the
   * rows are being built.
   */
  private DateTime.Property currentMonth;
  /**
   * The value 4 changes behaviour only in test builds, where header totals are then summed from
   * rows instead of read from monthGroup.
   */
  private int viewMode;
  private TransactionClickListener listener;

  private DateTime fromDate, toDate;


  public TransactionsAdapter(Context pContext, TransactionGroup pMonthGroup, int viewMode, DateTime pFromDate, DateTime pToDate, TransactionClickListener pListener) {
    context = pContext;
    monthGroup = pMonthGroup;
    currentMonth = null;
    this.viewMode = viewMode;
    listener = pListener;
    fromDate = pFromDate;
    toDate = pToDate;
    // This must run after fromDate and toDate are assigned, because buildItems compares their
    // months.
    rows = buildItems(monthGroup.getTransactions());
  }

  // When the range spans several months, a header row is inserted before each new month
  private ArrayList<TransactionRow> buildItems(ArrayList<MenigaTransaction> transactions) {
    ArrayList<TransactionRow> result = new ArrayList<>();
    // When PfmUtils reports that fromDate and toDate are in different months, the first
    // transaction opens the first header, so an empty list yields no rows.
    if(!transactions.isEmpty()
            && !PfmUtils.isSameMonthAndYear(fromDate.monthOfYear(), toDate.monthOfYear())){
      result.add(new TransactionRow(null, TransactionRow.HEADER_ROW,
              transactions.get(0).getOriginalDate().monthOfYear()));
      currentMonth = transactions.get(0).getOriginalDate().monthOfYear();
      // Example over a two-month range: transactions of 3 March, 20 March and 5 February give a
      // March header, two March rows, a February header and one February row. Index 0 matches
      // currentMonth, so its header is not added twice.
      for (int i = 0; i < transactions.size(); i++) {
        if (!PfmUtils.isSameMonthAndYear(
                transactions.get(i).getOriginalDate().monthOfYear(),
                currentMonth)) {
          result.add(new TransactionRow(null, TransactionRow.HEADER_ROW,
                  transactions.get(i).getOriginalDate().monthOfYear()));
          currentMonth = transactions.get(i).getOriginalDate().monthOfYear();
        }
        result.add(new TransactionRow(transactions.get(i), TransactionRow.TRANSACTION_ROW));
      }
    } else {
      // For a single-month range, or an empty list, only plain transaction rows are built, with no
      // headers.
      for (MenigaTransaction transaction : transactions) {
        result.add(new TransactionRow(transaction, TransactionRow.TRANSACTION_ROW));
      }
    }

    return result;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder result = null;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Any view type other than the header id gets the row_wallet transaction layout.
    if (viewType == VIEW_TYPE_HEADER) {
      View v = inflater.inflate(R.layout.row_pfm_movimento_title, parent, false);
      result = new MonthHeaderViewHolder(v);
    } else {
      View v = inflater.inflate(R.layout.row_wallet, parent, false);
      result = new TransactionViewHolder(v);
    }

    return result;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The holder is cast to match the row type at this position, which is the type it was created
    // for.
    int type = getItemViewType(position);
    if (type == VIEW_TYPE_HEADER) {
      MonthHeaderViewHolder h = (MonthHeaderViewHolder) holder;
      h.bind(position);
    } else if (type == VIEW_TYPE_ROW) {
      TransactionViewHolder t = (TransactionViewHolder) holder;
      t.bind(position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    switch (rows.get(position).getType()) {
      case TransactionRow.HEADER_ROW:
        return VIEW_TYPE_HEADER;
      case TransactionRow.TRANSACTION_ROW:
        return VIEW_TYPE_ROW;
      // Unknown row types fall back to the transaction view.
      default:
        return VIEW_TYPE_ROW;
    }
  }


  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
  }

  @Override
  public int getItemCount() {
    return rows.size();
  }

  public class MonthHeaderViewHolder extends RecyclerView.ViewHolder {

    private CustomTextView monthView;
    private CustomTextView totalView;

    MonthHeaderViewHolder(View itemView) {
      super(itemView);
      monthView = itemView.findViewById(R.id.tv_mese);
      totalView = itemView.findViewById(R.id.tv_cifra_tot);
    }

    void bind(int position) {
      // Months before the current year also show the year
      String dateText = "";
      // The DateTime behind the header's month is compared with the start of 1 January of the
      // current year. Month and year text always use the Italian locale, whatever the device
      // language is.
      if (!rows.get(position).getMonth()
          .getDateTime()
          .isBefore(PfmUtils.startOfDay(
              DateTime.now().withDayOfYear(1)))) {
        dateText = rows.get(position).getMonth().getAsText(new Locale("it"));
      } else {
        dateText = rows.get(position).getMonth().getAsText(new Locale("it")) + " " + rows.get(position)
            .getMonth()
            .getDateTime()
            .year()
            .getAsText(new Locale("it"));
      }
      monthView.setText(dateText);

      if(PostePayApplication.isTestBuild()) {
        if (viewMode == 4) {
          // A result of -1 is treated as unavailable and is shown as N.D.
          float value = PfmUtils.sumAmountsByMonth(rows, rows.get(position).getMonth());
          if (value != -1) {
            totalView.setText(PfmUtils.formatSignedAmount(
                    value));
          } else {
            totalView.setText("N.D.");
          }
        } else {
          totalView.setText(PfmUtils.formatSignedAmount(
              monthGroup.getAmountForMonth(rows.get(position).getMonth())));
        }
      } else {
        // Outside test builds, and for other view modes in test builds, the total comes from
        // monthGroup for the header's month.
        totalView.setText(PfmUtils.formatSignedAmount(
            monthGroup.getAmountForMonth(rows.get(position).getMonth())));
      }

    }
  }

  public class TransactionViewHolder extends RecyclerView.ViewHolder {

    private CustomTextView titleView;
    private CustomTextView subtitleView;
    private CustomTextView amountView;
    private CustomTextView dateView;
    private ConstraintLayout containerView;

    TransactionViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_header1);
      subtitleView = itemView.findViewById(R.id.tv_header2);
      amountView = itemView.findViewById(R.id.tv_amount);
      dateView = itemView.findViewById(R.id.tv_date);
      containerView = itemView.findViewById(R.id.row_container);
    }

    void bind(int position) {
      // The title prefers the DesBrevCaus value in the parsed data and falls back to DesOrigCau
      // when that value is null or empty.
      if (!TextUtils.isEmpty(PfmUtils.findValueByKey(rows.get(position).getTransaction().getParsedData(), "DesBrevCaus"))) {
        titleView.setText(PfmUtils.findValueByKey(rows.get(position).getTransaction().getParsedData(), "DesBrevCaus"));
      } else {
        titleView.setText(PfmUtils.findValueByKey(rows.get(position).getTransaction().getParsedData(), "DesOrigCau"));
      }
      subtitleView.setText(PfmUtils.findValueByKey(rows.get(position).getTransaction().getParsedData(), "IDDESCR"));
      // Shows the day and abbreviated month, upper-cased; Joda formats the month name with the
      // default locale.
      dateView.setText(rows.get(position).getTransaction().getOriginalDate().toString("dd MMM").toUpperCase());
      float amount = rows.get(position).getTransaction().getAmount().floatValue();
      amountView.setText(PfmUtils.formatSignedAmount(amount));
      // Positive amounts get the colorEntrateSelected colour, while zero and negative amounts use
      // TextGrey1; for example, 0.0 shows in grey.
      amountView.setTextColor(ContextCompat.getColor(context, amount > 0
              ? R.color.colorEntrateSelected : R.color.TextGrey1));
      // Each bind replaces the previous listener. The listener reads rows at the position captured
      // at bind time, and that index stays valid because rows does not change after construction.
      containerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onTransactionSelected(rows.get(position).getTransaction());
        }
      });
    }
  }

  /**
   * A row is either a header, carrying a month and no transaction, or a transaction row, whose
   * month stays null. Bind code must not read the field that its row type leaves empty.
   */
  public class TransactionRow {

    /**
     * Row kinds stored in type; getItemViewType maps them to the adapter's view type ids.
     */
    static final int HEADER_ROW = 0;
    static final int TRANSACTION_ROW = 1;

    private DateTime.Property month;
    private MenigaTransaction transaction;
    private final int type;

    TransactionRow(MenigaTransaction pTransaction, int pType) {
      transaction = pTransaction;
      type = pType;
    }

    public TransactionRow(MenigaTransaction pTransaction, int pType, DateTime.Property pProperty) {
      transaction = pTransaction;
      type = pType;
      month = pProperty;
    }

    public MenigaTransaction getTransaction() {
      return transaction;
    }

    public DateTime.Property getMonth() {
      return month;
    }

    public int getType() {
      return type;
    }
  }

  /**
   * Callback passed to the constructor; it receives the transaction of the row that was tapped.
   */
  public interface TransactionClickListener {
    void onTransactionSelected(MenigaTransaction pTransaction);
  }
}
