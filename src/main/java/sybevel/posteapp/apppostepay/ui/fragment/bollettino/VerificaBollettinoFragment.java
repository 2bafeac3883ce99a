/*
 * Shows a read-only summary of a bill payment held in a Product passed through the fragment
 * arguments, then runs a two-step payment when the user confirms. Confirming opens
 * InsertPosteIdActivity for a result, and the poste_id it returns goes to payWithChallenge.
 * payWithChallenge sends the serialized cart to PaymentsApi to get a challenge, has
 * SecureAccountHelper sign it, and hands the signed token to payCart. payCart submits the same
 * cart with that token and routes the outcome to ConfirmTransactionActivity, a retry dialog or an
 * error dialog. The product, commissione, total and the two contacts are read once in populateView
 * and shared by every later step.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ContattoPayment;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.paymentsengine.PaymentEngine;
import sybevel.posteapp.paymentsengine.restclient.PaymentsApi;
import sybevel.posteapp.paymentsengine.model.Product;
import sybevel.posteapp.paymentsengine.model.StrumentoPagamento;
import sybevel.posteapp.paymentsengine.model.StrumentoSicurezza;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.Item;
import sybevel.posteapp.paymentsengine.model.challenge.ChallengeMdpBodyRequest;
import sybevel.posteapp.paymentsengine.model.challenge.ChallengeMdpRequest;
import sybevel.posteapp.paymentsengine.model.challenge.ChallengeMdpResponse;
import sybevel.posteapp.paymentsengine.model.paycart.Cart;
import sybevel.posteapp.paymentsengine.model.paycart.PayCartRequest;
import sybevel.posteapp.paymentsengine.model.paycart.PayCartResponse;
import sybevel.posteapp.paymentsengine.model.rubrica.Contatto;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificaBollettinoFragment extends BaseFragment {

    /**
     * Tag used for the warnings logged when either network call fails.
     */
    public static final String logTag = VerificaBollettinoFragment.class.getCanonicalName();
    @BindView(R.id.tl_iuv_amministrazione) CustomEditText mEtCodiceIUV;
    @BindView(R.id.tl_cf) CustomEditText mEtCfEnte;
    @BindView(R.id.tl_cc_destinatario) CustomEditText mEtCcEnte;
    @BindView(R.id.tl_avviso_destinatario) CustomEditText mEtCodiceAvviso;
    @BindView(R.id.mTlCodiceIUV) TextInputLayout mTlCodiceIUV;
    @BindView(R.id.mTlCodiceAvviso) TextInputLayout mTlCodiceAvviso;
    @BindView(R.id.mTlCcEnte) TextInputLayout mTlCcEnte;
    @BindView(R.id.mTlCfEnte) TextInputLayout mTlCfEnte;
    @BindView(R.id.mTiCodiceMav) TextInputLayout mTiCodiceMav;
    @BindView(R.id.et_codice_mav) EditText mEtCodiceMav;
    @BindView(R.id.mTiScadenza) TextInputLayout mTiScadenza;
    @BindView(R.id.et_scadenza) EditText mEtScadenza;
    @BindView(R.id.mTiRiferimento) TextInputLayout mTiRiferimento;
    @BindView(R.id.et_riferimento) EditText mEtRiferimento;
    @BindView(R.id.mTiCausale) TextInputLayout mTiCausale;
    @BindView(R.id.et_causale) EditText mEtCausale;
    @BindView(R.id.et_contoCorrente) EditText mEtContoCorrente;
    @BindView(R.id.et_importo) EditText mEtImporto;
    @BindView(R.id.et_commissione) EditText mEtCommissione;
    @BindView(R.id.et_esecutore) EditText mEsecutore;
    @BindView(R.id.mTiCodice) TextInputLayout mTiCodice;
    @BindView(R.id.et_codice) EditText mEtCodice;
    @BindView(R.id.et_intestatario) EditText mEtIntestatario;
    @BindView(R.id.mTiIntestatario) TextInputLayout mTiIntestatario;
    @BindView(R.id.mBtConferma) CustomDrawMeButton mBtConferma;
    @BindView(R.id.mBtModifica) CustomDrawMeButton mBtModifica;
    @BindView(R.id.mTvPagaCon) CustomTextView mTvPagaCon;
    /**
     * Holds the host activity. Later code casts it to Activity or FragmentActivity to show the
     * loading dialog, finish the host or clear its back stack.
     */
    Context context;
    /**
     * Read from the "dto" argument, or replaced by an empty Product. payWithChallenge changes its
     * payee account name, and payCart then sends that same changed object.
     */
    private Product product;
    /**
     * Commission read from the "mCommissione" argument; it is only displayed.
     */
    int commissione;
    /**
     * Read from the "totale" argument and shown on the confirm button, separately from the product
     * amount.
     */
    int total;
    /**
     * Read from the "ESECUTORE" argument. When non-null it is uploaded with uploadContattoFallback
     * after a successful payment.
     */
    private Contatto executor = null;
    /**
     * Read from the "BENEFICIARIO" argument. When non-null it is uploaded with uploadContatto
     * after a successful payment.
     */
    private Contatto beneficiary = null;

    String pendingText = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_verifica_bollettino;
    }

    @Override
    public boolean onSupportBackPressed(final Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores getActivity() instead of the passed context, because later code casts this field
        // to Activity and FragmentActivity.
        this.context = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before populateView, since every @BindView field stays null until ButterKnife
        // binds the view.
        ButterKnife.bind(this, view);
        populateView();
    }

    void populateView(){
        // Restarts the app when the application singleton is missing, because the card lookup
        // below depends on it.
        if (PostePayApplication.getInstance() == null){
            PostePayApplication.restartApp();
        }
        // Looks up the card by the alias selected in PaymentEngine. Both requests later send this
        // same alias as the payer alias.
        CartaPostePay cardRadical = PostePayApplication.getInstance().findCardByAlias(
                PaymentEngine.getInstance().getSelectedAlias());
        // A tipologia of "86" adds a type label to the "pay with" text. Any other value inserts an
        // empty string, so only the masked PAN identifies the card.
        String cardType = cardRadical.getTipologia().equals("86") ? "Evolution" : "";
        mTvPagaCon.setText(getString(R.string.paga_con_postepay_formatted, cardType, cardRadical.getMaskedPan()));

        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        // Missing int keys give 0, as Bundle.getInt does. The toolbar title is set only when
        // arguments exist.
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = (Product) bundle.getSerializable("dto");
            commissione = bundle.getInt("mCommissione");
            total = bundle.getInt("totale");
            executor = (Contatto) bundle.getSerializable("ESECUTORE");
            beneficiary= (Contatto) bundle.getSerializable("BENEFICIARIO");
            getPosteToolbar().setTitleText(getString(R.string.riepilogo_bollettino));

        }
        // A null product is replaced by an empty one so bindProductData and trackScreen can still
        // call its getters.
        if (product == null){
            product = new Product();
        }
        bindProductData();

        this.trackScreen(product.getDocType());
        // The same config key pair is logged again, with a message parameter, on the PA001 and
        // generic error paths of payCart.
        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey11, ConfigKeys.configKey2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading dialog is shown for every result. Only the successful 1002 path leaves it
        // up, because payWithChallenge's callbacks hide it; every other branch hides it at once.
        DialogUtils.showLoading((Activity)context);
        // 1002 is the request code used both by the confirm button and by the PA001 retry. A retry
        // therefore asks for a fresh challenge with the newly entered poste_id.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                payWithChallenge(data.getStringExtra("poste_id"));
            }else{
                DialogUtils.hideLoading();
            }
        }else if (requestCode == 1650 && resultCode == Activity.RESULT_OK) {
            DialogUtils.hideLoading();
            FragmentNavigator.clearBackStack((FragmentActivity) context);
        }else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            DialogUtils.hideLoading();
            if (data.getBooleanExtra("finishActivity", false)) {
                ((Activity) context).finish();
            }
        }else{
            DialogUtils.hideLoading();
        }
    }

    /**
     * Carico i dati del product
     */
    private void bindProductData() {
        // Fills the fields shown for every document type, then the switch below adds the
        // type-specific ones.
        mEtContoCorrente.setText(String.valueOf(product.getPayeeAccount()));
        // The product amount is cast to int before formatting, matching the int commissione and
        // total passed to the same formatter.
        mEtImporto.setText(MoneyFormatter.formatEuroMoney(getActivity(), (int) product.getAmount()));
        mEtCommissione.setText(MoneyFormatter.formatEuroMoney(getActivity(), commissione));
        // With code "29" the executor field shows the name and CF on two lines. Otherwise it shows
        // the name, then "ADDR - CAP CITY (PR)" built from the address, CAP, city and province
        // getters.
        if (product.getCode().contentEquals("29")) {
            mEsecutore.setText(product.getPayerName() + "\n" + product.getPayerCF());
        } else {
            mEsecutore.setText(
                    product.getPayerName() + "\n" + product.getPayerAddress() + " - " + product
                            .getPayerCap() + " " + product.getPayerCity() + " (" + product
                            .getPayerProvince() + ")");
        }

        // The button label uses total from the arguments, not a sum computed here from the amount
        // and commissione.
        mBtConferma.setText(getString(R.string.paga_euro_formatter, MoneyFormatter.formatAmountPlain(view.getContext(), total)));

        mEtIntestatario.setText(product.getPayeeAccountName());

        // docType picks which optional fields appear. Views a branch does not touch keep their
        // layout visibility, and a docType not listed changes none.
        switch (product.getDocType()) {
            case "123":
                mTiCausale.setVisibility(View.VISIBLE);
                mEtCausale.setText(product.getReason());
                mTiCodiceMav.setVisibility(View.GONE);

                break;
            case "896":
                // For code "29" the account and generic code views are hidden. The IUV, agency CF,
                // payee account, notice code and reason get their own fields instead.
                if (product.getCode().contentEquals("29")) {

                    mTiCodice.setVisibility(View.GONE);

                    mEtContoCorrente.setVisibility(View.GONE);
                    mTiCodice.setVisibility(View.GONE);

                    mTlCodiceIUV.setVisibility(View.VISIBLE);
                    mEtCodiceIUV.setText(product.getIUV());

                    mTlCfEnte.setVisibility(View.VISIBLE);
                    mEtCfEnte.setText(product.getPaAgencyCF());

                    mTlCcEnte.setVisibility(View.VISIBLE);
                    mEtCcEnte.setText(product.getPayeeAccount());

                    mTlCodiceAvviso.setVisibility(View.VISIBLE);
                    mEtCodiceAvviso.setText(product.getPaNoticeCode());

                    mTiCausale.setVisibility(View.VISIBLE);
                    // Joins several reasons with ", ". For example, cau values "A", "B" and "C"
                    // give "A, B, C". A null or empty list falls back to the single getReason
                    // value.
                    if (product.getReasons() != null && product.getReasons().size() > 0) {
                        String concatenatedCausale = product.getReasons().get(0).getCau();
                        for (int i = 1; i < product.getReasons().size(); i++) {
                            concatenatedCausale = concatenatedCausale.concat(", " + product.getReasons().get(i).getCau());
                        }
                        mEtCausale.setText(concatenatedCausale);
                    }else{
                        mEtCausale.setText(product.getReason());
                    }
                } else {
                    // Any other code under "896" shows the client code field instead of the MAV
                    // code.
                    mTiCodiceMav.setVisibility(View.GONE);

                    mTiCodice.setVisibility(View.VISIBLE);
                    mEtCodice.setText(product.getClientCode());
                }

                break;
            case "674":
                mTiCodiceMav.setVisibility(View.GONE);

                mTiCodice.setVisibility(View.VISIBLE);
                mEtCodice.setText(product.getClientCode());
                break;
            // Shows the MAV code, due date and reference, and hides the generic code field.
            case "247":
                mTiCodiceMav.setVisibility(View.VISIBLE);
                mEtCodiceMav.setText(product.getMavCode());

                mTiCodice.setVisibility(View.GONE);

                mTiScadenza.setVisibility(View.VISIBLE);
                // The due date is parsed with the yyyyMMdd pattern and shown with dd/MM/yyyy,
                // turning an eight-digit date into day/month/year with slashes.
                mEtScadenza.setText(PostePayUtils.reformatDate(product.getDueDate(), new SimpleDateFormat("yyyyMMdd"), new SimpleDateFormat("dd/MM/yyyy")));

                mTiRiferimento.setVisibility(View.VISIBLE);
                mEtRiferimento.setText(product.getMavRef());
                break;
            case "PA":
                // Only the code text field is hidden here; its TextInputLayout is left as the
                // layout defines it.
                mEtCodice.setVisibility(View.GONE);
                break;

        }
        // Confirming asks for the poste_id in InsertPosteIdActivity under request code 1002. The
        // payment resumes in onActivityResult.
        mBtConferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(VerificaBollettinoFragment.this.context, InsertPosteIdActivity.class);
                startActivityForResult(intent.putExtra(
                        "title", getString(R.string.ui_label_menu_boll_activity_title)),
                        1002);
            }
        });
        // Editing simply goes back to the previous screen through the host activity.
        mBtModifica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    /**
     * Builds the cart with no secure token, because the signed token does not exist yet. Its JSON
     * becomes the transaction data the challenge is issued for.
     */
    private void payWithChallenge(final String posteId) {
        final PayCartRequest payCartRequest = new PayCartRequest();
        payCartRequest.setCustId(AppPrefs.getInstance(context).getLoggedUsername());
        payCartRequest.setSourceAccess("PPY");
        payCartRequest.setSourceLogin("PPY");

        Cart cart = new Cart();
        cart.setPayerPpyAlias(PaymentEngine.getInstance().getSelectedAlias());
        StrumentoPagamento paymentInstrument = new StrumentoPagamento();
        paymentInstrument.setCode("PPY");
        StrumentoSicurezza securityInstrument = new StrumentoSicurezza();
        securityInstrument.setCode("PIA");
        List<StrumentoSicurezza> securitiesInstruments = new ArrayList<>();
        securitiesInstruments.add(securityInstrument);
        paymentInstrument.setSecurityInstruments(securitiesInstruments);
        cart.setPaymentInstrument(paymentInstrument);
        List<Item> items = new ArrayList<>();

        Item item = new Item();

        item.setId(product.getId());
        // Only docType "123" takes the payee name from the "INTESTATARIO" argument; every other
        // type clears it. The change stays on the shared product, so payCart sends the same value.
        if (product.getDocType().equals("123")) {
            product.setPayeeAccountName(getArguments().getString("INTESTATARIO"));
        } else {
            product.setPayeeAccountName("");
        }
        item.setProduct(product);
        items.add(item);
        cart.setItems(items);
        payCartRequest.setCart(cart);

        ChallengeMdpBodyRequest challengeMdpBodyRequest = new ChallengeMdpBodyRequest();

        ChallengeMdpRequest challengeMdpRequest = new ChallengeMdpRequest();
        // The entire unsigned request, cart included, is serialized with Gson and sent as the
        // challenge's transaction data.
        challengeMdpBodyRequest.setTransactionData(new Gson().toJson(payCartRequest).replaceAll("\\\"", "\""));

        challengeMdpRequest.setBody(challengeMdpBodyRequest);

        // Sends the challenge request together with the key from DataProvider.getXKey. Both
        // callbacks hide the loading dialog left up by onActivityResult.
        PaymentsApi.requestChallenge(context, challengeMdpRequest, DataProvider.getXKey(context), new Callback<ChallengeMdpResponse>() {
            @Override
            public void onResponse(Call<ChallengeMdpResponse> call, final Response<ChallengeMdpResponse> response) {
                // A missing response or body gives a generic connection error. A body that is
                // present but has no inner body is handled through its header.
                if (response == null || response.body() == null || response.body().getBody() == null) {
                    DialogUtils.hideLoading();
                    if (response == null || response.body() == null) {
                        DialogUtils.showConnectionError(context, null);
                        return;
                    }

                    // A token-level error from the header reason restarts the app. Any other
                    // reason shows the header's result description in an error dialog.
                    switch(ScaUtils.handleTokenLevelError(response.body().getHeaderResponse().getCommandResultReason(), true)) {
                        case TOKEN_ERR:
                            PostePayApplication.restartApp();
                            return;
                        default:
                            String errorDialogMessage = response.body().getHeaderResponse().getCommandResultDescription();
                            DialogUtils.showErrorDialog(getActivity(), getString(R.string.attention), errorDialogMessage, true);
                            break;
                    }
                } else {
                    // The loading dialog is hidden before signing; payCart shows it again when it
                    // starts.
                    DialogUtils.hideLoading();
                    // Signs the server challenge with the poste_id the user just entered.
                    SecureAccountHelper.signData(context, response.body().getBody().getChallenge(), posteId, new SecureAccountHelper.SignCallback() {
                        @Override
                        public void onSignResult(String data, String error) {
                            if(!TextUtils.isEmpty(data)) {
                                // When isNewPosteId is true, the token is the signature alone.
                                // Otherwise the challenge's transaction data is appended after a
                                // colon, e.g. signature "S" and data "T" give "S:T".
                                if(SecurePrefs.getInstance(getContext()).isNewPosteId()){
                                    payCart(data);
                                }else{
                                    payCart(data + ":" + response.body().getBody().getTransactionData());
                                }
                            } else {
                                // An empty signature hands the error to ScaUtils.gestioneErrori.
                                // If it finishes without success, a connection error is shown
                                // whose button does nothing extra.
                                ScaUtils.gestioneErrori(getActivity(), error, new ScaUtils.SCAHelperErrorInterface() {
                                    @Override
                                    public void onFinish(boolean success, boolean waitingForAccountUpdate, boolean isBiometricError) {
                                        if (!success) {
                                            DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {}
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<ChallengeMdpResponse> call, Throwable t) {
                // A transport failure logs the message, hides the loading dialog and shows a
                // connection error.
                LogKt.warning(logTag, t.getLocalizedMessage());
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(context, null);
            }
        });
    }

    /**
     * Maps docType to the page URL, page name and document label for the screen-view report. An
     * unmatched docType leaves all three as empty strings, and the report is still sent.
     */
    private void trackScreen(String docType) {
        String pageUrl = "";
        String pageName = "";
        String docTypeRpt = "";

        switch (docType) {
            case "123":
                pageUrl = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_bianco/riepilogo.app";
                pageName = "Riepilogo bollettino bianco";
                // The report label differs from docType for "123", which reports "bianco", and for
                // "247", which reports "MAV".
                docTypeRpt = "bianco";
                break;
            case "896":
                pageUrl = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_premarcato_896/riepilogo.app";
                pageName = "Riepilogo bollettino premarcato 896";
                docTypeRpt = "896";
                break;
            case "674":
                pageUrl = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_premarcato_674/riepilogo.app";
                pageName = "Riepilogo bollettino premarcato 674";
                docTypeRpt = "674";
                break;
            case "247":
                pageUrl = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_MAV/riepilogo.app";
                pageName = "Riepilogo bollettino MAV";
                docTypeRpt = "MAV";
                break;
            case "PA":
                pageUrl = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_PA/riepilogo.app";
                pageName = "Riepilogo bollettino PA";
                docTypeRpt = "PA";
                break;
        }
        // Sends the label together with fixed key-value pairs identifying the section and the
        // manual entry mode.
        ReportController.sendReport(pageUrl, pageName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n", "bollettino"),
                new KeyValuePair("DCSext.App_BP_mod_pag_bollettino", "manuale"),
                new KeyValuePair("DCSext.App_BP_tipo_bollettino", docTypeRpt),
                new KeyValuePair("WT.si_x", "4"),
                new KeyValuePair("WT.cg_n", "Paga"));
    }

    /**
     * Rebuilds the same cart as payWithChallenge, now carrying the signed token. It reuses the
     * product already changed there, so its payee name matches the challenged data.
     */
    private void payCart(String data) {
        DialogUtils.showLoading((Activity)context);
        final PayCartRequest payCartRequest = new PayCartRequest();
        payCartRequest.setCustId(AppPrefs.getInstance(context).getLoggedUsername());
        payCartRequest.setSourceAccess("PPY");
        payCartRequest.setSourceLogin("PPY");

        Cart cart = new Cart();
        // The signed string is the cart's only secure token.
        cart.setSecureTokens(new String[]{data});
        cart.setPayerPpyAlias(PaymentEngine.getInstance().getSelectedAlias());
        StrumentoPagamento paymentInstrument = new StrumentoPagamento();
        paymentInstrument.setCode("PPY");
        StrumentoSicurezza securityInstrument = new StrumentoSicurezza();
        securityInstrument.setCode("PIA");
        List<StrumentoSicurezza> securitiesInstruments = new ArrayList<>();
        securitiesInstruments.add(securityInstrument);
        paymentInstrument.setSecurityInstruments(securitiesInstruments);
        cart.setPaymentInstrument(paymentInstrument);
        List<Item> items = new ArrayList<>();

        Item item = new Item();

        item.setId(product.getId());
        item.setProduct(product);
        items.add(item);
        cart.setItems(items);
        payCartRequest.setCart(cart);

        PaymentsApi.payCart(context, payCartRequest, new Callback<PayCartResponse>() {
            @Override
            public void onResponse(Call<PayCartResponse> call, Response<PayCartResponse> response) {
                if (response != null && response.body() != null) {
                    // Code "0" means success. It hides the loading dialog, finishes the host
                    // activity, uploads the contacts and opens the confirmation screen with
                    // success 0.
                    if (response.body().getCode().equals("0")) {
                        DialogUtils.hideLoading();
                        ((Activity) context).finish();

                        // Both uploads pass null callbacks, so their results are not awaited
                        // before the confirmation screen opens.
                        if (executor != null) {
                            ContattoPayment.uploadContattoFallback(context, executor, null);
                        }
                        if (beneficiary != null) {
                            ContattoPayment.uploadContatto(context, beneficiary, null);
                        }

                        final Intent intent = new Intent(context,
                                ConfirmTransactionActivity.class);
                        intent.putExtra("alias", PaymentEngine.getInstance().getSelectedAlias());
                        intent.putExtra("success", 0);
                        intent.putExtra("image", R.drawable.ic_bollettino_ok);
                        intent.putExtra("title",
                                getString(R.string.bollettini_transazione_eseguita));
                        intent.putExtra("message",
                                getString(R.string.bollettini_transazione_eseguita_desc));
                        startActivity(intent);
                        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey11, ConfigKeys.configKey3);
                    } else if (response.body().getCode().equals("PA001")) {
                        DialogUtils.hideLoading();

                        final Intent openIntent = new Intent(getContext(),
                                InsertPosteIdActivity.class);
                        DialogUtils.showConfirmDialog(getContext(),
                                getString(R.string.avviso),
                                getString(R.string.poste_id_errato),
                                getString(R.string.annulla),
                                getString(R.string.riprova),
                                (materialDialog12, dialogAction) -> materialDialog12.dismiss(),
                                (materialDialog, dialogAction) -> reopenInsertPosteId(openIntent, materialDialog, dialogAction)
                        );
                        AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey11, ConfigKeys.configKey2, response.body().getMessage());
                    } else if (response.body().getCode().equals("PA9999")) {
                        /** codice pin bloccato */
                        DialogUtils.hideLoading();

                        // Opens the failure screen with retry hidden under request code 1003, then
                        // finishes the host activity right away.
                        Intent intent = new Intent(context,
                                ConfirmTransactionActivity.class);
                        intent.putExtra("alias", PaymentEngine.getInstance().getSelectedAlias());
                        intent.putExtra("image", R.drawable.ic_bollettino_no);
                        intent.putExtra("success", 1);
                        intent.putExtra("show_retry", false);
                        intent.putExtra("message",
                                getString(R.string.codice_posteid_bloccato));
                        startActivityForResult(intent, 1003);
                        AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey11, ConfigKeys.configKey2, getString(R.string.codice_posteid_bloccato));
                        ((Activity) context).finish();
                    } else {
                        // Any other code uses the body message, replaced by the first item's
                        // message when the items array is non-empty and that message is non-null.
                        // For example, body "generic" with item "detail" shows "detail".
                        String message = response.body().getMessage();
                        if (response.body().getItems().length > 0 && response.body().getItems()[0] != null && response.body().getItems()[0].getMessage() != null) {
                            message = response.body().getItems()[0].getMessage();
                        }
                        DialogUtils.hideLoading();
                        Intent intent = new Intent(context,
                                ConfirmTransactionActivity.class);
                        intent.putExtra("alias", PaymentEngine.getInstance().getSelectedAlias());
                        intent.putExtra("image", R.drawable.ic_bollettino_no);
                        intent.putExtra("success", 1);
                        intent.putExtra("message",
                                message);
                        // Under request code 1003, the result can later finish the host activity
                        // through onActivityResult.
                        startActivityForResult(intent, 1003);
                        AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey11, ConfigKeys.configKey2, message);
                    }
                } else {
                    // A missing response or body hides the loading dialog and shows a connection
                    // error.
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(context, null);
                }
            }

            // The dialog and action arguments are ignored. The retry only re-sends the prepared
            // intent with the same title used by the confirm button.
            private void reopenInsertPosteId(Intent intent, MaterialDialog materialDialog, DialogAction dialogAction) {
                startActivityForResult(intent.putExtra(
                        "title", getString(R.string.ui_label_menu_boll_activity_title)),
                        1002);
            }

            @Override
            public void onFailure(Call<PayCartResponse> call, Throwable t) {
                // Handles a transport failure the same way as the challenge call: log, hide
                // loading, show a connection error.
                LogKt.warning(logTag, t.getLocalizedMessage());
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(context, null);
            }
        });


    }

}
