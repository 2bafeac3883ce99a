/*
 * Shows address-book entries as rows holding the holder's name, one identifier chosen by
 * displayField and a tick checkbox, so the user can pick one entry. getView builds or reuses a
 * row, sets its text and click handler, then restores the tick by comparing the entry with the
 * single stored selection by reference. Clicks update that selection and the last ticked checkbox,
 * and getSelectedRubrica returns the current choice or null.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class RubricaAdapter extends BaseAdapter {

    private Context context;
    private List<Rubrica> rubriche;
    private LayoutInflater inflater;
    private boolean multiSelect = false;
    /**
     * The picked entry, compared by reference on bind; null when nothing is ticked.
     */
    private Rubrica selectedRubrica;
    /**
     * Checkbox last ticked, used to untick it when another row is picked; it is re-pointed on bind
     * when the selected entry's row is drawn, so it follows recycled views.
     */
    private TickCheckBox selectedCheckBox;
    /**
     * 0 and 3 show the PAN, 1 the account number and 2 the IBAN.
     */
    private int displayField = 0;

    public RubricaAdapter(Context context, List<Rubrica> rubriche, int displayField) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rubriche = rubriche;
        this.displayField = displayField;
    }

    @Override
    public int getCount() {
        return rubriche.size();
    }

    @Override
    public Object getItem(int position) {
        return rubriche.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {

        final RubricaViewHolder holder;

        // A new row gets a holder with its own TickCheckBox; recycled rows get both back from the
        // tag.
        if (view == null) {

            view = inflater.inflate(R.layout.row_contact, parent, false);
            holder = new RubricaViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_phone_number);
            holder.checkContainer = (FrameLayout) view.findViewById(R.id.container_checkbox);

            holder.checkBox = new TickCheckBox(context, R.drawable.ic_tick);
            holder.checkBox.setSize(20);
            holder.checkBox.setCheckOffset(PostePayUtils.densityToPx(context, 1.0F));
            holder.checkBox.setDrawBackground(true);
            holder.checkContainer.addView(holder.checkBox, PostePayUtils.buildLayoutParams(context, 20, 20.0F, Gravity.CENTER, 0.0F, 0.0F, 0.0F, 0.0F));
            holder.checkBox.setVisibility(View.VISIBLE);

            view.setTag(holder);

        } else {

            holder = (RubricaViewHolder) view.getTag();
        }

        final Rubrica rubrica = (Rubrica) getItem(position);

        // A displayField outside 0 to 3 sets no identifier, so a recycled row would keep the
        // previous entry's text.
        holder.nameView.setText(rubrica.getIntestatario());

        // the display field selects which identifier is shown under the name
        switch (displayField) {
            case 0:
                holder.phoneView.setText(rubrica.getPan());
                break;
            case 1:
                holder.phoneView.setText(rubrica.getNumeroConto());
                break;
            case 2:
                holder.phoneView.setText(rubrica.getIban());
                break;
            case 3:
                holder.phoneView.setText(rubrica.getPan());
                break;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false, true);
                        selectedRubrica = null;
                    } else {
                        holder.checkBox.setChecked(true, true);
                        selectedRubrica = rubrica;
                    }
                } else {
                    // Single choice: a ticked row is unticked and the selection cleared; an
                    // unticked row unticks the previous checkbox and becomes the selection. Either
                    // way this checkbox is then recorded as the last one.
                    if (selectedCheckBox != null) {
                        if (holder.checkBox.isChecked()) {
                            holder.checkBox.setChecked(false, true);
                            selectedRubrica = null;
                            selectedCheckBox = null;
                        } else {
                            selectedCheckBox.setChecked(false, true);
                            selectedRubrica = rubrica;
                            holder.checkBox.setChecked(true, true);
                        }
                    } else {
                        selectedRubrica = rubrica;
                        holder.checkBox.setChecked(true, true);
                    }
                    selectedCheckBox = holder.checkBox;
                }
            }
        });

        // Restores the tick on every bind because views are recycled; binds pass false as the
        // second argument, clicks pass true.
        if (selectedRubrica == rubrica) {
            holder.checkBox.setChecked(true, false);
            selectedCheckBox = holder.checkBox;
        } else {
            holder.checkBox.setChecked(false, false);
        }

        return view;
    }

    public Rubrica getSelectedRubrica() {
        return selectedRubrica;
    }

    class RubricaViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private FrameLayout checkContainer;
        private TickCheckBox checkBox;
    }
}
