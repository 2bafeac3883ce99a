/*
 * Collects and saves the missing wallet details for one card before a payment flow continues: the
 * card nickname, the wallet email, a billing address and an optional separate shipping address.
 * loadAllData fires parallel requests and records each one in a map of status keys (0 pending, 1
 * done, 2 failed). A shared callback checks that map after every change, keeping the loading
 * dialog up while any key is 0 and showing a connection error once any key is 2. Confirming runs
 * field validation, then saveAllData repeats that pattern for the writes, and chiudi hands the
 * result back to the activity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.Countries;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetEmailRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetNicknameBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetNicknameRequest;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the Saripaar ValidationListener, so validator.validate() ends in
 * onValidationSucceeded, which starts the save, or in onValidationFailed, which shows the errors.
 * The annotations on the bound fields below are the only rules checked before anything is sent.
 */
public class MissingDetailMBFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Log tag used by the debug line in the billing edit path.
     */
    private static final String TAG = MissingDetailMBFragment.class.getName();

    /**
     * Card header views, filled once by loadCarta from the matching card in the application's card
     * list.
     */
    @BindView(R.id.tv_masterpass_nome_carta)
    TextView mtv_masterpass_nome_carta;
    @BindView(R.id.im_masterpass_logo_carta)
    ImageView mim_masterpass_logo_carta;
    @BindView(R.id.tv_masterpass_pan_carta)
    TextView mtv_masterpass_pan_carta;
    /**
     * Card nickname: must be non-empty. loadNickname fills it from the server and saveNickname
     * sends its current text back for the card alias.
     */
    @NotEmpty(messageResId = R.string.validation_masterpass_alias_carta)
    @BindView(R.id.tv_masterpass_missing_alias_carta)
    TextView mtv_masterpass_missing_alias_carta;
    /**
     * Wallet email: must be non-empty and a well-formed address. loadEmail fills it and saveEmail
     * sends whatever text it holds at save time.
     */
    @Email(sequence = 1, messageResId = R.string.validation_masterpass_mail_valido)
    @NotEmpty(messageResId = R.string.validation_masterpass_mail)
    @BindView(R.id.tv_masterpass__missing_mail)
    TextView mtv_masterpass__missing_mail;
    /**
     * Billing address fields, written by fillFatturazione from a stored address and read back one
     * by one by saveFatturazione into indirizzoFatturazione.
     */
    @NotEmpty(messageResId = R.string.validation_masterpass_alias_indirizzo)
    @BindView(R.id.tv_masterpass_missing_alias_indirizzo)
    TextView mtv_masterpass_missing_alias_indirizzo;
    @NotEmpty(messageResId = R.string.validation_masterpass_contatto)
    @BindView(R.id.tv_masterpass_missing_contatto)
    TextView mtv_masterpass_missing_contatto;
    /**
     * Street is required and capped at 50 characters; civic number and city below use the same
     * 50-character cap.
     */
    @Length(
            max = 50,
            min = 0, messageResId = R.string.validation_masterpass_indirizzo_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_indirizzo)
    @BindView(R.id.tv_masterpass_missing_indirizzo)
    TextView mtv_masterpass_missing_indirizzo;
    @Length(
            max = 50,
            messageResId = R.string.validation_masterpass_civico_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_civico)
    @BindView(R.id.tv_masterpass_missing_civico)
    TextView mtv_masterpass_missing_civico;
    @Length(
            max = 50,
            messageResId = R.string.validation_masterpass_citta_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_comune)
    @BindView(R.id.tv_masterpass_missing_comune)
    TextView mtv_masterpass_missing_comune;
    /**
     * Province and country are not typed: initFatturazionePickers makes them non-focusable and
     * their text comes from the pickers or the load methods. Validation only checks that the text
     * is non-empty, not that a picker selection exists.
     */
    @NotEmpty(messageResId = R.string.validation_masterpass_provincia)
    @BindView(R.id.tv_masterpass_missing_provincia)
    TextView mtv_masterpass_missing_provincia;
    /**
     * Postal code must be exactly 5 characters, since min and max are both 5: for example 00144
     * passes, while 0014 or 001440 fail the length rule.
     */
    @Length(
            max = 5,
            min = 5,
            messageResId = R.string.validation_masterpass_cap_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_cap)
    @BindView(R.id.tv_masterpass_missing_cap)
    TextView mtv_masterpass_missing_cap;
    @NotEmpty(messageResId = R.string.validation_masterpass_nazione)
    @BindView(R.id.tv_masterpass_missing_nazione)
    TextView mtv_masterpass_missing_nazione;
    /**
     * Shipping address fields with the same rules as the billing ones, filled by fillSpedizione
     * and read by saveSpedizione when the shipping section is visible.
     */
    @NotEmpty(messageResId = R.string.validation_masterpass_alias_indirizzo_s)
    @BindView(R.id.tv_masterpass_missing_alias_indirizzo_s)
    TextView mtv_masterpass_missing_alias_indirizzo_s;
    @NotEmpty(messageResId = R.string.validation_masterpass_contatto_s)
    @BindView(R.id.tv_masterpass_missing_contatto_s)
    TextView mtv_masterpass_missing_contatto_s;
    @Length(
            max = 50,
            min = 0, messageResId = R.string.validation_masterpass_indirizzo_length_s)
    @NotEmpty(messageResId = R.string.validation_masterpass_indirizzo_s)
    @BindView(R.id.tv_masterpass_missing_indirizzo_s)
    TextView mtv_masterpass_missing_indirizzo_s;
    @Length(
            max = 50,
            messageResId = R.string.validation_masterpass_civico_length_s)
    @NotEmpty(messageResId = R.string.validation_masterpass_civico_s)
    @BindView(R.id.tv_masterpass_missing_civico_s)
    TextView mtv_masterpass_missing_civico_s;
    @Length(
            max = 50,
            messageResId = R.string.validation_masterpass_citta_length_s)
    @NotEmpty(messageResId = R.string.validation_masterpass_comune_s)
    @BindView(R.id.tv_masterpass_missing_comune_s)
    TextView mtv_masterpass_missing_comune_s;
    @NotEmpty(messageResId = R.string.validation_masterpass_provincia_s)
    @BindView(R.id.tv_masterpass_missing_provincia_s)
    TextView mtv_masterpass_missing_provincia_s;
    @Length(
            max = 5,
            min = 5,
            messageResId = R.string.validation_masterpass_cap_length_s)
    @NotEmpty(messageResId = R.string.validation_masterpass_cap_s)
    @BindView(R.id.tv_masterpass_missing_cap_s)
    TextView mtv_masterpass_missing_cap_s;
    @NotEmpty(messageResId = R.string.validation_masterpass_nazione_s)
    @BindView(R.id.tv_masterpass_missing_nazione_s)
    TextView mtv_masterpass_missing_nazione_s;
    /**
     * Visibility of this section is the switch the save logic reads: visible means the shipping
     * fields are sent as their own address, gone means the billing address is copied as the
     * shipping address.
     */
    @BindView(R.id.ll_indirizzo_spedizione_missing)
    LinearLayout ll_indirizzo_spedizione;
    @BindView(R.id.bt_masterpass_detail_send)
    Button mButtonConferma;
    /**
     * Checked hides the shipping section through cliccaCheck; loadIndirizziSpedizione also sets it
     * depending on whether stored shipping addresses exist.
     */
    @BindView(R.id.cb_save_indirizzo)
    CheckBox mcb_save_inidirizzo;

    /**
     * Logo image whose drawable setupScreen picks from the Masterpass flag.
     */
    @BindView(R.id.im_tutorial_pay_with_postepay)
    ImageView im_tutorial_pay_with_postepay;

    /*
    * PUSH NOTIFICATION DATA
    * */
    protected boolean pulsantePostepay;
    /**
     * Flow flags read from the arguments. They choose the analytics page and the logo, and chiudi
     * echoes exactly one of them back, with Masterpass taking precedence over merchant payment,
     * and merchant payment over the Postepay button.
     */
    protected boolean pulsanteMasterpass;
    protected boolean pagamentoMerchant;
    /**
     * Notification payload from the arguments, passed unchanged into the result intent by chiudi.
     */
    NotificationData notifica;

    /**
     * Created in setupScreen; must exist before the confirm button can be used.
     */
    private Validator validator;

    /**
     * Alias of the card matched by loadCarta; used as the key for the nickname requests and for
     * the card lookup in chiudi. It stays null when no card matches.
     */
    private String aliasCarta;

    /*
    * INDIRIZZO FATTURAZIONE
    * */
    int idIndirizzoFatturazione = -1;
    /**
     * Billing province and country chosen by the pickers or by the init path of the load methods.
     * saveFatturazione reads their codes, so both must be non-null by then.
     * idIndirizzoFatturazione holds the id of the loaded billing address, or -1 when none was
     * loaded.
     */
    Countries provinciaFatturazioneSelezionata;
    Countries nazioneFatturazioneSelezionata;
    /**
     * Models sent on save. setupScreen starts them empty, and fillFatturazione or fillSpedizione
     * replaces them with the loaded server entry, so an edit request carries that entry's id.
     */
    private IndirizzoModel indirizzoFatturazione;
    private IndirizzoModel indirizzoSpedizione;
    /**
     * Stored addresses returned by the server, null until a non-empty list arrives. Together with
     * the id fields they decide between an add request and an edit request on save.
     */
    private List<IndirizzoModel> indirizziSpedizione;
    private List<IndirizzoModel> indirizziFatturazione;
    /**
     * Loaded address entries whose country label the init path of loadNazioniFatturazione and
     * loadNazioniSpedizione matches against the ISO country list. When null, the country field
     * text is matched instead.
     */
    private IndirizzoModel indirizzoFatturazionePreferito;
    private IndirizzoModel indirizzoSpedizionePreferito;
    /**
     * Status maps: each key identifies one request and maps to 0 (pending), 1 (done) or 2
     * (failed). The load keys are 0 to 6 and the save keys are 7 to 10, as seeded in loadAllData
     * and saveAllData.
     */
    HashMap<Integer, Integer> loadStatuses;
    HashMap<Integer, Integer> saveStatuses;
    /**
     * Static fields read by every request's reply at reply time, so whichever callback the latest
     * loadAllData or saveAllData assigned receives all reports.
     */
    private static LoadStatusCallback loadCallback;
    private static SaveStatusCallback saveCallback;

    /**
     * -1 until a stored shipping address is selected during loading. chiudi attaches the shipping
     * address to the result only while this is still -1.
     */
    int idIndirizzoSpedizione = -1;
    /**
     * Shipping address id from the "id_spedizione" argument: -1 makes loadIndirizziSpedizione pick
     * the preferred entry, any other value picks the entry with that id.
     */
    private long idSpedizione = -1;
    /**
     * Card instrument id from the "id_strumento" argument, compared with each card's
     * getIdStrumento in loadCarta.
     */
    private long idStrumento = -1;

    /**
     * Binding must run before readArguments, because setupScreen touches the bound views and the
     * pickers use bound text fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        readArguments();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_missing_detail_masterpass;
    }

    @Override
    public boolean onSupportBackPressed(Bundle newState) {
        return false;
    }

    /**
     * Reads the flow flags and the notification, then builds the screen. getArguments() is
     * dereferenced directly, so the fragment must be created with arguments; absent boolean keys
     * read as false and an absent notification as null.
     */
    public void readArguments() {
        pulsantePostepay = getArguments().getBoolean("PULSANTEPOSTEPAY");
        pulsanteMasterpass = getArguments().getBoolean("PULSANTEMASTERPASS");
        pagamentoMerchant = getArguments().getBoolean("PAGAMENTO_MERCHANT");
        notifica = (NotificationData) getArguments().getSerializable("notifica");
        setupScreen();
    }

    /**
     * Toolbar back arrow simply delegates to the activity's own back handling.
     */
    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Questo metodo si occupa di inizializzare gli elementi dell'interfaccia
     */
    public void setupScreen() {
        // Toolbar arrow wired to onBackClicked, with an accessibility description string.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                this::onBackClicked, R.string.acs_toolbar_back);
        // ADJUST_PAN makes the window pan so the focused field stays visible above the keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The validator scans this fragment's annotated fields; the listener is set so validate()
        // reports back to the two overrides at the end of the class.
        validator = new Validator(this);
        validator.setValidationListener(this);
        Bundle b = getArguments();
        if (b != null) {
            // Masterpass flow shows the combined logo, every other flow the Postepay one. Both ids
            // default to -1 when absent, which the load methods treat as "no specific card or
            // address requested".
            im_tutorial_pay_with_postepay.setImageDrawable(ContextCompat.getDrawable(getActivity(), pulsanteMasterpass ? R.drawable.ic_loghi_pp_mp : R.drawable.ic_paga_postepay));
            idSpedizione = b.getLong("id_spedizione", -1);
            idStrumento = b.getLong("id_strumento", -1);
        }
        // Fresh models are needed before loading, because load replies call setNazione and
        // setProvincia on them and the save step sends them as they are when no stored address was
        // loaded.
        indirizzoFatturazione = new IndirizzoModel();
        indirizzoSpedizione = new IndirizzoModel();
        // Pickers are built before loadAllData because load replies may call setPicker and show on
        // them.
        initFatturazionePickers();
        initSpedizionePickers();
        loadAllData();
        // Sends one screen-view report per flow, choosing the page with the same precedence used
        // by chiudi: Masterpass, then merchant payment, then the Postepay button.
        if (pulsanteMasterpass) {
            ReportController.sendReport(AnalyticsPageNames.masterPassCardAddressUrl, AnalyticsPageNames.masterPassCardAddressName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
        } else if (pagamentoMerchant) {
            ReportController.sendReport(AnalyticsPageNames.vasPayCardAddressUrl, AnalyticsPageNames.vasPayCardAddressName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
        } else {
            ReportController.sendReport(AnalyticsPageNames.payCardAddressUrl, AnalyticsPageNames.payCardAddressName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
        }
    }

    /**
     * Only triggers validation; saving starts in onValidationSucceeded and never runs when any
     * rule fails.
     */
    @OnClick(R.id.bt_masterpass_detail_send)
    public void salvaTutto() {
        validator.validate();
    }

    /**
     * Unchecked shows the shipping section, checked hides it. Since this is a checked-change
     * listener it also runs when loadIndirizziSpedizione calls setChecked and the state actually
     * changes.
     */
    @OnCheckedChanged(R.id.cb_save_indirizzo)
    protected void cliccaCheck(boolean checked) {
        if (!checked) {
            ll_indirizzo_spedizione.setVisibility(View.VISIBLE);
        } else {
            ll_indirizzo_spedizione.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the whole status map after each change, so the implementation in loadAllData can
     * decide from the values alone whether loading is pending, failed or finished.
     */
    public interface LoadStatusCallback {
        void onLoadStatus(HashMap<Integer, Integer> statuses);
    }

    /**
     * Save-side twin of LoadStatusCallback, implemented in saveAllData.
     */
    public interface SaveStatusCallback {
        void onSaveStatus(HashMap<Integer, Integer> statuses);
    }

    /**
     * Clears the validation error on the email field as soon as its text changes. The error sits
     * on the TextInputLayout two levels up, so the cast holds only while the edit text stays
     * nested inside a TextInputLayout's inner frame.
     */
    @OnTextChanged({
            R.id.mtv_masterpass__missing_mail
    })
    void error0() {
        ((TextInputLayout) mtv_masterpass__missing_mail.getParent().getParent()).setError(null);
    }

    /**
     * Same error reset, here for the shipping street field; each handler below does the same for
     * its own field.
     */
    @OnTextChanged({
            R.id.mtv_masterpass_missing_indirizzo_s
    })
    void error() {
        ((TextInputLayout) mtv_masterpass_missing_indirizzo_s.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_nazione_s
    })
    void error2() {
        ((TextInputLayout) mtv_masterpass_missing_nazione_s.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_alias_carta
    })
    void error3() {
        ((TextInputLayout) mtv_masterpass_missing_alias_carta.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_alias_indirizzo
    })
    void error4() {
        ((TextInputLayout) mtv_masterpass_missing_alias_indirizzo.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_cap
    })
    void error16() {
        ((TextInputLayout) mtv_masterpass_missing_cap.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_provincia_s
    })
    void error5() {
        ((TextInputLayout) mtv_masterpass_missing_provincia_s.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_cap_s
    })
    void error6() {
        ((TextInputLayout) mtv_masterpass_missing_cap_s.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_comune_s
    })
    void error7() {
        ((TextInputLayout) mtv_masterpass_missing_comune_s.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_contatto_s
    })
    void error8() {
        ((TextInputLayout) mtv_masterpass_missing_contatto_s.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_contatto
    })
    void error9() {
        ((TextInputLayout) mtv_masterpass_missing_contatto.getParent().getParent()).setError(null);
    }

    /**
     * Province and country fields change only through the pickers or the load methods, so their
     * errors clear when a value is set programmatically.
     */
    @OnTextChanged({
            R.id.mtv_masterpass_missing_provincia
    })
    void provinciaChangeText() {
        ((TextInputLayout) mtv_masterpass_missing_provincia.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_nazione
    })
    void statoChangeText() {
        ((TextInputLayout) mtv_masterpass_missing_nazione.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_indirizzo
    })
    void error10() {
        ((TextInputLayout) mtv_masterpass_missing_indirizzo.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_civico
    })
    void error11() {
        ((TextInputLayout) mtv_masterpass_missing_civico.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_comune
    })
    void error12() {
        ((TextInputLayout) mtv_masterpass_missing_comune.getParent().getParent()).setError(null);
    }

    @OnTextChanged({
            R.id.mtv_masterpass_missing_civico_s
    })
    void error13() {
        ((TextInputLayout) mtv_masterpass_missing_civico_s.getParent().getParent()).setError(null);
    }

    /**
     * Shipping province and country selections, set by the shipping pickers or the init load path,
     * and read for their codes by saveSpedizione.
     */
    Countries provinciaSpedizioneSelezionata;

    Countries nazioneSpedizioneSelezionata;

    /**
     * Opens the shipping province picker. A country must be chosen first, otherwise a dialog asks
     * for it. With provinces already cached the picker is filled from them; otherwise they are
     * fetched for the chosen country code.
     */
    @OnClick(value = {
            R.id.mtv_masterpass_missing_provincia_s
    })
    void provinciaSNascitaClick() {
        PostePayUtils.hideKeyboard(getActivity(), getView());
        if (nazioneSpedizioneSelezionata == null) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_paese_4), true, getString(R.string.validation_paese_4), "");
            return;
        }
        // Labels are rebuilt on every tap because the cached list may have been replaced by a
        // fetch for another country.
        if (nazioneSpedizioneSelezionata != null && provinceSpedizione != null && provinceSpedizione.size() > 0) {
            provinceSpedizioneLabels = new ArrayList<>();
            for (Countries c : provinceSpedizione) {
                provinceSpedizioneLabels.add(c.getLabel());
            }
            provinciaSpedizionePicker.setPicker(provinceSpedizioneLabels);
            if (provinciaSpedizioneSelezionata != null && TextUtils.isEmpty(provinciaSpedizioneSelezionata.getLabel())) {
                provinciaSpedizionePicker.show();
            }
            else if(provinciaSpedizioneSelezionata != null) {
                // Preselects the entry whose label equals the current selection; for example, with
                // the selection labelled as the third list entry the picker opens on index 2 and
                // the method returns at that first match.
                for (int i = 0; i < provinceSpedizione.size(); i++) {
                    if (provinceSpedizione.get(i).getLabel().contentEquals(provinciaSpedizioneSelezionata.getLabel())) {
                        provinciaSpedizionePicker.setSelectOptions(i);
                        provinciaSpedizionePicker.show();
                        return;
                    }
                }
            }
            else {
                mtv_masterpass_missing_nazione_s.setText("");
            }
        } else {
            // Fetch path with init false: on success loadProvinceSpedizione fills and shows the
            // picker, or writes the "no province" text when the country has no subdivisions. On
            // failure a connection error appears whose button does nothing.
            loadProvinceSpedizione(nazioneSpedizioneSelezionata.getCode(), false, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    DialogUtils.hideLoading();
                    if (!result) {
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

    /**
     * Opens the shipping country picker. Cached provinces are cleared first, so the next province
     * tap finds an empty list and refetches for whatever country is chosen now.
     */
    @OnClick(value = {
            R.id.mtv_masterpass_missing_nazione_s
    })
    void nazioneSNascitaClick() {
        if (provinceSpedizione != null) {
            provinceSpedizione.clear();
        }
        PostePayUtils.hideKeyboard(getActivity(), getView());
        // No countries cached yet: fetch with a callback and skipMasterpass false, so on success
        // loadNazioniSpedizione opens the picker preselected on "Italia". The status key and null
        // map are unused because a callback is given. On failure the error dialog closes the
        // activity.
        if (nazioniSpedizione == null || nazioniSpedizione.size() == 0) {
            loadNazioniSpedizione(false, 4, null, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    DialogUtils.hideLoading();
                    if (!result) {
                        DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getActivity().finish();
                            }
                        });
                    }
                }
            }, false);
        } else {
            // Cached path: labels rebuilt from nazioniSpedizione in the same order, so the picker
            // index maps straight back into that list when a country is selected.
            nazioniSpedizioneLabels = new ArrayList<>();
            for (Countries c : nazioniSpedizione) {
                nazioniSpedizioneLabels.add(c.getLabel());
            }
            nazioneSpedizionePicker.setPicker(nazioniSpedizioneLabels);
            // Preselects the current country when one has a label, otherwise "Italia"; the picker
            // opens at the first matching index.
            if (nazioneSpedizioneSelezionata != null && !TextUtils.isEmpty(nazioneSpedizioneSelezionata.getLabel())) {
                for (int i = 0; i < nazioniSpedizione.size(); i++) {
                    if (nazioniSpedizione.get(i).getLabel().contentEquals(nazioneSpedizioneSelezionata.getLabel())) {
                        nazioneSpedizionePicker.setSelectOptions(i);
                        nazioneSpedizionePicker.show();
                        return;
                    }
                }
            } else {
                for (int i = 0; i < nazioniSpedizione.size(); i++) {
                    if (nazioniSpedizione.get(i).getLabel().contentEquals("Italia")) {
                        nazioneSpedizionePicker.setSelectOptions(i);
                        nazioneSpedizionePicker.show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Billing counterpart of provinciaSNascitaClick: requires a chosen country, reuses cached
     * provinces when present and otherwise fetches them while a loading dialog is shown.
     */
    @OnClick(value = {
            R.id.mtv_masterpass_missing_provincia
    })
    void provinciaNascitaClick() {
        PostePayUtils.hideKeyboard(getActivity(), getView());
        if (nazioneFatturazioneSelezionata == null) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_paese_4), true, getString(R.string.validation_paese_4), "");
            return;
        }
        if (nazioneFatturazioneSelezionata != null && provinceFatturazione != null && provinceFatturazione.size() > 0) {
            provinceFatturazioneLabels = new ArrayList<>();
            for (Countries c : provinceFatturazione) {
                // Null entries are left out of the labels so getLabel is never called on them.
                if (c != null)
                    provinceFatturazioneLabels.add(c.getLabel());
            }
            provinciaFatturazionePicker.setPicker(provinceFatturazioneLabels);
            // With a selected province the picker opens on its index; with none it opens at its
            // default position.
            if (provinciaFatturazioneSelezionata != null && !TextUtils.isEmpty(provinciaFatturazioneSelezionata.getLabel())) {
                for (int i = 0; i < provinceFatturazione.size(); i++) {
                    if (provinceFatturazione.get(i).getLabel().contentEquals(provinciaFatturazioneSelezionata.getLabel())) {
                        provinciaFatturazionePicker.setSelectOptions(i);
                        provinciaFatturazionePicker.show();
                        return;
                    }
                }
            } else {
                provinciaFatturazionePicker.show();
            }
        } else {
            // Loading dialog shown here is hidden in the callback on both outcomes; on failure the
            // error dialog closes the activity.
            DialogUtils.showLoading(getActivity());
            loadProvinciaFatturazione(nazioneFatturazioneSelezionata.getCode(), false, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    DialogUtils.hideLoading();
                    if (!result) {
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
    }

    /**
     * Billing counterpart of nazioneSNascitaClick: clears cached provinces so the province tap
     * refetches, then either fetches the countries or opens the picker from the cache.
     */
    @OnClick(value = {
            R.id.mtv_masterpass_missing_nazione
    })
    void nazioneNascitaClick() {
        if (provinceFatturazione != null) {
            provinceFatturazione.clear();
        }
        PostePayUtils.hideKeyboard(getActivity(), getView());
        if (nazioniFatturazione == null || nazioniFatturazione.size() == 0) {
            // Fetch path with a callback: on success the picker opens preselected on "Italia". On
            // failure the error dialog finishes the activity through the fragment's base context.
            loadNazioniFatturazione(false, 6, null, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    DialogUtils.hideLoading();
                    if (!result) {
                        DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ((Activity) baseContext).finish();
                            }
                        });
                    }
                }
            }, false);
        } else {
            nazioniFatturazioneLabels = new ArrayList<>();
            for (Countries c : nazioniFatturazione) {
                if (c != null)
                    nazioniFatturazioneLabels.add(c.getLabel());
            }
            nazioneFatturazionePicker.setPicker(nazioniFatturazioneLabels);
            // Without a labelled selection the picker opens on "Italia"; otherwise on the
            // currently selected country. Null entries and null labels are skipped during the
            // search.
            if (nazioneFatturazioneSelezionata == null || TextUtils.isEmpty(nazioneFatturazioneSelezionata.getLabel())) {
                for (int i = 0; i < nazioniFatturazione.size(); i++) {
                    if (nazioniFatturazione.get(i) != null && nazioniFatturazione.get(i).getLabel().contentEquals("Italia")) {
                        nazioneFatturazionePicker.setSelectOptions(i);
                        nazioneFatturazionePicker.show();
                        return;
                    }
                }
            } else {
                for (int i = 0; i < nazioniFatturazione.size(); i++) {
                    if (nazioniFatturazione.get(i) != null && nazioniFatturazione.get(i).getLabel() != null && nazioniFatturazione.get(i).getLabel().contentEquals(nazioneFatturazioneSelezionata.getLabel())) {
                        nazioneFatturazionePicker.setSelectOptions(i);
                        nazioneFatturazionePicker.show();
                        return;
                    }
                }
            }
        }
    }

    // PICKER PER LE INFORMAZIONI DETTAGLIATE DI SPEDIZIONE
    private OptionsPickerView nazioneSpedizionePicker;
    // lista delle nazioni disponibili nel picker
    private List<Countries> nazioniSpedizione;
    // stringhe mostrate all'utente nel picker di selezione
    private List<String> nazioniSpedizioneLabels;

    /**
     * Shipping province picker; its options are replaced each time provinces are fetched or the
     * province field is tapped.
     */
    private OptionsPickerView provinciaSpedizionePicker;
    // lista delle province disponibili nel picker
    private List<Countries> provinceSpedizione;
    // stringhe mostrate all'utente nel picker di selezione
    private List<String> provinceSpedizioneLabels;

    // PICKER PER LE INFORMAZIONI DETTAGLIATE DI FATTURAZIONE
    // picker delle nazioni
    private OptionsPickerView nazioneFatturazionePicker;
    // lista delle nazioni disponibili nel picker
    private List<Countries> nazioniFatturazione;
    // stringhe mostrate all'utente nel picker di selezione
    private List<String> nazioniFatturazioneLabels;

    private OptionsPickerView provinciaFatturazionePicker;
    // lista delle province disponibili nel picker
    private List<Countries> provinceFatturazione;
    // stringhe mostrate all'utente nel picker di selezione
    private List<String> provinceFatturazioneLabels;

    /**
     * Builds both shipping pickers once. The province and country text fields are made
     * non-focusable so taps go to the click handlers instead of opening the keyboard. The selected
     * index of each picker is read back from nazioniSpedizione or provinceSpedizione, so the
     * picker labels must come from those same lists in the same order.
     */
    private void initSpedizionePickers() {
        // SETTO IL FATTO CHE NON POSSO CLICCARE SULLA CASELLA DI TESTO
        mtv_masterpass_missing_provincia_s.setFocusable(false);
        mtv_masterpass_missing_provincia_s.setFocusableInTouchMode(false);
        mtv_masterpass_missing_nazione_s.setFocusable(false);
        mtv_masterpass_missing_nazione_s.setFocusableInTouchMode(false);
        //generazione picker nazione
        nazioneSpedizionePicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mtv_masterpass_missing_provincia_s.setText("");
                provinciaSpedizioneSelezionata = null;
                mtv_masterpass_missing_nazione_s.setText(nazioniSpedizione.get(options1).getLabel());
                nazioneSpedizioneSelezionata = nazioniSpedizione.get(options1);
            }
        }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(getResources().getColor(R.color.text_color_hint)).setTitleSize(22).setLineSpacingMultiplier(1.4f).build();
        //generazione picker provincia
        provinciaSpedizionePicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mtv_masterpass_missing_provincia_s.setText(provinceSpedizione.get(options1).getLabel());
                provinciaSpedizioneSelezionata = provinceSpedizione.get(options1);
            }
        }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(getResources().getColor(R.color.text_color_hint)).setTitleSize(22).setLineSpacingMultiplier(1.4f).build();
    }

    /**
     * Billing counterpart of initSpedizionePickers, with the same listener behaviour reading from
     * nazioniFatturazione and provinceFatturazione.
     */
    private void initFatturazionePickers() {
        // SETTO IL FATTO CHE NON POSSO CLICCARE SULLA CASELLA DI TESTO
        mtv_masterpass_missing_provincia.setFocusable(false);
        mtv_masterpass_missing_provincia.setFocusableInTouchMode(false);
        mtv_masterpass_missing_nazione.setFocusable(false);
        mtv_masterpass_missing_nazione.setFocusableInTouchMode(false);
        //generazione picker nazione
        nazioneFatturazionePicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mtv_masterpass_missing_provincia.setText("");
                provinciaFatturazioneSelezionata = null;
                mtv_masterpass_missing_nazione.setText(nazioniFatturazione.get(options1).getLabel());
                nazioneFatturazioneSelezionata = nazioniFatturazione.get(options1);
            }
        }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(getResources().getColor(R.color.text_color_hint)).setTitleSize(22).setLineSpacingMultiplier(1.4f).build();
        //generazione picker provincia
        provinciaFatturazionePicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mtv_masterpass_missing_provincia.setText(provinceFatturazione.get(options1).getLabel());
                provinciaFatturazioneSelezionata = provinceFatturazione.get(options1);
            }
        }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(getResources().getColor(R.color.text_color_hint)).setTitleSize(22).setLineSpacingMultiplier(1.4f).build();
    }

    /**
     * Keeps the loaded entry itself as indirizzoFatturazione rather than a copy, so the setters in
     * saveFatturazione modify the server entry and the id comparison in its edit path finds it in
     * indirizziFatturazione.
     */
    private void fillFatturazione(IndirizzoModel item) {
        indirizzoFatturazione = item;
        mtv_masterpass_missing_alias_indirizzo.setText(item.getAliasIndirizzo());
        mtv_masterpass_missing_contatto.setText(item.getContatto());
        mtv_masterpass_missing_indirizzo.setText(item.getIndirizzo());
        mtv_masterpass_missing_civico.setText(item.getCivico());
        mtv_masterpass_missing_comune.setText(item.getCitta());
        mtv_masterpass_missing_cap.setText(item.getCap());
        mtv_masterpass_missing_nazione.setText(item.getNazione());
        mtv_masterpass_missing_provincia.setText(item.getProvincia());
    }

    /**
     * Same as fillFatturazione for shipping: the entry becomes indirizzoSpedizione, keeping its id
     * for the edit match in saveSpedizione.
     */
    private void fillSpedizione(IndirizzoModel item) {
        indirizzoSpedizione = item;
        mtv_masterpass_missing_alias_indirizzo_s.setText(item.getAliasIndirizzo());
        mtv_masterpass_missing_contatto_s.setText(item.getContatto());
        mtv_masterpass_missing_indirizzo_s.setText(item.getIndirizzo());
        mtv_masterpass_missing_civico_s.setText(item.getCivico());
        mtv_masterpass_missing_comune_s.setText(item.getCitta());
        mtv_masterpass_missing_cap_s.setText(item.getCap());
        mtv_masterpass_missing_nazione_s.setText(item.getNazione());
        mtv_masterpass_missing_provincia_s.setText(item.getProvincia());
    }

    /**
     * Fetches the card nickname for aliasCarta, so it must run after loadCarta has set the alias,
     * which is why loadCarta is its only caller. Success writes the nickname and marks the key 1;
     * both failure paths mark it 2.
     */
    private void loadNickname(final int statusKey, final HashMap<Integer, Integer> statuses) {
        GetNicknameRequest getNicknameRequest = new GetNicknameRequest();
        GetNicknameBodyRequest bodyRequest = new GetNicknameBodyRequest();
        bodyRequest.setAlias(aliasCarta);
        getNicknameRequest.setBody(bodyRequest);
        DataProvider.getNicknameCarta(getActivity(), getNicknameRequest, new ResponseCallback<GetNicknameResponse>() {
            @Override
            public void onFailure(Call<GetNicknameResponse> call, Throwable t) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onRejected(Response<GetNicknameResponse> response) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onSuccess(Response<GetNicknameResponse> response) {
                mtv_masterpass_missing_alias_carta.setText(response.body().getBody().getNickname());
                statuses.put(statusKey, 1);
                loadCallback.onLoadStatus(statuses);
            }
        });
    }

    /**
     * Fetches the wallet email into the email field; success marks the key 1, both failure paths
     * mark it 2.
     */
    private void loadEmail(final int statusKey, final HashMap<Integer, Integer> statuses) {
        DataProvider.getEmailWallet(getActivity(), new ResponseCallback<GetEmailResponse>() {
            @Override
            public void onFailure(Call<GetEmailResponse> call, Throwable t) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onRejected(Response<GetEmailResponse> response) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onSuccess(Response<GetEmailResponse> response) {
                mtv_masterpass__missing_mail.setText(response.body().getBody().getEmail());
                statuses.put(statusKey, 1);
                loadCallback.onLoadStatus(statuses);
            }
        });
    }

    /**
     * Loads stored shipping addresses. An empty or null list checks the checkbox, hiding the
     * shipping section, and reports done. Otherwise the entry to show is the preferred one when
     * idSpedizione is -1, or the entry with that id: for example, with entries A and preferred B
     * and idSpedizione -1, B is filled. The loop does not stop, so the last match wins; filling an
     * entry unchecks the box so its fields are visible.
     */
    private void loadIndirizziSpedizione(final int statusKey, final HashMap<Integer, Integer> statuses) {
        DataProvider.getIndirizziSpedizione(getActivity(), new ResponseCallback<IndirizziResponse>() {
            @Override
            public void onFailure(Call<IndirizziResponse> call, Throwable t) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onRejected(Response<IndirizziResponse> response) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onSuccess(Response<IndirizziResponse> response) {
                if (response.body().getBody().getIndirizzi() == null || response.body().getBody().getIndirizzi().size() == 0) {
                    idIndirizzoSpedizione = -1;
                    mcb_save_inidirizzo.setChecked(true);
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    indirizziSpedizione = response.body().getBody().getIndirizzi();
                    for (int i = 0; i < response.body().getBody().getIndirizzi().size(); i++) {
                        if (idSpedizione == -1) {
                            if (response.body().getBody().getIndirizzi().get(i).getPreferito()) {
                                indirizzoSpedizionePreferito = new IndirizzoModel();
                                indirizzoSpedizionePreferito = response.body().getBody().getIndirizzi().get(i);
                                fillSpedizione(response.body().getBody().getIndirizzi().get(i));
                                mcb_save_inidirizzo.setChecked(false);
                                idIndirizzoSpedizione = response.body().getBody().getIndirizzi().get(i).getIdIndirizzo();
                            }
                        } else if (response.body().getBody().getIndirizzi().get(i).getIdIndirizzo() == idSpedizione) {
                            indirizzoSpedizionePreferito = new IndirizzoModel();
                            indirizzoSpedizionePreferito = response.body().getBody().getIndirizzi().get(i);
                            fillSpedizione(response.body().getBody().getIndirizzi().get(i));
                            mcb_save_inidirizzo.setChecked(false);
                            idIndirizzoSpedizione = response.body().getBody().getIndirizzi().get(i).getIdIndirizzo();
                        }
                    }
                    // Key 4 is set to 0 before this key becomes 1, so the map never looks complete
                    // between the two; the country lookup with init true then resolves key 4.
                    statuses.put(4, 0);
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                    loadNazioniSpedizione(true, 4, statuses, null, false);
                }
            }

        });
    }


    /**
     * Loads stored billing addresses. An empty list, or one whose first entry is null, leaves the
     * id at -1 and reports done, so the save step will add a new address; otherwise an entry is
     * filled and its id stored.
     */
    private void loadIndirizziFatturazione(final int statusKey, final HashMap<Integer, Integer> statuses) {
        DataProvider.getIndirizziFatturazione(getActivity(), new ResponseCallback<IndirizziResponse>() {
            @Override
            public void onFailure(Call<IndirizziResponse> call, Throwable t) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onRejected(Response<IndirizziResponse> response) {
                statuses.put(statusKey, 2);
                loadCallback.onLoadStatus(statuses);
            }

            @Override
            public void onSuccess(Response<IndirizziResponse> response) {
                if (response.body().getBody().getIndirizzi() == null || response.body().getBody().getIndirizzi().size() == 0 || response.body().getBody().getIndirizzi().get(0) == null) {
                    idIndirizzoFatturazione = -1;
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    indirizziFatturazione = response.body().getBody().getIndirizzi();
                    for (int i = 0; i < indirizziFatturazione.size(); i++) {
                        if (indirizziFatturazione.get(i).getPreferito()) {
                            indirizzoFatturazionePreferito = response.body().getBody().getIndirizzi().get(i);
                            fillFatturazione(response.body().getBody().getIndirizzi().get(i));
                            idIndirizzoFatturazione = response.body().getBody().getIndirizzi().get(i).getIdIndirizzo();
                            break;
                        }
                    }
                    indirizzoFatturazionePreferito = response.body().getBody().getIndirizzi().get(0);
                    fillFatturazione(response.body().getBody().getIndirizzi().get(0));
                    idIndirizzoFatturazione = response.body().getBody().getIndirizzi().get(0).getIdIndirizzo();
                    // Key 6 is seeded at 0 before this key becomes 1, for the same reason as key 4
                    // in the shipping load: the billing country lookup must finish before loading
                    // counts as complete.
                    statuses.put(6, 0);
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                    loadNazioniFatturazione(true, 6, statuses, null, false);
                }
            }
        });
    }

    /**
     * Sends the email field's current text to the wallet; the request body reuses the email
     * response body type. Its result goes to the save callback under the given key.
     */
    private void saveEmail(final int statusKey, final HashMap<Integer, Integer> statuses) {
        SetEmailRequest request = new SetEmailRequest();
        GetEmailBodyResponse body = new GetEmailBodyResponse();
        body.setEmail(mtv_masterpass__missing_mail.getText().toString());
        request.setBody(body);
        DataProvider.setEmailWallet(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                statuses.put(statusKey, 2);
                saveCallback.onSaveStatus(statuses);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                statuses.put(statusKey, 2);
                saveCallback.onSaveStatus(statuses);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                statuses.put(statusKey, 1);
                saveCallback.onSaveStatus(statuses);
            }
        });
    }

    /**
     * Sends the nickname field's text for aliasCarta; the result is reported to the save callback
     * like saveEmail.
     */
    private void saveNickname(final int statusKey, final HashMap<Integer, Integer> statuses) {
        SetNicknameRequest request = new SetNicknameRequest();
        SetNicknameBodyRequest body = new SetNicknameBodyRequest();
        body.setAlias(aliasCarta);
        body.setNickname(mtv_masterpass_missing_alias_carta.getText().toString());
        request.setBody(body);
        DataProvider.setNicknameCarta(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                statuses.put(statusKey, 2);
                saveCallback.onSaveStatus(statuses);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                statuses.put(statusKey, 2);
                saveCallback.onSaveStatus(statuses);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                statuses.put(statusKey, 1);
                saveCallback.onSaveStatus(statuses);
            }
        });
    }

    /**
     * Outcome callback for single requests: true on success, false on either failure path.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Fetches the ISO country list for billing. With no callback the outcome is recorded under
     * statusKey and sent to loadCallback; with a callback the caller handles it and the map is
     * untouched. initValues selects the startup path that resolves the loaded address's country,
     * and skipMasterpass stops the picker from opening on the interactive path.
     */
    private void loadNazioniFatturazione(boolean initValues, final int statusKey, final HashMap<Integer, Integer> statuses, final ResultCallback callback, boolean skipMasterpass) {
        ISOCountryRequest req = new ISOCountryRequest();
        ISOCountrySubBodyRequest body = new ISOCountrySubBodyRequest();
        req.setBody(body);
        final boolean init = initValues;
        DataProvider.getISOCountry(getActivity(), req, new ResponseCallback<ISOCountryResponse>() {
            @Override
            public void onFailure(Call<ISOCountryResponse> call, Throwable t) {
                if (callback == null) {
                    statuses.put(statusKey, 2);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onRejected(Response<ISOCountryResponse> response) {
                if (callback == null) {
                    statuses.put(statusKey, 2);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onSuccess(Response<ISOCountryResponse> response) {
                ISOCountryResponse isoCountryResponse = response.body();
                nazioniFatturazione = isoCountryResponse.getBody().getIsoCountryList();
                // Startup path: the country whose label equals the preferred address's country, or
                // the field text when there is none, becomes the selection, and its provinces are
                // fetched. The method returns right after, so only the province callback reports
                // this key.
                if (init) {
                    for (int i = 0; i < nazioniFatturazione.size(); i++) {
                        if (nazioniFatturazione.get(i).getLabel().contentEquals(indirizzoFatturazionePreferito != null ? indirizzoFatturazionePreferito.getNazione() : mtv_masterpass_missing_nazione.getText().toString())) {
                            // The model's country is replaced by the ISO code, while the selection
                            // keeps both code and label for the picker and for saveFatturazione.
                            indirizzoFatturazione.setNazione(nazioniFatturazione.get(i).getCode());
                            nazioneFatturazioneSelezionata = new Countries();
                            nazioneFatturazioneSelezionata.setCode(nazioniFatturazione.get(i).getCode());
                            nazioneFatturazioneSelezionata.setLabel(nazioniFatturazione.get(i).getLabel());
                            loadProvinciaFatturazione(nazioniFatturazione.get(i).getCode(), true, new ResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (callback == null) {
                                        if (result) {
                                            statuses.put(statusKey, 1);
                                            loadCallback.onLoadStatus(statuses);
                                        } else {
                                            statuses.put(statusKey, 2);
                                            loadCallback.onLoadStatus(statuses);
                                        }
                                    } else {
                                        if (result) {
                                            callback.onResult(true);
                                        } else {
                                            callback.onResult(false);
                                        }
                                    }
                                }
                            });
                            mtv_masterpass_missing_nazione.setText(nazioniFatturazione.get(i).getLabel());
                            return;
                        }
                    }
                    // the status is reported by the province callback
                    return;
                } else {
                    // Interactive path: labels rebuilt from the fresh list so picker indexes match
                    // it. saveFatturazione passes skipMasterpass true to refresh the list without
                    // opening the picker.
                    nazioniFatturazioneLabels = new ArrayList<>();
                    for (Countries c : nazioniFatturazione) {
                        nazioniFatturazioneLabels.add(c.getLabel());
                    }
                    nazioneFatturazionePicker.setPicker(nazioniFatturazioneLabels);
                    if (!skipMasterpass) {
                        for (int i = 0; i < nazioniFatturazione.size(); i++) {
                            if (nazioniFatturazione.get(i).getLabel().contentEquals("Italia")) {
                                nazioneFatturazionePicker.setSelectOptions(i);
                                nazioneFatturazionePicker.show();
                                break;
                            }
                        }
                    }
                }
                // Reached only on the interactive path; reports success either through the map or
                // through the caller's callback.
                if (callback == null) {
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Fetches the subdivisions of country code idPadre into provinceFatturazione. Every path calls
     * callback, so it must never be null. A null list stores an empty selection, so
     * saveFatturazione can still read a code, and shows the "no province" text.
     */
    private void loadProvinciaFatturazione(String idPadre, boolean initValues, final ResultCallback callback) {
        ISOCountryRequest req = new ISOCountryRequest();
        ISOCountrySubBodyRequest body = new ISOCountrySubBodyRequest();
        body.setCountryCode(idPadre);
        req.setBody(body);
        final boolean init = initValues;
        DataProvider.getISOCountrySub(getActivity(), req, new ResponseCallback<ISOCountrySubResponse>() {
            @Override
            public void onFailure(Call<ISOCountrySubResponse> call, Throwable t) {
                callback.onResult(false);
            }

            @Override
            public void onRejected(Response<ISOCountrySubResponse> response) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<ISOCountrySubResponse> response) {
                ISOCountrySubResponse isoCountrySubResponse = response.body();
                provinceFatturazione = isoCountrySubResponse.getBody().getIsoCountrySubList();
                provinceFatturazioneLabels = new ArrayList<>();
                // Startup path: the loaded address's province label is matched, and on a match the
                // model's province is replaced by its code and the selection set, without opening
                // the picker.
                if (init) {
                    if (provinceFatturazione != null) {
                        for (int i = 0; i < provinceFatturazione.size(); i++) {
                            if (provinceFatturazione.get(i).getLabel().contentEquals(indirizzoFatturazione.getProvincia())) {
                                mtv_masterpass_missing_provincia.setText(provinceFatturazione.get(i).getLabel());
                                provinciaFatturazioneSelezionata = new Countries();
                                provinciaFatturazioneSelezionata.setCode(provinceFatturazione.get(i).getCode());
                                provinciaFatturazioneSelezionata.setLabel(provinceFatturazione.get(i).getLabel());
                                indirizzoFatturazione.setProvincia(provinceFatturazione.get(i).getCode());
                                break;
                            }
                        }
                    } else {
                        provinciaFatturazioneSelezionata = new Countries();
                        provinciaFatturazioneSelezionata.setLabel("");
                        provinciaFatturazioneSelezionata.setCode("");
                        provinceFatturazioneLabels.add(provinciaFatturazioneSelezionata.getLabel());
                        mtv_masterpass_missing_provincia.setText(getString(R.string.nessuna_provincia));
                    }
                } else {
                    // Interactive path: fills the picker with the new labels and opens it at once.
                    if (provinceFatturazione != null) {
                        for (Countries c : provinceFatturazione) {
                            provinceFatturazioneLabels.add(c.getLabel());
                        }
                        provinciaFatturazionePicker.setPicker(provinceFatturazioneLabels);
                        provinciaFatturazionePicker.show();
                    } else {
                        provinciaFatturazioneSelezionata = new Countries();
                        provinciaFatturazioneSelezionata.setLabel("");
                        provinciaFatturazioneSelezionata.setCode("");
                        provinceFatturazioneLabels.add(provinciaFatturazioneSelezionata.getLabel());
                        mtv_masterpass_missing_provincia.setText(getString(R.string.nessuna_provincia));
                    }
                }
                callback.onResult(true);
            }
        });
    }

    /**
     * Shipping counterpart of loadNazioniFatturazione with two differences: the model keeps the
     * country label rather than the code, and the startup loop breaks instead of returning. So
     * with no callback the key is reported as 1 right after the countries arrive, and again by the
     * province callback, which may turn it into 2.
     */
    private void loadNazioniSpedizione(boolean initValues, final int statusKey, final HashMap<Integer, Integer> statuses, final ResultCallback callback, boolean skipMasterpass) {
        ISOCountryRequest req = new ISOCountryRequest();
        ISOCountrySubBodyRequest body = new ISOCountrySubBodyRequest();
        req.setBody(body);
        final boolean init = initValues;
        DataProvider.getISOCountry(getActivity(), req, new ResponseCallback<ISOCountryResponse>() {
            @Override
            public void onFailure(Call<ISOCountryResponse> call, Throwable t) {
                if (callback == null) {
                    statuses.put(statusKey, 2);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onRejected(Response<ISOCountryResponse> response) {
                if (callback == null) {
                    statuses.put(statusKey, 2);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onSuccess(Response<ISOCountryResponse> response) {
                ISOCountryResponse isoCountryResponse = response.body();
                nazioniSpedizione = isoCountryResponse.getBody().getIsoCountryList();
                if (init) {
                    for (int i = 0; i < nazioniSpedizione.size(); i++) {
                        if (nazioniSpedizione.get(i).getLabel().contentEquals(indirizzoSpedizionePreferito != null ? indirizzoSpedizionePreferito.getNazione() : mtv_masterpass_missing_nazione_s.getText().toString())) {
                            indirizzoSpedizione.setNazione(nazioniSpedizione.get(i).getLabel());
                            nazioneSpedizioneSelezionata = new Countries();
                            nazioneSpedizioneSelezionata.setCode(nazioniSpedizione.get(i).getCode());
                            nazioneSpedizioneSelezionata.setLabel(nazioniSpedizione.get(i).getLabel());
                            loadProvinceSpedizione(nazioniSpedizione.get(i).getCode(), true, new ResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        if (callback == null) {
                                            statuses.put(statusKey, 1);
                                            loadCallback.onLoadStatus(statuses);
                                        } else {
                                            callback.onResult(true);
                                        }
                                    } else {
                                        if (callback == null) {
                                            statuses.put(statusKey, 2);
                                            loadCallback.onLoadStatus(statuses);
                                        } else {
                                            callback.onResult(false);
                                        }
                                    }
                                }
                            });
                            mtv_masterpass_missing_nazione_s.setText(nazioniSpedizione.get(i).getLabel());
                            break;
                        }
                    }
                } else {
                    nazioniSpedizioneLabels = new ArrayList<>();
                    for (Countries c : nazioniSpedizione) {
                        nazioniSpedizioneLabels.add(c.getLabel());
                    }
                    nazioneSpedizionePicker.setPicker(nazioniSpedizioneLabels);
                    if (!skipMasterpass) {
                        for (int i = 0; i < nazioniSpedizione.size(); i++) {
                            if (nazioniSpedizione.get(i).getLabel().contentEquals("Italia")) {
                                nazioneSpedizionePicker.setSelectOptions(i);
                                nazioneSpedizionePicker.show();
                                break;
                            }
                        }
                    }
                }
                if (callback == null) {
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                } else {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Shipping counterpart of loadProvinciaFatturazione. The startup matching runs only when the
     * shipping model already has a province; otherwise the picker is filled, and opened only on
     * the interactive path, where init is false.
     */
    private void loadProvinceSpedizione(String idPadre, boolean initValues, final ResultCallback callback) {
        ISOCountryRequest req = new ISOCountryRequest();
        ISOCountrySubBodyRequest body = new ISOCountrySubBodyRequest();
        body.setCountryCode(idPadre);
        req.setBody(body);
        final boolean init = initValues;
        DataProvider.getISOCountrySub(getActivity(), req, new ResponseCallback<ISOCountrySubResponse>() {
            @Override
            public void onFailure(Call<ISOCountrySubResponse> call, Throwable t) {
                callback.onResult(false);
            }

            @Override
            public void onRejected(Response<ISOCountrySubResponse> response) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<ISOCountrySubResponse> response) {
                ISOCountrySubResponse isoCountrySubResponse = response.body();
                provinceSpedizione = isoCountrySubResponse.getBody().getIsoCountrySubList();
                provinceSpedizioneLabels = new ArrayList<>();
                if (init && indirizzoSpedizione != null && indirizzoSpedizione.getProvincia() != null) {
                    if (provinceSpedizione != null) {
                        for (int i = 0; i < provinceSpedizione.size(); i++) {
                            if (provinceSpedizione.get(i).getLabel().contentEquals(indirizzoSpedizione.getProvincia())) {
                                mtv_masterpass_missing_provincia_s.setText(provinceSpedizione.get(i).getLabel());
                                provinciaSpedizioneSelezionata = new Countries();
                                provinciaSpedizioneSelezionata.setCode(provinceSpedizione.get(i).getCode());
                                provinciaSpedizioneSelezionata.setLabel(provinceSpedizione.get(i).getLabel());
                                indirizzoSpedizione.setProvincia(provinceSpedizione.get(i).getCode());
                                break;
                            }
                        }
                    } else {
                        provinciaSpedizioneSelezionata = new Countries();
                        provinciaSpedizioneSelezionata.setLabel("");
                        provinciaSpedizioneSelezionata.setCode("");
                        provinceSpedizioneLabels.add(provinciaSpedizioneSelezionata.getLabel());
                        mtv_masterpass_missing_provincia_s.setText(getString(R.string.nessuna_provincia));
                    }
                } else {
                    if (provinceSpedizione != null) {
                        for (Countries c : provinceSpedizione) {
                            provinceSpedizioneLabels.add(c.getLabel());
                        }
                        provinciaSpedizionePicker.setPicker(provinceSpedizioneLabels);
                        if (!init) {
                            provinciaSpedizionePicker.show();
                        }
                    } else {
                        provinciaSpedizioneSelezionata = new Countries();
                        provinciaSpedizioneSelezionata.setLabel("");
                        provinciaSpedizioneSelezionata.setCode("");
                        provinceSpedizioneLabels.add(provinciaSpedizioneSelezionata.getLabel());
                        mtv_masterpass_missing_provincia_s.setText(getString(R.string.nessuna_provincia));
                    }
                }
                callback.onResult(true);
            }
        });
    }

    /**
     * Posts the given billing address as a new entry; the response body is not read, only success
     * or failure reaches the callback.
     */
    private void addIndirizzoFatturazione(IndirizzoModel nuovoIndirizzo, final ResultCallback callback) {
        AddIndirizzoRequest request = new AddIndirizzoRequest();
        request.setBody(nuovoIndirizzo);
        DataProvider.addIndirizzoFatturazione(getActivity(), request, new ResponseCallback<AddIndirizzoResponse>() {
            @Override
            public void onFailure(Call<AddIndirizzoResponse> call, Throwable t) {
                callback.onResult(false);
            }

            @Override
            public void onRejected(Response<AddIndirizzoResponse> response) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<AddIndirizzoResponse> response) {
                callback.onResult(true);
            }
        });
    }

    /**
     * Posts a new shipping address and stores the id from the response on indirizzoSpedizione, the
     * field rather than the argument. That id reaches the result intent in chiudi.
     */
    private void addIndirizzoSpedizione(IndirizzoModel nuovoIndirizzo, final ResultCallback callback) {
        AddIndirizzoRequest request = new AddIndirizzoRequest();
        request.setBody(nuovoIndirizzo);
        DataProvider.addIndirizzoSpedizione(getActivity(), request, new ResponseCallback<AddIndirizzoResponse>() {
            @Override
            public void onFailure(Call<AddIndirizzoResponse> call, Throwable t) {
                callback.onResult(false);
            }

            @Override
            public void onRejected(Response<AddIndirizzoResponse> response) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<AddIndirizzoResponse> response) {
                indirizzoSpedizione.setIdIndirizzo(response.body().getBody().getIdIndirizzo());
                callback.onResult(true);
            }
        });
    }

    /**
     * Sends the modified billing entry, including its existing id, as an edit request.
     */
    private void editIndirizzoFatturazione(IndirizzoModel nuovoIndirizzo, final ResultCallback callback) {
        AddIndirizzoRequest request = new AddIndirizzoRequest();
        request.setBody(nuovoIndirizzo);
        DataProvider.editIndirizzoFatturazione(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onResult(false);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                callback.onResult(true);
            }
        });
    }

    /**
     * Sends the modified shipping entry as an edit request.
     */
    private void editIndirizzoSpedizione(IndirizzoModel nuovoIndirizzo, final ResultCallback callback) {
        AddIndirizzoRequest request = new AddIndirizzoRequest();
        request.setBody(nuovoIndirizzo);
        DataProvider.editIndirizzoSpedizione(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onResult(false);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                callback.onResult(true);
            }
        });
    }

    /**
     * Reached only when every annotated field passes.
     */
    @Override
    public void onValidationSucceeded() {
        saveAllData();
    }

    /**
     * Runs the four writes in parallel under keys 7 nickname, 8 email, 9 billing and 10 shipping.
     * When the shipping section is hidden, key 10 is resolved by saveFatturazione: after billing
     * is saved it copies billing into shipping. So with keys 7, 8 and 9 at 1, the map still holds
     * a 0 until that copy finishes, and only then does chiudi run.
     */
    private void saveAllData() {
        saveStatuses = new HashMap<>();
        DialogUtils.showLoading(getActivity());
        saveCallback = new SaveStatusCallback() {
            @Override
            public void onSaveStatus(HashMap<Integer, Integer> statuses) {
                // Some request is still pending: the loading dialog stays and nothing else
                // happens.
                if (statuses.containsValue(0)) {
                }
                // almeno una richiesta fallita
                else if (statuses.containsValue(2)) {
                    // Any failed write shows a connection error whose button closes the activity.
                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    });
                }
                // tutte le richieste sono andate a buon fine
                else {
                    DialogUtils.hideLoading();
                    chiudi();
                }
            }
        };
        // Key 10 is seeded even when the shipping section is hidden, so the map cannot look
        // complete before the shipping copy triggered by the billing save has finished.
        saveStatuses.put(7, 0);
        saveStatuses.put(8, 0);
        saveStatuses.put(9, 0);
        saveStatuses.put(10, 0);
        // With every key at 0 this call takes the pending branch and only keeps the loading dialog
        // shown.
        saveCallback.onSaveStatus(saveStatuses);
        saveNickname(7, saveStatuses);
        saveEmail(8, saveStatuses);
        saveFatturazione(9, saveStatuses);
        if (ll_indirizzo_spedizione.getVisibility() == View.VISIBLE) {
            saveSpedizione(10, saveStatuses);
        }
    }

    /**
     * Looks up the card synchronously in the application's card list: it must be in WalletManager
     * and have the instrument id from the arguments. It sets aliasCarta, the masked number
     * prefixed with four stars, the circuit logo and a product name, where tipologia "86" or "89"
     * selects the evolution label.
     */
    private void loadCarta(final int statusKey, final HashMap<Integer, Integer> statuses) {
        if (PostePayApplication.getInstance().getCards() != null) {
            for (int i = 0; i < PostePayApplication.getInstance().getCards().size(); i++) {
                if (WalletManager.containsCard(PostePayApplication.getInstance().getCards().get(i).getAlias()) && PostePayApplication.getInstance().getCards().get(i).getIdStrumento() == idStrumento) {
                    CartaPostePay carta = PostePayApplication.getInstance().getCards().get(i);
                    aliasCarta = carta.getAlias();
                    mtv_masterpass_pan_carta.setText("**** " + carta.getMaskedPan());
                    mim_masterpass_logo_carta.setImageResource(carta.getIconaCircuito());
                    if (carta.getTipologia().contentEquals("86") || carta.getTipologia().contentEquals("89")) {
                        mtv_masterpass_nome_carta.setText(R.string.postepay_evolution);
                    } else {
                        mtv_masterpass_nome_carta.setText(R.string.postepay);
                    }
                    // Key 1 is seeded before key 0 becomes 1, so the pending nickname fetch keeps
                    // the loading dialog up.
                    statuses.put(1, 0);
                    statuses.put(statusKey, 1);
                    loadCallback.onLoadStatus(statuses);
                    loadNickname(1, statuses);
                    return;
                }
            }
        }
        // No list or no matching card: key 0 fails, so the callback shows the connection error
        // that closes the activity.
        statuses.put(statusKey, 2);
        loadCallback.onLoadStatus(statuses);
    }


    /**
     * Starts loading under keys 0 card, 2 email, 3 shipping list and 5 billing list; keys 1, 4 and
     * 6 are added by the requests that trigger the nickname and country lookups. The loading
     * dialog hides only when no key is 0 or 2.
     */
    public void loadAllData() {
        loadStatuses = new HashMap<>();
        DialogUtils.showLoading(getActivity());
        loadCallback = new LoadStatusCallback() {
            @Override
            public void onLoadStatus(HashMap<Integer, Integer> statuses) {
                if (statuses.containsValue(0)) {
                }
                // almeno una richiesta fallita
                else if (statuses.containsValue(2)) {
                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    });
                }
                // tutte le richieste sono andate a buon fine
                else {
                    DialogUtils.hideLoading();
                }
            }
        };
        // Keys are seeded before any request starts because loadCarta reports synchronously; if
        // key 0 alone were in the map at 1, the dialog would hide before the network loads
        // finished.
        loadStatuses.put(0, 0);
        loadStatuses.put(2, 0);
        loadStatuses.put(3, 0);
        loadStatuses.put(5, 0);
        // Every value is still 0 here, so this call takes the pending branch and does nothing
        // visible.
        loadCallback.onLoadStatus(loadStatuses);
        loadCarta(0, loadStatuses);
        loadEmail(2, loadStatuses);
        loadIndirizziFatturazione(5, loadStatuses);
        loadIndirizziSpedizione(3, loadStatuses);
    }

    /**
     * Saves the billing address. The countries are refetched first with skipMasterpass true, so no
     * picker opens; then the field texts and the selected country and province codes are copied
     * into indirizzoFatturazione, which is marked preferred. Both selections must be non-null at
     * this point.
     */
    public void saveFatturazione(final int statusKey, final HashMap<Integer, Integer> statuses) {
        loadNazioniFatturazione(false, 6, statuses, new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    saveStatuses.put(statusKey, 2);
                    saveCallback.onSaveStatus(saveStatuses);
                } else {
                    indirizzoFatturazione.setAliasIndirizzo(mtv_masterpass_missing_alias_indirizzo.getText().toString());
                    indirizzoFatturazione.setIndirizzo(mtv_masterpass_missing_indirizzo.getText().toString());
                    indirizzoFatturazione.setContatto(mtv_masterpass_missing_contatto.getText().toString());
                    indirizzoFatturazione.setCivico(mtv_masterpass_missing_civico.getText().toString());
                    indirizzoFatturazione.setCitta(mtv_masterpass_missing_comune.getText().toString());
                    indirizzoFatturazione.setCap(mtv_masterpass_missing_cap.getText().toString());
                    indirizzoFatturazione.setNazione(mtv_masterpass_missing_nazione.getText().toString());
                    indirizzoFatturazione.setProvincia(mtv_masterpass_missing_provincia.getText().toString());
                    indirizzoFatturazione.setCodiceNazione(nazioneFatturazioneSelezionata.getCode());
                    indirizzoFatturazione.setCodiceProvincia(provinciaFatturazioneSelezionata.getCode());
                    indirizzoFatturazione.setPreferito(true);
                    // No loaded id and no stored list means a new address is added; otherwise the
                    // stored entry is edited. For example, a user with no billing address gets an
                    // add request.
                    if (idIndirizzoFatturazione == -1 && (indirizziFatturazione == null || indirizziFatturazione.size() == 0)) {
                        addIndirizzoFatturazione(indirizzoFatturazione, new ResultCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (!result) {
                                    saveStatuses.put(statusKey, 2);
                                    saveCallback.onSaveStatus(saveStatuses);
                                } else {
                                    // Shipping hidden: key 10 goes back to pending and this key to
                                    // done, then the shipping copy runs; its own report will carry
                                    // both values to the callback.
                                    if (ll_indirizzo_spedizione.getVisibility() != View.VISIBLE) {
                                        saveStatuses.put(10, 0);
                                        saveStatuses.put(statusKey, 1);
                                        saveSpedizione(10, saveStatuses);
                                    } else {
                                        saveStatuses.put(statusKey, 1);
                                        saveCallback.onSaveStatus(saveStatuses);
                                    }
                                }
                            }
                        });
                    } else {
                        // Only an entry whose id equals the model's id is edited; because
                        // fillFatturazione kept the loaded entry itself, the loaded address
                        // matches here.
                        for (int i = 0; i < indirizziFatturazione.size(); i++) {
                            if (indirizziFatturazione.get(i).getIdIndirizzo() == indirizzoFatturazione.getIdIndirizzo()) {
                                LogKt.debug(TAG, "Caso A");
                                editIndirizzoFatturazione(indirizzoFatturazione, new ResultCallback() {
                                    //Salvo l'indirizzo
                                    @Override
                                    public void onResult(boolean result) {
                                        if (!result) {
                                            saveStatuses.put(statusKey, 2);
                                            saveCallback.onSaveStatus(saveStatuses);
                                        } else {
                                            if (ll_indirizzo_spedizione.getVisibility() != View.VISIBLE) {
                                                saveStatuses.put(10, 0);
                                                saveStatuses.put(statusKey, 1);
                                                saveSpedizione(10, saveStatuses);
                                            } else {
                                                saveStatuses.put(statusKey, 1);
                                                saveCallback.onSaveStatus(saveStatuses);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Saves the shipping address. When the section is visible, its own fields are sent after a
     * country refresh; when hidden, the billing model is sent as the shipping address.
     */
    private void saveSpedizione(final int statusKey, final HashMap<Integer, Integer> statuses) {
        if (ll_indirizzo_spedizione.getVisibility() == View.VISIBLE) {
            // se ho l'indirizzo di spedizione
            loadNazioniSpedizione(false, 4, statuses, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    if (!result) {
                        saveStatuses.put(statusKey, 2);
                        saveCallback.onSaveStatus(saveStatuses);
                    } else {
                        indirizzoSpedizione.setAliasIndirizzo(mtv_masterpass_missing_alias_indirizzo_s.getText().toString());
                        indirizzoSpedizione.setIndirizzo(mtv_masterpass_missing_indirizzo_s.getText().toString());
                        indirizzoSpedizione.setContatto(mtv_masterpass_missing_contatto_s.getText().toString());
                        indirizzoSpedizione.setCivico(mtv_masterpass_missing_civico_s.getText().toString());
                        indirizzoSpedizione.setCitta(mtv_masterpass_missing_comune_s.getText().toString());
                        indirizzoSpedizione.setCap(mtv_masterpass_missing_cap_s.getText().toString());
                        indirizzoSpedizione.setNazione(mtv_masterpass_missing_nazione_s.getText().toString());
                        indirizzoSpedizione.setProvincia(mtv_masterpass_missing_provincia_s.getText().toString());
                        // Both shipping selections must be non-null here, since their codes are
                        // read directly.
                        indirizzoSpedizione.setCodiceNazione(nazioneSpedizioneSelezionata.getCode());
                        indirizzoSpedizione.setCodiceProvincia(provinciaSpedizioneSelezionata.getCode());
                        // The preferred flag is taken from the loaded shipping entry, and false
                        // when none was loaded.
                        indirizzoSpedizione.setPreferito(indirizzoSpedizionePreferito != null ? indirizzoSpedizionePreferito.getPreferito() : false);

                        // Add when nothing was loaded, otherwise edit the stored entry whose id
                        // matches the model, as in saveFatturazione.
                        if (idIndirizzoSpedizione == -1 && (indirizziSpedizione == null || indirizziSpedizione.size() == 0)) {
                            addIndirizzoSpedizione(indirizzoSpedizione, new ResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    // fallita richiesta scambio
                                    if (!result) {
                                        saveStatuses.put(statusKey, 2);
                                        saveCallback.onSaveStatus(saveStatuses);
                                    } else {
                                        saveStatuses.put(statusKey, 1);
                                        saveCallback.onSaveStatus(saveStatuses);
                                    }
                                }
                            });
                        } else {
                            for (int i = 0; i < indirizziSpedizione.size(); i++) {
                                if (indirizziSpedizione.get(i).getIdIndirizzo() == indirizzoSpedizione.getIdIndirizzo()) {
                                    editIndirizzoSpedizione(indirizzoSpedizione, new ResultCallback() {
                                        //Salvo l'indirizzo
                                        @Override
                                        public void onResult(boolean result) {
                                            if (!result) {
                                                saveStatuses.put(statusKey, 2);
                                                saveCallback.onSaveStatus(saveStatuses);
                                            } else {
                                                saveStatuses.put(statusKey, 1);
                                                saveCallback.onSaveStatus(saveStatuses);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }, true);
        } else {
            // indirizzoSpedizione becomes the same object as indirizzoFatturazione, so clearing
            // the preferred flag and the id set by addIndirizzoSpedizione also change the billing
            // model; this runs only after the billing save has already finished.
            indirizzoSpedizione = indirizzoFatturazione;
            indirizzoSpedizione.setPreferito(false);
            addIndirizzoSpedizione(indirizzoFatturazione, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    // fallita richiesta scambio
                    if (!result) {
                        saveStatuses.put(statusKey, 2);
                        saveCallback.onSaveStatus(saveStatuses);
                    } else {
                        saveStatuses.put(statusKey, 1);
                        saveCallback.onSaveStatus(saveStatuses);
                    }
                }
            });
        }
    }

    /**
     * Writes the result and closes the activity: it updates the cached card's nickname, echoes one
     * flow flag and the notification, adds the shipping address when needed, and returns
     * RESULT_OK.
     */
    private void chiudi() {
        Intent returnIntent = new Intent();
        // Updates the in-memory card so other screens show the new nickname without reloading the
        // card list.
        if(PostePayApplication.getInstance().findCardByAlias(aliasCarta) != null) {
            PostePayApplication.getInstance().findCardByAlias(aliasCarta).setNickname(mtv_masterpass_missing_alias_carta.getText().toString());
        }
        if (pulsanteMasterpass) {
            returnIntent.putExtra("PULSANTEMASTERPASS", true);
        } else if (pagamentoMerchant) {
            returnIntent.putExtra("PAGAMENTO_MERCHANT", true);
        } else {
            returnIntent.putExtra("PULSANTEPOSTEPAY", true);
        }
        returnIntent.putExtra("notifica", notifica);
        // Attached only when no stored shipping address was selected during loading; in that case
        // indirizzoSpedizione carries the id assigned by the add request.
        if (idIndirizzoSpedizione == -1) {
            returnIntent.putExtra("indirizzo_selezionato", indirizzoSpedizione);
        }
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    /**
     * Hands every failed rule to the shared utility, which shows the messages.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), "");
    }
}
