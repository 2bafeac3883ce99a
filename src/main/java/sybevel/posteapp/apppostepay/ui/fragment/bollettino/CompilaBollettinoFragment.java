/*
 * Drives one form for paying a slip of type "896", "674", "123", "247" or "PA": tipoBollettino
 * picks the visible sections, and the section flags pick which fields stay editable. Data come
 * from fragment arguments, a barcode scan, address-book or type-picker results and, for "PA", the
 * customer-data service, and they collect in the shared prodotto. Confirming runs the annotation
 * validator; on success submitBollettino calls the verify service, then requestCartSummary, then
 * updateCartAmounts, which opens VerificaBollettinoFragment with prodotto. For "PA",
 * tipoAggiuntivo moves between a first step and a second step filled from the verify response, and
 * back navigation returns to the first.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.registrazione.Luogo;
import sybevel.posteapp.apppostepay.model.ws.registrazione.province.ProvinceBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.province.ProvinceRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.province.ProvinceResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.BollettinoRubricaActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TipoBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeReaderActivity;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DateUtils;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.EditTextUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.paymentsengine.PaymentEngine;
import sybevel.posteapp.paymentsengine.restclient.PaymentsApi;
import sybevel.posteapp.paymentsengine.utils.BollettinoCodeMapper;
import sybevel.posteapp.paymentsengine.model.CartPayment;
import sybevel.posteapp.paymentsengine.model.Product;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.GetCartPaymentAmountsRequest;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.GetCartPaymentAmountsResponse;
import sybevel.posteapp.paymentsengine.model.cartpaymentamounts.Item;
import sybevel.posteapp.paymentsengine.model.cartpaymentsummary.GetCartPaymentSummaryRequest;
import sybevel.posteapp.paymentsengine.model.cartpaymentsummary.GetCartPaymentSummaryResponse;
import sybevel.posteapp.paymentsengine.model.customerdata.GetCustomerDataRequest;
import sybevel.posteapp.paymentsengine.model.customerdata.GetCustomerDataResponse;
import sybevel.posteapp.paymentsengine.model.rubrica.Contatto;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoRequest;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoResponse;
import sybevel.posteapp.paymentsengine.model.verifyBollettino.VerifyBollettinoResponsePA;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as its own validation listener in onCreateView, so validator.validate() on the
 * confirm button ends either in onValidationSucceeded, which submits, or in onValidationFailed,
 * which shows the errors.
 */
public class CompilaBollettinoFragment extends BaseFragment implements Validator.ValidationListener {

    private static final String TAG = "sybevel.posteapp.apppostepay.ui.fragment.bollettino.b";

    /**
     * Reason text; submitBollettino copies it into the product only for type "123", the only type
     * for which showTipoLayout makes its layout visible.
     */
    @NotEmpty(sequence = 0, message = "Il campo causale è obbligatorio")
    EditText causale;

    TextInputLayout causaleLayout;

    /**
     * Made non-focusable in setupListeners, so only the date picker fills it. The readable date
     * shown here is separate from dataScadenzaFormattata, which is the value that gets sent.
     */
    @NotEmpty(message = "Il campo data di scadenza è obbligatorio")
    EditText dataScadenza;

    TextInputLayout dataScadenzaLayout;

    /**
     * MAV reference, copied into the product for type "247"; showTipoLayout makes its container
     * visible only for that type.
     */
    @NotEmpty(sequence = 0, message = "Il campo riferimento è obbligatorio")
    EditText riferimento;

    View riferimentoContainer;

    AppCompatCheckBox beneficiarioCheck;

    /**
     * yyyyMMdd form of the picked date, written in onDateSet and sent as the due date for type
     * "247". It stays empty until a date is picked.
     */
    private String dataScadenzaFormattata = "";
    /**
     * Current slip type. Every layout switch, the analytics call and submitBollettino's choice of
     * verify endpoint read it. The empty start value matches no switch case, so nothing
     * type-specific is shown until arguments, the type picker or a scan set it.
     */
    String tipoBollettino = "";
    boolean modificato = true;

    TextInputLayout codiceMavLayout;

    /**
     * Must be non-empty and at least 17 characters; copied into the product as the MAV code for
     * type "247".
     */
    @Length(sequence = 1, min = 17, messageResId = R.string.validazione_errore_bollettino_mav)
    @NotEmpty(sequence = 0, message = "Il campo codice MAV è obbligatorio")
    CustomEditText codiceMav;

    private boolean veloce = false;
    /**
     * true while the payee fields (slip code, account number, account holder) are editable. A scan
     * or an address-book pick sets it false, and cancelUno sets it true again. It is also read by
     * updatePaIntestatarioSection, where false keeps cancelDue hidden.
     */
    private boolean intestatarioSection = true;
    /**
     * true while the payer name and address fields are editable. The address-book result with
     * request code 15 sets it false, and cancelDue sets it true again.
     */
    private boolean anagraficaSection = true;

    /**
     * Set once fillFromPaResponse has filled the PA second-step fields; onResume passes it to
     * setPaFieldsEnabled, so those fields are enabled again each time the screen returns.
     */
    private boolean paConfermato = false;
    /**
     * true while the PA payer name and tax code are editable; cleared when customer data or a scan
     * fill them.
     */
    private boolean paIntestatarioSection = true;

    /**
     * Cart id written by requestCartSummary from the current time in milliseconds and given both
     * to the product and to its single cart item.
     */
    private String idCarrello = "";

    /**
     * Mirror the two checkboxes so that setupListeners can put the last checked state back when it
     * runs again on a new view.
     */
    private boolean beneficiarioChecked = false;
    private boolean salvaPersonaChecked = false;

    /**
     * Controlla il servizio di verifica bollettino, ed in particolare nel caso di pagamento
     * con tipo bollettino: PA, indica se la seconda richiesta è obbligatoria
     * - 0 -> prima richiesta
     * - 1 -> seconda richiesta
     */
    private String tipoAggiuntivo = "0";

    /**
     * Date the picker opens on; it starts at now in setupListeners and then follows each picked
     * date.
     */
    DateTime dataSelezionata;

    Validator validator;

    ConstraintLayout rootLayout;

    /**
     * Amount for the non-PA types; submitBollettino reads its raw value into the product.
     */
    @NotEmpty(message = "Il campo importo è obbligatorio")
    CurrencyEditText importo;

    @NotEmpty(sequence = 0, message = "Il campo C/C è obbligatorio")
    CustomEditText contoCorrente;

    @NotEmpty(message = "Il campo nome è obbligatorio")
    CustomEditText nome;

    @NotEmpty(message = "Il campo cognome è obbligatorio")
    CustomEditText cognome;

    /**
     * PA payer name, typed or filled from customer data or a scan; sent as the payer name for
     * "PA".
     */
    @NotEmpty(message = "Il campo nome cognome/ragione sociale è obbligatorio")
    CustomEditText nomeRagioneSociale;

    @NotEmpty(message = "Il campo codice fiscale è obbligatorio")
    CustomEditText codiceFiscale;

    @NotEmpty(message = "Il campo città è obbligatorio") CustomEditText localita;

    /**
     * Must be non-empty and exactly 5 characters.
     */
    @NotEmpty(sequence = 0, message = "Il campo CAP è obbligatorio")
    @Length(sequence = 1, min = 5, max = 5, message = "Il campo CAP deve contenere 5 caratteri")
    CustomEditText cap;

    @NotEmpty(message = "Il campo indirizzo è obbligatorio") CustomEditText indirizzo;

    /**
     * Not focusable; a tap loads the provinces and opens luoghiPicker, whose selection writes the
     * province name here.
     */
    @NotEmpty(message = "Il campo provincia è obbligatorio") CustomEditText provincia;

    AppCompatCheckBox salvaPersonaCheck;

    CustomDrawMeButton confirmButton;

    ImageView scanIcon;

    ImageView intestatarioIcon;

    ImageView addressBookIcon;

    CustomTextView cancelUno;

    CustomTextView cancelDue;

    ImageView editTipologiaIcon;

    CustomTextView tipologiaValue;

    View tipoBollettinoContainer;

    /**
     * Must be non-empty and at least 18 characters; sent as the client code for types "896" and
     * "674".
     */
    @Length(sequence = 1, min = 18, messageResId = R.string.validazione_errore_bollettino_codice_bollettino)
    @NotEmpty(sequence = 0, message = "Il campo codice bollettino è obbligatorio") CustomEditText codiceBollettino;

    TextInputLayout codiceLayout;

    /**
     * Payee account holder, filled by the address-book result with request code 14 and sent for
     * type "123".
     */
    @NotEmpty(sequence = 0, message = "Il campo intestatario è obbligatorio") CustomEditText intestatario;

    TextInputLayout intestatarioLayout;

    /**
     * Product shared by every step. It is seeded from arguments or a scan, filled from the fields
     * in submitBollettino, updated from the verify and cart responses, and passed to
     * VerificaBollettinoFragment under "dto". Several methods replace the whole instance, so code
     * holding an older reference sees stale data.
     */
    private Product prodotto;

    private RelativeLayout chiPagaLayout;
    private LinearLayout bollettiniLayout;
    private DatePickerDialog datePicker;
    /**
     * Province picker built once in setupListeners; loadProvinces gives it fresh data and shows it
     * on each tap.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView luoghiPicker;
    private Luogo luogoSelezionato;
    /**
     * luoghi and descrizioniLuoghi are filled in the same order in loadProvinces, so a picker
     * index picks the matching Luogo.
     */
    private List<Luogo> luoghi;
    private List<String> descrizioniLuoghi;
    /**
     * Shows the card used to pay a "PA" slip; filled in fillFromPaResponse.
     */
    private CustomEditText paConField;

