package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.utils.contacts.Contact2;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * All the contacts of the synced address book (ConnectManager), one of which can be picked.
 */
public class ContactListFragment extends BaseFragment {

    /**
     * Told whether a contact is picked, so the screen can show its continue button.
     */
    public interface ContactSelectionListener {
        void onSelectionChanged(boolean shouldShowContinueButton);
    }

    public ContactAdapter adapter;
    private ContactSelectionListener selectionListener;
    private ListView listView;

    /**
     * True where every contact is listed; false lists only the connected ones.
     */
    protected boolean showAll() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rubrica_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        clearSelection();
    }

    public void setSelectionListener(ContactSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        if (adapter != null) clearSelection();
    }

    /**
     * Lists the contacts again with no box ticked (the flags stay on the contacts).
     */
    public void clearSelection() {
        if (listView == null) return;
        adapter = new ContactAdapter(getContext(), ConnectManager.getInstance().getContacts(), true, selectionListener, showAll(), 1);
        listView.setAdapter(adapter);
    }

    /**
     * Flags the contact with this number, and only that one; null flags none.
     */
    public void setSelectedNumber(String number) {
        for (Contact2 c : ConnectManager.getInstance().getContacts()) {
            c.setFlagged(number != null && number.equals(c.getNumber()));
        }
        clearSelection();
    }

    public void filter(String text) {
        if (adapter != null) adapter.filter(text);
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
