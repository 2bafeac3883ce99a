/*
 * Backs a list view of contacts that the user selects one at a time or several at once, and
 * reports changes to a ContactListFragment.SelectionListener. The full contacts list is narrowed
 * into visibleContacts, which holds the rows actually shown, first in the constructor and then by
 * filter. Selection is kept in two places: each Contact's selected flag and the selectedContacts
 * map from position to contact. getView refills the map from the flags as rows are bound, and the
 * row click handler changes both before calling notifySelectionChanged.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.Contact;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.ui.custom.avatarpostepay.AvatarPostePay;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.ContactListFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class ContactListAdapter extends BaseAdapter {
    public static int SELECTION_NONE = 0;
    public static int SELECTION_SINGLE = 1;

    private Context context;
    private LayoutInflater inflater;
    private boolean multiSelect;
    private List<Contact> contacts;
    private List<Contact> visibleContacts;
    /**
     * Maps a position in visibleContacts, taken when the row was bound or clicked, to the contact
     * there. It is the map passed to the constructor until clearSelection replaces it. Keys are
     * not renumbered when filter changes visibleContacts, and removal goes by value.
     */
    private HashMap<Integer, Contact> selectedContacts;
    /**
     * Checkbox of the row last chosen in single-select mode, kept so it can be unticked when
     * another row is picked.
     */
    private TickCheckBox selectedCheckBox;
    private boolean postePayOnly;
    private ContactListFragment.SelectionListener listener;
    /**
     * Passed to onSelectedCountChanged whenever a single-select change leaves the map non-empty.
     */
    private int limit;

    public ContactListAdapter(Context context, List<Contact> contacts, boolean multiSelect, ContactListFragment.SelectionListener listener, boolean postePayOnly, int limit, HashMap<Integer, Contact> selectedContacts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.multiSelect = multiSelect;
        this.selectedContacts = selectedContacts;
        this.contacts = contacts;
        this.postePayOnly = postePayOnly;

        visibleContacts = new ArrayList<>();
        // This is the same rule filter uses for an empty query. With postePayOnly every contact is
        // shown; otherwise only contacts whose isPostePay is true are shown.
        for (Contact contact : this.contacts) {
            if (this.postePayOnly || contact.isPostePay()) {
                visibleContacts.add(contact);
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
    public View getView(final int position, View row, final ViewGroup viewGroup) {
        ContactViewHolder holder;
        // A row is inflated and its TickCheckBox built only when no recycled row is offered, so
        // each row gets one checkbox, added to container_checkbox.
        if (row == null) {
            row = inflater.inflate(R.layout.row_rubrica_p2p, viewGroup, false);

            holder = new ContactViewHolder();
            holder.title = (TextView) row.findViewById(R.id.tv_name);
            holder.subtitle = (TextView) row.findViewById(R.id.tv_phone_number);
            holder.avatar = (AvatarPostePay) row.findViewById(R.id.avatar);
            holder.container = (FrameLayout) row.findViewById(R.id.container_checkbox);

            holder.checkBox = new TickCheckBox(context, R.drawable.ic_tick);
            holder.checkBox.setSize(20);
            holder.checkBox.setCheckOffset(PostePayUtils.densityToPx(context, 1.0F));
            holder.checkBox.setDrawBackground(true);
            holder.container.addView(holder.checkBox, PostePayUtils.buildLayoutParams(context, 20, 20f, Gravity.CENTER, 0, 0, 0, 0));

            holder.checkBox.setVisibility(View.VISIBLE);

            row.setTag(holder);
        } else {
            holder = (ContactViewHolder) row.getTag();
        }

        final Contact contact = visibleContacts.get(position);

        holder.title.setText(contact.getName());
        String phoneNumber = contact.getNumber();

        // The box is set from the contact's own flag on each bind, because a recycled row may
        // still show the previous contact's state.
        holder.checkBox.setChecked(contact.isSelected(), false);
        // Binding a selected contact puts it back into selectedContacts under this position and
        // remembers its box. This is how flags set by restoreSelection reach the map once their
        // rows are shown.
        if (contact.isSelected()) {
            selectedCheckBox = holder.checkBox;
            selectedContacts.put(position, contact);
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            holder.subtitle.setText(phoneNumber);
        } else {
            holder.subtitle.setText("");
        }

        holder.avatar.setLogoVisible(contact.isPostePay());

        final ContactViewHolder viewHolder = holder;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In postePayOnly mode, tapping a ticked row unticks it whatever multiSelect is,
                // and drops every map entry whose value equals this contact.
                if (postePayOnly && viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(false, true);
                    selectedContacts.values().removeAll(Collections.singleton(contact));
                    contact.setSelected(false);
                    notifySelectionChanged();
                } else {
                    if (postePayOnly) {
                        // A non-PostePay contact cannot be picked here. The dialog sends the
                        // sms_message text by SMS only on the positive button, and the return
                        // leaves the selection and the listener untouched.
                        if (!contact.isPostePay()) {
                            DialogUtils.showOkCancelDialog(context, context.getString(R.string.attention), context.getString(R.string.non_postepay), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        PostePayUtils.sendSms(context, contact.getNumber(), context.getString(R.string.sms_message));
                                    }
                                }
                            });
                            return;
                        }
                    }

                    // Multi-select toggles only this row; other selections stay as they are.
                    if (multiSelect) {
                        if (viewHolder.checkBox.isChecked()) {
                            viewHolder.checkBox.setChecked(false, true);
                            selectedContacts.values().removeAll(Collections.singleton(contact));
                            contact.setSelected(false);
                        } else {
                            viewHolder.checkBox.setChecked(true, true);
                            selectedContacts.put(position, contact);
                            contact.setSelected(true);
                        }
                    } else {
                        // se non ho un elemento selezionato lo seleziono
                        // e salvo questa checkbox come oggetto selezionato
                        if (selectedCheckBox != null) {
                            // Tapping the row that is already ticked unticks it and removes this
                            // contact from the map.
                            if (viewHolder.checkBox.isChecked()) {
                                viewHolder.checkBox.setChecked(false, true);
                                selectedContacts.values().removeAll(Collections.singleton(contact));
                                contact.setSelected(false);
                                selectedCheckBox = null;
                            } else {
                                // Another row was chosen: the previous box is unticked, then this
                                // contact becomes the only entry in the map and the only flagged
                                // contact in the full list.
                                selectedCheckBox.setChecked(false, true);

                                selectedContacts.clear();
                                selectedContacts.put(position, contact);

                                for (Contact cnt : contacts) {
                                    cnt.setSelected(false);
                                }
                                contact.setSelected(true);

                                viewHolder.checkBox.setChecked(true, true);

                            }
                        } else {
                            // No box is remembered yet, so nothing needs unticking; otherwise this
                            // matches the branch above.
                            selectedContacts.clear();
                            selectedContacts.put(position, contact);

                            for (Contact cnt : contacts) {
                                cnt.setSelected(false);
                            }
                            contact.setSelected(true);

                            viewHolder.checkBox.setChecked(true, true);
                        }
                        // Runs after every single-select branch, so the tapped row's box becomes
                        // the remembered one.
                        selectedCheckBox = viewHolder.checkBox;
                    }
                    notifySelectionChanged();
                }
            }
        });
        return row;
    }

    // invocato quando l'utente modifica la sua selezione, avvisa il listener
    private void notifySelectionChanged() {
        // Reports selection mode true while the map has at least one entry and false when it is
        // empty, and also reports limit in single-select mode. Nothing is reported when there is
        // no listener.
        if (listener != null && selectedContacts != null) {
            if (selectedContacts.size() > 0) {
                listener.onSelectionModeChanged(true);
                if (!multiSelect) {
                    listener.onSelectedCountChanged(limit);
                }
            } else if (selectedContacts.size() == 0) {
                listener.onSelectionModeChanged(false);
            }
        }
    }

    public void filter(String query, boolean disable) {
        // ricerca disattivata: nessun contatto visibile
        if (disable) {
            visibleContacts = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }
        // With no contacts, the visible list is left as it was and no redraw happens.
        if (contacts == null || contacts.size() == 0) {
            return;
        }

        query = query.toLowerCase();

        // The query is split on runs of whitespace, and every word must appear in the lowercase
        // name followed by the number. For example, "mar 333" matches a contact named Mario Rossi
        // with number 3331234, because "mario rossi 3331234" contains both "mar" and "333".
        String[] keywords = query.split("\\s+");
        visibleContacts = new ArrayList<>();

        if (!TextUtils.isEmpty(query)) {
            for (Contact contact : contacts) {
                String contactNumbers = contact.getName() + " " + contact.getNumber();
                contactNumbers = contactNumbers.toLowerCase();

                // Starts at the number of words and drops by one per matching word. The first
                // missing word ends the loop, so it reaches zero only after every word has
                // matched.
                int foundCount = keywords.length;
                for (String keyword : keywords) {
                    if (contactNumbers.contains(keyword)) {
                        foundCount--;
                    } else {
                        break;
                    }

                    // Se foundCount arriva a zero, tutte le parole della ricerca
                    // sono state trovate nel nome/numero del contatto
                    if (foundCount == 0) {
                        if ((postePayOnly || contact.isPostePay())) {
                            visibleContacts.add(contact);
                        }
                    }
                }
            }
        } else {
            // An empty query shows every contact allowed by the PostePay rule, as the constructor
            // does.
            for (Contact contact : contacts) {
                if (postePayOnly || contact.isPostePay()) {
                    visibleContacts.add(contact);
                }
            }
        }

        notifyDataSetChanged();
    }

    public HashMap<Integer, Contact> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * Clears every flag and swaps in a new empty map instead of emptying the old one. A map
     * obtained earlier through getSelectedContacts, or passed to the constructor, therefore keeps
     * its entries.
     */
    public void clearSelection() {
        if (contacts != null) {
            for (Contact contact : contacts) {
                contact.setSelected(false);
            }
        }
        if (selectedContacts != null) {
            selectedContacts = new HashMap<>();
        }
    }

    /**
     * Empties the map and resets all flags, then flags each contact in contacts that equals a
     * value of contactHashMap. The map itself is refilled only later, when getView binds the
     * flagged rows.
     */
    public void restoreSelection(HashMap<Integer, Contact> contactHashMap) {
        selectedContacts.clear();
        for (Contact c : contacts)
            c.setSelected(false);

        // ora ripristino i selezionati
        for (Map.Entry<Integer, Contact> contactEntry : contactHashMap.entrySet()) {
            for (int x = 0; x < contacts.size(); x++) {
                if (contactEntry.getValue().equals(contacts.get(x))) {
                    contacts.get(x).setSelected(true);
                }
            }
        }
    }

    // sforzo l'allineamento tra la versione "globale" e quella locale (locale --> globale)
    public void syncSelection(List<Contact> contactList) {
        // Each contact in the local map that is also in contactList, matched by equals, copies its
        // flag onto the first matching element there. A contact missing from contactList is
        // dropped from the map. Removing through the iterator avoids a
        // ConcurrentModificationException while looping over the key set.
        for (Iterator<Integer> iterator = selectedContacts.keySet().iterator(); iterator.hasNext(); ) {
            Integer position = iterator.next();
            Contact contactInHashMap = selectedContacts.get(position);
            if (contactList.contains(contactInHashMap)) {
                contactList.get(contactList.indexOf(contactInHashMap)).setSelected(contactInHashMap.isSelected());
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Holds the row's views, found once when the row is inflated and stored as the row tag.
     */
    class ContactViewHolder {
        private TextView title;
        private TextView subtitle;
        private AvatarPostePay avatar;
        private FrameLayout container;
        private TickCheckBox checkBox;
    }
}
