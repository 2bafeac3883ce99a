/*
 * Backs a list of category rows, each with an optional icon, a description and a tick checkbox, in
 * one of two modes fixed at construction by descriptionIsResource. In one mode the description
 * text is set directly and rows tick independently; in the other the description is parsed as an
 * integer, shown through MoneyFormatter.formatBalanceWhole, and one row is ticked at a time.
 * getView builds or reuses a row, binds it, installs its click handler and then restores the tick
 * from selectedItems. That position-keyed map is the state that survives row recycling, and
 * callers read it through getSelectedItems.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.CategoryItem;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

public class CategoryAdapter extends BaseAdapter {

    private Context context;

    private List<CategoryItem> categories;
    private LayoutInflater inflater;
    /**
     * Drives both display and clicks: true sets the description text as is and allows several
     * ticks; false hides the icon, formats the description as an amount and keeps a single-choice
     * behaviour.
     */
    private boolean descriptionIsResource;
    /**
     * Ticked rows keyed by adapter position; an entry is added when a row is ticked by a click and
     * removed when it is unticked, and single-choice mode clears it before adding a newly picked
     * unticked row.
     */
    private HashMap<Integer, CategoryItem> selectedItems;

    private boolean enabled = true;
    /**
     * Checkbox of the row last picked in single-choice mode, used to untick it when a different
     * row is picked.
     */
    private TickCheckBox selectedCheckBox;
    /**
     * Description to tick when its row is first bound; cleared once matched so it applies only
     * once.
     */
    private String preselected;

    public CategoryAdapter(Context context, List<CategoryItem> categories, boolean isDescriptionResource, String preselected) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.preselected = preselected;
        this.selectedItems = new HashMap<>();
        this.descriptionIsResource = isDescriptionResource;
        this.categories = categories;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override public View getView(final int position, View view, ViewGroup parent) {

        final CategoryViewHolder holder;

        // A new row gets a holder and its own TickCheckBox added to the container; recycled rows
        // get both back through the view's tag.
        if (view == null) {

            view = inflater.inflate(R.layout.row_categories_old, parent, false);
            holder = new CategoryViewHolder();

            holder.iconView = (ImageView) view.findViewById(sybevel.posteapp.postelibrary.utils.R.id.iv_icon);

            // Hidden once at creation in amount mode; the mode never changes, so reuses of this
            // view keep it hidden.
            if (!descriptionIsResource) {
                holder.iconView.setVisibility(View.GONE);
            }

            holder.descriptionView = (TextView) view.findViewById(R.id.tv_description);
            holder.checkContainer = (FrameLayout) view.findViewById(R.id.container_checkbox);

            holder.checkBox = new TickCheckBox(context, R.drawable.ic_tick);
            holder.checkBox.setSize(20);
            holder.checkBox.setCheckOffset(PostePayUtils.densityToPx(context, 1.0F));
            holder.checkBox.setDrawBackground(true);
            holder.checkContainer.addView(holder.checkBox, PostePayUtils.buildLayoutParams(context, 20, 20.0F, Gravity.CENTER, 0.0F, 0.0F, 0.0F, 0.0F));
            holder.checkBox.setVisibility(View.VISIBLE);

            view.setTag(holder);

        } else {

            holder = (CategoryViewHolder) view.getTag();
        }

        // Applied on every bind so a recycled row follows the current enabled flag.
        view.setEnabled(enabled);

        final CategoryItem category = (CategoryItem) getItem(position);

        // An icon of 0 means no icon is set, so the image is cleared on a recycled view.
        if (category.getIcon() != 0) {
            holder.iconView.setImageResource(category.getIcon());
        } else {
            holder.iconView.setImageDrawable(null);
        }

        if (descriptionIsResource) {
            holder.descriptionView.setText(category.getDescription());
        } else {
            // Amount mode: the description must parse as an integer, otherwise Integer.valueOf
            // throws NumberFormatException during the bind.
            Integer target = Integer.valueOf(category.getDescription());
            holder.descriptionView.setText(MoneyFormatter.formatBalanceWhole(context, target));
        }

        // A new listener is set on each bind so it captures this position, holder and category
        // rather than those of the row the view showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (descriptionIsResource) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false, true);
                        selectedItems.remove(position);
                    } else {
                        holder.checkBox.setChecked(true, true);
                        selectedItems.put(position, category);
                    }
                } else {
                    // Single choice: clicking an unticked row unticks the recorded checkbox,
                    // clears the map and ticks this row; clicking the recorded row keeps it
                    // ticked; clicking another ticked row unticks it and drops it from the map. In
                    // every case this checkbox then becomes the recorded one.
                    if (selectedCheckBox != null) {
                        if (holder.checkBox.isChecked()) {
                            if (!holder.checkBox.equals(selectedCheckBox)) {
                                holder.checkBox.setChecked(false, true);
                                selectedItems.remove(position);
                                selectedCheckBox = null;
                            } else {
                                holder.checkBox.setChecked(true, false);
                            }
                        } else {
                            selectedCheckBox.setChecked(false, true);
                            selectedItems.clear();
                            selectedItems.put(position, category);
                            holder.checkBox.setChecked(true, true);
                        }
                    } else {
                        selectedItems.put(position, category);
                        holder.checkBox.setChecked(true, true);
                    }
                    selectedCheckBox = holder.checkBox;
                }
            }
        });

        // Restores the tick from the map because a recycled view still shows the previous row's
        // state; binds pass false as the second argument, clicks pass true.
        if (selectedItems.containsKey(position)) {
            holder.checkBox.setChecked(true, false);
        } else {
            holder.checkBox.setChecked(false, false);
        }

        // Runs after the map restore so the preselected row ends up ticked on its first bind, and
        // becomes the recorded checkbox.
        if (preselected != null) {
            if (preselected.equals(category.getDescription())) {
                holder.checkBox.setChecked(true, false);
                selectedCheckBox = holder.checkBox;
                preselected = null;
            }
        }

        return view;
    }

    public HashMap<Integer, CategoryItem> getSelectedItems() {
        return selectedItems;
    }

    class CategoryViewHolder {
        private ImageView iconView;
        private TextView descriptionView;
        private FrameLayout checkContainer;
        private TickCheckBox checkBox;
    }
}
