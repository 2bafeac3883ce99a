/*
 * Shows one RecyclerView row per NumeroCertificato, inflating row_select_phone_number and writing
 * the entry's getTelefono value into its CustomTextView. Rows only display the number and have no
 * click handling.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder> {
    private final Context context;
    private List<NumeroCertificato> numbers;

    public PhoneNumberAdapter(Context context, List<NumeroCertificato> numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    @Override
    public PhoneNumberAdapter.PhoneNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.row_select_phone_number, parent, false);

        return new PhoneNumberViewHolder(view);
    }
    @Override
    public void onBindViewHolder(PhoneNumberViewHolder holder, int position) {
        NumeroCertificato numero = numbers.get(position);

        holder.phoneText.setText(numero.getTelefono());
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return numbers.size();
    }

    public static class PhoneNumberViewHolder extends RecyclerView.ViewHolder {
        CustomTextView phoneText;

        public PhoneNumberViewHolder(View itemView) {
            super(itemView);

            // Found once per holder, so binding only has to set the text.
            phoneText = itemView.findViewById(R.id.tv_phone_number);
        }
    }
}
