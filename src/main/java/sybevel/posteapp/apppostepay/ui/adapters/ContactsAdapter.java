/*
 * Backs a ListView of address-book contacts, with one row per contact showing a title line and a
 * detail line. Contacts with an account holder name show that name and the account number. Others
 * show first and last name with a postal address. Row views are recycled through a
 * ContactViewHolder stored in the view tag.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.paymentsengine.model.rubrica.Contatto;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class ContactsAdapter extends BaseAdapter {

    private Context context;
    private List<Contatto> contacts;
    private LayoutInflater inflater;

    public ContactsAdapter(Context context, List<Contatto> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of a crash.
        return (this.contacts != null) ? this.contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_intestatario, parent, false);

            holder = new ContactViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_contatto_nome);
            holder.numberText = convertView.findViewById(R.id.tv_contatto_dettaglio);
            holder.checkboxContainer = convertView.findViewById(R.id.container_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        Contatto contact = (Contatto) getItem(position);

        // A non-empty intestatario means an account contact: holder name plus account number.
        if (!TextUtils.isEmpty(contact.getIntestatario())) {
            holder.titleText.setText(contact.getIntestatario());
            holder.numberText.setText(contact.getNumeroConto());
        } else {
            holder.titleText.setText(contact.getNome() + " " + contact.getCognome());
            // Otherwise the detail line is built as "indirizzo - cap citta (provincia)".
            holder.numberText.setText(contact.getIndirizzo() + " - " +
                    contact.getCap() + " " +
                    contact.getCitta() + " (" +
                    contact.getProvincia() + ")");
        }

        return convertView;
    }


    /**
     * Caches the row views so findViewById runs only when a row is first inflated.
     */
    public static class ContactViewHolder {
        CustomTextView titleText;
        CustomTextView numberText;
        FrameLayout checkboxContainer;
    }
}
