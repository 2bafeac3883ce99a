/*
 * Shows the device address book in a pull-to-refresh list and flags the entries whose phone number
 * matches a contact from the synced list passed in the arguments under "synchedList". setup reads
 * the arguments and wires the views, then either displays the list at once or asks for
 * READ_CONTACTS with request code 12. A granted result and a pull-to-refresh both load a fresh
 * list through PostePayContacts, store it in synchedContacts, redisplay and forward it to
 * contactsListener. Each redisplay builds a new ContactListAdapter that inherits the previous
 * adapter's selection, and filter, search and restoreSelection then act on that adapter.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.Contact;
import sybevel.posteapp.apppostepay.ui.adapters.ContactListAdapter;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.ContactsReader;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayContacts;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ContactListFragment extends BaseFragment implements OnRefreshListener {


    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    protected RefreshHeaderView mRefreshHeader;
    @BindView(R.id.testo_no_contacts)
    protected TextView mtesto_no_contacts;

    @BindView(R.id.imageView4)
    protected ImageView image;
    @BindView(R.id.swipe_target)
    ListView mListView;

    @BindView(android.R.id.empty)
    protected LinearLayout mrl_rubrica_empty;
    /**
     * Read from the "multiple_selection" argument in setup, where a missing key gives false;
     * passed to every adapter built in displayContacts.
     */
    boolean multipleSelection;





    /**
     * Device contacts from the last displayContacts run; starts empty, so showMessage picks the
     * no_contacts text before any load.
     */
    private List<Contact> contacts = new LinkedList<>();
    /**
     * Latest synced list, first taken from the arguments, then replaced by each
     * PostePayContacts.loadContacts callback; displayContacts matches device numbers against it.
     */
    ArrayList<Contact> synchedContacts;


    /**
     * Replaced on every successful displayContacts call and null before the first one, so filter
     * checks it while restoreSelection needs it set.
     */
    public ContactListAdapter adapter;


    /**
     * The stored listener is handed to each new adapter, so it must be set before displayContacts
     * for that adapter to report to it.
     */
    public interface SelectionListener {
        void onSelectionModeChanged(boolean selectionMode);

        void onSelectedCountChanged(int selectedCount);
    }

    private SelectionListener selectionListener;
    private PostePayContacts.ContactsCallback contactsListener;


    public ContactListFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contact_list;
    }

    @Override
    public boolean onSupportBackPressed(Bundle extras) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);

        setup();
    }




    public void setup() {

        // getArguments must be non-null here; a missing "synchedList" key leaves synchedContacts
        // null.
        multipleSelection = getArguments().getBoolean("multiple_selection");
        synchedContacts = (ArrayList<Contact>) getArguments().getSerializable("synchedList");

        mListView.setEmptyView(mrl_rubrica_empty);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mtesto_no_contacts.setText(getString(R.string.no_contacts));
        // Starts the header's refreshing state before the first load.
        mRefreshHeader.setRefreshing(true);

        // With permission the argument list is shown at once; otherwise the request uses code 12,
        // which onRequestPermissionsResult matches. The cast requires baseContext to be an
        // Activity.
        if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            displayContacts(synchedContacts);
        }
        else {
            ActivityCompat.requestPermissions((Activity) baseContext,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    12);
        }

    }
    /**
     * A null message restores the default empty state: image shown, no_contacts text when no
     * device contacts were loaded, no_result_rubrica otherwise. Any other message replaces the
     * text and hides the image.
     */
    public void showMessage(String message){
        if(message==null){

            image.setVisibility(View.VISIBLE);
            if(contacts!=null&&contacts.isEmpty())
                mtesto_no_contacts.setText(getString(R.string.no_contacts));
            else
                mtesto_no_contacts.setText(getString(R.string.no_result_rubrica));
        }
        else{
            image.setVisibility(View.GONE);
            mtesto_no_contacts.setText(message);

        }

    }




    /**
     * Reads the device contacts again on every call and flags those matching comgetpac_contacts,
     * which must be non-null.
     */
    public void displayContacts(List<Contact> comgetpac_contacts) {

        if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contacts = ContactsReader.readContacts(baseContext);

            // mark the device contacts that are also PostePay users
            for (Contact contact : contacts) {
                for (Contact comgetpac_contact : comgetpac_contacts) {
                    // Substring match: a device number "00393331234567" contains the synced
                    // "3331234567", so that contact is flagged. The inner loop runs over every
                    // synced contact for each device contact.
                    if (contact.getNumber().contains(
                            comgetpac_contact.getNumber())) {
                        contact.setPostePay(true);
                    }
                }
            }
            // The first display starts with no selection; later ones sync the old adapter's
            // selection with the new list, then pass it into the new adapter.
            HashMap<Integer, Contact> selected = new HashMap<>();
            if(adapter != null){
                adapter.syncSelection(contacts);
                selected = adapter.getSelectedContacts();
            }

            if (baseContext != null) {
                adapter = new ContactListAdapter(getContext(), contacts, multipleSelection, selectionListener, true, ContactListAdapter.SELECTION_NONE, selected);
            }


            // When baseContext is null, the previous adapter is set again.
            mListView.setAdapter(adapter);

            // no_contacts when nothing was read from the device, no_result_rubrica otherwise.
            if (contacts.isEmpty())
                mtesto_no_contacts.setText(getString(R.string.no_contacts));
            else
                mtesto_no_contacts.setText(getString(R.string.no_result_rubrica));

            mSwipeToLoadLayout.setRefreshing(false);

        } else {
            // Without permission the spinner stops before asking again with code 12.
            mSwipeToLoadLayout.setRefreshing(false);
            ActivityCompat.requestPermissions((Activity) baseContext,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    12);
        }
    }

    /**
     * Does nothing until displayContacts has created an adapter; the matching and the
     * keepSelection handling are ContactListAdapter's.
     */
    public void filter(String filter, boolean keepSelection){
        if(adapter == null)
            return;
        adapter.filter(filter, keepSelection);

    }
    /**
     * A search never keeps the current selection.
     */
    public void search(String filter){
        filter(filter,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 12 is used by every permission request in this class; a denial leaves the list
            // unchanged.
            case 12:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Clears the RUBRICA_P2P entry that onRefresh checks with isExpired, then
                    // loads and redisplays the synced list the same way onRefresh does.
                    ActionThrottle.clearScreen(ActionThrottle.ScreenKey.RUBRICA_P2P);
                    PostePayContacts.loadContacts(baseContext,new PostePayContacts.ContactsCallback() {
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

                break;

        }
    }

    public void setSelectionListener(SelectionListener selectionListener){
        this.selectionListener = selectionListener;
    }

    public void setContactsListener(PostePayContacts.ContactsCallback contactListener){
        this.contactsListener = contactListener;
    }

    /**
     * While ActionThrottle reports RUBRICA_P2P as not expired, the refresh ends at once and the
     * spinner stops.
     */
    @Override
    public void onRefresh() {
        if(!ActionThrottle.isExpired(ActionThrottle.ScreenKey.RUBRICA_P2P)) {
            mSwipeToLoadLayout.setRefreshing(false);
            return;
        }
        if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // The callback keeps a new ArrayList of the loaded contacts, rebuilds the display, and
            // passes the original list on to contactsListener when one is set.
            PostePayContacts.loadContacts(baseContext, new PostePayContacts.ContactsCallback() {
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
            ActivityCompat.requestPermissions((Activity) baseContext,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    12);
        }

    }

    /**
     * Needs an adapter from an earlier displayContacts call; applies the given selection map and
     * redraws the rows.
     */
    public void restoreSelection(HashMap<Integer, Contact> selectedContacts) {
        adapter.restoreSelection(selectedContacts);
        adapter.notifyDataSetChanged();
    }

}
