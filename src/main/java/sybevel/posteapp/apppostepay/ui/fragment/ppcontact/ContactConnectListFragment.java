package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

/**
 * The contacts of the synced address book that use Connect; one of them can be picked.
 */
public class ContactConnectListFragment extends ContactListFragment {

    @Override
    protected boolean showAll() {
        return false;
    }
}
