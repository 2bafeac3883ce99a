/*
 * Shows a RecyclerView list of FiltriSconti items, each row with an icon, a description and a
 * checkbox, and writes checkbox taps back into each item's selected flag. onCreateViewHolder
 * inflates row_categories, and onBindViewHolder hands the position to CategoryViewHolder.bind,
 * which fills the row from the item at that position. Binding and the checkbox listener share the
 * ignoreCheckChanges flag. Because getCategories returns the same list the adapter edits, callers
 * read the user's choices from it.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.sconti.FiltriSconti;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private static final String TAG = "sybevel.posteapp.apppostepay.ui.a.p";
    private List<FiltriSconti> categories;
    private Context context;
    /**
     * True only while bind copies the model's selected state into the checkbox, so the change
     * listener knows not to write that state back.
     */
    private boolean ignoreCheckChanges = false;

    public CategoriesAdapter(Context context, List<FiltriSconti> categories)
    {
        this.context = context;
        this.categories = categories;
    }

    public List<FiltriSconti> getCategories()
    {
        return categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater _inflater = LayoutInflater.from(parent.getContext());
        View vSconti = _inflater.inflate(R.layout.row_categories, parent, false);
        return new CategoryViewHolder(vSconti);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        final CategoryViewHolder _v = (CategoryViewHolder) holder;
        _v.bind(position);

    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        ImageView icon;
        TextView description;
        CheckBox checkBox;
        ConstraintLayout container;

        CategoryViewHolder(View view)
        {
            super(view);
            icon = view.findViewById(sybevel.posteapp.postelibrary.utils.R.id.iv_icon);
            description = view.findViewById(R.id.tv_description);
            checkBox = view.findViewById(R.id.cb_sel);
            container = view.findViewById(R.id.rl_selected_categories);

        }

        void bind(int position)
        {
            final FiltriSconti category = categories.get(position);

            // A zero icon means the category has no image resource. The drawable is cleared so a
            // recycled row does not keep the previous category's icon.
            if (category.getIcon() != 0)
            {
                icon.setImageResource(category.getIcon());
            } else
            {
                icon.setImageDrawable(null);
            }
            description.setText(category.getDescription());
            // A recycled holder's checkbox still has the listener from its previous bind, which
            // captured the previous category. Without this flag, the setChecked below would fire
            // that listener and overwrite the old category's selected state.
            ignoreCheckChanges = true;
            if (category.getSelected())
            {
                checkBox.setChecked(true);
            } else
            {
                checkBox.setChecked(false);
            }
            ignoreCheckChanges = false;

            // Each bind replaces the listener with one that captures this bind's category, so
            // later user taps update the item now shown.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (ignoreCheckChanges) return;
                    category.setSelected(isChecked);
                }
            });
        }
    }

}
