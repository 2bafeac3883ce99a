/*
 * Feeds a RecyclerView of discount movements, where one row at a time can be expanded to show
 * details, or a single empty-state row when the visible list is empty. inflateViewHolder and
 * bindViewHolder do the work behind the framework's create and bind calls, picking the layout from
 * getItemViewType. Binding fills the texts from the movement, reports empty or non-empty to the
 * SelectionListener, and reapplies the expanded look only at expandedPosition. Clicks go through
 * expandItem and collapseItem, which keep expandedPosition and expandedHolder in step, and report
 * the chosen position or null to the listener.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sconti.MovimentoSconto;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ViewAnimations;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

public class ScontiAdapter extends RecyclerView.Adapter {

    private static final String logTag =  "sybevel.posteapp.apppostepay.ui.a.k";
    /**
     * Picks the empty-state message: the no-result block when true, the no-movement block
     * otherwise; it is read only when the empty row is bound.
     */
    public boolean noResult = false;

    /**
     * The dataset currently used to visualize the cards.
     */
    private List<MovimentoSconto> visibleMovimenti;

    /**
     * The original dataset.
     */
    private List<MovimentoSconto> movimenti;
    /**
     * Holder now showing the expanded look, so a click on another row can collapse it; cleared
     * when that holder is rebound to a different position.
     */
    private ScontoHolder expandedHolder;
    /**
     * Position of the expanded row, or null; unlike the holder it stays correct when views are
     * recycled.
     */
    private Integer expandedPosition;
    private Context context;
    private SelectionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder, and ScontoHolder
        // extends EmptyStateHolder.
        bindViewHolder((EmptyStateHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ScontiAdapter(Context context, List<MovimentoSconto> items, SelectionListener listener) {
        this.context = context;
        movimenti = items;
        visibleMovimenti = items;
        this.listener = listener;
    }

    /**
     * Return the view type used to handle the different rows.
     * By default it can be 0 (empty state row) or 1 (normal list row)
     *
     * @param pos The position of the row.
     * @return the row type.
     */
    @Override
    public int getItemViewType(final int pos) {
        // The type ignores pos: it is 0 for the one row counted when the list is empty, and 1 for
        // every row otherwise.
        if (visibleMovimenti.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    // Create new views (invoked by the layout manager)
    public EmptyStateHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v;
        EmptyStateHolder holder;
        // Type 0 inflates the empty-state layout into a plain holder; type 1 inflates a movement
        // row into a ScontoHolder.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.landing_empty_states_sconti, parent, false);
            holder = new EmptyStateHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sconti, parent, false);
            holder = new ScontoHolder(v);
        }

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindViewHolder(EmptyStateHolder eHolder, final int position) {

        // get element from your dataset at this position
        // replace the contents of the view with that element

        if (getItemViewType(position) == 0) {

            // The listener is told the empty state on every bind, not only when it changes.
            if (listener != null) {
                listener.onEmptyStateChanged(true);
            }

            if (this.noResult) {
                eHolder.itemView.findViewById(R.id.rl_no_result_messages).setVisibility(View.VISIBLE);
                eHolder.itemView.findViewById(R.id.no_movement).setVisibility(View.GONE);
            } else {
                eHolder.itemView.findViewById(R.id.rl_no_result_messages).setVisibility(View.GONE);
                eHolder.itemView.findViewById(R.id.no_movement).setVisibility(View.VISIBLE);
            }

            LogKt.debug(logTag, "Empty States!");

        } else {

            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }

            final MovimentoSconto movement = visibleMovimenti.get(position);

            final ScontoHolder holder = (ScontoHolder) eHolder;
            holder.collapsedEsercente.setText(movement.getEsercente());
            holder.expandedEsercente.setText(movement.getEsercente());
            holder.date.setText(PostePayUtils.formatItalianDate(movement.getDataMovimento()));

            Double scontoToFormat = 0.0;
            Double totalScontoToFormat = 0.0;
            Double ammontareToFormat = 0.0;

            // Each text field has "%" removed and is parsed as a double, so "10%" gives 10.0; a
            // null or unparsable value leaves 0.0 rather than failing the bind.
            if (movement.getSconto() != null) {
                String temp = movement.getSconto().replace("%", "");
                try {
                    scontoToFormat = Double.parseDouble(temp);
                } catch (Exception e) {

                }
            }

            if (movement.getScontoAccumulato() != null) {
                String temp = movement.getScontoAccumulato().replace("%", "");
                try {
                    totalScontoToFormat = Double.parseDouble(temp);
                } catch (Exception e) {

                }
            }

            if (movement.getImportoSpeso() != null) {
                String temp = movement.getImportoSpeso().replace("%", "");
                try {
                    ammontareToFormat = Double.parseDouble(temp);
                } catch (Exception e) {

                }
            }

            // The discount is shown as a percentage and the other two values as euro amounts, all
            // through MoneyFormatter.formatEuro.
            holder.sconto.setText(MoneyFormatter.formatEuro(scontoToFormat)+"%");
            holder.totalSconto.setText("€"+MoneyFormatter.formatEuro(totalScontoToFormat));
            holder.importoSpeso.setText("€"+MoneyFormatter.formatEuro(ammontareToFormat));

            // Binding reapplies the expanded look only to the stored position, so a recycled view
            // shows the right state, and expandedHolder moves to the holder now showing that
            // position.
            if (expandedPosition != null && expandedPosition == position) {
                holder.detailsContainer.setVisibility(View.VISIBLE);
                holder.collapsedEsercente.setMaxLines(Integer.MAX_VALUE);
                holder.sconto.setVisibility(View.VISIBLE);
                holder.importoSpeso.setVisibility(View.VISIBLE);
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.landing_page_listbackground_expanded));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.text_color_hint));
                expandedHolder = holder;
            } else {
                // A holder that was expanded but now shows another row must no longer count as
                // expanded, or a later click would collapse the wrong row.
                if (expandedHolder == holder) {
                    expandedHolder = null;
                }
                holder.detailsContainer.setVisibility(View.GONE);
                holder.date.setVisibility(View.VISIBLE);
                holder.collapsedEsercente.setMaxLines(1);
                holder.importoSpeso.setVisibility(View.VISIBLE);
                holder.sconto.setVisibility(View.VISIBLE);
                holder.rootView.setBackgroundColor(Color.WHITE);
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.text_color_grey_light));
            }

            // Click order: the listener is told there is no selection, any expanded row is
            // collapsed, then this row collapses if its details are showing, or else expands and
            // its position is reported.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(null);
                    }

                    if (expandedHolder != null) {
                        collapseItem(expandedHolder);
                    }

                    if (holder.detailsContainer.getVisibility() == View.VISIBLE) {
                        collapseItem(holder);
                    } else {
                        expandItem(holder, position);
                        if (listener != null) {
                            listener.onItemSelected(position);
                        }
                    }
                }
            });
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra row stands for the empty state when there are no movements.
        if (visibleMovimenti.size() == 0) {
            return 1;
        } else {
            return visibleMovimenti.size();
        }
    }

    /**
     * Records this row as expanded before styling it, so later binds and clicks see it;
     * ViewAnimations.expand then grows the details container, given 200 as its duration.
     */
    public void expandItem(ScontoHolder holder, Integer position) {

        expandedHolder = holder;
        expandedPosition = position;
        holder.detailsContainer.setVisibility(View.VISIBLE);
        holder.collapsedEsercente.setMaxLines(Integer.MAX_VALUE);
        holder.sconto.setVisibility(View.VISIBLE);
        holder.importoSpeso.setVisibility(View.VISIBLE);
        holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.landing_page_listbackground_expanded));
        holder.date.setTextColor(ContextCompat.getColor(context, R.color.text_color_hint));
        expandedHolder = holder;
        holder.detailsContainer.setVisibility(View.VISIBLE);
        holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.landing_page_listbackground_expanded));

        ViewAnimations.expand(holder.detailsContainer, 200, null);
    }

    public void collapseItem(final ScontoHolder holder) {

        // Clearing the position stops later binds from re-expanding this row. expandedHolder is
        // cleared too.
        expandedPosition = null;
        expandedHolder = null;
        holder.date.setVisibility(View.VISIBLE);
        holder.collapsedEsercente.setMaxLines(1);
        holder.sconto.setVisibility(View.VISIBLE);
        holder.rootView.setBackgroundColor(Color.WHITE);
        holder.date.setTextColor(ContextCompat.getColor(context, R.color.text_color_grey_light));

        // The collapsed styling above is applied at once; the details container starts collapsing
        // when a 600 ms fade-in of the collapsed name begins.
        YoYo.with(Techniques.FadeIn).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ViewAnimations.collapse(holder.detailsContainer, 200);
                holder.collapsedEsercente.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).duration(600).playOn(holder.collapsedEsercente);
    }

    /**
     * onItemSelected receives the expanded position or null; onEmptyStateChanged receives true
     * while the empty row is bound and false for movement rows.
     */
    public interface SelectionListener {
        void onItemSelected(Integer position);
        void onEmptyStateChanged(boolean newState);
    }

    public static class EmptyStateHolder extends RecyclerView.ViewHolder {

        public EmptyStateHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Extends EmptyStateHolder so one holder type covers both row kinds; its views are looked up
     * once from the movement row layout.
     */
    public static class ScontoHolder extends EmptyStateHolder {

        public View detailsContainer;
        public TextView collapsedEsercente;
        public TextView expandedEsercente;
        public View rootView;
        public TextView date;
        public TextView sconto;
        public TextView totalSconto;
        public TextView importoSpeso;

        public ScontoHolder(View v) {
            super(v);
            rootView = v;
            collapsedEsercente = (TextView) v.findViewById(R.id.payment_esercente_collapsed);
            expandedEsercente = (TextView) v.findViewById(R.id.payment_esercente_expanded);
            date = (TextView) v.findViewById(R.id.payment_sconti_date);
            sconto = (TextView) v.findViewById(R.id.payment_sconti);
            totalSconto = (TextView) v.findViewById(R.id.payment_sconti_total);
            importoSpeso = (TextView) v.findViewById(R.id.tv_importo_value);
            detailsContainer = v.findViewById(R.id.sconti_container);
        }
    }
}
