/*
 * Wraps another adapter and, when a selected view is set, shows that view as an extra first row,
 * which shifts every wrapped position down by offset(). For all other rows, view types, holder
 * creation and binding go to the wrapped adapter with the position minus the offset.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a selected item's view above the rows of another adapter.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE is the view type of the extra row, a value the wrapped adapter's own types
     * are unlikely to use.
     */
    private static final int TYPE_SELECTED = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View selectedItem;

    @SuppressWarnings("unchecked")
    public GroupAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedItem(View selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    private int offset() {
        return selectedItem != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < offset()) return TYPE_SELECTED;
        return adapter.getItemViewType(position - offset());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SELECTED) {
            // A view can have only one parent, so it is removed from its previous parent before a
            // new holder wraps it.
            if (selectedItem.getParent() instanceof ViewGroup) ((ViewGroup) selectedItem.getParent()).removeView(selectedItem);
            return new RecyclerView.ViewHolder(selectedItem) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The selected row needs no binding, because its holder already wraps that view.
        if (position >= offset()) adapter.onBindViewHolder(holder, position - offset());
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + offset();
    }
}
