/*
 * Lets the user pick who receives the giga amount taken from the catalog's G2G product, then
 * returns that choice to the hosting activity. Once READ_CONTACTS is held, it loads the device
 * contacts into ConnectManager and sends their normalized numbers through syncRubrica. On success
 * it shows two child list fragments in a pager: all contacts, and connect contacts. The selection
 * lives in the flagged bit of the shared Contact2 objects held by ConnectManager, so both lists,
 * the search field and the continue button all read and clear the same state. A tapped contact or
 * a typed and verified number ends up as extras on the activity's own intent, followed by
 * RESULT_OK and finish.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.connect.CredentialsConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.Numero;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.SelezionaDestinatarioActivity;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.contacts.Contact2;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

/**
 * Must be hosted by SelezionaDestinatarioActivity, because initScreen casts getActivity() to it
 * and any other host throws ClassCastException there.
 */
public class SelezionaDestinatarioGigaMainFragment extends BaseFragment {

    private static final String TAG = SelezionaDestinatarioGigaMainFragment.class.getName();
    /**
     * Filled by the binding class during onViewCreated and set back to null by its unbind, so the
     * views are only usable between those two points.
     */
    @BindView(R.id.et_giga)
    CustomEditText mEtGiga;
    @BindView(R.id.et_destinatario)
    CustomEditText mEtDestinatario;
    @BindView(R.id.ic_search)
    ImageView mIcSearch;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.vp_send_to)
    NonSwipeableViewPager mViewPager;

    @BindView(R.id.bt_send_to)
    CustomDrawMeButton mBtnAvanti;

    /**
     * Both child fragments are created lazily by the pager adapter's getItem and then reused, so
     * either can still be null until the pager first asks for its page.
     */
    private ContactListFragment contactListFragment;
    private ContactConnectListFragment contactConnectListFragment;

    /**
     * Set at the start of initScreen; setupViews' listeners, loadContacts and verifyNumber all
     * read it, so none of them may run before initScreen.
     */
    SelezionaDestinatarioActivity activity;

    /**
     * Built once per setupViews and attached to the pager there, then set on the pager again after
     * each successful contact sync.
     */
    private FragmentStatePagerAdapter pagerAdapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_seleziona_destinatario_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initScreen, because setupViews immediately writes to the
        // bound views.
        ButterKnife.bind(this, view);

        initScreen();

    }

    /**
     * Runs from onViewCreated, so each new view sends the analytics event again, rebuilds the
     * listeners and starts a new permission check or contact sync.
     */
    public void initScreen() {
        activity = (SelezionaDestinatarioActivity) getActivity();
        this.activity.setupToolbar(getResources().getString(R.string.regala_giga_titolo));

        // Screen-view analytics event with fixed tag pairs; it does not depend on any state of
        // this screen.
        ReportController.sendReport("sim_connect/invio_giga/scelta_destinatario.app", "Invio Giga - Scelta destinatario",
                ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel),
                new KeyValuePair("WT.si_n", "invio_giga"),
                new KeyValuePair("WT.si_x", "2"));

        setupViews();


        // With permission already held the sync starts at once on page 0. Otherwise the request
        // goes through the activity with code 12, so the result reaches onRequestPermissionsResult
        // here only if the activity passes it on.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts(0);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 12);
        }

    }

    private void setupViews() {

        // gb stays 0 when the catalog has no G2G product, so the field then shows the formatted
        // zero amount.
        float gb = 0;

        if (ConnectManager.getInstance().getCatalog().getG2gProduct() != null)
            gb = ConnectManager.getInstance().getCatalog().getG2gProduct().getGiga();

        mEtGiga.setText(DataUtils.formatAmount(gb, " GB"));

        // Uses the child fragment manager and has exactly two pages: position 0 is the full
        // contact list and position 1 is the connect list. Any other position gets an empty title.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.peer_to_peer_all_contacts);
                    case 1:
                        return getString(R.string.contatti_connect);
                }
                return "";
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if (contactListFragment == null) {
                        contactListFragment = new ContactListFragment();
                    }

                    // The listener is set again on each getItem call. A selection here shows or
                    // hides the continue button and clears the other list, so at most one list
                    // shows a pick.
                    contactListFragment.setSelectionListener(new ContactListFragment.ContactSelectionListener() {
                        @Override
                        public void onSelectionChanged(boolean shouldShowContinueButton) {
                            mBtnAvanti.setVisibility(shouldShowContinueButton ? View.VISIBLE : View.GONE);
                            contactConnectListFragment.clearSelection();
                        }
                    });

                    return contactListFragment;
                }

                // Every position other than 0 falls through to the connect list.
                if (contactConnectListFragment == null) {
                    contactConnectListFragment = new ContactConnectListFragment();
                }
                contactConnectListFragment.setSelectionListener(new ContactListFragment.ContactSelectionListener() {
                    @Override
                    public void onSelectionChanged(boolean shouldShowContinueButton) {
                        mBtnAvanti.setVisibility(shouldShowContinueButton ? View.VISIBLE : View.GONE);
                        contactListFragment.clearSelection();
                    }
                });

                return contactConnectListFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        // Adds the extras to the intent that started the activity and hands that same intent back
        // as the result. If several contacts are flagged, the last one in list order wins. If none
        // is flagged, the activity still finishes with RESULT_OK but with no recipient extras.
        mBtnAvanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getActivity().getIntent();

                Contact2 selectedContact = null;
                for (Contact2 c : ConnectManager.getInstance().getContacts()) {
                    if (c.isFlagged())
                        selectedContact = c;
                }

                if (selectedContact != null) {
                    String nome = selectedContact.getName();
                    String number = selectedContact.getNumber();
                    intent.putExtra("extra_name_destinatario", nome);
                    intent.putExtra("extra_number_destinatario", number);
                    LogKt.info(TAG, nome);
                }

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // Passing 0 and 0 after finish removes the closing animation.
                activity.overridePendingTransition(0, 0);

            }
        });

        // Any change to the search text clears the whole selection and filters both lists with the
        // full current text.
        mEtDestinatario.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the pager has created both pages, typing neither clears flags nor filters
                // anything.
                if (contactListFragment == null || contactConnectListFragment == null)
                    return;

                // deseleziona tutti i contatti
                for (Contact2 c : ConnectManager.getInstance().getContacts()) {
                    c.setFlagged(false);
                }
                mBtnAvanti.setVisibility(View.GONE);
                // Only the full list's remembered number is reset here; the connect list keeps its
                // own state apart from the cleared flags.
                contactListFragment.setSelectedNumber(null);

                if (contactListFragment != null) {
                    contactListFragment.filter(s.toString());
                }
                if (contactConnectListFragment != null) {
                    contactConnectListFragment.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handles the keyboard search action. It first clears every flag, redraws both lists and
        // hides the continue button.
        mEtDestinatario.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    for (Contact2 c : ConnectManager.getInstance().getContacts()) {
                        c.setFlagged(false);
                    }
                    if (contactListFragment != null && contactListFragment.adapter != null)
                        contactListFragment.adapter.notifyDataSetChanged();
                    if (contactConnectListFragment != null && contactConnectListFragment.adapter != null)
                        contactConnectListFragment.adapter.notifyDataSetChanged();
                    mBtnAvanti.setVisibility(View.GONE);
                    // If the full contact list still shows at least one match, the action only
                    // closes the keyboard and the user picks from the list.
                    if (contactListFragment != null && contactListFragment.adapter != null && contactListFragment.adapter.getCount() > 0) {
                        PostePayUtils.hideKeyboard(getContext(), mEtDestinatario);
                        return true;
                    }

                    // With no list match, the typed text is treated as a phone number.
                    PhoneNumberUtil pn = PhoneNumberUtil.getInstance();

                    try {
                        // The "IT" region is the default for numbers typed without an
                        // international prefix. Text that cannot be a number, such as "abc",
                        // throws NumberParseException; it is logged, and the keyboard is still
                        // hidden and true returned.
                        Phonenumber.PhoneNumber parsedNumber = pn.parse(mEtDestinatario.getText().toString(), "IT");
                        // Only text that passes isNumeric and that libphonenumber accepts as valid
                        // reaches verifyNumber; other input closes the keyboard silently.
                        if (PostePayUtils.isNumeric(mEtDestinatario.getText().toString())) {
                            if (pn.isValidNumber(parsedNumber)) {
                                Numero numero = new Numero();
                                numero.setNumero(PostePayUtils.normalizePhoneNumber(mEtDestinatario.getText().toString()));
                                numero.setPrefisso("0039");
                                verifyNumber(numero);
                            }
                        }
                    } catch (NumberParseException e) {
                        LogKt.warning(TAG, "NumberParseException was thrown: " + e.toString());
                    }
                    PostePayUtils.hideKeyboard(getContext(), mEtDestinatario);
                    return true;
                }

                // Returning false for other actions leaves them to the default editor handling.
                return false;
            }
        });

        // Attaches the adapter and links the tab strip only when the pager has none yet.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setViewPager(mViewPager);
        }

        mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Rebuilds the shared contact list from the device, sends all of it to syncRubrica with the
     * card alias as credentials, and on success shows the pages at position. Either failure dialog
     * finishes the activity when closed, so the screen never stays open without a synced list.
     * Both callers pass 0.
     */
    public void loadContacts(final int position) {
        DialogUtils.showLoading(activity);

        CredentialsConnectBodyRequest credentialsConnectBodyRequest = new CredentialsConnectBodyRequest();
        RubricaConnectRequest request = new RubricaConnectRequest();
        RubricaConnectBodyRequest bodyRequest = new RubricaConnectBodyRequest();
        credentialsConnectBodyRequest.setAliasPp(this.activity.getCardAlias());

        //LISTA MSISDN
        List<RubricaConnectBodyRequest.Msisdn> ls = new ArrayList<>();
        // The shared list is replaced before the request is built, so the ids and numbers sent are
        // those of the list the pages then show.
        ConnectManager.getInstance().setContacts(DataUtils.loadContacts(getContext()));

        List<Contact2> cs = ConnectManager.getInstance().getContacts();
        // One Msisdn per contact, pairing its id with its normalized number in list order; an
        // empty address book sends an empty list.
        for (int i = 0; i < cs.size(); i++)
            ls.add(bodyRequest.new Msisdn(cs.get(i).getId(), PostePayUtils.normalizePhoneNumber(cs.get(i).getNumber())));

        bodyRequest.setListOfmsisdn(ls);
        request.setBody(bodyRequest);

        //INSERISCO CREDENZIALI
        request.setAppPPConnectCredentialBean(credentialsConnectBodyRequest);
        // The third argument is null here, while verifyNumber passes its single entry.
        ConnectManager.getInstance().syncRubrica(activity, request, null, new ConnectManager.ConnectCallback() {

            @Override
            public void onResult(boolean result, String message, String errorCode) {

                DialogUtils.hideLoading();

                if (result) {
                    // Setting the same adapter again makes the pager lay out its pages anew after
                    // the contacts changed.
                    mViewPager.setAdapter(pagerAdapter);
                    mViewPager.setCurrentItem(position);
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), message,
                                getString(R.string.chiudi), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        getActivity().finish();
                                    }
                                });
                    } else
                        DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getActivity().finish();
                            }
                        });
                }
            }
        });
    }


    /**
     * Checks one typed number with a one-entry syncRubrica request whose id is fixed at 1, and
     * reads the match result from ConnectManager. A match returns the number the same way a list
     * pick does. A non-match or a failure only shows a dialog, and the screen stays open because
     * the dialogs get no callback.
     */
    private void verifyNumber(Numero numero) {

        CredentialsConnectBodyRequest credentialsBodyRequest = new CredentialsConnectBodyRequest();
        RubricaConnectRequest request = new RubricaConnectRequest();
        RubricaConnectBodyRequest bodyRequest = new RubricaConnectBodyRequest();
        credentialsBodyRequest.setAliasPp(this.activity.getCardAlias());
        // Kept final so the callback can read back the number that was sent.
        final RubricaConnectBodyRequest.Msisdn contact;

        //LISTA MSISDN
        List<RubricaConnectBodyRequest.Msisdn> ls = new ArrayList<>();
        ls.add(contact = bodyRequest.new Msisdn((long) 1, numero.getNumero()));
        bodyRequest.setListOfmsisdn(ls);

        request.setBody(bodyRequest);

        //INSERISCO CREDENZIALI
        request.setAppPPConnectCredentialBean(credentialsBodyRequest);
        ConnectManager.getInstance().syncRubrica(activity, request, contact, new ConnectManager.ConnectCallback() {

            @Override
            public void onResult(boolean result, String message, String errorCode) {

                DialogUtils.hideLoading();

                if (result) {
                    // The match flag is read from the ConnectManager singleton, so it reflects
                    // whatever this syncRubrica call stored there.
                    if (ConnectManager.getInstance().getRubricaMatched()) {

                        Intent intent = getActivity().getIntent();

                        // A typed number has no contact name, so the msisdn fills both the name
                        // and the number extras. The extra save_contact is added only on this
                        // path.
                        String nome = contact.getMsisdn();
                        String number = contact.getMsisdn();
                        intent.putExtra("extra_name_destinatario", nome);
                        intent.putExtra("save_contact", number);
                        intent.putExtra("extra_number_destinatario", number);

                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);

                    } else {
                        DialogUtils.showDialogAndReport(activity, "Attenzione",
                                "Il numero non corrisponde ad un utente connect",
                                false, null, null);
                    }

                } else {
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), message,
                                getString(R.string.chiudi), null);
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });
    }

    /**
     * Only request code 12, the one sent from initScreen, is handled, and only the first grant
     * result is checked. A denial leaves both lists unloaded and shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts(0);
            }
        }
    }

    /**
     * Returns false for every back press, whatever the saved state.
     */
    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

}
