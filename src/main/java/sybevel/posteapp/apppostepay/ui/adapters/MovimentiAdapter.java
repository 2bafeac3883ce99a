/*
 * Shows a list of account movements in a RecyclerView, with a single placeholder row when nothing
 * is visible, and filters the list by typed text. The adapter keeps two private lists:
 * allMovimenti holds every loaded movement and visibleMovimenti the subset being drawn.
 * setMovimenti replaces both lists, addMovimenti appends to both, and filterMovimenti rebuilds
 * only the visible one from the full one. Row count and view type are both derived from the
 * visible list, and binding reports the empty or filled state and row clicks back through
 * OnMovimentoActionListener.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.Movimenti;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

public class MovimentiAdapter extends RecyclerView.Adapter {

    private static final String TAG = MovimentiAdapter.class.getCanonicalName();

    /**
     * Read only while binding the empty row: true shows the no-results message block and false
     * shows the no-movements text. Set it before the list is refreshed so that the next bind picks
     * it up.
     */
    public boolean noResults = false;
    private Context context;

    private List<Movimenti> allMovimenti;
    private List<Movimenti> visibleMovimenti;

    private OnMovimentoActionListener listener;

    /**
     * Callback for the hosting screen. Every listener call in this adapter is skipped when the
     * listener is null.
     */
    public interface OnMovimentoActionListener {
        void onMovimentoClick(Integer position);

        void onEmptyStateChanged(boolean isEmpty);
    }

    private Integer selectedCategory;

    private Handler handler;

    public MovimentiAdapter(Context context, List<Movimenti> movimenti, OnMovimentoActionListener listener) {
        this.context = context;
        // Both lists are copied, so later changes to the caller's list do not reach the adapter
        // until setMovimenti or addMovimenti is called.
        allMovimenti = new ArrayList<>(movimenti);
        visibleMovimenti = new ArrayList<>(movimenti);
        this.listener = listener;

        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Indexes the visible list, so the position must come from the current filtered view and not
     * from the full list.
     */
    public Movimenti getMovimento(int position) {
        return visibleMovimenti.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty placeholder and type 1 a movement row. The choice depends on the
        // list size, not on the position, so all rows share one type at any moment.
        if (visibleMovimenti.size() == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMovimentoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder movimentoViewHolder = (BaseViewHolder) holder;
        bindMovimento(movimentoViewHolder, position);
    }

    /**
     * Type 0 gets a plain BaseViewHolder because the empty layout needs no view lookups. Type 1
     * gets a MovimentoViewHolder, which bindMovimento later casts to.
     */
    public BaseViewHolder createMovimentoViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.landing_empty_states, parent, false);
            viewHolder = new BaseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_wallet, parent, false);
            viewHolder = new MovimentoViewHolder(view);
        }
        return viewHolder;
    }

    public void bindMovimento(BaseViewHolder holder, int position) {
        // onEmptyStateChanged fires on every bind, not only when the state flips, so the listener
        // can receive the same value many times.
        if (getItemViewType(position) == 0) {
            if (listener != null)
                listener.onEmptyStateChanged(true);
            if (noResults) {
                holder.itemView.findViewById(R.id.rl_no_result_messages).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.no_movement).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.rl_no_result_messages).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.no_movement).setVisibility(View.VISIBLE);
            }
            LogKt.debug(TAG, "Empty States!");
        } else {
            if (listener != null)
                listener.onEmptyStateChanged(false);

            Movimenti movimento = visibleMovimenti.get(position);
            MovimentoViewHolder movimentoViewHolder = (MovimentoViewHolder) holder;
            movimentoViewHolder.header1Text.setText(movimento.getHeader1());
            movimentoViewHolder.header2Text.setText(movimento.getHeader2());
            movimentoViewHolder.dateText.setText(PostePayUtils.formatItalianDate(movimento.getDataContabile()).toUpperCase());
            // getSegno() must be non-null. A "-" sign is drawn in the primary color and any other
            // sign in the positive-money color, and both branches format the amount text the same
            // way.
            if (movimento.getSegno().equals("-")) {
                movimentoViewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.primary));
                movimentoViewHolder.amountText.setText(MoneyFormatter.formatPrefixedAmount(context, movimento.getSegno(), movimento.getImporto()));
            } else {
                movimentoViewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.landing_page_money_positive));
                movimentoViewHolder.amountText.setText(MoneyFormatter.formatPrefixedAmount(context, movimento.getSegno(), movimento.getImporto()));
            }

            // The click reports the position this row was bound with, which the host can pass to
            // getMovimento.
            movimentoViewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onMovimentoClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list gives RecyclerView exactly one row in which to draw the
        // placeholder.
        if (visibleMovimenti.size() == 0)
            return 1;
        return visibleMovimenti.size();
    }

    public void setMovimenti(List<Movimenti> allMovimenti, Integer selectedCategory) {
        this.allMovimenti = new ArrayList<>(allMovimenti);
        this.visibleMovimenti = new ArrayList<>(allMovimenti);

        this.selectedCategory = selectedCategory;

        notifyDataSetChanged();
    }

    /**
     * The new items are appended to the visible list too, so they appear even while a filter is
     * active, until the next filterMovimenti call.
     */
    public void addMovimenti(List<Movimenti> allMovimenti) {
        this.allMovimenti.addAll(allMovimenti);
        this.visibleMovimenti.addAll(allMovimenti);

        notifyDataSetChanged();
    }

    /**
     * An empty or null query restores the full list. Otherwise the query is lowercased and split
     * on whitespace, and a movement is kept only if its combined text (causal description, both
     * headers, formatted amount and both dates) contains every word. For example, "affitto 250"
     * keeps a row that holds both "affitto" and "250" anywhere, in any order.
     */
    public void filterMovimenti(String text) {
        if (TextUtils.isEmpty(text)) {
            visibleMovimenti = new ArrayList<>(allMovimenti);
            notifyDataSetChanged();
            return;
        }
        String[] splittedPattern = text.toLowerCase().split("\\s+");

        visibleMovimenti = new ArrayList<>();
        for (Movimenti model : allMovimenti) {
            String dataValuta = PostePayUtils.formatItalianDate(model.getDataValuta());
            String dataContabile = PostePayUtils.formatItalianDate(model.getDataContabile());
            String row = model.getDescrizioneCausale() + " " + model.getHeader1() + " " + model.getHeader2() + " " + MoneyFormatter.formatPrefixedAmount(context, model.getSegno(), model.getImporto())
                    + " " + dataContabile + " " + dataValuta;
            row = row.toLowerCase();
            // instances counts the words not yet matched, and the row is added when it reaches
            // zero. The first missing word breaks out of the loop, so that row is skipped.
            int instances = splittedPattern.length;
            for (String word : splittedPattern) {
                if (row.contains(word)) {
                    instances--;
                    if (instances == 0) {
                        visibleMovimenti.add(model);
                    }
                } else {
                    break;
                }
            }

        }
        notifyDataSetChanged();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View v) {
            super(v);
        }
    }

    public static class MovimentoViewHolder extends BaseViewHolder {
        public View rowView;
        public TextView header1Text;
        public TextView header2Text;
        public TextView dateText;
        public TextView amountText;

        public MovimentoViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            header1Text = itemView.findViewById(R.id.tv_header1);
            header2Text = itemView.findViewById(R.id.tv_header2);
            dateText = itemView.findViewById(R.id.tv_date);
            amountText = itemView.findViewById(R.id.tv_amount);
        }
    }
}