    /**
     * intestazioneConto, codiceIuv and cfEnte belong to the "PA" second step and are filled by
     * fillFromPaResponse from the verify response.
     */
    @NotEmpty(message = "Il campo intestazione conto è obbligatorio")
    private CustomEditText intestazioneConto;

    @NotEmpty(message = "Il campo codice IUV è obbligatorio")
    private CustomEditText codiceIuv;

    @NotEmpty(message = "Il campo codice fiscale ente è obbligatorio")
    private CustomEditText cfEnte;

    private LinearLayout chiPagaLinearLayout;
    private ConstraintLayout paChiPagaLayout;
    private RelativeLayout bollettinoPaHeader;
    private RelativeLayout standardHeader;
    private LinearLayout bollettiniPaLayout;
    private ConstraintLayout bollettinoStandardLayout;

    /**
     * ccEnte and codiceAvviso are the "PA" first-step inputs, sent as the payee account and the
     * notice code; updatePaConSection locks or clears them.
     */
    @NotEmpty(message = "Il campo C/c ente è obbligatorio")
    private CustomEditText ccEnte;

    @NotEmpty(message = "Il campo codice avviso è obbligatorio")
    private CustomEditText codiceAvviso;

    /**
     * These layouts are hidden by showTipoLayout in the "PA" first step and shown when
     * tipoAggiuntivo is not "0".
     */
    TextInputLayout paConLayout;
    TextInputLayout codiceIuvLayout;
    TextInputLayout cfEnteLayout;
    TextInputLayout importoLayout;

    /**
     * PA amount, read raw into the product only on the second PA request.
     */
    @NotEmpty(message = "Il campo importo è obbligatorio")
    CurrencyEditText importoPa;

    TextInputLayout causalePaLayout;

    @NotEmpty(message = "Il campo causale è obbligatorio")
    CustomEditText causalePa;

