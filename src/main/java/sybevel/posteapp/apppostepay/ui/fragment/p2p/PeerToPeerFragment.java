/*
 * Runs a stepped screen for sending money to, or requesting money from, phone contacts, typed
 * numbers or wallet aliases: the user enters an amount, picks recipients from two contact lists in
 * a pager, types a reason, then confirms on a summary card. The static currentStep (0 amount, 1
 * recipients, 2 reason, 3 summary) and transferMode (-1 unset, 1 pay, 0 request) link the button
 * handlers, the collapse handlers and back handling. The beneficiaries list collects the payees or
 * debtors built from list selections, a verified typed number, an alias or a scanned code. Paying
 * runs verifyP2pPayment, then a PIN from InsertPosteIdActivity signs the challenge in
 * authorizePayment before executePayment. Requesting goes straight to sendPaymentRequest, and both
 * paths report through ConfirmTransactionActivity, whose return is handled in onActivityResult.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.Contact;
import sybevel.posteapp.apppostepay.model.appcheck.CustomData;
import sybevel.posteapp.apppostepay.model.appcheck.Funzionalita;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.Numero;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.adapters.ContactListAdapter;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.QrReaderActivity;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.DecimalInputFilter;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayContacts;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;

import retrofit2.Call;
import retrofit2.Response;

public class PeerToPeerFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Read from the "alias" fragment argument in initViews. It goes into the verify request body
     * and into every ConfirmTransactionActivity intent, and in request mode it finds the card
     * whose masked PAN is shown as the receiving card.
     */
    protected String alias;
    /**
     * Read from the "ONBOARDINGUSECASE" argument and passed unchanged to
     * ConfirmTransactionActivity in every result intent.
     */
    protected int onboardingUseCase;
    /**
     * Each form section has a collapsed summary row and an expanded editor. animateTransition
     * opens the next section, and the collapse handlers toggle these pairs back when the user
     * returns to an earlier step.
     */
    @BindView(R.id.container_send_to_collapsed)
    View mContainerSendToCollapsed;
    @BindView(R.id.container_send_to_expanded)
    View mContainerSendToExpanded;
    @BindView(R.id.container_amount_value_collapsed)
    View mContainerAmountCollapsed;
    @BindView(R.id.container_amount_value_expanded)
    View mContainerAmountExpanded;
    @BindView(R.id.container_causal_collapsed)
    View mContainerCausalCollapsed;
    @BindView(R.id.container_causal_expanded)
    View mContainerCausalExpanded;
    @BindView(R.id.container_info_card)
    View mContainerInfoCardExpanded;
    @BindView(R.id.container_header_send_to)
    View mContainerSendToExpandedHeader;
    @BindView(R.id.container_header_amount)
    View mContainerAmountExpandedHeader;
    @BindView(R.id.container_header_causal)
    View mContainerCausalExpandedHeader;
    @BindView(R.id.container_button_send_request)
    View mContainerButtonSendRequest;
    @BindView(R.id.tv_amount_value_collapsed)
    TextView mTextViewAmountCollapsed;
    @BindView(R.id.tv_causal_collapsed)
    TextView mCausalCollapsedText;
    @BindView(R.id.et_casual)
    EditText mCausalEditText;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.vp_send_to)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.et_send_to)
    EditText mSentToEditText;
    @BindView(R.id.et_send_to_desc)
    TextView mSentToEditTextDesc;
    @BindView(R.id.bt_send_to)
    Button mSendToConfirmButton;
    @BindView(R.id.sg_divider_money)
    SegmentedGroup mDividerSegmented;
    @BindView(R.id.tv_send_to_collapsed)
    TextView mTextSendTo;
    @BindView(R.id.iv_send_to_collapse)
    ImageView mSendToCollapse;
    @BindView(R.id.iv_send_to)
    ImageView mImageQR;
    @BindView(R.id.iv_causal_collapse)
    ImageView mCausalCollapse;
    @BindView(R.id.tv_verify_desc)
    TextView mVerifiDesc;
    @BindView(R.id.tv_card_pan)
    TextView mCardPan;
    @BindView(R.id.bt_p2p_receive)
    Button mAmountReceiveButton;
    @BindView(R.id.bt_p2p_send)
    Button mAmountSendButton;
    @BindView(R.id.iv_amount_collapse)
    ImageView mImageAmountCollapsed;
    @BindView(R.id.bt_causal_confirm)
    Button mCausalButton;
    @BindView(R.id.bt_confirm_payment)
    Button mCardConfirmButton;
    /**
     * Saripaar length rule on the amount text, from 0 to 7 characters; its failures are shown by
     * the validation listener installed in initViews.
     */
    @Length(min = 0, max = 7, messageResId = R.string.validation_importo)
    @BindView(R.id.et_amount)
    CurrencyEditText mAmountEditText;
    /**
     * Used for the nested pager resets and the quick fades of summary rows, while animDurationMs
     * is the slower slide-out of a whole expanded section.
     */
    private final int shortDelayMs = 100;
    private final int animDurationMs = 400;

    private ContactListFragment contactListFragment;
    private ContactPostepayListFragment contactPostepayListFragment;
    private final String logTag = PeerToPeerFragment.class.getName();
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Stays -1 until an amount button is pressed; sendButton sets 1 (pay) and receiveButton sets 0
     * (request). It decides single or multiple selection in the lists, whether an alias is
     * accepted, which server call runs and whether amounts are split per contact.
     */
    private int transferMode = -1;
    /**
     * Wallet id sent in the verify and request bodies; a fixed value under the stub web-service
     * list, otherwise the id of WalletManager's current wallet.
     */
    private String idWallet;
    /**
     * Payees when paying, debtors when requesting. Every way of choosing a recipient clears it
     * before adding, so it holds the latest choice, with the amount from the field or the
     * per-contact amount.
     */
    private List<Beneficiario> beneficiaries = new ArrayList<>();
    /**
     * Filled by the loadContacts callback. A copy goes to both list fragments as the "synchedList"
     * argument when the pager builds them, so pages built before the callback runs receive the
     * initial empty list.
     */
    private List<Contact> synchedContacts = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this fragment; initViews resets it to 0.
     * onSupportBackPressed reads it to pick which section to collapse, and the collapse animations
     * set it back as their fade-in starts.
     */
    private static int currentStep;
    /**
     * Challenge to sign with the PIN. It comes from ChallengeLoader in the older PosteID flow, or
     * from the verify response when SecurePrefs reports the new PosteID.
     */
    private String challenge;
    /**
     * Per-contact amount text in request mode; sendToButton strips its separators and parses it
     * into the integer amount of each debtor.
     */
    private String amountPerContact;
    private Validator validator;
    /**
     * Number of a recipient typed by hand and confirmed by verifyP2PNumbers. It is sent as
     * "save_contact" after a fully successful payment and reset to empty when recipients come from
     * the lists.
     */
    private String savedContactNumber = "";

    /**
     * ButterKnife must bind the views before initViews, because initViews sets listeners and
     * filters on the bound fields right away.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * Reads the arguments, reports the amount screen view, prepares validation, loads contacts or
     * asks for the permission, resolves the wallet id and installs every listener. The two-page
     * pager adapter is built here but attached only in sendButton or receiveButton, once
     * transferMode is known, because getItem reads that mode.
     */
    public void initViews() {
        alias = getArguments().getString("alias");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
        // Needed because the field is static and may still hold the step reached by an earlier
        // instance of this screen.
        currentStep = 0;
        ReportController.sendReport(
                AnalyticsPageNames.p2pAmountUrl,
                AnalyticsPageNames.p2pAmountName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                new KeyValuePair("WT.si_n",  "p2p_in;p2p_out"),
                new KeyValuePair("WT.si_x", "1;1"));

        // The validator works on the annotated amount field; the listener set next shows its
        // errors with the amount page as the analytics page.
        validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {

            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.p2pAmountUrl);
            }
        });

        // With READ_CONTACTS already granted, the contacts load at once. Otherwise permission is
        // requested with code 12, and onRequestPermissionsResult loads them when that code returns
        // granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 12);
        }

        // Under the stub web-service list a fixed wallet id is used. Otherwise the id comes from
        // WalletManager's current wallet, and the host activity is finished when there is none.
        if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
            idWallet = "1234";
        } else {
            if (WalletManager.getWallet() != null) {
                idWallet = String.valueOf(WalletManager.getWallet().getId());
            } else {
                getActivity().finish();
            }
        }

        ((DisposizioniActivity) getActivity()).setCustomTitle(getString(R.string.peer_to_peer_importo_title));

        // The confirm button for list selections stays hidden until a list's selection listener
        // reports multi-selection mode.
        mSendToConfirmButton.setVisibility(View.GONE);

        // setFilters replaces any filters already on the field, leaving DecimalInputFilter(4, 2)
        // as the only one.
        mAmountEditText.setFilters(new InputFilter[]{
                new DecimalInputFilter(4, 2)
        });

        // Live search as the recipient text changes. Empty text shows the tabs and clears the
        // search. Any text hides the tabs and moves the pager back to page 0, so results show in
        // the all-contacts list. In pay mode, text that starts with the alias character turns the
        // list into an alias prompt instead.
        mSentToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Nothing can be filtered until the pager adapter has created both list fragments,
                // which happens only after an amount button is pressed.
                if (contactListFragment == null || contactPostepayListFragment == null) {
                    return;
                }

                if (mSentToEditText.getText().length() == 0) {
                    mTabLayout.setVisibility(View.VISIBLE);

                    //resetto il messaggio di stato nella ricerca contatti
                    contactListFragment.showMessage(null);
                    if (contactListFragment != null) {
                        contactListFragment.search("");
                    }
                } else {
                    mTabLayout.setVisibility(View.GONE);

                    //resetto il viewpager
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPager.setCurrentItem(0);
                                }
                            }, shortDelayMs);
                        }
                    }, shortDelayMs);

                    // A selection in the Postepay list clears the selection in the all-contacts
                    // list when typing starts.
                    if(contactPostepayListFragment.adapter != null && !contactPostepayListFragment.adapter.getSelectedContacts().isEmpty()) {
                        contactListFragment.adapter.clearSelection();
                        contactListFragment.adapter.notifyDataSetChanged();
                    }
                }

                // Only in pay mode does a leading alias character mark a wallet alias. The list
                // shows the alias prompt, beneficiaries is replaced with an empty list, both
                // selections are cleared, the list confirm button hides, and the all-contacts list
                // gets filter("", true).
                if(mSentToEditText.getText().toString().startsWith(getString(R.string.alias_init_special_char)) && (transferMode == 1)){


                   contactListFragment.showMessage(getString(R.string.p2p_insert_alias));
                    beneficiaries = new ArrayList<>();

                    if(contactListFragment != null && contactListFragment.adapter != null){
                        contactListFragment.adapter.clearSelection();
                        contactListFragment.adapter.notifyDataSetChanged();
                    }

                    if(contactPostepayListFragment != null && contactPostepayListFragment.adapter != null && contactPostepayListFragment.adapter.getSelectedContacts() != null){
                        contactPostepayListFragment.adapter.clearSelection();
                        contactPostepayListFragment.adapter.notifyDataSetChanged();
                    }

                    mSendToConfirmButton.setVisibility(View.GONE);

                    contactListFragment.filter("", true);
                } else {
                    // Any other text clears the alias prompt and is used as a normal search term
                    // on the all-contacts list.
                    contactListFragment.showMessage(null);
                    if (contactListFragment != null) {
                        contactListFragment.search(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //la causale deve occupare max 3 righe, a capo inline
        mCausalEditText.setHorizontallyScrolling(false);
        mCausalEditText.setMaxLines(3);
        // Done on the reason keyboard only hides it; causalConfirmButton reads the reason text
        // later.
        mCausalEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PostePayUtils.hideKeyboard(getContext(), mCausalEditText);
                    return true;
                }
                return false;
            }
        });

        // Done or Search on the recipient field takes the typed text as the final recipient. It
        // resets the pager and both list selections, then checks for a valid Italian number, an
        // invalid number or an alias. A valid number is checked with the server before it becomes
        // the single beneficiary, while an alias is accepted without a server call, and only in
        // pay mode.
        mSentToEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSentToEditText.getText().length() > 0) {
                        mTabLayout.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewPager.setCurrentItem(0);
                                    }
                                }, shortDelayMs);
                            }
                        }, shortDelayMs);
                    } else {
                        mTabLayout.setVisibility(View.VISIBLE);
                    }

                    // Earlier payees are dropped because a typed recipient replaces any choice
                    // made in the lists.
                    if (beneficiaries != null && beneficiaries.size() > 0) {
                        beneficiaries.clear();
                    }

                    if (contactListFragment != null && contactListFragment.adapter != null) {
                        if (contactListFragment.adapter.getSelectedContacts() != null) {
                            contactListFragment.adapter.clearSelection();
                        }

                        if (contactListFragment.adapter != null) {
                            contactListFragment.adapter.notifyDataSetChanged();
                        }
                    }

                    if (contactPostepayListFragment != null && contactPostepayListFragment.adapter != null) {
                        if (contactPostepayListFragment.adapter.getSelectedContacts() != null) {
                            contactPostepayListFragment.adapter.clearSelection();
                        }

                        if (contactPostepayListFragment.adapter != null) {
                            contactPostepayListFragment.adapter.notifyDataSetChanged();
                        }
                    }

                    // parse with region "IT" accepts national numbers with no prefix. Text that
                    // cannot be read as a number at all throws NumberParseException and goes to
                    // the alias handling in the catch below.
                    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    Phonenumber.PhoneNumber phoneNumber;

                    try {
                        phoneNumber = phoneUtil.parse(mSentToEditText.getText().toString(), "IT");
                        // The text must be digits only and also pass libphonenumber's
                        // isValidNumber. A digit string that parses but fails validation gets the
                        // invalid-number dialog below, and text with other characters moves on to
                        // the alias check.
                        if (PostePayUtils.isNumeric(mSentToEditText.getText().toString()) && phoneUtil.isValidNumber(phoneNumber)) {
                            List<Numero> numeri = new ArrayList<>();
                            Numero numero = new Numero();
                            // The normalized number and the fixed prefix are stored separately,
                            // matching how Beneficiario entries are built elsewhere in this class.
                            numero.setNumero(PostePayUtils.normalizePhoneNumber(mSentToEditText.getText().toString()));
                            numero.setPrefisso("0039");
                            numeri.add(numero);
                            // The loading dialog stays up until the verification callback runs,
                            // and the callback hides it first.
                            DialogUtils.showLoading(getActivity());
                            PostePayContacts.verifyP2PNumbers(getActivity(), numeri, new PostePayContacts.NumeriCallback() {
                                @Override
                                public void onNumbersVerified(final List<Numero> numeri) {
                                    DialogUtils.hideLoading();
                                    // A non-empty list from verifyP2PNumbers makes its first
                                    // number the only beneficiary, with the current raw amount.
                                    // That number is kept in savedContactNumber and the flow moves
                                    // to the reason step. A null or empty list shows the
                                    // non_postepay dialog, whose positive button sends sms_message
                                    // to the typed text.
                                    if (numeri != null && numeri.size() > 0) {
                                        Beneficiario beneficiario = new Beneficiario();
                                        beneficiario.setImporto(mAmountEditText.getRaw());
                                        beneficiario.setNumero(numeri.get(0).getNumero());
                                        beneficiario.setPrefisso("0039");

                                        if (beneficiaries != null && beneficiaries.size() > 0) {
                                            beneficiaries.clear();
                                        }

                                        if (contactListFragment != null && contactListFragment.adapter != null && contactListFragment.adapter.getSelectedContacts() != null) {
                                            contactListFragment.adapter.clearSelection();
                                            contactListFragment.adapter.notifyDataSetChanged();
                                        }

                                        if (contactPostepayListFragment != null && contactPostepayListFragment.adapter != null && contactPostepayListFragment.adapter.getSelectedContacts() != null) {
                                            contactPostepayListFragment.adapter.clearSelection();
                                            contactPostepayListFragment.adapter.notifyDataSetChanged();
                                        }

                                        beneficiaries.add(beneficiario);
                                        mTextSendTo.setText(mSentToEditText.getText().toString());
                                        savedContactNumber = numeri.get(0).getNumero();
                                        // Collapses the recipient editor into its summary row and
                                        // slides the reason section in; currentStep is not changed
                                        // by animateTransition.
                                        animateTransition(mContainerSendToExpandedHeader, mContainerSendToCollapsed, mContainerCausalExpanded, mContainerSendToExpanded);
                                    } else {
                                        DialogUtils.showOkCancelDialog(getActivity(), getString(R.string.attention), getString(R.string.non_postepay), new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                if (which == DialogAction.POSITIVE) {
                                                    PostePayUtils.sendSms(getActivity(), mSentToEditText.getText().toString(), getString(R.string.sms_message));
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Digits that fail validation get the invalid-number dialog. Other
                            // text can only proceed as an alias, and only when paying with the
                            // alias character in front.
                            if (PostePayUtils.isNumeric(mSentToEditText.getText().toString())) {
                                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.numero_non_valido), true, getString(R.string.numero_non_valido), AnalyticsPageNames.p2pAmountUrl);
                            } else {



                                if(!TextUtils.isEmpty(mSentToEditText.getText().toString()) &&mSentToEditText.getText().toString().startsWith(getString(R.string.alias_init_special_char)) && (transferMode == 1)) {
                                    Beneficiario beneficiario = new Beneficiario();
                                    beneficiario.setImporto(mAmountEditText.getRaw());
                                    // replace removes every occurrence of the alias character, not
                                    // only the first one, before the rest is stored as the wallet
                                    // alias.
                                    beneficiario.setAliasWallet(mSentToEditText.getText().toString().replace(getString(R.string.alias_init_special_char), ""));
                                    beneficiaries.clear();
                                    beneficiaries.add(beneficiario);
                                    mTextSendTo.setText(mSentToEditText.getText().toString());
                                    PostePayUtils.hideKeyboard(getContext(), mSentToEditText);
                                    animateTransition(mContainerSendToExpandedHeader, mContainerSendToCollapsed, mContainerCausalExpanded, mContainerSendToExpanded);
                                }
                            }
                        }

                    } catch (NumberParseException e) {
                        // Text that libphonenumber cannot parse, such as an alias with letters,
                        // arrives here. In pay mode an alias containing a space is refused with a
                        // dialog, and any other alias becomes the single beneficiary as in the
                        // non-numeric branch above.
                        LogKt.info(logTag, "NumberParseException was thrown: " + e.toString());

                        if(!TextUtils.isEmpty(mSentToEditText.getText().toString()) && mSentToEditText.getText().toString().startsWith(getString(R.string.alias_init_special_char)) && (transferMode == 1)) {
                            if(mSentToEditText.getText().toString().contains(" ")){
                                DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), getString(R.string.p2p_alias_error_spaces), getString(R.string.ok), null);
                            } else {
                                Beneficiario beneficiario = new Beneficiario();
                                beneficiario.setImporto(mAmountEditText.getRaw());
                                beneficiario.setAliasWallet(mSentToEditText.getText().toString().replace(getString(R.string.alias_init_special_char), ""));
                                beneficiaries.clear();
                                beneficiaries.add(beneficiario);
                                mTextSendTo.setText(mSentToEditText.getText().toString());


                                PostePayUtils.hideKeyboard(getContext(), mSentToEditText);
                                animateTransition(mContainerSendToExpandedHeader, mContainerSendToCollapsed, mContainerCausalExpanded, mContainerSendToExpanded);
                            }
                        }
                    }
                    // For Done and Search the keyboard is hidden and the action is consumed
                    // whichever branch ran. Other actions return false, so the default handling
                    // still applies.
                    PostePayUtils.hideKeyboard(getContext(), mSentToEditText);
                    return true;
                }
                return false;
            }
        });

         // Shows the container of the pay and request buttons only while the amount field holds
         // any text.
         mAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() == 0) {
               mContainerButtonSendRequest.setVisibility(View.GONE);
            } else if (s.length() > 0) {
               mContainerButtonSendRequest.setVisibility(View.VISIBLE);
            }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Page 0 is the all-contacts list and page 1 the Postepay list. getItem reuses a fragment
        // that already exists but gives it fresh arguments and listeners each time, so
        // multiple_selection follows the transferMode in force when the page is built and
        // synchedList is a copy of the contacts loaded so far.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.peer_to_peer_all_contacts);
                    case 1:
                        return getString(R.string.peer_to_peer_select_contacts);
                }

                return "";
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if (contactListFragment == null) {
                        contactListFragment = new ContactListFragment();
                    }

                    // Multiple selection is true only in request mode (transferMode 0), and false
                    // while paying.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("multiple_selection", transferMode == 0);
                    bundle.putSerializable("synchedList", new ArrayList<Contact>(synchedContacts));
                    contactListFragment.setArguments(bundle);
                    // Keeps the two lists in step. Entering multi mode copies this list's
                    // selection into the Postepay list, and the split control appears only in
                    // request mode when either list holds more than one selected contact. Leaving
                    // multi mode hides both the split control and the list confirm button.
                    contactListFragment.setSelectionListener(new ContactListFragment.SelectionListener() {
                        @Override
                        public void onSelectionModeChanged(boolean isMulti) {
                            if (isMulti) {
                                contactPostepayListFragment.restoreSelection(contactListFragment.adapter.getSelectedContacts());
                                if (transferMode == 0 && ((contactListFragment.adapter != null && contactListFragment.adapter.getSelectedContacts() != null && contactListFragment.adapter.getSelectedContacts().size() > 1) || (contactPostepayListFragment.adapter != null && contactPostepayListFragment.adapter.getSelectedContacts() != null && contactPostepayListFragment.adapter.getSelectedContacts().size() > 1))) {
                                    mDividerSegmented.setVisibility(View.VISIBLE);
                                } else {
                                    mDividerSegmented.setVisibility(View.GONE);
                                }
                                mSendToConfirmButton.setVisibility(View.VISIBLE);
                            } else {
                                mDividerSegmented.setVisibility(View.GONE);
                                mSendToConfirmButton.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSelectedCountChanged(int count) {
                            // When this list reports SELECTION_NONE, the Postepay list's selection
                            // is cleared as well, so both lists show no selection.
                            if (count == ContactListAdapter.SELECTION_NONE) {
                                if ((contactPostepayListFragment.adapter != null) && (contactPostepayListFragment.adapter.getSelectedContacts() != null)) {
                                    contactPostepayListFragment.adapter.clearSelection();
                                    contactPostepayListFragment.adapter.notifyDataSetChanged();
                                }
                            } else {
                                if ((contactListFragment.adapter != null) && (contactListFragment.adapter.getSelectedContacts() != null)) {
                                    contactListFragment.adapter.clearSelection();
                                    contactListFragment.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    // When this list has loaded, the same contacts are shown in the Postepay list
                    // and the current recipient text is searched again. In pay mode with an alias
                    // typed, the alias prompt is shown again.
                    contactListFragment.setContactsListener(new PostePayContacts.ContactsCallback() {
                        @Override
                        public void onContactsLoaded(List<Contact> contacts) {
                            if (contactPostepayListFragment != null) {
                                contactPostepayListFragment.displayContacts(contacts);
                                contactListFragment.search(mSentToEditText.getText().toString());
                            }
                            if(mSentToEditText.getText().toString().startsWith(getString(R.string.alias_init_special_char)) && (transferMode == 1)){
                                contactListFragment.showMessage(getString(R.string.p2p_insert_alias));
                           }
                        }
                    });
                    return contactListFragment;
                }
                if (contactPostepayListFragment == null) {
                    contactPostepayListFragment = new ContactPostepayListFragment();
                }
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("multiple_selection", transferMode == 0);
                bundle2.putSerializable("synchedList", new ArrayList<Contact>(synchedContacts));
                contactPostepayListFragment.setArguments(bundle2);
                // Mirror of the listener above, except that the split control depends only on this
                // list's count and not on transferMode. After any mode change, this list's
                // selection is copied into the all-contacts list.
                contactPostepayListFragment.setSelectionListener(new ContactListFragment.SelectionListener() {
                    @Override
                    public void onSelectionModeChanged(boolean isMulti) {
                        if (isMulti) {
                            if ((contactPostepayListFragment.adapter != null) && (contactPostepayListFragment.adapter.getSelectedContacts() != null) && (contactPostepayListFragment.adapter.getSelectedContacts().size() > 1)) {
                                mDividerSegmented.setVisibility(View.VISIBLE);
                            } else {
                                mDividerSegmented.setVisibility(View.GONE);
                            }
                            mSendToConfirmButton.setVisibility(View.VISIBLE);
                        } else {
                            mDividerSegmented.setVisibility(View.GONE);
                            mSendToConfirmButton.setVisibility(View.GONE);
                        }
                        contactListFragment.restoreSelection(contactPostepayListFragment.adapter.getSelectedContacts());
                    }

                    @Override
                    public void onSelectedCountChanged(int count) {
                        if (count == ContactListAdapter.SELECTION_NONE) {
                            if ((contactPostepayListFragment.adapter != null) && (contactPostepayListFragment.adapter.getSelectedContacts() != null)) {
                                contactPostepayListFragment.adapter.clearSelection();
                                contactPostepayListFragment.adapter.notifyDataSetChanged();
                            }
                        } else {

                            if ((contactListFragment.adapter != null) && (contactListFragment.adapter.getSelectedContacts() != null)) {
                                contactListFragment.adapter.clearSelection();
                                contactListFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                // When the Postepay list has loaded, its contacts are also given to the
                // all-contacts list and the current recipient text is searched again.
                contactPostepayListFragment.setContactsListener(new PostePayContacts.ContactsCallback() {
                    @Override
                    public void onContactsLoaded(List<Contact> contacts) {
                        if (contactListFragment != null) {
                            contactListFragment.displayContacts(contacts);
                            contactListFragment.search(mSentToEditText.getText().toString());
                        }
                    }
                });
                return contactPostepayListFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        // With only two pages, a limit of 2 keeps both list fragments alive while either is shown,
        // which the selection code relies on when it touches both adapters.
        mViewPager.setOffscreenPageLimit(2);
        // A tap on a tab changes the page directly through setCurrentItem.
        mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peer_to_peer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content is laid out behind a light status bar with stable full-screen flags, then
        // getLayoutResource() is inflated without attaching it to the container.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onResume() {
        // The same system UI flags are applied again on every resume.
        super.onResume();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        // The toolbar's right action, labelled chiudi, finishes the host activity through
        // onCloseClick.
        getPosteToolbar().setRightAction(R.string.chiudi, view -> {
            onCloseClick(view);
        });
    }

    private void onCloseClick(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.tv_find_more)
    public void findMoreClick() {
        startActivity(new Intent(getActivity(), AssistenzaActivity.class));
    }

    /**
     * Only RESULT_OK is handled. A finishActivity extra set to true finishes the host activity
     * before any request code is looked at. Code 1650 comes back from ConfirmTransactionActivity,
     * 1002 brings the PIN from InsertPosteIdActivity and 1100 brings the scanned code started by
     * openQrReader.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if(data != null && data.getBooleanExtra("finishActivity", false)){
                getActivity().finish();
                return;
            }

            switch (requestCode) {
                case 1650: // ritorno da ConfirmTransaction
                    // After a result screen the back stack is cleared. If the flow had reached the
                    // summary step, the toolbar back arrow is restored and the summary collapses
                    // back to the reason editor.
                    FragmentNavigator.clearBackStack(getActivity());

                    if (currentStep == 3) {
                        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> {
                            onQrBackClick(view);
                        }, R.string.acs_toolbar_back);

                        causalCollapse();
                    }
                    break;
                case 1002: // ritorno da InsertPosteId
                    // The PIN is used only when transferMode is 1; authorizePayment signs the
                    // stored challenge with it.
                    String pinCode = data.getStringExtra("poste_id");
                    if (transferMode == 1) {
                        authorizePayment(pinCode);
                    }

                    break;
                case 1100:
                    // The scanned value is shown with the alias character in front, which also
                    // fires the recipient TextWatcher. The character is then stripped again to
                    // build the single alias beneficiary with the current raw amount, and the flow
                    // moves to the reason step as it does for a typed alias.
                    mSentToEditText.setText(getString(R.string.alias_init_special_char) + data.getStringExtra("qrcode").toString());

                    Beneficiario beneficiario = new Beneficiario();
                    beneficiario.setImporto(mAmountEditText.getRaw());
                    beneficiario.setAliasWallet(mSentToEditText.getText().toString().replace(getString(R.string.alias_init_special_char), ""));
                    beneficiaries.clear();
                    beneficiaries.add(beneficiario);
                    mTextSendTo.setText(mSentToEditText.getText().toString());
                    animateTransition(mContainerSendToExpandedHeader, mContainerSendToCollapsed, mContainerCausalExpanded, mContainerSendToExpanded);

                    break;
                case 1604:
                    FragmentNavigator.clearBackStack(getActivity());
                    break;
            }

        }
    }

    private void onQrBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Only stores the contacts; the lists receive them when the pager builds their pages.
     */
    private void loadContacts() {

        PostePayContacts.loadContacts(getContext(), new PostePayContacts.ContactsCallback() {
            @Override
            public void onContactsLoaded(List<Contact> contacts) {
                synchedContacts = contacts;
            }
        }, true, true);
    }

    /**
     * Older signing flow. On a non-empty challenge it goes on to verifyP2pPayment when paying or
     * sendPaymentRequest when requesting, and leaves the loading dialog up for that call. An empty
     * success, or a failure with no text, shows a connection error, while a failure with text
     * shows that text in a dialog.
     */
    @Deprecated
    private void requestChallenge() {
        DialogUtils.showLoading(getActivity());
        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    if (!TextUtils.isEmpty(result)) {
                        challenge = result;

                        if (transferMode == 1) {
                            verifyP2pPayment();
                        } else if (transferMode == 0) {
                            sendPaymentRequest();
                        }
                    } else {
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                } else {
                    DialogUtils.hideLoading();
                    if (!TextUtils.isEmpty(result)) {
                        DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), result, true, result, AnalyticsPageNames.p2pAmountUrl);
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to check the pending payment (wallet id, alias, reason and beneficiaries)
     * before the PIN is requested. On success the masked card PAN is shown and the reason section
     * gives way to the summary card. Invalid beneficiaries are first listed in a dialog, and the
     * summary opens only from its positive button.
     */
    private void verifyP2pPayment() {
        PeerToPeerRequest request = new PeerToPeerRequest();
        PeerToPeerBodyRequest body = new PeerToPeerBodyRequest();
        body.setIdWallet(idWallet);
        body.setAlias(alias);
        body.setCausale(mCausalEditText.getText().toString());
        body.setBeneficiari(beneficiaries);
        request.setBody(body);

        DataProvider.verificaInvioPagamentoP2P(getActivity(), request, new ResponseCallback<PeerToPeerResponse>() {
            @Override
            public void onSuccess(Response<PeerToPeerResponse> response) {
                final PeerToPeerResponse peerResponse = response.body();
                DialogUtils.hideLoading();

                // With the new PosteID the challenge to sign comes in this response rather than
                // from ChallengeLoader, so it must be stored before cardConfirmButton asks for the
                // PIN.
                if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
                    challenge = response.body().getBody().getChallenge();
                }
                if ((peerResponse.getBody().getBeneficiariNonValidi() != null) && (peerResponse.getBody().getBeneficiariNonValidi().size() > 0)) {
                    PostePayContacts.showBeneficiariDialog(getActivity(), getString(R.string.p2p_beneficiari_non_validi), peerResponse.getBody().getBeneficiariNonValidi(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                mCardPan.setText(getString(R.string.p2p_paga_con, PostePayUtils.replaceXWithAsterisk(getActivity(), peerResponse.getBody().getPan())));
                                animateTransition(mContainerCausalExpandedHeader, mContainerCausalCollapsed, mContainerInfoCardExpanded, mContainerCausalExpanded);
                            }
                        }
                    });
                } else {
                    mCardPan.setText(getString(R.string.p2p_paga_con, PostePayUtils.replaceXWithAsterisk(getActivity(), peerResponse.getBody().getPan())));
                    animateTransition(mContainerCausalExpandedHeader, mContainerCausalCollapsed, mContainerInfoCardExpanded, mContainerCausalExpanded);
                }
            }

            @Override
            public void onRejected(Response<PeerToPeerResponse> response) {
                // Setting step 2 makes the later return with code 1650 skip the summary collapse
                // in onActivityResult, which runs only at step 3.
                currentStep = 2;
                PeerToPeerResponse res = response.body();
                DialogUtils.hideLoading();

                Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                i.putExtra("alias", alias);
                i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                i.putExtra("success", 1);
                i.putExtra("message", res.getHeaderResponse().getCommandResultDetails());
                startActivityForResult(i, 1650);
            }

            @Override
            public void onFailure(Call<PeerToPeerResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * The challenge must already be set by verifyP2pPayment or requestChallenge. The new-PosteID
     * SCA helper or the older SecureAccountHelper signs it, depending on SecurePrefs. A non-empty
     * signature goes on to executePayment; otherwise ScaUtils.gestioneErrori handles the error and
     * a connection error follows unless that handler reports it as dismissed.
     */
    public void authorizePayment(String pinCode) {
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
            sybevel.posteapp.postelibrary.SecureHolder.ScaHelper.signChallenge(getActivity(), challenge, pinCode, new sybevel.posteapp.postelibrary.SecureHolder.ScaCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    if (success && !TextUtils.isEmpty(result)) {
                        executePayment(result);
                    } else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(getActivity(), result, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean dismiss, boolean retry, boolean finished) {
                                if (!dismiss) {
                                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Older PosteID path; a signature is accepted when the result string is non-empty, and
            // errorMessage is what goes to the error handler.
            SecureAccountHelper.signData(getActivity(), challenge, pinCode, new SecureAccountHelper.SignCallback() {
                @Override
                public void onSignResult(String result, String errorMessage) {
                    if (!TextUtils.isEmpty(result)) {
                        executePayment(result);
                    } else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(getActivity(), errorMessage, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean dismiss, boolean retry, boolean finished) {
                                if (!dismiss) {
                                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The request body carries only the signed challenge and nothing from the form fields. Each
     * outcome either shows a dialog or opens ConfirmTransactionActivity under code 1650, using
     * success 0, 1 or 2 to tell it how the payment ended.
     */
    private void executePayment(String signedChallenge) {
        DialogUtils.showLoading(getActivity());
        PeerToPeerRequest request = new PeerToPeerRequest();
        PeerToPeerBodyRequest body = new PeerToPeerBodyRequest();
        body.setSignedChallenge(signedChallenge);
        request.setBody(body);

        DataProvider.eseguiInvioPagamentoP2P(getActivity(), request, new ResponseCallback<PeerToPeerResponse>() {
            @Override
            public void onSuccess(Response<PeerToPeerResponse> response) {
                DialogUtils.hideLoading();
                PeerToPeerResponse res = response.body();

                Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                i.putExtra("alias", alias);
                i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                // Any beneficiary that was not executed makes the result partial, with success 1.
                // Otherwise success is 0, the verified typed number (empty for list selections)
                // goes as save_contact, and the host activity is finished.
                if ((res.getBody().getBeneficiariNonEseguiti() != null) && (res.getBody().getBeneficiariNonEseguiti().size() > 0)) {
                    i.putExtra("success", 1);
                } else {
                    i.putExtra("success", 0);
                    i.putExtra("save_contact", savedContactNumber);
                    getActivity().finish();
                }
                startActivityForResult(i, 1650);
            }

            @Override
            public void onRejected(Response<PeerToPeerResponse> response) {
                DialogUtils.hideLoading();
                PeerToPeerResponse res = response.body();

                // Reason PID-10 gets a retry dialog that reopens InsertPosteIdActivity under 1002,
                // so a new PIN goes through authorizePayment again with the same stored challenge.
                if (res.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                    DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent i = new Intent(getActivity(), InsertPosteIdActivity.class);
                            startActivityForResult(i, 1002);
                        }
                    });
                } else if (ResponseCodes.isErrorCode(res.getHeaderResponse().getCommandResultReason())) {
                    DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(), getString(R.string.ok), null);
                } else {
                    Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    i.putExtra("alias", alias);
                    i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                    i.putExtra("success", 1);
                    i.putExtra("message", res.getHeaderResponse().getCommandResultDetails());
                    startActivityForResult(i, 1650);
                }
            }

            // A transport failure still finishes the host activity and opens the result screen,
            // with success 2.
            @Override
            public void onFailure(Call<PeerToPeerResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                getActivity().finish();

                Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                i.putExtra("alias", alias);
                i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                i.putExtra("success", 2);
                startActivityForResult(i, 1650);
            }
        });
    }

    /**
     * Sends a money request, with the beneficiaries list sent as debtors along with the wallet id
     * and the reason. On success the host activity is finished and ConfirmTransactionActivity
     * opens with success 0, after invalid debtors are listed in a dialog and its positive button
     * is pressed. A rejection starts the result screen with success 1 and the server message but
     * no request code.
     */
    private void sendPaymentRequest() {
        DialogUtils.showLoading(getActivity());
        PeerToPeerRequest request = new PeerToPeerRequest();
        PeerToPeerBodyRequest body = new PeerToPeerBodyRequest();
        body.setIdWallet(idWallet);
        body.setCausale(mCausalEditText.getText().toString());
        body.setDebitori(beneficiaries);
        request.setBody(body);

        DataProvider.inviaRichiestaPagamentoP2P(getActivity(), request, new ResponseCallback<PeerToPeerResponse>() {
            @Override
            public void onSuccess(Response<PeerToPeerResponse> response) {
                DialogUtils.hideLoading();
                final PeerToPeerResponse res = response.body();

                // The PAN is captured before the dialog opens, because the dialog callback runs
                // later, outside this method.
                if ((res.getBody().getDebitoriNonValidi() != null) && (res.getBody().getDebitoriNonValidi().size() > 0)) {
                    final String pan = res.getBody().getPan();

                    PostePayContacts.showBeneficiariDialog(getActivity(), getString(R.string.peer_to_peer_debitori_nonvalidi), res.getBody().getDebitoriNonValidi(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                DialogUtils.hideLoading();

                                StringBuilder resultStringBuilder = new StringBuilder(getString(R.string.peer_to_peer_ricevisu)).append(pan);
                                mCardPan.setText(PostePayUtils.replaceXWithAsterisk(getActivity(), resultStringBuilder.toString()));

                                DialogUtils.hideLoading();
                                getActivity().finish();

                                Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                                i.putExtra("alias", alias);
                                i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                                i.putExtra("success", 0);
                                startActivityForResult(i, 1650);
                            }
                        }
                    });
                } else {
                    DialogUtils.hideLoading();
                    getActivity().finish();

                    Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    i.putExtra("alias", alias);
                    i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                    i.putExtra("success", 0);
                    startActivityForResult(i, 1650);
                }
            }

            @Override
            public void onRejected(Response<PeerToPeerResponse> response) {
                DialogUtils.hideLoading();
                PeerToPeerResponse res = response.body();

                DialogUtils.hideLoading();

                Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                i.putExtra("alias", alias);
                i.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                i.putExtra("success", 1);
                i.putExtra("message", res.getHeaderResponse().getCommandResultDetails());
                startActivity(i);
            }

            @Override
            public void onFailure(Call<PeerToPeerResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * Moves from the amount step to the recipient step in pay mode. It stops when the P2PINVIA
     * feature is disabled or the amount is zero. Otherwise it reports the view, sets up the
     * recipient field for numbers, names and aliases with the QR icon, attaches the pager when
     * needed and slides the recipient section in.
     */
    @OnClick(R.id.bt_p2p_send)
    void sendButton() {
        //cambio la pagina...
        ReportController.setPageName("p2p_out");

        //controllo se è abilitata
        Funzionalita f = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.P2PINVIA);
        // A missing feature entry does not block; only an entry that is found and disabled shows
        // its message and stops here.
        if (f != null && !f.isAbilitata()) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), f.getMessaggio(), true, f.getMessaggio(), AnalyticsPageNames.sideMenuUrl);
            return;
        }

        //controllo che importo sia valido...
        if (!isAmountValid(mAmountEditText.getRaw())) {
            return;
        }

        //invio analytics...
        ReportController.sendReport(
                AnalyticsPageNames.p2pSendRecipientUrl, AnalyticsPageNames.p2pSendRecipientName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                new KeyValuePair("WT.si_n", "p2p_out"),
                new KeyValuePair("DCSext.app_ppay_importo_p2p_out", mAmountEditText.getValueString()),
                new KeyValuePair("WT.si_x", "2")
        );

        mImageQR.setVisibility(View.VISIBLE);
        // Pay mode uses the Search key, which the recipient editor listener treats the same as
        // Done.
        mSentToEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mDividerSegmented.setVisibility(View.GONE);

        // The toolbar arrow only calls the activity's back press.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> {
            onSendBackClick(view);
        }, R.string.acs_toolbar_back);
        ((DisposizioniActivity) getActivity()).setCustomTitle(getString(R.string.peer_to_peer_send_toolbar_title));
        currentStep = 1;
        mSentToEditText.setHint(getString(R.string.peer_to_peer_digit_number_name_alias));
        mSentToEditTextDesc.setText(getString(R.string.peer_to_peer_select_contact));

        // Coming from request mode (transferMode 0) clears the typed recipient, the reason and
        // both selections. The first entry (-1) and repeated pay entries keep them.
        if ((contactListFragment != null) && (transferMode != -1) && (transferMode != 1)) {
            mSentToEditText.setText("");
            mCausalEditText.setText("");
            if (contactListFragment.adapter != null) {
                contactListFragment.adapter.clearSelection();
                contactListFragment.adapter.notifyDataSetChanged();
            }
            if (contactPostepayListFragment.adapter != null) {
                contactPostepayListFragment.adapter.clearSelection();
                contactPostepayListFragment.adapter.notifyDataSetChanged();
            }
            mSendToConfirmButton.setVisibility(View.GONE);
        }

        // transferMode is set before setAdapter so that getItem reads the new mode when it builds
        // the pages' multiple_selection argument. The adapter is attached the first time or when
        // switching from request mode.
        int prevTransferMode = transferMode;
        transferMode = 1;
        if ((mViewPager.getAdapter() == null) || (prevTransferMode == 0)) {
            mCausalEditText.setText(null);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setViewPager(mViewPager);
        }

        mVerifiDesc.setText(getString(R.string.peer_to_peer_verify_paga));
        // In pay mode these amount texts stay as set here, because the amount updates in
        // sendToButton and causalConfirmButton run only for requests.
        mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter, mAmountEditText.getValueString()));
        mCardConfirmButton.setText(getString(R.string.peer_to_peer_confirm_format, mAmountEditText.getValueString()));

        animateTransition(mContainerAmountExpandedHeader, mContainerAmountCollapsed, mContainerSendToExpanded, mContainerAmountExpanded);
    }

    private void onSendBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Same step change for requests. It checks the P2PRICHIEDI feature and a non-zero amount,
     * hides the QR icon, uses Done on the keyboard and resets recipients when coming from pay
     * mode. It also brings back the split control when a selection of several contacts is still
     * present.
     */
    @OnClick(R.id.bt_p2p_receive)
    void receiveButton() {
        //cambio la pagina...
        ReportController.setPageName("p2p_in");

        //controllo se è abilitata
        Funzionalita f = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.P2PRICHIEDI);
        if (f != null && !f.isAbilitata()) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), f.getMessaggio(), true, f.getMessaggio(), AnalyticsPageNames.sideMenuUrl);
            return;
        }

        //controllo che importo sia valido
        if (!isAmountValid(mAmountEditText.getRaw())) {
            return;
        }

        //invio analytics...
        ReportController.sendReport(
                AnalyticsPageNames.p2pReceiveRecipientUrl,
                AnalyticsPageNames.p2pReceiveRecipientName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                new KeyValuePair("WT.si_n", "p2p_in"),
                new KeyValuePair("DCSext.app_ppay_importo_p2p_in", mAmountEditText.getValueString()),
                new KeyValuePair("WT.si_x", "2")
        );

        mImageQR.setVisibility(View.GONE);
        mSentToEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mDividerSegmented.setVisibility(View.GONE);
        mSentToEditText.setHint(getString(R.string.peer_to_peer_digit_number_name));
        mSentToEditTextDesc.setText(getString(R.string.peer_to_peer_select_contact_desc));
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> {
            onReceiveBackClick(view);
        }, R.string.acs_toolbar_back);
        ((DisposizioniActivity) getActivity()).setCustomTitle(getString(R.string.peer_to_peer_receive_toolbar_title));

        // Coming from pay mode (transferMode 1) clears the typed recipient, the reason and both
        // selections, while the first entry (-1) keeps them.
        if ((contactListFragment != null) && (transferMode != -1) && (transferMode != 0)) {
            mSentToEditText.setText("");
            mCausalEditText.setText("");
            if (contactListFragment.adapter != null) {
                contactListFragment.adapter.clearSelection();
                contactListFragment.adapter.notifyDataSetChanged();
            }
            if (contactPostepayListFragment.adapter != null) {
                contactPostepayListFragment.adapter.clearSelection();
                contactPostepayListFragment.adapter.notifyDataSetChanged();
            }
            mSendToConfirmButton.setVisibility(View.GONE);
        }

        currentStep = 1;

        int prevTransferMode = transferMode;
        transferMode = 0;
        // Reattaches the adapter after a switch from pay mode, with transferMode already 0, so the
        // rebuilt pages allow multiple selection.
        if ((mViewPager.getAdapter() == null) || (prevTransferMode == 1)) {
            mCausalEditText.setText(null);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setViewPager(mViewPager);
        }

        mVerifiDesc.setText(getString(R.string.peer_to_peer_verify_data));
        mTextViewAmountCollapsed.setText(
                getString(R.string.euro_money_formatter, mAmountEditText.getValueString())
        );
        mCardConfirmButton.setText(
                getString(R.string.peer_to_peer_request_format, mAmountEditText.getValueString())
        );

        // The split control shows again when either list still holds more than one selected
        // contact, for example three contacts left selected from an earlier visit to this step.
        if ((contactListFragment != null) && ((contactListFragment.adapter != null) && (contactListFragment.adapter.getSelectedContacts() != null) && (contactListFragment.adapter.getSelectedContacts().size() > 1)) || (contactPostepayListFragment != null) && ((contactPostepayListFragment.adapter != null) && (contactPostepayListFragment.adapter.getSelectedContacts() != null) && (contactPostepayListFragment.adapter.getSelectedContacts().size() > 1))) {
            mDividerSegmented.setVisibility(View.VISIBLE);
        } else {
            mDividerSegmented.setVisibility(View.GONE);
        }

        animateTransition(mContainerAmountExpandedHeader, mContainerAmountCollapsed, mContainerSendToExpanded, mContainerAmountExpanded);
    }

    private void onReceiveBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Confirms the list selection. It merges both lists' selections, shows their names as a
     * comma-separated summary, works out the per-contact amount when requesting, and rebuilds
     * beneficiaries with one entry for each contact whose number can be normalized.
     */
    @OnClick(R.id.bt_send_to)
    void sendToButton() {
        savedContactNumber = "";
        if ((beneficiaries != null) && (beneficiaries.size() > 0)) {
            beneficiaries.clear();
        }

        currentStep = 2;

        StringBuilder to = new StringBuilder();
        // Keyed by phone number, so a contact selected in both lists counts once, and the
        // all-contacts entry is kept because it is added first.
        Map<String, Contact> selectedContacts = new HashMap<>();
        if (contactListFragment.adapter != null) {
            for (Entry<Integer, Contact> entry : contactListFragment.adapter.getSelectedContacts().entrySet()) {
                selectedContacts.put(entry.getValue().getNumber(), entry.getValue());
            }
        }

        if (contactPostepayListFragment.adapter != null) {
            for (Entry<Integer, Contact> entry : contactPostepayListFragment.adapter.getSelectedContacts().entrySet()) {
                if (!selectedContacts.containsKey(entry.getValue().getNumber())) {
                    selectedContacts.put(entry.getValue().getNumber(), entry.getValue());
                }
            }
        }

        // HashMap iteration order is unspecified, so the names may not follow the order in which
        // they were selected.
        for (Entry<String, Contact> entry : selectedContacts.entrySet()) {
            to.append(entry.getValue().getName());
            to.append(", ");
        }

        mDividerSegmented.setVisibility(View.GONE);
        if (transferMode == 0) {

            // rb_each means the typed amount applies to each contact: a typed 10 for 3 contacts
            // shows 10 each and 30 on the confirm button.
            if (mDividerSegmented.getCheckedRadioButtonId() == R.id.rb_each) {
                amountPerContact = mAmountEditText.getValueString();
                double total = mAmountEditText.getRawDouble() * selectedContacts.size();
                String totalFormatted = MoneyFormatter.formatEuro(total);
                mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter_each, mAmountEditText.getValueString()));
                mCardConfirmButton.setText(getString(R.string.euro_money_formatter_each, totalFormatted));
            } else {
                // Otherwise the typed amount is the total and is divided: 10 for 4 contacts gives
                // 2.5, which MoneyFormatter.formatEuro turns into the per-contact text.
                double total = mAmountEditText.getRawDouble() / selectedContacts.size();
                amountPerContact = MoneyFormatter.formatEuro(total);
                mCardConfirmButton.setText(getString(R.string.euro_money_formatter_each, amountPerContact));
                mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter_each, amountPerContact));
            }

            // A single debtor gets the euro_money_formatter_each_ text with the typed amount in
            // the summary row.
            if (selectedContacts.size() == 1) {
                mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter_each_, mAmountEditText.getValueString()));
            }
        }

        // Drops the ", " added after the last name, for example "first, second, " becomes "first,
        // second".
        to.setLength(to.length() - ", ".length());
        mTextSendTo.setText(to);

        // In request mode amountPerContact loses its commas and dots before parsing, so "2,50"
        // becomes 250. In pay mode the field's raw amount is used.
        int amountPerContactInt = transferMode == 0 ? Integer.parseInt(amountPerContact.replace(",", "").replace(".", "")) : mAmountEditText.getRaw();

        Iterator<Contact> it = selectedContacts.values().iterator();
        while (it.hasNext()) {
            Contact contact = it.next();
            String normalizedNumber = PostePayUtils.normalizePhoneNumber(contact.getNumber());
            // A contact whose number normalizes to an empty string is left out of beneficiaries
            // but still appears in the summary text built above.
            if (!TextUtils.isEmpty(normalizedNumber)) {
                Beneficiario beneficiario = new Beneficiario();
                beneficiario.setImporto(amountPerContactInt);
                beneficiario.setPrefisso("0039");
                beneficiario.setNumero(normalizedNumber);
                beneficiaries.add(beneficiario);
            }
        }

        // currentStep is already 2; the recipient editor collapses and the reason section slides
        // in.
        animateTransition(mContainerSendToExpandedHeader, mContainerSendToCollapsed, mContainerCausalExpanded, mContainerSendToExpanded);
    }

    /**
     * Moves from the reason step towards the summary and records step 3. Request amounts are
     * recalculated from the current selection. When paying, the payment is verified, after a
     * challenge is fetched in the older PosteID flow. When requesting, the receiving card's masked
     * PAN is shown and the summary card opens directly.
     */
    @OnClick(R.id.bt_causal_confirm)
    void causalConfirmButton() {
        currentStep = 3;

        mCausalCollapsedText.setText(mCausalEditText.getText());

        int i = 0;
        // Keys here are a running index. Duplicates are found with containsValue, which depends on
        // Contact equality, whereas sendToButton removes duplicates by phone number.
        Map<Integer, Contact> selectedContacts = new HashMap<>();
        if ((contactListFragment != null) && (contactListFragment.adapter != null) ) {
            for (Entry<Integer, Contact> set : contactListFragment.adapter.getSelectedContacts().entrySet()) {
                selectedContacts.put(i, set.getValue());
                i++;
            }
        }

        if (contactPostepayListFragment.adapter != null) {
            for (Entry<Integer, Contact> set : contactPostepayListFragment.adapter.getSelectedContacts().entrySet()) {
                if (!selectedContacts.containsValue(set.getValue())) {
                    selectedContacts.put(i, set.getValue());
                    i++;
                }
            }
        }

        if (transferMode == 0) {

            //splitta
            if (mDividerSegmented.getCheckedRadioButtonId() == R.id.rb_each) {
                amountPerContact = mAmountEditText.getValueString();
                double total;

                // With no selection, as when the recipient was typed by hand, the per-contact
                // amount becomes the total instead of being multiplied by zero.
                if (selectedContacts.size() == 0) {
                    total = mAmountEditText.getRawDouble();
                } else {
                    total = mAmountEditText.getRawDouble() * selectedContacts.size();
                }

                String totalFormatted = MoneyFormatter.formatEuro(total);

                mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter_each, mAmountEditText.getValueString()));
                mCardConfirmButton.setText(getString(R.string.peer_to_peer_request_format, totalFormatted));
            } else {
                // settaggio importo senza split
                String totalFormatted = MoneyFormatter.formatEuro(mAmountEditText.getRawDouble());
                // Without the per-contact option, the confirm button shows the typed amount itself
                // as the total.
                mCardConfirmButton.setText(getString(R.string.peer_to_peer_request_format, totalFormatted));
            }

            if (selectedContacts.size() == 1) {
                mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter_each_, mAmountEditText.getValueString()));
            }
        }

        // Pay mode does not animate here, because verifyP2pPayment's success callback opens the
        // summary card after the server check.
        if (transferMode == 1) {
            if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
                if (transferMode == 1) {
                    verifyP2pPayment();
                } else if (transferMode == 0) {
                    sendPaymentRequest();
                }
            } else {
                requestChallenge();
            }

            ReportController.sendReport(
                    AnalyticsPageNames.p2pSendTextUrl,
                    AnalyticsPageNames.p2pSendTextName,
                    ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                    new KeyValuePair("WT.si_n", "p2p_out"),
                    new KeyValuePair("WT.si_x", "3")
            );
        } else if (transferMode == 0) {
            // The receiving card is looked up by alias, and its masked PAN, formatted and with X
            // replaced by asterisks, is shown on the summary card.
            String maskedPan = PostePayUtils.formatMaskedNumber(PostePayApplication.getInstance().findCardByAlias(alias).getMaskedPan());
            StringBuilder loreStringBuilder = new StringBuilder(getString(R.string.peer_to_peer_ricevisu)).append(maskedPan);
            mCardPan.setText(PostePayUtils.replaceXWithAsterisk(getActivity(), loreStringBuilder.toString()));

            animateTransition(mContainerCausalExpandedHeader, mContainerCausalCollapsed, mContainerInfoCardExpanded, mContainerCausalExpanded);

            ReportController.sendReport(
                    AnalyticsPageNames.p2pReceiveTextUrl,
                    AnalyticsPageNames.p2pReceiveTextName,
                    ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                    new KeyValuePair("WT.si_n", "p2p_in"),
                    new KeyValuePair("WT.si_x", "3"));
        }
    }

    /**
     * Final confirmation. Paying asks for the PIN with request code 1002, and onActivityResult
     * then calls authorizePayment. Requesting sends the request at once and reports the summary
     * view.
     */
    @OnClick(R.id.bt_confirm_payment)
    void cardConfirmButton() {
        //inoltra...
        if (transferMode == 1) {
            ReportController.sendReport(
                    AnalyticsPageNames.p2pSendSummaryUrl,
                    AnalyticsPageNames.p2pSendSummaryName,
                    ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                    new KeyValuePair("WT.si_n", "p2p_out"),
                    new KeyValuePair("WT.si_x", "4")
            );

            // The PIN screen gets the amount page title in the "title" extra.
            Intent i = new Intent(getActivity(), InsertPosteIdActivity.class);
            i.putExtra("title", getString(R.string.peer_to_peer_importo_title));
            startActivityForResult(i, 1002);
        } else if (transferMode == 0) {
            sendPaymentRequest();

            ReportController.sendReport(
                AnalyticsPageNames.p2pReceiveSummaryUrl,
                AnalyticsPageNames.p2pReceiveSummaryName,
                    ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.p2pLabel),
                    new KeyValuePair("WT.si_n", "p2p_in"),
                    new KeyValuePair("WT.si_x", "4"));
        }
    }

    /**
     * Goes back to the amount step from whichever later section is open. That section slides down
     * while the summary rows above it fade out, then the amount editor fades in, and currentStep
     * becomes 0 as that fade starts.
     */
    @OnClick(R.id.iv_amount_collapse)
    void amountCollapse() {

        /* qua viene gestito il tub del mTextViewAmountCollapsed */
        ((DisposizioniActivity) getActivity()).setCustomTitle(getString(R.string.peer_to_peer_importo_title));

        // From the recipient step only the amount summary row has to fade out.
        if (mContainerSendToExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerAmountCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerAmountCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerSendToExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerAmountExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 0;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerAmountExpanded);
                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerSendToExpanded);
        }

        if (mContainerSendToExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerAmountCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerAmountCollapsed);

                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerSendToCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerSendToCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerSendToExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerAmountExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 0;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerAmountExpanded);
                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerSendToExpanded);
        }

        // From the reason step the amount and recipient summary rows fade out as well.
        if (mContainerCausalExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerAmountCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerAmountCollapsed);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerSendToCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerSendToCollapsed);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerCausalCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerCausalCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerCausalExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerAmountExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 0;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerAmountExpanded);
                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerCausalExpanded);
        }

        // From the summary card all three summary rows fade out before the amount editor returns.
        if (mContainerInfoCardExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerAmountCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerAmountCollapsed);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerSendToCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerSendToCollapsed);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerCausalCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerCausalCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerInfoCardExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerAmountExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 0;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerAmountExpanded);
                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerInfoCardExpanded);
        }
    }

    /**
     * Every result is first passed on to the all-contacts list. Code 12 granted clears the
     * RUBRICA_P2P throttle and reloads contacts, and code 11 granted opens the scanner that
     * onScanClick asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (contactListFragment != null) {
            contactListFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (requestCode == 12 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ActionThrottle.clearScreen(ActionThrottle.ScreenKey.RUBRICA_P2P);
            loadContacts();
        }

        if (requestCode == 11 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openQrReader();
        }
    }

    /**
     * The camera permission is requested through the fragment with code 11, so Android returns the
     * answer to this fragment's onRequestPermissionsResult.
     */
    @OnClick(R.id.iv_send_to)
    void onScanClick() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openQrReader();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
        }
    }

    /**
     * Reports the QR tap and starts the scanner; its result comes back to onActivityResult under
     * 1100 in the "qrcode" extra.
     */
    private void openQrReader() {

        ReportController.sendReport(
                AnalyticsPageNames.p2pSendRecipientUrl,
                AnalyticsPageNames.tapQrCodeP2PSend,
                ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));

        Intent intent = new Intent(getActivity(), QrReaderActivity.class);
        startActivityForResult(intent, 1100);
    }

    /**
     * Goes back to the recipient step from the reason or summary section. It restores the plain
     * amount text and, when requesting from several contacts, the split control. currentStep
     * becomes 1 as the recipient editor starts to fade in.
     */
    @OnClick(R.id.iv_send_to_collapse)
    void sendToCollapse() {

            if (transferMode == 0 && (contactListFragment.adapter.getSelectedContacts().size() > 1 || contactPostepayListFragment.adapter.getSelectedContacts().size() > 1)) {
                mDividerSegmented.setVisibility(View.VISIBLE);
            }
            mTextViewAmountCollapsed.setText(getString(R.string.euro_money_formatter, mAmountEditText.getValueString()));

        // From the reason section only the recipient summary row fades out.
        if (mContainerCausalExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerSendToCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerSendToCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerCausalExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerSendToExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 1;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerSendToExpanded);
                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerCausalExpanded);
        }

        // From the summary card both the recipient and reason summary rows fade out.
        if (mContainerInfoCardExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerSendToCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerSendToCollapsed);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerCausalCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerCausalCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerInfoCardExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerSendToExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 1;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerSendToExpanded);
                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerInfoCardExpanded);
        }
    }

    /**
     * Goes back from the summary card to the reason editor. It fades out the reason summary row
     * and sets currentStep to 2 when the editor starts to fade in, and does nothing unless the
     * summary card is visible.
     */
    @OnClick(R.id.iv_causal_collapse)
    void causalCollapse() {
        if (mContainerInfoCardExpanded.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            YoYo.with(Techniques.FadeOut)
                                    .duration(shortDelayMs)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mContainerCausalCollapsed.setVisibility(View.GONE);
                                        }
                                    })
                                    .playOn(mContainerCausalCollapsed);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mContainerInfoCardExpanded.setVisibility(View.GONE);
                            YoYo.with(Techniques.FadeIn)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            mContainerCausalExpanded.setVisibility(View.VISIBLE);
                                            currentStep = 2;
                                        }
                                    })
                                    .duration(shortDelayMs)
                                    .playOn(mContainerCausalExpanded);

                        }
                    })
                    .duration(animDurationMs)
                    .playOn(mContainerInfoCardExpanded);


        }
    }

    // headerView is not animated: the collapsed header fades in while the next section slides up
    private void animateTransition(final View headerView, final View lastHeaderView, final View slideInView, final View slideOutView) {
        // Each animation lasts 300 ms. When lastHeaderView starts fading in it is made visible and
        // slideInView starts sliding up. Callers set currentStep themselves, since this method
        // never changes it.
        YoYo.with(Techniques.FadeIn)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        lastHeaderView.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp)
                                .withListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        slideInView.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.FadeOut)
                                                .duration(300)
                                                .playOn(slideOutView);
                                        // slideOutView is set to GONE straight after its fade-out
                                        // starts, so it leaves the layout at once rather than when
                                        // the fade ends.
                                        slideOutView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                })
                                .duration(300)
                                .playOn(slideInView);
                    }
                })
                .duration(300)
                .playOn(lastHeaderView);
    }

    /**
     * Back handling by step. Step 3 collapses the summary to the reason editor, and step 1 hides
     * the toolbar arrow and returns to the amount step. Step 2 returns to the recipient step, and
     * its fall-through only sets the arrow again and calls causalCollapse, which does nothing
     * unless the summary card is visible. Step 0 and unknown values return false, so the host
     * handles back.
     */
    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        PostePayUtils.hideKeyboard(getContext(), getView());

        switch (currentStep) {
            case 2:
                getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> {
                    onAmountBackClick(view);
                }, R.string.acs_toolbar_back);
                sendToCollapse();
                // falls through
            case 3:
                getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> {
                    onCausalBackClick(view);
                }, R.string.acs_toolbar_back);
                causalCollapse();
                return true;
            case 1:
                getPosteToolbar().hideLeftActions();
                amountCollapse();
                return true;
            case 0:
                return false;
            default:
                return false;
        }
    }

    private void onCausalBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void onAmountBackClick(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.p2pAmountUrl);
    }

    /**
     * Receives getRaw() from the amount field; only zero is refused with a dialog, and every
     * non-zero value passes.
     */
    private boolean isAmountValid(int amount) {
        if (amount == 0) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.p2p_importo_zero),false, "", "");
            return false;
        }

        return true;
    }
}
