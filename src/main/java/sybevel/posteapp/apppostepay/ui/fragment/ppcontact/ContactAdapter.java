/*
 * Displays contacts as list rows with a name, a number, a connection avatar and a tick checkbox,
 * and lets the user flag at most one contact. The constructor and filter both build
 * visibleContacts from allContacts. They keep every contact when showAll is set, and otherwise
 * only those whose isSelected is true. getView binds a row, and its click handler flips the
 * contact's flag, unflags every other contact and keeps the ticked checkbox in selectedCheck,
 * which notifySelection then reports to the listener. Flags live on the shared Contact2 objects,
 * so they outlast filtering and row recycling.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.AvatarConnect;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.contacts.Contact2;

public class ContactAdapter extends BaseAdapter {

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById; the checkbox is
     * created in code and added to the container, not inflated.
     */
    class ViewHolder {
        private TextView nameText;
        private TextView phoneText;
        private AvatarConnect avatar;
        private FrameLayout checkboxContainer;
        private TickCheckBox checkBox;
    }

    public static int MODE_NONE = 0;
    public static int MODE_SINGLE = 1;
    public static int MODE_MULTI = 2;
    private Context context;
    private LayoutInflater inflater;
    private boolean selectable;
    /**
     * Checkbox view of the row whose contact is flagged. getView reassigns it whenever it binds a
     * flagged contact, and it is null after the user unticks. Because rows are recycled, it tracks
     * a view, not a contact.
     */
    private TickCheckBox selectedCheck;
    private List<Contact2> allContacts;
    private List<Contact2> visibleContacts;
    private ContactListFragment.ContactSelectionListener listener;
    private int limit;
    private boolean showAll;

    public ContactAdapter(Context context, List<Contact2> contactList, boolean selectable, ContactListFragment.ContactSelectionListener listener,boolean showAll,int limit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectable = selectable;
        this.allContacts = contactList;
        this.visibleContacts = new ArrayList<>();
        this.showAll = showAll;
        for(Contact2 source : allContacts) {
            if(showAll || source.isSelected()) {
                visibleContacts.add(source);
            }
        }
        this.listener = listener;
        this.limit = limit;
    }

    @Override
    public int getCount() {
        return visibleContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_rubrica_connect, parent, false);
            holder = new ViewHolder();

            holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
            holder.phoneText = (TextView)convertView.findViewById(R.id.tv_phone_number);
            holder.avatar = (AvatarConnect)convertView.findViewById(R.id.avatar);
            holder.checkboxContainer = (FrameLayout)convertView.findViewById(R.id.container_checkbox);

            holder.checkBox = new TickCheckBox(context, R.drawable.ic_tick);
            holder.checkBox.setSize(20);
            holder.checkBox.setCheckOffset(PostePayUtils.densityToPx(context,1));
            holder.checkBox.setDrawBackground(true);
            holder.checkboxContainer.addView(
                    holder.checkBox,
                    PostePayUtils.buildLayoutParams(context,20,20,Gravity.CENTER,0,0,0,0)
            );
            holder.checkBox.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // position indexes visibleContacts, so rows follow the filtered list rather than
        // allContacts.
        final Contact2 contact = visibleContacts.get(position);
        holder.nameText.setText(contact.getName());

        String phone = contact.getNumber();
        // The tick is reset from the contact's flag on every bind, so a recycled row never keeps
        // the previous contact's tick.
        holder.checkBox.setChecked(contact.isFlagged(),false);
        if (contact.isFlagged()){
            selectedCheck = holder.checkBox;
        }

        if (!TextUtils.isEmpty(phone)) {
            holder.phoneText.setText(phone);
        } else {
            holder.phoneText.setText("");
        }

        holder.avatar.setConnected(contact.isSelected());

        final ViewHolder capturedHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacts whose isSelected is false can't be flagged; the tap only shows the
                // invite dialog.
                if (!contact.isSelected()) {
                    DialogUtils.showDialogAndReport(
                            context,
                            context.getString(R.string.avviso),
                            context.getString(R.string.invita_connect),
                            false,
                            "", "");
                    return;
                }

                if (capturedHolder.checkBox.isChecked()) {
                    capturedHolder.checkBox.setChecked(false,true);
                    contact.setFlagged(false);
                    selectedCheck = null;
                } else {
                    if (selectedCheck != null) {
                        selectedCheck.setChecked(false,true);
                    }
                    // Clearing every contact in allContacts, not just the visible ones, also
                    // unflags a contact hidden by the current filter, so at most one contact stays
                    // flagged.
                    for(Contact2 source : allContacts) {
                        source.setFlagged(false);
                    }
                    contact.setFlagged(true);
                    selectedCheck = capturedHolder.checkBox;
                    capturedHolder.checkBox.setChecked(true,true);
                }
                notifySelection();
            }
        });
        return convertView;
    }

    /**
     * Reports only whether some checkbox is ticked; the listener gets no contact, so the chosen
     * one is found through the flags on the Contact2 objects.
     */
    private void notifySelection() {
        if (listener != null) {
            listener.onSelectionChanged(selectedCheck!=null);
        }
    }

    public void filter(String text) {
        // With no contacts the method returns before building a list, so visibleContacts and the
        // view stay as they were.
        if(allContacts == null || allContacts.size() == 0) return;
        String[] tokens = text.toLowerCase().split("\\s+");

        List<Contact2> temp = new ArrayList<>();

        if(!TextUtils.isEmpty(text)) {

            // Each whitespace-separated token must appear somewhere in "name number", in any
            // order. Example: text "mar 333" gives the tokens "mar" and "333". For the name "Mario
            // Rossi" and the number "3331234567", the check string is "mario rossi 3331234567".
            // counter drops from 2 to 1 to 0, and the contact is added on the last token. A
            // contact lacking "333" hits the break and is skipped.
            for (Contact2 contact : allContacts) {

                String check = (contact.getName() + " " + contact.getNumber()).toLowerCase();

                int counter = tokens.length;
                for (String t : tokens) {
                    if (check.contains(t)) {
                        counter--;
                    } else {
                        break;
                    }
                    if (counter == 0 && (showAll || contact.isSelected())) {
                        temp.add(contact);
                    }
                }
            }
        } else {
            // Empty text restores the full list under the same showAll rule as the constructor.
            for(Contact2 contact : allContacts) {
                if(!showAll && !contact.isSelected()) continue;
                temp.add(contact);
            }
        }
        visibleContacts = temp;
        notifyDataSetChanged();
    }
}