    /**
     * Assigned in setupListeners after the date field's click listener is set. This still works
     * because that click listener reads the field only when tapped, by which time the assignment
     * has run.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Binds every view field and creates the validator; onViewCreated then wires behaviour through
     * setupListeners, which depends on these fields being bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() != null) {
            // Keeps the soft keyboard hidden when the screen opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        rootLayout = view.findViewById(R.id.root);

        importo = view.findViewById(R.id.et_importo);

        contoCorrente = view.findViewById(R.id.et_conto_corrente);

        nome = view.findViewById(R.id.et_nome);

        cognome = view.findViewById(R.id.et_cognome);

        nomeRagioneSociale = view.findViewById(R.id.et_nome_ragf);

        codiceFiscale = view.findViewById(R.id.et_cf);

        localita = view.findViewById(R.id.et_localita);

        cap = view.findViewById(R.id.et_cap);

        indirizzo = view.findViewById(R.id.et_address);

        provincia = view.findViewById(R.id.et_provincia);

        salvaPersonaCheck = view.findViewById(R.id.cb_save_person);

        confirmButton = view.findViewById(R.id.bt_confirm);

        scanIcon = view.findViewById(R.id.iv_scan);

        intestatarioIcon = view.findViewById(R.id.iv_intestatario);

        addressBookIcon = view.findViewById(R.id.iv_address_book);

        cancelUno = view.findViewById(R.id.tv_cancel_uno);
        cancelDue = view.findViewById(R.id.tv_cancel_due);

        editTipologiaIcon = view.findViewById(R.id.iv_edit_tipologia);

        tipologiaValue = view.findViewById(R.id.tv_tipologia_value);

        tipoBollettinoContainer = view.findViewById(R.id.container_tipo_bollettino);

        codiceBollettino = view.findViewById(R.id.et_codice);

        codiceLayout = view.findViewById(R.id.ti_codice);

        intestatario = view.findViewById(R.id.et_intestatario);

        intestatarioLayout = view.findViewById(R.id.ti_intestatario);

        causale = view.findViewById(R.id.et_causale);

        causaleLayout = view.findViewById(R.id.ti_causale);

        dataScadenza = view.findViewById(R.id.et_data_scadenza);

        dataScadenzaLayout = view.findViewById(R.id.ti_data_scadenza);

        riferimento = view.findViewById(R.id.et_riferimento);

        riferimentoContainer = view.findViewById(R.id.ti_riferimento_container);

        beneficiarioCheck = view.findViewById(R.id.cb_beneficiario);

        codiceMavLayout = view.findViewById(R.id.ti_codice_mav);

        codiceMav = view.findViewById(R.id.et_codice_mav);

        bollettiniLayout = view.findViewById(R.id.bollettini_layout);

        chiPagaLayout = view.findViewById(R.id.rl_chi_paga);

        chiPagaLinearLayout = view.findViewById(R.id.ll_chi_paga);

        paChiPagaLayout = view.findViewById(R.id.cl_chi_paga_pa);

        bollettinoPaHeader = view.findViewById(R.id.bollettino_pa_header);

        bollettiniPaLayout = view.findViewById(R.id.bollettini_pa_layout);

        bollettinoStandardLayout = view.findViewById(R.id.bollettino_standard_layout);

        bollettiniPaLayout = view.findViewById(R.id.bollettini_pa_layout);

        paConField = view.findViewById(R.id.et_paga_con);

        ccEnte = view.findViewById(R.id.et_cc_ente);

        codiceAvviso = view.findViewById(R.id.et_codice_avviso);

        intestazioneConto = view.findViewById(R.id.et_intestazione);

        paConLayout = view.findViewById(R.id.ti_paga_con);

        codiceIuvLayout = view.findViewById(R.id.ti_codice_iuv);

        codiceIuv = view.findViewById(R.id.et_codice_iuv);

        cfEnteLayout = view.findViewById(R.id.ti_cf_ente);

        cfEnte = view.findViewById(R.id.et_cf_ente);

        importoLayout = view.findViewById(R.id.tl_importo);

        importoPa = view.findViewById(R.id.et_importo_pa);

        causalePaLayout = view.findViewById(R.id.ti_causale_pa);

        causalePa = view.findViewById(R.id.et_causale_pa);

        standardHeader = view.findViewById(R.id.rl_standard_header);

        // init validator
        validator = new Validator(this);
        // The Saripaar validator checks this fragment's annotated fields and reports the outcome
        // to onValidationSucceeded or onValidationFailed.
        validator.setValidationListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view1, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view1, savedInstanceState);

        // Logs the screen event first, then wires the listeners and seeds the form from the
        // arguments.
        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey11, ConfigKeys.configKey1);
        setupListeners();
    }

    /**
     * Wires every listener, builds the default product and fills the form from the arguments,
     * which may carry a saved slip, a quick slip, a scanned slip or only a chosen type. The date
     * listener and the province picker are also created here, so this must run once the views are
     * bound.
     */
    void setupListeners() {
        beneficiarioCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                beneficiarioChecked = b;
            }
        });

        salvaPersonaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                salvaPersonaChecked = b;
            }
        });

        // Re-applies the stored checkbox states after the listeners are attached, so the mirrored
        // booleans stay in step with the views.
        beneficiarioCheck.setChecked(beneficiarioChecked);
        salvaPersonaCheck.setChecked(salvaPersonaChecked);

        // The province field only opens the picker, so it takes no focus and no typed input.
        provincia.setFocusable(false);
        provincia.setFocusableInTouchMode(false);

        importo.setDecimalInput(4, 2);

        dataSelezionata = DateTime.now();

        // Product di default
        prodotto = new Product();
        // Default product for a blank form; the argument branches below may replace it.
        prodotto.setCategory("BOL");
        prodotto.setCurrency("EUR");

        dataScadenza.setFocusable(false);
        dataScadenza.setFocusableInTouchMode(false);

        Bundle bundle = getArguments();

        veloce = false;

        if (bundle != null) {
            // Saved slip: the type comes from the stored product, the code is recomputed from its
            // docType, and the fields are filled directly.
            if (bundle.getSerializable("dto") != null) { // bollettino salvato
                prodotto = (Product) bundle.getSerializable("dto");
                tipoBollettino = prodotto.getDocType();

                fillFromProduct(prodotto);

                prodotto.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino)); // nel caso sia un bollettino salvato
                // The type row is hidden, so a saved slip keeps the type it was stored with.
                tipoBollettinoContainer.setVisibility(View.GONE);

                codiceBollettino.setText(prodotto.getClientCode()); // e' il client code del vecchio bollettino

                contoCorrente.setText(String.valueOf(prodotto.getPayeeAccount()));
                // The stored amount is cast to int before formatting.
                importo.setText(MoneyFormatter.formatAmountPlain(getActivity(),
                        (int) prodotto.getAmount()));

                // The payer name is split on single spaces: the first token goes to nome and only
                // the second to cognome, so "AAA BBB CCC" gives "AAA" and "BBB". A name without
                // spaces leaves cognome empty. submitBollettino joins the two back with one space.
                String[] keysList = prodotto.getPayerName().split(" ");

                nome.setText(keysList[0]);
                cognome.setText(keysList.length > 1 ? keysList[1] : "");
                indirizzo.setText(prodotto.getPayerAddress());
                localita.setText(prodotto.getPayerCity());
                cap.setText(prodotto.getPayerCap());
                provincia.setText(prodotto.getPayerProvince());

            }

            // Same filling as the saved-slip branch, with veloce set; when both keys are present
            // this branch runs second and its product wins.
            if (bundle.getSerializable("bollettino_veloce") != null) {
                prodotto = (Product) bundle.getSerializable("bollettino_veloce");
                tipoBollettino = prodotto.getDocType();
                veloce = true;

                fillFromProduct(prodotto);

                prodotto.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));
                tipoBollettinoContainer.setVisibility(View.GONE);

                codiceBollettino.setText(prodotto.getClientCode()); // e' il client code del vecchio bollettino

                contoCorrente.setText(String.valueOf(prodotto.getPayeeAccount()));
                importo.setText(MoneyFormatter.formatAmountPlain(getActivity(),
                        (int) prodotto.getAmount()));

                String[] keysList = prodotto.getPayerName().split(" ");

                nome.setText(keysList[0]);
                cognome.setText(keysList.length > 1 ? keysList[1] : "");
                indirizzo.setText(prodotto.getPayerAddress());
                localita.setText(prodotto.getPayerCity());
                cap.setText(prodotto.getPayerCap());
                provincia.setText(prodotto.getPayerProvince());
            }

            // Scanned slip; this branch and the chosen-type branch below exclude each other.
            if (bundle.getSerializable("bollettinoScan") != null) { // bollettino scansionato
                if (tipoBollettino != null) {
                    prodotto = (Product) bundle.getSerializable("bollettinoScan");
                }
                // The type is kept when it is already "PA"; otherwise the scanned product's
                // docType becomes the type.
                if (tipoBollettino != null && !tipoBollettino.contentEquals("PA"))
                    tipoBollettino = prodotto.getDocType();

                // For "PA" the scanned data lock both the account/notice section and the payer
                // section, which makes their cancel buttons appear.
                if (tipoBollettino.contentEquals("PA")) {
                    fillFromProduct(prodotto);

                    trackTipoBollettino(tipoBollettino);

                    intestatarioSection = false;
                    paIntestatarioSection = false;
                    updatePaConSection(intestatarioSection, false);
                    updatePaIntestatarioSection(intestatarioSection, false);
                } else {
                    importo.setText(MoneyFormatter.formatAmountPlain(getActivity(),
                            (int) prodotto.getAmount()));

                    prodotto.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));

                    tipoBollettinoContainer.setVisibility(View.GONE);

                    veloce = true;

                    fillFromProduct(prodotto); // popola importo, c/c, ecc.

                    // Locking comes after fillFromProduct because showTipoLayout inside it hides
                    // cancelUno; updateTipoLayout(false) shows it again for the types that offer
                    // it.
                    intestatarioSection = false;
                    updateTipoLayout(intestatarioSection, false);

                    // Screen-view report for the QR-code path; the manual path reports through
                    // trackTipoBollettino instead.
                    ReportController.sendReport("home_paga/Paga_bollettino/inquadra_codice_QR.app", "Bollettino compilato-inserisci dati",
                            ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                            new KeyValuePair("WT.si_n", "bollettino"), new KeyValuePair("DCSext.App_BP_mod_pag_bollettino", "QRCode"),
                            new KeyValuePair("WT.si_x", "3"), new KeyValuePair("WT.cg_n", "Paga"));
                }
            } else if (bundle.getString("tipoBollettino") != null) { // tipo bollettino scelto

                // Only a type was chosen: the default product gets that docType and code, and
                // fillFromProduct(null) only lays out the form, or for "PA" may fetch customer
                // data.
                tipoBollettino = bundle.getString("tipoBollettino");
                prodotto.setDocType(tipoBollettino);
                prodotto.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));

                fillFromProduct(null);

                trackTipoBollettino(tipoBollettino);
            }

        }

        // Opens the scanner when the camera permission is held.
        // shouldShowRequestPermissionRationale is true only after an earlier denial that still
        // allows prompts, so only then is the system prompt requested with code 11. In every other
        // case the permission explanation fragment replaces this one.
        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    openBarcodeReader();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {

                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                11);

                    } else {
                        Bundle bundle = new Bundle();

                        bundle.putString("permesso_negato_titolo",
                                getString(R.string.toolbar_scansione_codice));

                        bundle.putString("permesso_negato_sottotitolo",
                                getString(R.string.tutorial_scansione_desc));

                        PermessoFotocameraFragment fragment = new PermessoFotocameraFragment();

                        fragment.setArguments(bundle);

                        FragmentNavigator.replaceFragment(getActivity(),
                                R.id.container,
                                PermessoFotocameraFragment.class.getName(),
                                fragment,
                                false, true);
                    }
                }
            }
        });

        // Address-book pick for the payee; the result returns with request code 14.
        intestatarioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BollettinoRubricaActivity.class);

                intent.putExtra("tipo", "intestatario");

                startActivityForResult(intent, 14);
            }
        });

        // Address-book pick for the payer; the result returns with request code 15.
        addressBookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BollettinoRubricaActivity.class);

                intent.putExtra("tipo", "anagrafica");

                startActivityForResult(intent, 15);
            }
        });

        // Type picker; the chosen type returns with request code 13.
        editTipologiaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TipoBollettinoActivity.class);

                intent.putExtra("activity_result", true);

                startActivityForResult(intent, 13);
            }
        });

        // Unlocks the first section. For "PA" it unlocks and clears both PA sections and starts
        // again with a fresh "PA" product, dropping any scanned data; for other types it unlocks
        // and clears the payee fields.
        cancelUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipoBollettino.contentEquals("PA")) {
                    intestatarioSection = true;
                    paIntestatarioSection = true;
                    updatePaConSection(intestatarioSection, true);
                    updatePaIntestatarioSection(intestatarioSection, true);

                    // annulla modifica OCR
                    prodotto = new Product();
                    prodotto.setCategory("BOL");
                    prodotto.setCurrency("EUR");

                    prodotto.setDocType("PA");
                    prodotto.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));
                } else {
                    intestatarioSection = true;
                    updateTipoLayout(intestatarioSection, true);
                }
            }
        });

        // Unlocks and clears the second section: the PA payer name and tax code for "PA", the
        // payer name and address otherwise.
        cancelDue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipoBollettino.contentEquals("PA")) {
                    paIntestatarioSection = true;
                    updatePaIntestatarioSection(paIntestatarioSection, true);
                } else {
                    anagraficaSection = true;
                    updateAnagraficaSection(anagraficaSection, true);
                }
            }
        });

        intestatario.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                modificato = true;
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        contoCorrente.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                modificato = true;
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        provincia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProvinces("IT");
            }
        });

        // The dialog is rebuilt on each tap, opening on dataSelezionata and reporting to
        // dateSetListener.
        dataScadenza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker = new DateUtils.DatePickerBuilder(getActivity())
                        .setDate(dataSelezionata)
                        .setListener(dateSetListener)
                        .build();

                datePicker.show();
            }
        });

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0 and Joda months from 1, so index 2 becomes month
                // 3; the time is set to midnight.
                DateTime time = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0,
                        0, 0);

                // Displayed text uses the day, the abbreviated Italian month name and the year.
                dataScadenza.setText(time.toString("dd MMM yyy", Locale.ITALIAN));

                // The sent form is eight digits, year then two-digit month and day, so month 3 and
                // day 5 end in "0305".
                dataScadenzaFormattata = time.toString("yyyyMMdd", Locale.ITALIAN);
                dataSelezionata = time;

                // dataSelezionata is 1 based, method works with 0 based months
                datePicker.updateDate(dataSelezionata.getYear(), dataSelezionata.minusMonths(1).getMonthOfYear(), dataSelezionata.getDayOfMonth());

            }
        };

        // Only validates; submission happens in onValidationSucceeded.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validator.validate();
            }
        });

        // The selected index is applied to luoghi, which works because descrizioniLuoghi was built
        // from it in the same order.
        luoghiPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                provincia.setText(luoghi.get(options1).getName());
                luogoSelezionato = luoghi.get(options1);
            }
        })

                .setContentTextSize(25)
                .setTitleBgColor(getResources().getColor(R.color.black_card))
                .setBgColor(getResources().getColor(R.color.black_card))
                .setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext()))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.black_card))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTextColorOut(getResources().getColor(R.color.text_color_hint))
                .setSubCalSize(22)
                .setLineSpacingMultiplier(1.4f)
                .build();
    }

    /**
     * Fetches the logged-in user's customer data and, on code "0", uses name, surname and tax code
     * to prefill the PA payer section. Any other code shows the server message, and a missing body
     * shows a connection error. fillFromProduct calls it for "PA" when the payer name and ente tax
     * code are both empty.
     */
    private void requestCustomerData(String loggedUsername) {
        GetCustomerDataRequest request = new GetCustomerDataRequest();
        request.setCustId(loggedUsername);

        PaymentsApi.getCustomerData(getActivity(), request, new Callback<GetCustomerDataResponse>() {
            @Override
            public void onResponse(Call<GetCustomerDataResponse> call,
                                   Response<GetCustomerDataResponse> response) {
                if (response != null && response.body() != null) {

                    if (response.body().getCode().equals("0")) {
                        PosteDialogs.dismissLoadingDialog();

                        fillFromContatto(toContatto(response.body()), false);
                    } else {
                        PosteDialogs.dismissLoadingDialog();

                        PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), response.body().getMessage(), response.body().getMessage());
                    }
                } else {
                    PosteDialogs.dismissLoadingDialog();

                    PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                }
            }

            @Override
            public void onFailure(Call<GetCustomerDataResponse> call, Throwable t) {
                // A transport failure is only logged here.
                LogKt.warning(TAG, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies the customer data into a Contatto so fillFromContatto can handle it like an
     * address-book entry.
     */
    private Contatto toContatto(GetCustomerDataResponse customerData) {
        Contatto contatto = new Contatto();

        contatto.setNome(customerData.getName());
        contatto.setCognome(customerData.getSurname());
        contatto.setCap(customerData.getCap());
        contatto.setCitta(customerData.getCity());
        contatto.setIndirizzo(customerData.getAddress());
        contatto.setProvincia(customerData.getProvince());
        contatto.setCodiceFiscale(customerData.getCf());

        return contatto;
    }

    /**
     * Prefills only when both payer name and tax code are empty, so typed or scanned values are
     * kept. The name becomes "nome cognome" with one space, and the section is then locked.
     */
    private void fillFromContatto(Contatto contatto, boolean calcoloSuPrimaPagina) {
        if (nomeRagioneSociale.getText().toString().contentEquals("") && codiceFiscale.getText().toString().contentEquals("")) {
            nomeRagioneSociale.setText(contatto.getNome() + " " + contatto.getCognome());
            codiceFiscale.setText(contatto.getCodiceFiscale());

            paIntestatarioSection = false;
            updatePaIntestatarioSection(paIntestatarioSection, false);
        }
    }

    /**
     * Re-applies visibility and editability from the stored flags each time the screen comes to
     * the front, choosing the PA or standard payer section by type.
     */
    @Override
    public void onResume() {
        super.onResume();

        getPosteToolbar().setTitleText(R.string.paga_bollettino);

        updateTipoLayout(intestatarioSection, false);
        if (tipoBollettino.contentEquals("PA")) {
            updatePaConSection(intestatarioSection, false);
            updatePaIntestatarioSection(paIntestatarioSection, false);
        } else
            updateAnagraficaSection(anagraficaSection, false);

        setPaFieldsEnabled(paConfermato);
    }

    /**
     * Right toolbar action that leaves the activity. When any field under rootLayout holds text a
     * dialog asks first, and only its positive button finishes.
     */
    public void setupAnnullaToolbar() {
        getPosteToolbar().setRightAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!EditTextUtils.areAllEmpty(getActivity(), rootLayout)) {
                    new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                            .title(R.string.dialog_annulla_pagamento_title)
                            .content(R.string.dialog_annulla_pagamento_content)
                            .negativeText(R.string.dialog_action_no)
                            .positiveText(R.string.dialog_action_esci)
                            .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog,
                                                    @NonNull com.afollestad.materialdialogs.DialogAction which) {
                                    getActivity().finish();
                                }
                            }).show();
                } else {
                    getActivity().finish();

                }
            }
        });
    }

    /**
     * Left arrow used in the PA second step: it returns to the first step, refills from prodotto
     * and reapplies the PA section states, the same steps as onSupportBackPressed.
     */
    public void setupBackToolbar() {
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdditionalState("0");

                fillFromProduct(prodotto);

                updatePaConSection(intestatarioSection, false);
                updatePaIntestatarioSection(paIntestatarioSection, false);
            }
        }, R.string.acs_toolbar_back);
    }

    /**
     * Sends a screen-view report for the manual entry path. Each type has its own page and label,
     * and for "PA" the page depends on tipoAggiuntivo. An unknown type still reports, with empty
     * strings.
     */
    private void trackTipoBollettino(String tipoBollettino) {
        String targetString = "";
        String targetTipo = "";
        String tipoPagina = "";

        switch (tipoBollettino) {
            case "896":
                tipoPagina = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_premarcato_896.app";
                targetString = "Bollettino premarcato 896-inserisci dati";
                targetTipo = "896";
                break;
            case "674":
                tipoPagina = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_premarcato_674.app";
                targetString = "Bollettino premarcato 674-inserisci dati";
                targetTipo = "674";
                break;
            case "123":
                tipoPagina = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_bianco.app";
                targetString = "Bollettino bianco-inserisci dati";
                targetTipo = "bianco";
                break;
            case "247":
                tipoPagina = "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_MAV.app";
                targetString = "Bollettino MAV-inserisci dati";
                targetTipo = "MAV";
                break;
            case "PA":
                tipoPagina = tipoAggiuntivo.contentEquals("0") ? "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_PA.app"
                        : "home_paga/Paga_bollettino/Scegli_bollettino/bollettino_PA_dati_aggiuntivi.app";
                targetString = tipoAggiuntivo.contentEquals("0") ? "Bollettino PA-inserisci dati"
                        : "Bollettino PA-inserisci dati aggiuntivi";
                targetTipo = "PA";
                break;
            default:
                break;
        }

        ReportController.sendReport(tipoPagina, targetString,
                ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion",
                        "3.15.69"), new KeyValuePair("WT.si_n", "bollettino"),
                new KeyValuePair("DCSext.App_BP_mod_pag_bollettino", "manuale"), new KeyValuePair("DCSext.App_BP_tipo_bollettino", targetTipo),
                new KeyValuePair("WT.si_x", "3"), new KeyValuePair("WT.cg_n", "Paga"));
    }

    /**
     * Sets the payee icons and editability for the current type, with columbo as the editable
     * state. "674" and "247" never show scan or cancel; "896" also toggles the amount field; "123"
     * toggles the address-book icon and beneficiary checkbox; "PA" toggles scan and cancel but
     * hides scan in the second step. The beneficiary checkbox is unticked whenever hidden, so
     * updateCartAmounts adds no beneficiary.
     */
    private void updateTipoLayout(boolean columbo, boolean formaDaResettare) {
        switch (tipoBollettino) {
            case "896":
                EditTextUtils.setEditTextEnabled(getActivity(), importo, columbo);

                if (columbo) {
                    scanIcon.setVisibility(View.VISIBLE);
                    cancelUno.setVisibility(View.INVISIBLE);

                    intestatarioIcon.setVisibility(View.INVISIBLE);
                } else {
                    scanIcon.setVisibility(View.INVISIBLE);
                    cancelUno.setVisibility(View.VISIBLE);

                    intestatarioIcon.setVisibility(View.INVISIBLE);
                }
                break;
            case "674":
                scanIcon.setVisibility(View.INVISIBLE);
                cancelUno.setVisibility(View.INVISIBLE);

                intestatarioIcon.setVisibility(View.INVISIBLE);
                beneficiarioCheck.setChecked(false);
                beneficiarioCheck.setVisibility(View.GONE);
                break;
            case "123":
                if (columbo) {
                    scanIcon.setVisibility(View.INVISIBLE);
                    cancelUno.setVisibility(View.INVISIBLE);

                    intestatarioIcon.setVisibility(View.VISIBLE);
                    beneficiarioCheck.setVisibility(View.VISIBLE);
                } else {
                    scanIcon.setVisibility(View.INVISIBLE);
                    cancelUno.setVisibility(View.VISIBLE);

                    intestatarioIcon.setVisibility(View.INVISIBLE);
                    beneficiarioCheck.setChecked(false);
                    beneficiarioCheck.setVisibility(View.GONE);
                }

                break;
            case "247":
                scanIcon.setVisibility(View.INVISIBLE);
                cancelUno.setVisibility(View.INVISIBLE);

                intestatarioIcon.setVisibility(View.INVISIBLE);
                beneficiarioCheck.setChecked(false);
                beneficiarioCheck.setVisibility(View.GONE);
                break;
            case "PA":
                if (columbo) {
                    scanIcon.setVisibility(View.VISIBLE);
                    cancelUno.setVisibility(View.GONE);
                } else {
                    scanIcon.setVisibility(View.GONE);
                    cancelUno.setVisibility(View.VISIBLE);
                }

                // se aggiuntivo dati e' richiesto
                if (tipoAggiuntivo.equals("1")) {
                    scanIcon.setVisibility(View.GONE);
                }

                intestatarioIcon.setVisibility(View.INVISIBLE);

                addressBookIcon.setVisibility(View.INVISIBLE);

                beneficiarioCheck.setChecked(false);
                beneficiarioCheck.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Clears the payee fields and amount when asked, as after a new type is picked or
        // cancelUno is tapped.
        if (formaDaResettare) {
            clearFields();
        }

        // These three follow columbo for every type, including "PA", where their layouts are
        // hidden.
        EditTextUtils.setEditTextEnabled(getActivity(), codiceBollettino, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), contoCorrente, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), intestatario, columbo);
    }

    /**
     * Payer name and address section. Editable shows the address-book icon and save-person
     * checkbox and hides cancelDue, and may clear the fields; locked does the reverse and unticks
     * the save checkbox, so a locked payer is not saved.
     */
    private void updateAnagraficaSection(boolean columbo, boolean formaDaResettare) {
        if (columbo) {

            cancelDue.setVisibility(View.INVISIBLE);

            addressBookIcon.setVisibility(View.VISIBLE);

            salvaPersonaCheck.setVisibility(View.VISIBLE);

            if (formaDaResettare) {
                nome.setText("");
                cognome.setText("");
                indirizzo.setText("");
                localita.setText("");
                cap.setText("");
                provincia.setText("");
            }
        } else {
            addressBookIcon.setVisibility(View.INVISIBLE);

            cancelDue.setVisibility(View.VISIBLE);

            salvaPersonaCheck.setChecked(false);
            salvaPersonaCheck.setVisibility(View.INVISIBLE);
        }

        EditTextUtils.setEditTextEnabled(getActivity(), nome, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), cognome, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), indirizzo, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), localita, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), cap, columbo);
        // The province field is made clickable rather than enabled, because it only opens the
        // picker.
        EditTextUtils.setEditTextClickable(getActivity(), provincia, columbo);
    }

    /**
     * PA first-step account and notice code. Editable shows scan and hides cancelUno, locked does
     * the opposite. In the second step both icons are hidden whatever the state, so neither is
     * offered there.
     */
    private void updatePaConSection(boolean columbo, boolean formaDaResettare) {
        if (columbo) {
            scanIcon.setVisibility(View.VISIBLE);
            cancelUno.setVisibility(View.INVISIBLE);

            if (formaDaResettare) {
                ccEnte.setText("");
                codiceAvviso.setText("");
            }
        } else {
            cancelUno.setVisibility(View.VISIBLE);
            scanIcon.setVisibility(View.GONE);
        }

        // se aggiuntivo dati e' richiesto
        if (tipoAggiuntivo.equals("1")) {
            scanIcon.setVisibility(View.GONE);
            cancelUno.setVisibility(View.GONE);
        }

        EditTextUtils.setEditTextEnabled(getActivity(), ccEnte, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), codiceAvviso, columbo);
    }

    /**
     * PA payer name and tax code. cancelDue shows only when this section is locked and
     * intestatarioSection is true; otherwise it is hidden and the fields may be cleared.
     */
    private void updatePaIntestatarioSection(boolean columbo, boolean formaDaResettare) {
        if (columbo || !intestatarioSection) {
            cancelDue.setVisibility(View.GONE);

            if (formaDaResettare) {
                nomeRagioneSociale.setText("");
                codiceFiscale.setText("");
            }
        } else {
            cancelDue.setVisibility(View.VISIBLE);
        }

        EditTextUtils.setEditTextEnabled(getActivity(), nomeRagioneSociale, columbo);
        EditTextUtils.setEditTextEnabled(getActivity(), codiceFiscale, columbo);
    }

    /**
     * Enables the PA second-step fields. importoPa, cfEnte and causalePa always follow enabled,
     * while paConField, intestazioneConto and codiceIuv change only while empty, so once they hold
     * text this method leaves their state unchanged.
     */
    private void setPaFieldsEnabled(boolean enabled) {

        EditTextUtils.setEditTextEnabled(getActivity(), importoPa, enabled);

        // questi campi li abilito solo se non sono gia' valorizzati
        if (paConField.getText().toString().length() == 0) {
            EditTextUtils.setEditTextEnabled(getActivity(), paConField, enabled);
        }

        if (intestazioneConto.getText().toString().length() == 0) {
            EditTextUtils.setEditTextEnabled(getActivity(), intestazioneConto, enabled);
        }

        if (codiceIuv.getText().toString().length() == 0) {
            EditTextUtils.setEditTextEnabled(getActivity(), codiceIuv, enabled);
        }

        EditTextUtils.setEditTextEnabled(getActivity(), cfEnte, enabled);

        EditTextUtils.setEditTextEnabled(getActivity(), causalePa, enabled);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_compila_bollettino;
    }

    /**
     * The result arrives in onActivityResult with request code 1100 and a Product under "barcode".
     */
    private void openBarcodeReader() {
        Intent intent = new Intent(getActivity(), BarcodeReaderActivity.class);

        startActivityForResult(intent, 1100);
    }

    /**
     * Lays out the form for the current type, then fills it. A non-PA product sets the payee,
     * reason and amount fields. A PA product in the first step fills the payer and account/notice
     * fields from the prodotto field rather than the parameter. Otherwise, when the type is "PA"
     * and both the payer name and ente tax code are empty, customer data are requested.
     */
    void fillFromProduct(Product prodotto) {
        showTipoLayout(tipoBollettino, intestatarioSection);

        if (prodotto != null && !prodotto.getDocType().contentEquals("PA")) {
            codiceBollettino.setText(prodotto.getClientCode());

            contoCorrente.setText(String.valueOf(prodotto.getPayeeAccount()));
            intestatario.setText(prodotto.getPayeeAccountName());
            causale.setText(prodotto.getReason());
            // The amount is cast to int before formatting.
            importo.setText(MoneyFormatter.formatAmountPlain(getContext(), (int) prodotto.getAmount()));

        } else if (prodotto != null && prodotto.getDocType().contentEquals("PA")
                && tipoAggiuntivo.contentEquals("0")) {
            if (this.prodotto.getPayerName() != null)
                nomeRagioneSociale.setText(this.prodotto.getPayerName().trim());

            if (this.prodotto.getPayerCF() != null)
                codiceFiscale.setText(this.prodotto.getPayerCF());

            if (this.prodotto.getPaNoticeCode() != null)
                codiceAvviso.setText(this.prodotto.getPaNoticeCode());

            if (this.prodotto.getPayeeAccount() != null)
                ccEnte.setText(this.prodotto.getPayeeAccount());
        } else if (tipoBollettino.contentEquals("PA") && nomeRagioneSociale.getText().toString().contentEquals("") && cfEnte.getText().toString().contentEquals("")) { // richiedere customer data
            requestCustomerData(AppPrefs.getInstance(getContext()).getLoggedUsername());
        }
    }

    /**
     * Shows the header, body and payer layouts and the fields for the type. updateTipoLayout runs
     * first and the switch then overrides some of its icon choices; cancelUno is always hidden
     * here, so callers that lock a section call the update methods afterwards. Each type also
     * installs a toolbar action: cancel in general, back in the PA second step.
     */
    private void showTipoLayout(String tipoBollettino, boolean columbo) {
        updateTipoLayout(columbo, false);

        cancelUno.setVisibility(View.GONE);

        confirmButton.setText(R.string.conferma);

        switch (tipoBollettino) {
            case "896":
                standardHeader.setVisibility(View.VISIBLE);
                bollettinoStandardLayout.setVisibility(View.VISIBLE);
                bollettiniPaLayout.setVisibility(View.GONE);

                chiPagaLayout.setVisibility(View.VISIBLE);
                chiPagaLinearLayout.setVisibility(View.VISIBLE);
                bollettinoPaHeader.setVisibility(View.GONE);
                paChiPagaLayout.setVisibility(View.GONE);

                tipoBollettinoContainer.setVisibility(View.VISIBLE);
                tipologiaValue.setText(R.string.bollettino_premarcato_896_title);
                intestatarioIcon.setVisibility(View.GONE);
                codiceLayout.setVisibility(View.VISIBLE);
                codiceMavLayout.setVisibility(View.GONE);
                intestatarioLayout.setVisibility(View.GONE);
                causaleLayout.setVisibility(View.GONE);

                dataScadenzaLayout.setVisibility(View.GONE);
                riferimentoContainer.setVisibility(View.GONE);

                scanIcon.setVisibility(View.VISIBLE);

                beneficiarioCheck.setVisibility(View.GONE);

                setupAnnullaToolbar();
                break;
            case "674":
                standardHeader.setVisibility(View.VISIBLE);
                bollettinoStandardLayout.setVisibility(View.VISIBLE);
                bollettiniPaLayout.setVisibility(View.GONE);

                chiPagaLayout.setVisibility(View.VISIBLE);
                chiPagaLinearLayout.setVisibility(View.VISIBLE);
                bollettinoPaHeader.setVisibility(View.GONE);
                paChiPagaLayout.setVisibility(View.GONE);

                tipoBollettinoContainer.setVisibility(View.VISIBLE);
                tipologiaValue.setText(R.string.bollettino_premarcato_674_title);
                intestatarioIcon.setVisibility(View.GONE);

                beneficiarioCheck.setVisibility(View.GONE);

                codiceLayout.setVisibility(View.VISIBLE);
                codiceMavLayout.setVisibility(View.GONE);
                intestatarioLayout.setVisibility(View.GONE);
                causaleLayout.setVisibility(View.GONE);

                dataScadenzaLayout.setVisibility(View.GONE);
                riferimentoContainer.setVisibility(View.GONE);

                scanIcon.setVisibility(View.GONE);
                beneficiarioCheck.setVisibility(View.GONE);
                setupAnnullaToolbar();
                break;
            case "123":
                standardHeader.setVisibility(View.VISIBLE);
                bollettinoStandardLayout.setVisibility(View.VISIBLE);
                bollettiniPaLayout.setVisibility(View.GONE);

                chiPagaLayout.setVisibility(View.VISIBLE);
                chiPagaLinearLayout.setVisibility(View.VISIBLE);
                bollettinoPaHeader.setVisibility(View.GONE);
                paChiPagaLayout.setVisibility(View.GONE);

                tipoBollettinoContainer.setVisibility(View.VISIBLE);
                tipologiaValue.setText(R.string.bollettino_premarcato_bianco_title);
                intestatarioIcon.setVisibility(View.VISIBLE);
                codiceLayout.setVisibility(View.GONE);
                codiceMavLayout.setVisibility(View.GONE);
                intestatarioLayout.setVisibility(View.VISIBLE);
                causaleLayout.setVisibility(View.VISIBLE);

                dataScadenzaLayout.setVisibility(View.GONE);
                riferimentoContainer.setVisibility(View.GONE);

                scanIcon.setVisibility(View.GONE);

                setupAnnullaToolbar();
                break;
            case "247":
                standardHeader.setVisibility(View.VISIBLE);
                bollettinoStandardLayout.setVisibility(View.VISIBLE);
                bollettiniPaLayout.setVisibility(View.GONE);

                chiPagaLayout.setVisibility(View.VISIBLE);
                chiPagaLinearLayout.setVisibility(View.VISIBLE);
                bollettinoPaHeader.setVisibility(View.GONE);

                paChiPagaLayout.setVisibility(View.GONE);

                tipoBollettinoContainer.setVisibility(View.VISIBLE);
                tipologiaValue.setText(R.string.bollettino_mav_title);
                addressBookIcon.setVisibility(View.GONE);
                codiceLayout.setVisibility(View.GONE);
                codiceMavLayout.setVisibility(View.VISIBLE);
                intestatarioLayout.setVisibility(View.GONE);
                causaleLayout.setVisibility(View.GONE);

                dataScadenzaLayout.setVisibility(View.VISIBLE);
                riferimentoContainer.setVisibility(View.VISIBLE);
                scanIcon.setVisibility(View.GONE);

                beneficiarioCheck.setVisibility(View.GONE);

                setupAnnullaToolbar();
                break;
            case "PA":
                tipologiaValue.setText(R.string.bollettino_pa_title);
                intestatarioIcon.setVisibility(View.GONE);

                bollettinoStandardLayout.setVisibility(View.GONE);
                bollettiniPaLayout.setVisibility(View.VISIBLE);

                codiceMavLayout.setVisibility(View.GONE);

                chiPagaLayout.setVisibility(View.VISIBLE);
                chiPagaLinearLayout.setVisibility(View.GONE);
                paChiPagaLayout.setVisibility(View.VISIBLE);

                // First PA step: only the lookup fields show and the button switches to the
                // calculate label; the other branch shows the second-step fields and swaps the
                // toolbar action to back.
                if (tipoAggiuntivo.contentEquals("0")) {

                    tipoBollettinoContainer.setVisibility(View.VISIBLE);

                    paConLayout.setVisibility(View.GONE);
                    codiceIuvLayout.setVisibility(View.GONE);
                    cfEnteLayout.setVisibility(View.GONE);
                    importoLayout.setVisibility(View.GONE);
                    causalePaLayout.setVisibility(View.GONE);

                    confirmButton.setText(R.string.calcola_bollettino);
                    setupAnnullaToolbar();
                } else {

                    tipoBollettinoContainer.setVisibility(View.GONE);

                    paConLayout.setVisibility(View.VISIBLE);
                    codiceIuvLayout.setVisibility(View.VISIBLE);
                    cfEnteLayout.setVisibility(View.VISIBLE);
                    importoLayout.setVisibility(View.VISIBLE);
                    causalePaLayout.setVisibility(View.VISIBLE);

                    scanIcon.setVisibility(View.GONE);

                    setupBackToolbar();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles returns from the type picker, address book, scanner and result screen; anything but
     * RESULT_OK is ignored, so cancelling leaves the form as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                    // The new type is also written into the arguments under "tipoBollettino"; the
                    // payee section is unlocked and the payee fields are cleared.
                    tipoBollettino = data.getStringExtra("tipologia");

                    getArguments().putString("tipoBollettino", tipoBollettino);

                    intestatarioSection = true;
                    showTipoLayout(tipoBollettino, intestatarioSection);
                    updateTipoLayout(true, true);

                    break;
                case 14:
                    // A payee from the address book fills holder and account and locks the payee
                    // section.
                    Contatto contatto = (Contatto) data.getSerializableExtra("dati");

                    intestatario.setText(contatto.getIntestatario());
                    contoCorrente.setText(contatto.getNumeroConto());

                    intestatarioSection = false;
                    updateTipoLayout(intestatarioSection, false);

                    break;
                case 15:
                    // A payer from the address book fills name and address and locks that section;
                    // provincia gets text only, so luogoSelezionato is left unchanged.
                    Contatto contattoAnagrafica = (Contatto) data.getSerializableExtra("dati");

                    nome.setText(contattoAnagrafica.getNome());
                    cognome.setText(contattoAnagrafica.getCognome());
                    indirizzo.setText(contattoAnagrafica.getIndirizzo());
                    localita.setText(contattoAnagrafica.getCitta());
                    provincia.setText(contattoAnagrafica.getProvincia());
                    cap.setText(contattoAnagrafica.getCap());

                    anagraficaSection = false;
                    updateAnagraficaSection(anagraficaSection, false);

                    break;
                case 1100: {
                    // The scanned product replaces prodotto and the type, fills the form and
                    // clears both the payee and PA payer flags. Only updateTipoLayout is re-run
                    // here; the PA sections are re-applied in onResume, which follows an activity
                    // result.
                    Product barcodeProduct = (Product) data.getSerializableExtra("barcode");

                    prodotto = barcodeProduct;
                    tipoBollettino = prodotto.getDocType();
                    fillFromProduct(prodotto);

                    intestatarioSection = false;
                    paIntestatarioSection = false;
                    updateTipoLayout(intestatarioSection, false);
                    break;
                }
                // Return from the result screen: the activity closes when that screen sets
                // finishActivity to true.
                case 1003: {
                    if (data.getBooleanExtra("finishActivity", false))
                        getActivity().finish();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Answer to the camera request with code 11: a grant opens the scanner, and anything else,
     * including an empty result from an interrupted request, shows the permission fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                openBarcodeReader();
            } else {
                Bundle bundle = new Bundle();

                bundle.putString("permesso_negato_titolo",
                        getString(R.string.toolbar_scansione_codice));

                bundle.putString("permesso_negato_sottotitolo",
                        getString(R.string.tutorial_scansione_desc));

                PermessoFotocameraFragment fragment = new PermessoFotocameraFragment();

                fragment.setArguments(bundle);

                FragmentNavigator.replaceFragment(getActivity(),
                        R.id.container,
                        PermessoFotocameraFragment.class.getName(),
                        fragment,
                        false, true);
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * In the PA second step, back returns to the first step and returns true to consume the event;
     * otherwise false lets the default back handling run.
     */
    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        if (tipoAggiuntivo.contentEquals("1")) {
            setAdditionalState("0");

            fillFromProduct(prodotto);

            updatePaConSection(intestatarioSection, false);
            updatePaIntestatarioSection(paIntestatarioSection, false);

            return true;
        }

        return false;
    }

    /**
     * Clears the payee, amount and MAV fields; the payer fields are cleared separately by
     * updateAnagraficaSection.
     */
    private void clearFields() {
        codiceBollettino.setText("");
        contoCorrente.setText("");
        importo.setText("");
        intestatario.setText("");
        dataScadenza.setText("");
        riferimento.setText("");
        causale.setText("");
    }

    @Override
    public void onValidationSucceeded() {
        submitBollettino();
    }

    /**
     * Only writer of tipoAggiuntivo: "0" for the first PA step, "1" for the second.
     */
    private void setAdditionalState(String stringApp) {
        tipoAggiuntivo = stringApp;
    }

    /**
     * Asks whether to go on after verify returned "MP003": Continua fills the second step from the
     * response, Annulla leaves the form as it is. A null response shows nothing.
     */
    private void showFespMissingDialog(final VerifyBollettinoResponsePA responsePa) {
        if (responsePa != null) {
            DialogUtils.showConfirmDialog(getActivity(),
                    getString(R.string.error_servizi_fesp_mancanti_title),
                    getString(R.string.error_servizi_fesp_mancanti_message),
                    "Continua", "Annulla",
                    new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog,
                                            @NonNull com.afollestad.materialdialogs.DialogAction which) {
                            fillFromPaResponse(responsePa, false);
                        }
                    }, new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog,
                                            @NonNull com.afollestad.materialdialogs.DialogAction which) {

                        }
                    });
        }
    }

    /**
     * Moves the PA flow to the second step, fills its fields from the verify response and
     * prodotto, then unlocks them. tipoAggiuntivo must be "1" before fillFromProduct so that
     * showTipoLayout shows the second-step fields.
     */
    private void fillFromPaResponse(final VerifyBollettinoResponsePA pa, final boolean restPa) {
        setAdditionalState("1");

        fillFromProduct(prodotto);

        // PAGA CON
        CartaPostePay carta_pay = PostePayApplication.getInstance().findCardByAlias(PaymentEngine.getInstance().getAlias());
        // The card whose alias matches the payment engine's alias labels the pay-with field; a
        // tipologia of "86" adds a fixed suffix to the label, and any other value adds none.
        String apposizione_carta = carta_pay.getTipologia().equals("86") ? "Evolution" : "";
        paConField.setText(getString(R.string.postepay_formatted,
                apposizione_carta, carta_pay.getMaskedPan()));

        // Importo fesp e prodotto
        long importo = 0l;
        // Amount source: the response amount when present and non-zero, else the product amount,
        // else 0. With a null response amount and a product amount of 2500 the result is 2500; a
        // response amount of 1200 gives 1200 whatever the product holds.
        if (pa.getAmount() != null && pa.getAmount() != 0) {
            importo = pa.getAmount();
        } else if (prodotto.getAmount() != 0) {
            importo = prodotto.getAmount();
        }

        // Every "." is removed from the formatted amount before it is written to importoPa.
        String importoConPunto = MoneyFormatter.formatAmountPlain
                (getActivity(), importo).replace(".", "");
        importoPa.setText(importoConPunto);

        intestazioneConto.setText("");
        if (pa.getPayeeAccount() != null) {
            intestazioneConto.setText(String.valueOf(pa.getPayeeAccount()));
        }

        codiceIuv.setText("");
        if (pa.getIuvcode() != null) {
            codiceIuv.setText(pa.getIuvcode());
        }

        // The ente tax code comes from the response first, then from prodotto, else it is empty.
        String codiceFiscaleEnte = "";
        if (pa.getPaAgencyCF() != null) {
            codiceFiscaleEnte = pa.getPaAgencyCF();
        } else if (prodotto.getPaAgencyCF() != null) {
            codiceFiscaleEnte = prodotto.getPaAgencyCF();
        }

        cfEnte.setText(codiceFiscaleEnte);


        // reason
        String reasonStringn;
        // Reasons are joined with ", ": causes "A", "B", "C" give "A, B, C". Without a list the
        // single reason or an empty string is used, and the result is trimmed. A non-null list is
        // read from index 0, so it needs at least one entry.
        if (prodotto.getReasons() != null) {

            reasonStringn = prodotto.getReasons().get(0).getCau();

            for (int i = 1; i < prodotto.getReasons().size(); i++) {
                reasonStringn = reasonStringn.concat(", " + prodotto.getReasons().get(i).getCau());
            }

        } else {
            if (prodotto.getReason() != null) {
                reasonStringn = prodotto.getReason();
            } else {
                reasonStringn = "";
            }
        }

        causalePa.setText(reasonStringn.trim());

        // Both PA sections become editable for the second step; in this step updatePaConSection
        // also hides scan and cancelUno.
        updatePaConSection(true, false);
        updatePaIntestatarioSection(true, false);

        paIntestatarioSection = true;

        // Recorded so onResume keeps the second-step fields enabled.
        paConfermato = true;
        setPaFieldsEnabled(paConfermato);
    }

    /**
     * Shows the validation errors through the rules helper and tags the analytics page.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(),
                AnalyticsPageNames.validationErrorPage);
    }

    /**
     * Copies the form into prodotto and sends it to the verify endpoint for the type:
     * verifyBollettinoPa for "PA", verifyBollettino otherwise. A successful verify goes on to
     * requestCartSummary with the loading dialog showing; errors end in dialogs or in the result
     * screen with request code 1003.
     */
    private void submitBollettino() {
        if (!tipoBollettino.contentEquals("PA")) {
            // Common fields for the non-PA types; the payer name is nome and cognome joined with
            // one space.
            prodotto.setAmount(importo.getRaw());
            prodotto.setPayeeAccount(contoCorrente.getText().toString());
            prodotto.setPayerName(nome.getText().toString() + " " + cognome.getText().toString());
            prodotto.setPayerAddress(indirizzo.getText().toString());
            prodotto.setPayerCity(localita.getText().toString());
            prodotto.setPayerCap(cap.getText().toString());
            prodotto.setPayerProvince(provincia.getText().toString());
            prodotto.setDocType(tipoBollettino);
            prodotto.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));
        }

        DialogUtils.showLoading(getActivity());

        switch (tipoBollettino) {
            case "896":
                prodotto.setClientCode(codiceBollettino.getText().toString());
                break;
            case "674":
                prodotto.setClientCode(codiceBollettino.getText().toString());
                break;
            case "123":
                    prodotto.setPayeeAccountName(intestatario.getText().toString());
                    prodotto.setReason(causale.getText().toString());
                break;
            case "247":
                prodotto.setMavCode(codiceMav.getText().toString());
                prodotto.setDueDate(dataScadenzaFormattata);
                prodotto.setMavRef(riferimento.getText().toString());
                break;
            case "PA":
                // The first PA request sends checkFesp "0". The product goes out with docType
                // "896" and category "BOL" while tipoBollettino stays "PA", which still selects
                // the PA endpoint below.
                prodotto.setCheckFesp("0");
                prodotto.setPayerName(nomeRagioneSociale.getText().toString());
                prodotto.setPayeeAccount(ccEnte.getText().toString());
                prodotto.setPayerCF(codiceFiscale.getText().toString());
                prodotto.setPaNoticeCode(codiceAvviso.getText().toString());

                prodotto.setDocType("896");

                prodotto.setCategory("BOL");
                // seconda richiesta: dati aggiuntivi del bollettino PA
                if (!tipoAggiuntivo.contentEquals("0")) {
                    // The second request sends checkFesp "2" with the ente tax code, IUV, amount
                    // and a single reason, all taken from the second-step fields.
                    prodotto.setCheckFesp("2");
                    prodotto.setPaAgencyCF(cfEnte.getText().toString());
                    prodotto.setIUV(codiceIuv.getText().toString());
                    prodotto.setAmount(importoPa.getRaw());
                    prodotto.replaceReasons(causalePa.getText().toString(), null);
                }
                break;
        }

        VerifyBollettinoRequest request = new VerifyBollettinoRequest();

        request.setCustId(AppPrefs.getInstance(getActivity()).getLoggedUsername());
        request.setBollettino(prodotto);

        Callback<VerifyBollettinoResponse> callback = new Callback<VerifyBollettinoResponse>() {
            @Override
            public void onResponse(Call<VerifyBollettinoResponse> call, Response<VerifyBollettinoResponse> response) {
                if (response != null && response.body() != null) {

                    // Code "0" goes on to the cart summary; "MP001" asks the user and goes on only
                    // on the positive button; any other code opens the result screen with the
                    // server message.
                    if (response.body().getCode().equals("0")) {
                        DialogUtils.showLoading(getActivity());

                        requestCartSummary();
                    } else if (response.body().getCode().equals("MP001")) {  // Bollettino gia pagato
                        DialogUtils.hideLoading();

                        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                                .title(R.string.attention)
                                .content(R.string.bollettino_gia_pagato)
                                .positiveText(R.string.continua)
                                .negativeText(R.string.modifica)
                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog,
                                                        @NonNull com.afollestad.materialdialogs.DialogAction which) {
                                        DialogUtils.showLoading(getActivity());

                                        requestCartSummary();

                                    }
                                }).cancelable(false)
                                .canceledOnTouchOutside(false).show();
                    } else {
                        DialogUtils.hideLoading();

                        Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                        i.putExtra("alias", PaymentEngine.getInstance().getAlias());
                        i.putExtra("image", R.drawable.ic_bollettino_no);
                        i.putExtra("success", 1);
                        i.putExtra("message", response.body().getMessage());

                        startActivityForResult(i, 1003);
                    }
                } else {
                    DialogUtils.hideLoading();

                    DialogUtils.showConnectionError(getActivity(), null);
                }
            }

            @Override
            public void onFailure(Call<VerifyBollettinoResponse> call, Throwable t) {
                LogKt.warning(TAG, t.getLocalizedMessage());

                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(getActivity(), null);
            }
        };

        Callback<VerifyBollettinoResponsePA> callbackPa = new Callback<VerifyBollettinoResponsePA>() {
            @Override
            public void onResponse(Call<VerifyBollettinoResponsePA> call, Response<VerifyBollettinoResponsePA> response) {

                DialogUtils.hideLoading();

                // A missing body or an HTTP code of 99999 leads to the report dialog, with the
                // response message or "Errore generico".
                if (response != null && response.body() != null && response.code() != 99999) {
                    if (response.body().getCode().equals("0")) {
                        DialogUtils.showLoading(getActivity());

                        // Only the first request copies reasons, IUV, ente tax code and amount
                        // from the response into prodotto; the second request has already set them
                        // from the fields.
                        if (tipoAggiuntivo.contentEquals("0")) {
                            prodotto.setReasons(response.body().getReasons());
                            prodotto.setIUV(response.body().getIuvcode());
                            prodotto.setPaAgencyCF(response.body().getPaAgencyCF());
                            prodotto.setAmount(response.body().getAmount());
                        }
                        requestCartSummary();
                    } else if (response.body().getCode().contentEquals("FS101")
                            || response.body().getCode().contentEquals("FS103")
                            || response.body().getCode().contentEquals("FS104")
                            || response.body().getCode().contentEquals("FS105")
                            || response.body().getCode().contentEquals("FS106")) { // errore incasso pa
                        DialogUtils.hideLoading();

                        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                                .title(R.string.attention)
                                .content(getString(R.string.bollettino_gia_pagato_pa, response.body().getCode()))
                                .positiveText("Ok")
                                .cancelable(false)
                                .canceledOnTouchOutside(false).show();
                    } else if (response.body().getCode().equals("MP003")) {
                        // "MP003" does not end the flow: showFespMissingDialog can move it into
                        // the second step.
                        showFespMissingDialog(response.body());
                    } else {
                        DialogUtils.hideLoading();

                        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                                .title(R.string.attention)
                                .content(response.body().getMessage())
                                .positiveText("Ok")
                                .cancelable(false)
                                .canceledOnTouchOutside(false).show();
                    }
                } else {

                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso),
                            response != null && response.message() != null ? response.message() : "Errore generico",
                            true,
                            response != null && response.message() != null ? response.message() : "Errore generico",
                            "");
                }
            }

            @Override
            public void onFailure(Call<VerifyBollettinoResponsePA> call, Throwable t) {
                LogKt.warning(TAG, t.getLocalizedMessage());

                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(getActivity(), null);
            }
        };

        // tipoBollettino, not the product's docType, picks the endpoint, since a PA product was
        // relabelled "896" above.
        if (tipoBollettino.contentEquals("PA"))
            PaymentsApi.verifyBollettinoPa(getActivity(), request, callbackPa);
        else
            PaymentsApi.verifyBollettino(getActivity(), request, callback);
    }

    /**
     * Asks for the amounts of the single cart item with the chosen payment instrument, sending
     * only its instrument and alias. On code "0" it updates the product amount, puts commission,
     * total and optional payer and beneficiary contacts into a bundle, and replaces this fragment
     * with VerificaBollettinoFragment; other codes open the result screen with request code 1003.
     */
    private void updateCartAmounts(CartPayment cartPayment, List<Item> cartItems) {

        CartPayment strumento = new CartPayment();

        strumento.setPaymentInstrument(cartPayment.getPaymentInstrument());
        strumento.setPpyAlias(cartPayment.getPpyAlias());

        GetCartPaymentAmountsRequest request = new GetCartPaymentAmountsRequest();
        request.setCustId(AppPrefs.getInstance(getActivity()).getLoggedUsername());
        request.setCartPaymentInstrument(strumento);
        request.setItems(cartItems);

        PaymentsApi.getCartPaymentAmounts(getActivity(), request, new Callback<GetCartPaymentAmountsResponse>() {

            @Override
            public void onResponse(Call<GetCartPaymentAmountsResponse> call, Response<GetCartPaymentAmountsResponse> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode().equals("0")) {
                        DialogUtils.hideLoading();

                        Bundle bundle = new Bundle();

                        prodotto.setAmount(response.body().getAmount());

                        bundle.putString("INTESTATARIO", intestatario.getText().toString());
                        bundle.putInt("mCommissione", response.body().getCommission());
                        bundle.putInt("totale", response.body().getTotalAmount());

                        // A payer contact is passed only when the save-person checkbox is ticked;
                        // updateAnagraficaSection unticks it whenever the payer section is locked.
                        if (salvaPersonaCheck.isChecked()) {
                            Contatto esecutore = new Contatto();

                            esecutore.setNome(nome.getText().toString());
                            esecutore.setCognome(cognome.getText().toString());
                            esecutore.setIndirizzo(indirizzo.getText().toString());
                            esecutore.setCitta(localita.getText().toString());
                            esecutore.setCap(cap.getText().toString());
                            esecutore.setProvincia(provincia.getText().toString());

                            bundle.putSerializable("ESECUTORE", esecutore);
                        }

                        // A beneficiary contact is passed only when ticked; it combines the payee
                        // holder and account with the IUV and ente tax code fields.
                        if (beneficiarioCheck.isChecked()) {
                            Contatto beneficiario = new Contatto();

                            beneficiario.setIntestatario(intestatario.getText().toString());
                            beneficiario.setNumeroConto(contoCorrente.getText().toString());
                            beneficiario.setIuv(codiceIuv.getText().toString());
                            beneficiario.setCodiceFiscale(cfEnte.getText().toString());

                            bundle.putSerializable("BENEFICIARIO", beneficiario);
                        }

                        onSaveInstanceState(new Bundle());

                        // The product is passed under "dto", the same key setupListeners reads as
                        // a saved slip.
                        bundle.putSerializable("dto", prodotto);

                        VerificaBollettinoFragment verificaBollettinoFragment = new VerificaBollettinoFragment();
                        verificaBollettinoFragment.setArguments(bundle);

                        FragmentNavigator.replaceFragment(getActivity(), R.id.container,
                                VerificaBollettinoFragment.class.getName(), verificaBollettinoFragment,
                                false, true);

                    } else {
                        DialogUtils.hideLoading();

                        Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                        i.putExtra("alias", PaymentEngine.getInstance().getAlias());
                        i.putExtra("image", R.drawable.ic_bollettino_no);
                        i.putExtra("success", 1);
                        i.putExtra("message", response.body().getMessage());

                        startActivityForResult(i, 1003);
                        AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey11, ConfigKeys.configKey1, response.body().getMessage());
                    }
                } else {
                    DialogUtils.hideLoading();

                    DialogUtils.showConnectionError(getActivity(), null);
                }
            }

            @Override
            public void onFailure(Call<GetCartPaymentAmountsResponse> call, Throwable t) {
                LogKt.warning(TAG, t.getLocalizedMessage());

                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * Gives prodotto a new cart id, wraps it as the only cart item and asks for the cart summary.
     * On code "0" a non-PA product is replaced by the server's copy with its id, while a PA
     * product takes only the payee account name. The first matching payment instrument then goes
     * to updateCartAmounts; with none, a dialog closes the activity.
     */
    private void requestCartSummary() {
        // A new id on every call, so each submission builds a separate cart.
        idCarrello = String.valueOf(System.currentTimeMillis());
        prodotto.setId(idCarrello);

        List<Item> listaItems = new ArrayList<>();

        final Item item = new Item();
        item.setId(idCarrello);
        item.setProduct(prodotto);
        listaItems.add(item);

        GetCartPaymentSummaryRequest sommario = new GetCartPaymentSummaryRequest();
        sommario.setCustId(AppPrefs.getInstance(getActivity()).getLoggedUsername());
        sommario.setItems(listaItems);

        PaymentsApi.getCartPaymentSummary(getActivity(), sommario, new Callback<GetCartPaymentSummaryResponse>() {
            @Override
            public void onResponse(Call<GetCartPaymentSummaryResponse> call, Response<GetCartPaymentSummaryResponse> response) {
                if (response != null && response.body() != null) {

                    if (response.body().getCode().equals("0")) {
                        DialogUtils.showLoading(getActivity());

                        if (response.body().getCartProducts() != null && response.body().getCartProducts().size() > 0) {
                            if (!tipoBollettino.contentEquals("PA")) {
                                prodotto = response.body().getCartProducts().get(0).getProduct();
                                prodotto.setId(String.valueOf(response.body().getCartProducts().get(0).getId()));
                            } else {
                                prodotto.setPayeeAccountName(response.body().getCartProducts().get(0).getProduct().getPayeeAccountName());
                            }
                        }

                        if (response.body().getCartPaymentInstruments() != null && response.body().getCartPaymentInstruments().size() > 0) {

                            boolean pagamentoPossibile = false;

                            for (CartPayment strumento: response.body().getCartPaymentInstruments()) { // cerco se ha strumenti pagamento

                                // Substring check: the engine's alias must contain the
                                // instrument's alias. The loop stops at the first match, so only
                                // one amounts request is sent.
                                if (strumento.getPpyAlias() != null && PaymentEngine.getInstance().getAlias().contains(strumento.getPpyAlias())) {
                                    pagamentoPossibile = true;

                                    updateCartAmounts(strumento, listaItems);
                                    break;
                                }
                            }

                            if (!pagamentoPossibile) {
                                DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), getString(R.string.carta_no_strumenti_pagamento), getString(R.string.ok), new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback()
                                {
                                    @Override
                                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which)
                                    {
                                        getActivity().finish();
                                    }
                                });
                            }
                        } else {
                            DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), getString(R.string.carta_no_strumenti_pagamento), getString(R.string.ok), new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which)
                                {
                                    getActivity().finish();
                                }
                            });
                        }

                    } else {
                        // A non-zero summary code opens the result screen, whose return with
                        // request code 1003 may close the activity.
                        DialogUtils.hideLoading();

                        Intent i = new Intent(getActivity(), ConfirmTransactionActivity.class);
                        i.putExtra("alias", PaymentEngine.getInstance().getAlias());
                        i.putExtra("image", R.drawable.ic_bollettino_no);
                        i.putExtra("success", 1);
                        i.putExtra("message", response.body().getMessage());

                        startActivityForResult(i, 1003);
                    }
                } else {
                    DialogUtils.hideLoading();

                    DialogUtils.showConnectionError(getActivity(), null);

                }
            }

            @Override
            public void onFailure(Call<GetCartPaymentSummaryResponse> call, Throwable t) {
                LogKt.warning(TAG, t.getLocalizedMessage());

                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * Loads the provinces for a country code, called here with "IT", and opens luoghiPicker on
     * success. A rejected request shows the header's result details, and a failure shows a
     * connection error.
     */
    private void loadProvinces(String countryId)
    {
        DialogUtils.showLoading(getActivity());

        ProvinceRequest request = new ProvinceRequest();

        ProvinceBodyRequest body = new ProvinceBodyRequest();
        body.setCodiceNazione(countryId);

        request.setBody(body);

        DataProvider.province(getActivity(), request, new ResponseCallback<ProvinceResponse>() {
            @Override
            public void onFailure(Call<ProvinceResponse> call, Throwable t) {
                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(getActivity(), null);

                LogKt.error(TAG, t.getLocalizedMessage(), t);
            }

            @Override
            public void onRejected(Response<ProvinceResponse> response) {
                DialogUtils.hideLoading();

                ProvinceResponse provinceResponse = response.body();

                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), provinceResponse.getHeaderResponse().getCommandResultDetails(),
                        true, provinceResponse.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<ProvinceResponse> response) {
                DialogUtils.hideLoading();

                ProvinceResponse provinceResponse = response.body();

                // luoghi is replaced on each load and descrizioniLuoghi is rebuilt in the same
                // order, so the picker's indexes match.
                luoghi = provinceResponse.getBody().getProvince();

                descrizioniLuoghi = new ArrayList<>();

                for (Luogo l : luoghi) {
                    descrizioniLuoghi.add(l.getDescription());
                }

                luoghiPicker.setPicker(descrizioniLuoghi);
                luoghiPicker.show();
            }
        });
    }
}
