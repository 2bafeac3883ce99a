/*
 * Shows an already synced contact list in a pull-to-refresh list with single selection, without
 * reading the device address book. setup takes the list and the selection mode from the arguments
 * and displays the list only when READ_CONTACTS is granted. Pull-to-refresh loads a new list
 * through PostePayContacts, keeps it in synchedContacts, redisplays it and forwards it to
 * contactsListener. Each display builds a new ContactListAdapter that carries over the previous
 * adapter's selection.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.Contact;
import sybevel.posteapp.apppostepay.ui.adapters.ContactListAdapter;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayContacts;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ContactPostepayListFragment extends BaseFragment implements OnRefreshListener {


    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    protected RefreshHeaderView mRefreshHeader;

    @BindView(R.id.testo_no_contacts)
    protected TextView mtesto_no_contacts;
    @BindView(R.id.swipe_target)
    ListView mListView;

    @BindView(android.R.id.empty)
    protected LinearLayout mrl_rubrica_empty;
    /**
     * From the "multiple_selection" argument; false when the key is absent.
     */
    boolean multipleSelection;

    /**
     * Starts as the argument list, then holds the latest list from loadContacts.
     */
    ArrayList<Contact> synchedContacts;


    public ContactListAdapter adapter;

    /**
     * Uses ContactListFragment's listener type; handed to each new adapter, so set it before a
     * display.
     */
    private ContactListFragment.SelectionListener selectionListener;
    private PostePayContacts.ContactsCallback contactsListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contact_list;
    }

    @Override
    public boolean onSupportBackPressed(Bundle extras) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);

        setup();
    }


    protected void setup() {

        // getArguments must be non-null; the list is null if "synchedList" is missing.
        multipleSelection = getArguments().getBoolean("multiple_selection");
        synchedContacts = (ArrayList<Contact>) getArguments().getSerializable("synchedList");

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mRefreshHeader.setRefreshing(true);
        mtesto_no_contacts.setText(getString(R.string.no_contacts_postepay));
        // Without permission nothing is shown and no request is made here; a later pull-to-refresh
        // asks for it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            displayContacts(synchedContacts);
        }
        // Set after any display, so the empty view applies to whatever adapter is in place.
        mListView.setEmptyView(mrl_rubrica_empty);

    }

    /**
     * Shows the given list as it is, with no device lookup or number matching.
     */
    public void displayContacts(final List<Contact> contacts) {
        // The first display has no selection; later ones sync the old selection with the new list
        // before passing it on.
        HashMap<Integer, Contact> selected = new HashMap<>();
        if(adapter != null){
            adapter.syncSelection(contacts);
            selected = adapter.getSelectedContacts();
        }
        // With no attached activity the old adapter stays and is set again. Unlike
        // ContactListFragment, this adapter gets false and SELECTION_SINGLE.
        if (this.getActivity() != null) adapter = new ContactListAdapter(this.getActivity(), contacts, multipleSelection, selectionListener, false, ContactListAdapter.SELECTION_SINGLE,selected);

        mListView.setAdapter(adapter);
        mSwipeToLoadLayout.setRefreshing(false);
    }



    public void setSelectionListener(ContactListFragment.SelectionListener selectionListener){
        this.selectionListener = selectionListener;
    }

    public void setContactsListener(PostePayContacts.ContactsCallback contactListener){
        this.contactsListener = contactListener;
    }

    @Override
    public void onRefresh() {
        // Uses the same RUBRICA_P2P key as ContactListFragment; while it is not expired the
        // refresh ends at once.
        if(!ActionThrottle.isExpired(ActionThrottle.ScreenKey.RUBRICA_P2P)) {
            mSwipeToLoadLayout.setRefreshing(false);
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            PostePayContacts.loadContacts(getActivity(), new PostePayContacts.ContactsCallback() {
                @Override
                public void onContactsLoaded(final List<Contact> comgetpac_contacts) {
                    synchedContacts = new ArrayList<>(comgetpac_contacts);
                    displayContacts(synchedContacts);
                    if(contactsListener != null){
                        contactsListener.onContactsLoaded(comgetpac_contacts);
                    }
                }
            }, false, false);
        }
        else {
            mSwipeToLoadLayout.setRefreshing(false);
            // Requests with code 12, the code onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CONTACTS},
                    12);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // A grant only clears the RUBRICA_P2P throttle entry; the list reloads on the next
            // pull-to-refresh.
            case 12:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActionThrottle.clearScreen(ActionThrottle.ScreenKey.RUBRICA_P2P);
                }
                break;

        }
    }

    /**
     * Needs an adapter from an earlier displayContacts call; applies the selection map and redraws
     * the rows.
     */
    public void restoreSelection(HashMap<Integer, Contact> selectedContacts){
        adapter.restoreSelection(selectedContacts);
        adapter.notifyDataSetChanged();
    }

}
