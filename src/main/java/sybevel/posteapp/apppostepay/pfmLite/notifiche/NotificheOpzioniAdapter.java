/*
 * Shows a list of FilterItem options as rows with a label and a "Si"/"No" text, and reports a
 * tapped row's item to a registered listener. The RecyclerView callbacks hand off to named
 * methods: onCreateViewHolder inflates a row through createOpzioneViewHolder, and onBindViewHolder
 * calls bindOpzione, which fills the holder through bind and attaches a click handler that
 * captures the item. One enabled flag is shared by all rows and sets their colour and
 * clickability. setEnabled only stores the flag, so rows change when they are next bound.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.model.FilterItem;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class NotificheOpzioniAdapter extends RecyclerView.Adapter {
    private static final String TAG = "a";

    /**
     * Read by both the holder's bind and bindOpzione; may be null, in which case getItemCount
     * reports zero rows.
     */
    private List<FilterItem> items;
    private Context context;
    /**
     * Applied to every row each time it is bound, not when it is set.
     */
    private boolean enabled;
    protected OnOpzioneClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OpzioneViewHolder instances.
        bindOpzione((OpzioneViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOpzioneViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleOpzione((OpzioneViewHolder) holder);
    }

    public NotificheOpzioniAdapter(List<FilterItem> items, Context context, boolean enabled) {
        this.items = items;
        this.enabled = enabled;
        this.context = context;
    }

    public interface OnOpzioneClickListener {
        void onOpzioneClick(FilterItem opzione);
    }

    public OpzioneViewHolder createOpzioneViewHolder(ViewGroup parent, @SuppressWarnings("unused") int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notifiche_opzione, parent, false);
        return new OpzioneViewHolder(itemView);
    }

    public class OpzioneViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView tvOpzione;
        private CustomTextView tvSino;
        private ConstraintLayout rootRow;

        /**
         * Looks the row views up once per holder so each later bind can reuse them.
         */
        OpzioneViewHolder(View itemView) {
            super(itemView);
            tvOpzione = itemView.findViewById(R.id.tv_opzione);
            tvSino = itemView.findViewById(R.id.tv_sino);
            rootRow = itemView.findViewById(R.id.root_row);
        }


        public void bind(int position) {
            tvOpzione.setText(items.get(position).getLabel());
            // A selected item shows "Si", any other shows "No".
            tvSino.setText(items.get(position).isSelected() ? "Si" : "No");
            rootRow.setClickable(enabled);
            rootRow.setEnabled(enabled);
            rootRow.setClickable(enabled);
            // Disabled rows use the lighter grey for both texts, enabled rows the dark grey.
            tvOpzione.setTextColor(enabled ? ContextCompat.getColor(context, R.color.darkGrey) : ContextCompat.getColor(context, R.color.generic_grey));
            tvSino.setTextColor(enabled ? ContextCompat.getColor(context, R.color.darkGrey) :ContextCompat.getColor(context, R.color.generic_grey));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnOpzioneClickListener(OnOpzioneClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    public void bindOpzione(OpzioneViewHolder holder, final int position) {
        holder.bind(position);
        // The item is captured at bind time, so a tap reports the item that was at this position
        // when the row was bound.
        final FilterItem item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after binding
                // still receives clicks.
                listener.onOpzioneClick(item);
            }
        });
    }

    public void recycleOpzione(@SuppressWarnings("unused") OpzioneViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so no row is created and items.get is never reached.
        return items != null ? items.size() : 0;
    }

}
