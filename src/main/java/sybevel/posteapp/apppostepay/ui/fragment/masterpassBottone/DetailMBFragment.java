/*
 * Shows a pending payment request (amount, merchant, date, card and, when needed, a shipping
 * address) and lets the user accept or reject it, in one of three modes set by boolean arguments:
 * Masterpass button, merchant payment, or the PostePay button, which every branch uses as its
 * fallback. readArguments loads the request body and populateViews fills the card and address
 * rows, then may open a follow-up screen or a warning dialog. Picker screens start through the
 * host activity with request codes, and onActivityResult updates the chosen card or address and
 * fetches the request again through loadTransaction and onTransactionLoaded. Accepting runs
 * PosteID entry (1002), submitWithPosteId, a challenge and confirmSca, which signs and executes.
 * Rejecting calls the same executors with a null signature. The methods share
 * recuperaRichiestaBody, selectedInstrument, instrumentId, addressId, notification and the
 * circuitRejected and addressMissing flags.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.model.ws.sia.Strumento;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.SplashActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.DetailMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.GestioneCarteMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.GestioneIndirizziMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.MissingDetailMBActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.PaymentAuthorizer;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.SecureConfigLoader;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

import static android.app.Activity.RESULT_OK;

public class DetailMBFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance and outlives any single fragment. It stays null
     * until addAddress is first called, so getAddresses can return null.
     */
    public static List<IndirizzoModel> addresses;

    @BindView(R.id.ll_indirizzo)
    LinearLayout mLlIndirizzo;
    @BindView(R.id.im_tutorial_pay_with_postepay)
    protected ImageView imLoghi;
    @BindView(R.id.bt_masterpass_send)
    protected Button mButtonMasterpassSend;
    @BindView(R.id.bt_masterpass_delete)
    protected Button mButtonCancel;
    @BindView(R.id.tv_masterpass_verify_header)
    protected TextView mMasterpassVerify;
    @BindView(R.id.tv_masterpass_verify_desc)
    protected TextView mMasterpassVerifyDesc;
    @BindView(R.id.ll_carte)
    LinearLayout ll_carte;
    @BindView(R.id.tv_masterpass_importo)
    TextView masterpassImporto;
    @BindView(R.id.tv_masterpass_esercente)
    TextView masterpassEsercente;
    @BindView(R.id.tv_masterpass_data_richiesta)
    TextView masterpassDataRichiesta;

    /**
     * The card currently chosen. It is set at init from the default id, from a picker result, or
     * on a refetch. Its nickname being empty sends the user to the complete-profile path instead
     * of payment.
     */
    private Strumento selectedInstrument;
    /**
     * -1 until showInstrument runs. It is the id sent to the executors and passed to the card and
     * missing-detail screens.
     */
    private long instrumentId = -1;
    /**
     * -1 until showAddress receives a non-null address. A later null address leaves the previous
     * id in place.
     */
    private long addressId = -1;
    /**
     * Kept non-null after the first inflation, so populateViews does not add a second address row
     * to the container on later calls.
     */
    private View addressView;
    /**
     * Same role as addressView for the card row: a non-null value stops a second inflation into
     * ll_carte.
     */
    private View cardView;
    /**
     * Each populateViews call reads it again from the activity intent. A non-null value is what
     * lets a picker result trigger a refetch of the request.
     */
    private NotificationData notification;
    /**
     * Set when the user chooses another card after the wrong-circuit warning. It is passed to the
     * card manager as "disabilita" and makes onResume check the circuit again.
     */
    private boolean circuitRejected = false;
    private IndirizzoModel selectedAddress;
    /**
     * Reset at the start of populateViews and set by showAddress(null). Only showMissingAlert
     * reads it, to decide on the missing-address dialog.
     */
    private boolean addressMissing = false;
    ConstraintLayout cl_carta;
    ConstraintLayout cl_valori;
    ConstraintLayout cl_no_wallet;

    /**
     * Request body taken from the arguments. Each successful refetch in onTransactionLoaded
     * replaces it.
     */
    RecuperaRichiestaBodyResponse recuperaRichiestaBody;

    /**
     * readArguments makes Masterpass win over merchant. When neither is set, the else branches
     * throughout the class treat the screen as a PostePay button request.
     */
    protected boolean pulsantePostepay, pulsanteMasterpass, pagamentoMerchant;

    private static final String className = "sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.DetailMBFragment";
    private TextView addressNameText;
    private TextView addressStreetText;
    private LinearLayout shippingLayout;
    private LinearLayout shippingTitleLayout;
    private ImageView editAddressButton;
    private TextView cardAliasText;
    private TextView cardNameText;
    private ImageView cardLogo;
    private TextView cardPanText;
    private TextView cardBalanceText;
    private ImageView editCardButton;
    private CustomTextView editCardText;

    /**
     * Creates the list on first use. Duplicates are allowed, and entries are added in call order.
     */
    public static void addAddress(IndirizzoModel indirizzo) {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        addresses.add(indirizzo);
    }

    /**
     * A null list stays null instead of being created empty.
     */
    public static void clearAddresses() {
        if (addresses != null) {
            addresses.clear();
        }
    }

    public static List<IndirizzoModel> getAddresses() {
        return addresses;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_masterpass;
    }

    /**
     * Binding must come before readArguments, because populateViews writes to the bound views
     * (logo, buttons, texts) straight away.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        readArguments();
    }

    /**
     * getArguments must be non-null. A missing boolean reads as false. For example, if both
     * PULSANTEMASTERPASS and PAGAMENTO_MERCHANT are true, merchant is forced to false. A null
     * "activities" body skips populating, so the views stay in their layout state.
     */
    public void readArguments() {
        pulsantePostepay = getArguments().getBoolean("PULSANTEPOSTEPAY");
        pulsanteMasterpass = getArguments().getBoolean("PULSANTEMASTERPASS");
        pagamentoMerchant = getArguments().getBoolean("PAGAMENTO_MERCHANT");

        recuperaRichiestaBody = (RecuperaRichiestaBodyResponse) getArguments().getSerializable("activities");
        if (pulsanteMasterpass) {
            pagamentoMerchant = false;
        } else if (pagamentoMerchant) {
            pulsanteMasterpass = false;
        }
        if (recuperaRichiestaBody != null) {
            populateViews(true);
        }

    }

    /**
     * init is true only on the first call from readArguments, where it picks the default
     * instrument. Calls with false keep whatever card is already selected. recuperaRichiestaBody
     * must be non-null.
     */
    public void populateViews(boolean init) {
        addressMissing = false;
        // This overwrites any notification stored from a picker result with the one in the
        // activity intent.
        notification = (NotificationData) getActivity().getIntent().getSerializableExtra(NotificationData.class.getName());
        boolean creaWallet = recuperaRichiestaBody.isCreaWallet();
        if (pulsanteMasterpass) {
            imLoghi.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_loghi_pp_mp));
        } else {
            imLoghi.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_paga_postepay));
        }
        // These are read through the activity, not the fragment's root view, so the ids must be
        // visible in the activity's hierarchy.
        shippingLayout = (LinearLayout) getActivity().findViewById(R.id.ll_indirizzo_spedizione);
        shippingTitleLayout = (LinearLayout) getActivity().findViewById(R.id.ll_indirizzo_spedizione_title);
        LinearLayout addressContainer = (LinearLayout) getActivity().findViewById(R.id.ll_indirizzo);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll_carte = (LinearLayout) getActivity().findViewById(R.id.ll_carte);
        if (addressView == null) {
            // With a non-null root, inflate attaches the row to the container and returns the
            // container itself, so addressView is ll_indirizzo and the lookups below search inside
            // it.
            addressView = inflater.inflate(R.layout.indirizzo_list_item_push, addressContainer);
            addressNameText = (TextView) addressView.findViewById(R.id.tv_masterpass_indirizzo_nome_e_cognome);
            addressStreetText = (TextView) addressView.findViewById(R.id.tv_masterpass_indirizzo_spedizione_via);
            editAddressButton = (ImageView) addressView.findViewById(R.id.edit_imageview_indirizzo_edit);
        }
        // The preferred address is shown only while the user has not picked one. If the list has
        // no preferred entry, showAddress(null) hides the section and sets addressMissing.
        // getIndirizziSpedizione must be non-null here.
        if (recuperaRichiestaBody.isIndirizzoSpedizioneRequired()) {
            shippingLayout.setVisibility(View.VISIBLE);
            shippingTitleLayout.setVisibility(View.VISIBLE);
            if (selectedAddress == null) {
                showAddress(findPreferredAddress(recuperaRichiestaBody.getIndirizziSpedizione()));
            }
        } else {
            shippingLayout.setVisibility(View.GONE);
            shippingTitleLayout.setVisibility(View.GONE);
        }
        if (cardView == null) {
            // As with the address row, cardView is the ll_carte container returned by inflate, and
            // the card views are found inside it.
            cardView = inflater.inflate(R.layout.carte_list_item_push, ll_carte);
            cl_carta = (ConstraintLayout) cardView.findViewById(R.id.cl_carta);
            cl_valori = (ConstraintLayout) cardView.findViewById(R.id.cl_valori);
            cardAliasText = (TextView) cardView.findViewById(R.id.tv_masterpass_carta_alias);
            cardLogo = (ImageView) cardView.findViewById(R.id.im_masterpass_logo_carta);
            cardPanText = (TextView) cardView.findViewById(R.id.tv_masterpass_pan_carta);
            cardNameText = (TextView) cardView.findViewById(R.id.tv_masterpass_nome_carta);
            cardBalanceText = (TextView) cardView.findViewById(R.id.tv_masterpass_saldo);
            editCardButton = (ImageView) cardView.findViewById(R.id.edit_carta);
            editCardText = (CustomTextView) cardView.findViewById(R.id.edit_text);
            cl_no_wallet = (ConstraintLayout) cardView.findViewById(R.id.cl_no_wallet);
            // Balance visibility is decided once, at inflation, and is not re-evaluated on later
            // calls.
            cardBalanceText.setVisibility(PostePayUtils.isBalanceHidden(getActivity(), true) ? View.INVISIBLE : View.VISIBLE);
        }
        // In create-wallet mode the card values are hidden, both buttons are disabled and dimmed
        // to 50% alpha, and the no-wallet panel and edit link replace the edit icon. Otherwise the
        // reverse applies.
        cl_carta.setVisibility(creaWallet ? View.INVISIBLE : View.VISIBLE);
        cl_valori.setVisibility(creaWallet ? View.INVISIBLE : View.VISIBLE);
        mButtonMasterpassSend.setEnabled(!creaWallet);
        mButtonCancel.setEnabled(!creaWallet);
        mButtonMasterpassSend.setAlpha(creaWallet ? 0.5f : 1);
        mButtonCancel.setAlpha(creaWallet ? 0.5f : 1);
        cl_no_wallet.setVisibility(creaWallet ? View.VISIBLE : View.INVISIBLE);
        editCardText.setVisibility(creaWallet ? View.VISIBLE : View.INVISIBLE);
        editCardButton.setVisibility(creaWallet ? View.INVISIBLE : View.VISIBLE);
        cardAliasText.setVisibility(creaWallet ? View.GONE : View.VISIBLE);

        // Picks the "verify/continue" texts when the body requires profile completion for the
        // current mode, or when the first listed instrument has no nickname. Otherwise it picks
        // the "accept" texts. The first instrument may differ from the selected one.
        if (recuperaRichiestaBody.isCompletaProfiloRequired(pulsanteMasterpass || pagamentoMerchant) || (recuperaRichiestaBody.getListaStrumenti() != null && recuperaRichiestaBody.getListaStrumenti().size() > 0 && TextUtils.isEmpty(recuperaRichiestaBody.getListaStrumenti().get(0).getNickName()))) {
            mMasterpassVerify.setText(R.string.masterpass_verify);
            mMasterpassVerifyDesc.setText(R.string.masterpass_verify_data);
            mButtonMasterpassSend.setText(R.string.masterpass_continua);
        } else {
            mMasterpassVerify.setText(R.string.peer_to_peer_verify);
            mMasterpassVerifyDesc.setText(R.string.checkout_verify_data);
            mButtonMasterpassSend.setText(R.string.checkout_accetta);
        }

        if (init) {
            // findInstrument needs a non-null list. If no instrument matches the default id,
            // nothing is shown and instrumentId stays -1.
            selectedInstrument = findInstrument(recuperaRichiestaBody.getListaStrumenti(), recuperaRichiestaBody.getIdStrumentoDefault());
            if (selectedInstrument != null) {
                showInstrument(selectedInstrument);
                // An unnamed default card marks profile completion as required, so eseguiRichiesta
                // routes to the missing-detail screen instead of PosteID entry.
                if (TextUtils.isEmpty(selectedInstrument.getNickName())) {
                    recuperaRichiestaBody.setCompletaProfiloRequired(true, pulsanteMasterpass);
                }
            }
        }
        if (recuperaRichiestaBody != null) {
            // A non-empty currency code is formatted as a prefix. Otherwise the amount is
            // formatted as euros.
            if (recuperaRichiestaBody.getValuta() != null && !recuperaRichiestaBody.getValuta().isEmpty()) {
                masterpassImporto.setText(MoneyFormatter.formatPrefixedAmount(getActivity(), recuperaRichiestaBody.getValuta(), (long) recuperaRichiestaBody.getImporto()));
            } else
                masterpassImporto.setText(MoneyFormatter.formatEuroMoney(getActivity(), (long) recuperaRichiestaBody.getImporto()));
            masterpassEsercente.setText(recuperaRichiestaBody.getEsercente());
            masterpassDataRichiesta.setText(recuperaRichiestaBody.getDataRichiesta());
        }
        // Listeners are set again on every call, each replacing the previous one. The edit text
        // link is visible only in create-wallet mode.
        editCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCards(false);
            }
        });
        editCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCards(true);
            }
        });

        // An alert message takes priority over any pending action, and its OK button hands control
        // back to the component named in the body. In that branch action_mb is not consumed, so it
        // stays in the intent for a later call.
        if (!TextUtils.isEmpty(recuperaRichiestaBody.getAlertMessage())) {
            DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), recuperaRichiestaBody.getAlertMessage(), getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    ((DetailMBActivity) getActivity()).launchComponent(recuperaRichiestaBody.getPackageName(), recuperaRichiestaBody.getActivityName());
                }
            });
        } else {
            // The extra is removed once read, so a repopulate after a refetch or a cancelled
            // picker does not repeat the navigation. The value is -1 when absent. 0 and 2 are the
            // values openMissingDetail and openAddresses put on the splash intent. Other values,
            // such as the 3 from selectPaymentCard, fall to default.
            int action = getActivity().getIntent().getIntExtra("action_mb", -1);
            getActivity().getIntent().removeExtra("action_mb");
            switch (action) {
                case 0:
                    openMissingDetail();
                    break;

                case 1:
                    openCards(false);
                    break;

                case 2:
                    openAddresses();
                    break;
                case -1:
                // A wrong card circuit is reported before a missing address.
                // showMissingAlert(false) shows nothing unless addressMissing is true.
                default:// non ho params relativi all'azione di utente o all'avviso:
                    // check se c'è circuito che ritenuto non valido
                    // o se l'indirizzo non è stato specificato
                    if (hasWrongCircuit()) showMissingAlert(true);
                    else {
                        showMissingAlert(false);
                    }
                    break;
            }
        }

        // Sends one screen-view event, with the page chosen by mode in the same order as the other
        // mode checks.
        if (pulsanteMasterpass)
            ReportController.sendReport(AnalyticsPageNames.masterPassSummaryUrl, AnalyticsPageNames.masterPassPushConfirmName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
        else if (pagamentoMerchant)
            ReportController.sendReport(AnalyticsPageNames.vasPayRequestUrl, AnalyticsPageNames.vasPayRequestName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
        else
            ReportController.sendReport(AnalyticsPageNames.payWithPostepayRequestUrl, AnalyticsPageNames.payWithPostepayRequestName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
    }

    /**
     * The selected instrument is checked, or the first one when none is selected. An empty instrument list, or a null or empty
     * accepted-circuit list, counts as no wrong circuit. Matching uses exact, case-sensitive
     * string comparison. The instrument list must not be null.
     */
    private boolean hasWrongCircuit() {
        if (recuperaRichiestaBody.getListaStrumenti().size() > 0) {
            if (recuperaRichiestaBody.getCircuitiAccettatiMerchant() != null && recuperaRichiestaBody.getCircuitiAccettatiMerchant().size() > 0) {
                for (int i = 0; i < recuperaRichiestaBody.getCircuitiAccettatiMerchant().size(); i++) {
                    // Each accepted circuit is compared with the chosen card's circuit, which must
                    // be non-null. Example: accepted ["VISA"] with a card circuit "MASTERCARD"
                    // finds no match, so the loop ends and returns true.
                    if (recuperaRichiestaBody.getCircuitiAccettatiMerchant().get(i).contentEquals((selectedInstrument != null ? selectedInstrument : recuperaRichiestaBody.getListaStrumenti().get(0)).getCircuito())) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The wrong-circuit dialog lets the user pick another card (opening the manager with
     * circuitRejected set) or reject the transaction. The address dialog opens the address picker
     * or rejects. When neither case applies, no dialog is shown.
     */
    private void showMissingAlert(boolean wrongCircuit) {
        if (wrongCircuit) {
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), getString(R.string.avviso_masterpass_circuito_no), getString(R.string.avviso_masterpass_scegli_altra), getString(R.string.avviso_masterpass_rifiuta_transazione), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    circuitRejected = true;
                    openCards(false);
                    dialog.cancel();
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    annullaRichiesta();
                }
            });
        } else if (addressMissing) {
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), getString(R.string.avviso_masterpass_indirizzo_no), getString(R.string.avviso_masterpass_scegli_altra_ind), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    openAddresses();
                    dialog.cancel();
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    annullaRichiesta();
                }
            });
        }
    }

    /**
     * Linear search that returns the first element whose id equals id, or null. The list must be
     * non-null. An empty list returns null.
     */
    public Strumento findInstrument(List<Strumento> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id)
                return list.get(i);
        }
        return null;
    }

    /**
     * Returns the first address flagged as preferred, or null when none is flagged or the list is
     * empty. The list must be non-null.
     */
    public IndirizzoModel findPreferredAddress(List<IndirizzoModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPreferito())
                return list.get(i);
        }
        return null;
    }

    /**
     * A non-null address shows the whole section, records its id and sets the edit listener. Null
     * hides the section, leaves addressId unchanged and flags addressMissing for showMissingAlert.
     */
    private void showAddress(IndirizzoModel address) {
        if (address != null) {
            addressView.setVisibility(View.VISIBLE);
            shippingTitleLayout.setVisibility(View.VISIBLE);
            shippingLayout.setVisibility(View.VISIBLE);
            addressId = address.getIdIndirizzo();
            addressNameText.setText(address.getContatto());
            // Builds "street number - postcode city", for example "Via Roma 1 - 00100 Roma". A
            // null part concatenates as the text "null".
            String s = address.getIndirizzo() + " " + address.getCivico() + " - " + address.getCap() + " " + address.getCitta();
            addressStreetText.setText(s);
            editAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddresses();
                }
            });
            addressMissing = false;
        } else {
            shippingTitleLayout.setVisibility(View.GONE);
            shippingLayout.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            addressMissing = true;
        }
    }

    /**
     * With the new PosteID flag, register true requires a non-empty register token, and register
     * false loads the secure configuration and returns true. Without that flag, only a non-null
     * SMSESSION cookie passes. Every call in this class passes true.
     */
    private boolean checkSession(boolean register) {
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
            if (register)
                return !TextUtils.isEmpty(ScaHelper.getInstance().getRegisterToken2());
            else
                SecureConfigLoader.load(PostePayApplication.getInstance(),
                        PostePayUtils.isReleaseBuild() ? "conf/jod_sca_property_prod.json" : ConstantsLogin.resolverConfigurazioneSecure(SettingsActivity.resolveWsList(getActivity())));
        } else if (PosteCookieManager.getSmsession() == null) {
            return false;
        }
        return true;
    }

    private void openAddresses() {
        // When the session check fails, this screen finishes and the splash starts with action_mb
        // 2 and the notification. populateViews maps that action value back to openAddresses.
        if (!checkSession(true)) {
            getActivity().finish();
            Intent intent = new Intent(getActivity().getApplicationContext(), SplashActivity.class);
            intent.putExtra("action_mb", 2);
            intent.putExtra(NotificationData.class.getName(), notification);
            startActivity(intent);
        } else {
            if (pulsanteMasterpass) {
                ReportController.sendReport(AnalyticsPageNames.masterPassSummaryUrl, AnalyticsPageNames.tapMasterPassShippingAddress, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            } else if (pagamentoMerchant) {
                ReportController.sendReport(AnalyticsPageNames.vasPayRequestUrl, AnalyticsPageNames.tapPayShippingAddress, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            } else {
                ReportController.sendReport(AnalyticsPageNames.payWithPostepayRequestUrl, AnalyticsPageNames.tapPayShippingAddress, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            }
            // The shipping-only picker gets the request's address list, the current addressId and
            // the mode flag. Its result comes back as 1503.
            Intent intent = new Intent(getActivity().getApplicationContext(), GestioneIndirizziMBActivity.class);
            intent.putExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, false);
            intent.putExtra(GestioneIndirizziMBActivity.tipoIndirizzo, 1);
            intent.putExtra("diasabilita", true);
            intent.putExtra("ids_spedizione", (Serializable) recuperaRichiestaBody.getIndirizziSpedizione());
            intent.putExtra("id_spedizione", addressId);
            if (pulsanteMasterpass) {
                intent.putExtra("PULSANTEMASTERPASS", true);
            } else if (pagamentoMerchant) {
                intent.putExtra("PAGAMENTO_MERCHANT", true);
            } else {
                intent.putExtra("PULSANTEPOSTEPAY", true);
            }
            getActivity().startActivityForResult(intent, 1503);
        }
    }

    private void openCards(boolean posteIdVerified) {
        // Unlike the address and detail paths, a failed session check here starts the splash
        // without finishing this screen and without an action code.
        if (!checkSession(true)) {
            Intent intentRegistrazione = new Intent(getActivity().getApplicationContext(), SplashActivity.class);
            intentRegistrazione.putExtra(NotificationData.class.getName(), notification);
            startActivity(intentRegistrazione);
        } else {
            DialogUtils.showLoading(getActivity());
            // When no wallet is associated, selectPaymentCard hides the loading dialog and starts
            // onboarding instead of opening the card manager.
            if (!WalletManager.isAssociated()) {
                selectPaymentCard();
            } else {
                if (pulsanteMasterpass) {
                    ReportController.sendReport(AnalyticsPageNames.masterPassSummaryUrl, AnalyticsPageNames.tapEditMasterPassCard, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                } else if (pagamentoMerchant) {
                    ReportController.sendReport(AnalyticsPageNames.vasPayRequestUrl, AnalyticsPageNames.tapPayEditCard, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                } else {
                    ReportController.sendReport(AnalyticsPageNames.payWithPostepayRequestUrl, AnalyticsPageNames.tapPayEditCard, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                }
                PostePayDataLoader.loadWalletAndBalances(getActivity(), new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response) {
                        // The manager opens whatever the load outcome, since success is not
                        // checked. It gets the current instrumentId, the rejection flag, the mode
                        // and the merchant's accepted circuits, and returns on 1502.
                        DialogUtils.hideLoading();
                        Intent intent = new Intent(
                                getActivity().getApplicationContext(), GestioneCarteMBActivity.class);
                        intent.putExtra("id_strumento", instrumentId);
                        intent.putExtra("disabilita", circuitRejected);
                        if (pulsanteMasterpass) {
                            intent.putExtra("PULSANTEMASTERPASS", true);
                        } else if (pagamentoMerchant) {
                            intent.putExtra("PAGAMENTO_MERCHANT", true);
                        } else {
                            intent.putExtra("PULSANTEPOSTEPAY", true);
                        }
                        intent.putExtra("circuiti_accettati", (Serializable) recuperaRichiestaBody.getCircuitiAccettatiMerchant());
                        getActivity().startActivityForResult(intent, 1502);
                    }
                });
            }
        }
    }

    /**
     * Follows the same session redirect as openAddresses, but with action_mb 0. The detail screen
     * returns on 1507 with an optional address and notification.
     */
    private void openMissingDetail() {
        if (!checkSession(true)) {
            getActivity().finish();
            Intent intent = new Intent(getActivity().getApplicationContext(), SplashActivity.class);
            intent.putExtra("action_mb", 0);
            intent.putExtra(NotificationData.class.getName(), notification);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity().getApplicationContext(), MissingDetailMBActivity.class);
            intent.putExtra("id_spedizione", addressId);
            if (pulsanteMasterpass) {
                intent.putExtra("PULSANTEMASTERPASS", true);
            } else if (pagamentoMerchant) {
                intent.putExtra("PAGAMENTO_MERCHANT", true);
            } else {
                intent.putExtra("PULSANTEPOSTEPAY", true);
            }
            intent.putExtra("notifica", notification);
            intent.putExtra("id_strumento", instrumentId);
            getActivity().startActivityForResult(intent, 1507);
        }
    }

    /**
     * Records the card id used by every later execute call. Card type codes "86" and "89" select
     * the Evolution name. Other codes get the plain name.
     */
    private void showInstrument(Strumento strumento) {
        instrumentId = strumento.getId();
        if (strumento.getTipoCarta().contentEquals("86") || strumento.getTipoCarta().contentEquals("89")) {
            cardNameText.setText(getString(R.string.postepay_evolution));
        } else {
            cardNameText.setText(getString(R.string.postepay));
        }
        // An empty nickname hides the alias. populateViews makes it visible again on its next call
        // unless create-wallet mode applies.
        if (!TextUtils.isEmpty(strumento.getNickName())) {
            cardAliasText.setText(strumento.getNickName());
        } else
            cardAliasText.setVisibility(View.GONE);
        cardPanText.setText("**** " + strumento.getPan());
        // The balance is shown in euros even when the request uses another currency.
        cardBalanceText.setText(MoneyFormatter.formatEuroMoney(getActivity(), (long) strumento.getSaldo()));
        cardLogo.setImageResource(CartaPostePay.getIconaCircuito(strumento.getCircuito()));
    }

    /**
     * One card is handled directly with use case 10. Several cards open a picker on request 100,
     * whose result goes to the same handler. With zero cards, nothing happens beyond hiding the
     * loading dialog. getCards must be non-null.
     */
    public void selectPaymentCard() {
        DialogUtils.hideLoading();
        List<CartaPostePay> listaCarte = PostePayApplication.getInstance().getCards();
        if (listaCarte.size() == 1) {
            WalletManager.handleCardAction(getActivity(), listaCarte.get(0).getAlias(), 10);
        } else if (listaCarte.size() > 1) {
            Intent in = new Intent(getContext(), StrumentoPagamentoActivity.class);
            in.putExtra("ONBOARDINGUSECASE", 10);
            in.putExtra("action_mb", 3);
            getActivity().startActivityForResult(in, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any loading dialog left by openCards or a pending call is hidden first, whatever the
        // request code.
        DialogUtils.hideLoading();
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // data must be non-null on RESULT_OK here. The entered PosteID starts the signing
                // flow.
                String pid = data.getStringExtra("poste_id");
                submitWithPosteId(pid);
            }
        } else if (requestCode == 1502) {
            if (resultCode == RESULT_OK) {
                // The card manager can ask this screen to close. Otherwise the returned card
                // becomes current and the request is fetched again with it when a notification
                // is known.
                boolean close = data.getBooleanExtra("close_activity", false);
                if (close)
                    getActivity().finish();
                else {
                    // A missing extra sets selectedInstrument to null. A later refetch then falls
                    // back to the default instrument.
                    selectedInstrument = (Strumento) data.getSerializableExtra("carta_selezionata");
                    if (notification != null)
                        loadTransaction(notification);
                    else if (selectedInstrument != null)
                        showInstrument(selectedInstrument);
                }
            }
        } else if (requestCode == 1507) {
            if (resultCode == RESULT_OK) {
                // Returning from the detail screen counts as profile completed. A missing address
                // extra keeps the earlier selection. The notification is replaced, and a null one
                // skips the refetch.
                recuperaRichiestaBody.setCompletaProfiloRequired(false, pulsanteMasterpass);
                if ((IndirizzoModel) data.getSerializableExtra("indirizzo_selezionato") != null)
                    selectedAddress = (IndirizzoModel) data.getSerializableExtra("indirizzo_selezionato");
                notification = (NotificationData) data.getSerializableExtra("notifica");
                addressMissing = false;
                if (notification != null)
                    loadTransaction(notification);
            }
        } else if (requestCode == 1503) {
            if (resultCode == RESULT_OK) {
                // A null address here hides the section and sets addressMissing through
                // showAddress.
                IndirizzoModel indirizzoMB = (IndirizzoModel) data.getSerializableExtra("indirizzo_selezionato");
                selectedAddress = indirizzoMB;
                showAddress(indirizzoMB);
            } else {
                // Cancelling the address picker repopulates with init false, which keeps the
                // selected instrument.
                populateViews(false);
            }

        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The card chosen in the onboarding picker goes to the same handler as the
                // single-card case.
                CartaPostePay strumentoPagamento = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
                if (strumentoPagamento != null) {
                    WalletManager.handleCardAction(getActivity(), strumentoPagamento.getAlias(), 10);
                }
            }
        } else if (requestCode == 1506) {
            if (resultCode == RESULT_OK) {
                // These results end the screen.
                getActivity().finish();
            }
        } else if (requestCode == 1500 || requestCode == 373 || requestCode == 1501) {
            if (resultCode == RESULT_OK) {
                // data is null-checked here, unlike the other codes. A present intent without the
                // extra clears selectedInstrument, so the refetch picks the default again.
                if (data != null) {
                    selectedInstrument = (Strumento) data.getSerializableExtra("carta_selezionata");
                }
                if (notification != null) {
                    loadTransaction(notification);
                }
            }
        }

    }

    /**
     * Rejects with a null signature and the flag true. Each analytics event is sent right after
     * starting the call, without waiting for its result. Only the merchant path acts on success,
     * by returning to the calling component. Every path hides the loading dialog in its callback.
     */
    @OnClick(R.id.bt_masterpass_delete)
    protected void annullaRichiesta() {
        DialogUtils.showLoading(getActivity());
        //chiamata rifiuto
        if (pulsanteMasterpass) {
            PaymentAuthorizer.executeMasterpassRequest(getActivity(), instrumentId, addressId, null, true, new PaymentAuthorizer.BooleanResultListener() {
                @Override
                public void onResult(boolean success) {
                    DialogUtils.hideLoading();
                }
            });
            ReportController.sendReport(AnalyticsPageNames.masterPassSummaryUrl, AnalyticsPageNames.tapRejectMasterPass, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
        } else if (pagamentoMerchant) {
            PaymentAuthorizer.executeMerchantRequest(getActivity(), instrumentId, addressId, null, recuperaRichiestaBody.getPackageName(), recuperaRichiestaBody.getActivityName(), true, new PaymentAuthorizer.EseguiListener() {
                @Override
                public void onResult(boolean success, EseguiRichiestaResponse response) {
                    DialogUtils.hideLoading();
                    if (success) {
                        ((DetailMBActivity) getActivity()).launchComponent(recuperaRichiestaBody.getPackageName(), recuperaRichiestaBody.getActivityName());
                    }
                }
            });
            ReportController.sendReport(AnalyticsPageNames.vasPayRequestUrl, AnalyticsPageNames.tapPayReject, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
        } else {
            DialogUtils.showLoading(getActivity());
            PaymentAuthorizer.executePostepayRequest(getActivity(), instrumentId, null, true, new PaymentAuthorizer.BooleanResultListener() {
                @Override
                public void onResult(boolean success) {
                    DialogUtils.hideLoading();
                }
            }, ((DetailMBActivity) getActivity()).getTargetPackage());
            ReportController.sendReport(AnalyticsPageNames.payWithPostepayRequestUrl, AnalyticsPageNames.tapPayReject, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
        }
    }

    /**
     * Without a finished profile, a selected card or a card nickname, it routes to the
     * missing-detail screen. Otherwise it opens PosteID entry, whose result on 1002 starts
     * submitWithPosteId.
     */
    @OnClick(R.id.bt_masterpass_send)
    protected void eseguiRichiesta() {
        if (recuperaRichiestaBody.isCompletaProfiloRequired(pulsanteMasterpass || pagamentoMerchant) || selectedInstrument == null || TextUtils.isEmpty(selectedInstrument.getNickName())) {
            ReportController.sendReport(pulsanteMasterpass ? AnalyticsPageNames.masterPassSummaryUrl : AnalyticsPageNames.payWithPostepayRequestUrl, pulsanteMasterpass ? AnalyticsPageNames.tapContinueMasterPass : AnalyticsPageNames.tapPayContinue, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            openMissingDetail();
        } else {
            if (pulsanteMasterpass) {
                ReportController.sendReport(AnalyticsPageNames.masterPassSummaryUrl, AnalyticsPageNames.tapConfirmMasterPass, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            } else if (pagamentoMerchant) {
                ReportController.sendReport(AnalyticsPageNames.vasPayRequestUrl, AnalyticsPageNames.tapPayConfirm, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            } else {
                ReportController.sendReport(AnalyticsPageNames.payWithPostepayRequestUrl, AnalyticsPageNames.tapPayConfirm, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            }
            Intent intent = new Intent(getActivity().getApplicationContext().getApplicationContext(), InsertPosteIdActivity.class);
            intent.putExtra("title", "PosteID");
            getActivity().startActivityForResult(intent, 1002);
        }
    }

    /**
     * Masterpass and PostePay fetch by the last wallet, and merchant fetches by the logged
     * username and the stored package name. All three end in onTransactionLoaded, which hides the
     * loading dialog.
     */
    private void loadTransaction(final NotificationData notificationData) {
        DialogUtils.showLoading(getActivity());
        if (pulsanteMasterpass) {
            PaymentAuthorizer.fetchMasterpassRequest(getActivity(), AppPrefs.getInstance(getActivity()).getLastWallet(), notificationData.getIdTransazione(), new PaymentAuthorizer.RecuperaListener() {
                @Override
                public void onResult(boolean success, RecuperaRichiestaResponse response) {
                    onTransactionLoaded(success, response);
                }
            });
        } else if (pagamentoMerchant) {
            PaymentAuthorizer.fetchMerchantRequest(getActivity(), AppPrefs.getInstance(getActivity()).getLoggedUsername(), notificationData.getIdTransazione(), SecurePrefs.getInstance(getActivity()).getPackageName(), new PaymentAuthorizer.RecuperaMerchantListener() {
                @Override
                public void onResult(boolean success, RecuperaRichiestaResponse response) {
                    onTransactionLoaded(success, response);
                }
            });

        } else {
            PaymentAuthorizer.fetchPostepayRequest(getActivity(), AppPrefs.getInstance(getActivity()).getLastWallet(), notificationData.getIdTransazione(), new PaymentAuthorizer.RecuperaListener() {
                @Override
                public void onResult(boolean success, RecuperaRichiestaResponse response) {
                    onTransactionLoaded(success, response);
                }
            });
        }
    }

    /**
     * On success the body is replaced, and a card already chosen by the user is kept over the
     * default.
     */
    private void onTransactionLoaded(boolean success, RecuperaRichiestaResponse response) {
        DialogUtils.hideLoading();
        if (success) {
            recuperaRichiestaBody = response.getBody();
            if (selectedInstrument == null) {
                selectedInstrument = findInstrument(response.getBody().getListaStrumenti(), response.getBody().getIdStrumentoDefault());
            }
            //vedi se è stata aggiunto un nickname e alias alle carte:
            if (selectedInstrument != null) {
                // The nickname is copied from the cached card list, matched by alias when present
                // and by id otherwise. The lookup must find a card.
                if (!TextUtils.isEmpty(selectedInstrument.getAlias())) {
                    selectedInstrument.setNickName(PostePayApplication.getInstance().findCardByAlias(selectedInstrument.getAlias()).getNickname());
                } else {
                    selectedInstrument.setNickName(PostePayApplication.getInstance().findCardById(selectedInstrument.getId()).getNickname());
                }
            }

            // populateViews(false) uses the first listed instrument for its texts. The block below
            // then resets them from the selected card, so the selected card decides what the user
            // sees.
            populateViews(false);
            if (recuperaRichiestaBody.isCompletaProfiloRequired(pulsanteMasterpass || pagamentoMerchant) || selectedInstrument == null || TextUtils.isEmpty(selectedInstrument.getNickName())) {
                mMasterpassVerify.setText(R.string.masterpass_verify);
                mMasterpassVerifyDesc.setText(R.string.masterpass_verify_data);
                mButtonMasterpassSend.setText(R.string.masterpass_continua);
            } else {
                mMasterpassVerify.setText(R.string.peer_to_peer_verify);
                mMasterpassVerifyDesc.setText(R.string.checkout_verify_data);
                mButtonMasterpassSend.setText(R.string.checkout_accetta);
            }
            if (selectedInstrument != null) {
                showInstrument(selectedInstrument);
            }
            // The user's picked address is shown again only when the new body still requires
            // shipping. Otherwise populateViews has already hidden the section.
            if (selectedAddress != null && recuperaRichiestaBody.isIndirizzoSpedizioneRequired()) {
                showAddress(selectedAddress);
            }
        } else {
            // A response with a header shows the server's reason. A null response counts as a
            // connection error.
            if (response != null) {
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), response.getHeaderResponse().getCommandResultReason(), true, response.getHeaderResponse().getCommandResultReason(), AnalyticsPageNames.masterPassSummaryUrl);
            } else {
                DialogUtils.showConnectionError(getActivity(), null);
            }
        }
    }

    /**
     * The loading dialog stays up until confirmSca's callbacks or an error branch hide it. The new
     * PosteID flow signs the pending value held by ScaHelper. The older flow first requests a
     * challenge from the server.
     */
    public void submitWithPosteId(final String posteId) {
        DialogUtils.showLoading(getActivity());
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
            String challenge = ScaHelper.getInstance().getPendingValue();
            confirmSca(posteId, challenge);
        } else {
            ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    if (success) {
                        // A successful call that returns an empty challenge is treated as a
                        // connection error.
                        if (!TextUtils.isEmpty(result)) {
                            confirmSca(posteId, result);
                        } else {
                            DialogUtils.hideLoading();
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    } else {
                        DialogUtils.hideLoading();
                        if (!TextUtils.isEmpty(result)) {
                            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), result, true, result, AnalyticsPageNames.masterPassSummaryUrl);
                        } else {
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    }
                }
            });
        }
    }

    /**
     * The challenge is signed with the PosteID. A non-empty signature executes the request for the
     * current mode with the flag false, using instrumentId and, except for PostePay, addressId.
     */
    private void confirmSca(String posteId, String challenge) {
        SecureAccountHelper.signData(getActivity(), challenge, posteId, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String encrypted, String errorResult) {
                if (!TextUtils.isEmpty(encrypted)) {
                    if (pulsanteMasterpass) {
                        PaymentAuthorizer.executeMasterpassRequest(getActivity(), instrumentId, addressId, encrypted, false, new PaymentAuthorizer.BooleanResultListener() {
                            @Override
                            public void onResult(boolean success) {
                                DialogUtils.hideLoading();
                            }
                        });
                    } else if (pagamentoMerchant) {
                        PaymentAuthorizer.executeMerchantRequest(getActivity(), instrumentId, addressId, encrypted, recuperaRichiestaBody.getPackageName(), recuperaRichiestaBody.getActivityName(), false, new PaymentAuthorizer.EseguiListener() {
                            @Override
                            public void onResult(boolean success, EseguiRichiestaResponse response) {
                                if (success) {
                                    DialogUtils.hideLoading();
                                    ReportController.sendReport(AnalyticsPageNames.vasPayCodeOkUrl, AnalyticsPageNames.vasPayCodeOkName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                                    ((DetailMBActivity) getActivity()).launchComponent(recuperaRichiestaBody.getPackageName(), recuperaRichiestaBody.getActivityName());
                                } else {
                                    DialogUtils.hideLoading();
                                    // Only the "PID-10" reason offers a retry, which reopens
                                    // PosteID entry on 1002. Other failures only hide the loading
                                    // dialog.
                                    if (response.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                                        DialogUtils.showDialogWithButton(getActivity(), getActivity().getString(R.string.attention),
                                                response.getHeaderResponse().getCommandResultDetails(), getActivity().getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        Intent intent = new Intent(getActivity().getApplicationContext().getApplicationContext(), InsertPosteIdActivity.class);
                                                        getActivity().startActivityForResult(intent.putExtra("title", "PosteID"), 1002);

                                                    }
                                                });
                                    }

                                }
                            }
                        });
                    } else {
                        PaymentAuthorizer.executePostepayRequest(getActivity(), instrumentId, encrypted, false, new PaymentAuthorizer.BooleanResultListener() {
                            @Override
                            public void onResult(boolean success) {
                                DialogUtils.hideLoading();
                            }
                        }, ((DetailMBActivity) getActivity()).getTargetPackage());
                    }
                } else {
                    DialogUtils.hideLoading();
                    // Signing failures go to ScaUtils. A connection error is shown only when the
                    // failure is not a livellatura error, and its button does nothing.
                    ScaUtils.gestioneErrori(getActivity(), errorResult, new ScaUtils.SCAHelperErrorInterface() {
                        @Override
                        public void onFinish(boolean isErrorLivellatura, boolean supportCC, boolean isErrorVerificaRegex) {
                            if (!isErrorLivellatura) {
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

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs only after a circuit rejection. Here a null accepted-circuit list counts as no
        // match, unlike hasWrongCircuit, so the dialog appears again. A null selectedInstrument
        // also counts as no match.
        if (circuitRejected) {
            boolean hasCorrectCircuit = false;
            if (recuperaRichiestaBody.getCircuitiAccettatiMerchant() != null && selectedInstrument != null) {
                for (int i = 0; i < recuperaRichiestaBody.getCircuitiAccettatiMerchant().size(); i++) {
                    if (recuperaRichiestaBody.getCircuitiAccettatiMerchant().get(i).contentEquals(selectedInstrument.getCircuito())) {
                        hasCorrectCircuit = true;
                        break;
                    }
                }
            }
            // Example: accepted ["VISA"] and a newly selected "MASTERCARD" card shows the warning
            // again. Choosing another card sets the flag again and reopens the manager, so the
            // check repeats on each resume until a matching card is chosen.
            if (!hasCorrectCircuit) {
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), getString(R.string.avviso_masterpass_circuito_no), getString(R.string.avviso_masterpass_scegli_altra), getString(R.string.avviso_masterpass_rifiuta_transazione), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        circuitRejected = true;
                        openCards(false);
                        dialog.cancel();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        annullaRichiesta();
                    }
                });
            }
        }
    }
}
