/*
 * A screen for adding or editing a shipping or billing address, using a form of text fields plus
 * two scrolling pickers for nation and province. The lifecycle runs onViewCreated, then
 * readArguments, then setupView, then initPickers. The arguments decide edit or add mode, billing
 * or shipping, and which analytics screen is reported. In edit mode, loadNations and then
 * loadProvinces fetch their lists from the web service and preselect the saved codes into
 * nazioneScelta and provinciaScelta. The save button runs the Saripaar validator. On success,
 * collectAndSave copies the fields into the IndirizzoModel and sends one or two add or edit
 * requests, whose callbacks close the screen.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.Countries;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AggiungiIndirizzomMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.GestioneIndirizziMBActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AggiungiIndirizzoMBFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Argument key holding the edit-mode flag, read in setupView. False when absent means add
     * mode.
     */
    public static String KEY_MODIFICA = "modifica_indirizzo";
    /**
     * Argument key for billing (true) versus shipping (false). Also written back as the result
     * extra by the add callbacks, so the caller knows which list changed.
     */
    public static String KEY_FATTURAZIONE = "KEY_FATTURAZIONE_SPEDIZIONE";
    public static String KEY_FROM_CRUSCOTTO = "fromCruscotto";
    private static final String TAG = AggiungiIndirizzoMBFragment.class.getName();
    /**
     * Static, so every instance shares it, and it holds the value from whichever instance ran
     * setupView last. collectAndSave reads it to choose the edit or add web service.
     */
    private static boolean isModifica;
    public boolean isFatturazione;
    protected boolean pulsantePostepay;
    protected boolean pulsanteMasterpass;
    protected boolean pagamentoMerchant;
    protected boolean fromCruscotto;
    @BindView(R.id.check_salva)
    CheckBox checkBox;
    /**
     * Address being edited, taken from the "indirizzo" argument. It is null in add mode until
     * collectAndSave creates it. The loaders and collectAndSave all write into this same object.
     */
    IndirizzoModel indirizzo;
    /**
     * Province chosen by picker or preselection. Its code goes into the request in collectAndSave,
     * so it must be non-null by then. It is reset to null whenever a new nation is picked.
     */
    Countries provinciaScelta;
    Countries nazioneScelta;
    @BindView(R.id.ll_salva_per_fatt)
    LinearLayout llSalva;
    @NotEmpty(messageResId = R.string.validation_masterpass_alias_indirizzo)
    @BindView(R.id.tv_masterpass_aggiungi_alias_indirizzo)
    TextView mtvMasterpassAggiungiAliasIndirizzo;
    /**
     * The CAP must be exactly five characters. "00184" passes, while "0018" or "001845" fails with
     * the length message.
     */
    @Length(max = 5, min = 5, messageResId = R.string.validation_masterpass_cap_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_cap)
    @BindView(R.id.tv_masterpass_aggiungi_cap)
    TextView mtvMasterpassAggiungiCap;
    @Length(max = 50, messageResId = R.string.validation_masterpass_civico_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_civico)
    @BindView(R.id.tv_masterpass_aggiungi_civico)
    TextView mtvMasterpassAggiungiCivico;
    @Length(max = 50, messageResId = R.string.validation_masterpass_citta_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_comune)
    @BindView(R.id.tv_masterpass_aggiungi_comune)
    TextView mtvMasterpassAggiungiComune;
    @Length(max = 50, min = 0, messageResId = R.string.validation_masterpass_indirizzo_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_indirizzo)
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo)
    TextView mtvMasterpassAggiungiIndirizzo;
    @NotEmpty(messageResId = R.string.validation_masterpass_contatto)
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo_nome)
    TextView mtvMasterpassAggiungiIndirizzoNome;
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo_subtitle)
    TextView mtvMasterpassAggiungiIndirizzoSubtitle;
    @NotEmpty(messageResId = R.string.validation_masterpass_alias_indirizzo)
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo_title)
    TextView mtvMasterpassAggiungiIndirizzoTitle;
    @NotEmpty(messageResId = R.string.validation_masterpass_nazione)
    @BindView(R.id.tv_masterpass_aggiungi_nazione)
    TextView mtvMasterpassAggiungiNazione;
    @NotEmpty(messageResId = R.string.validation_masterpass_provincia)
    @BindView(R.id.tv_masterpass_aggiungi_provincia)
    TextView mtvMasterpassAggiungiProvincia;
    /**
     * Nation list from the last successful loadNations. Picker indexes map straight into this
     * list, so it must not change between setPicker and the selection callback.
     */
    private List<Countries> nazioni;
    private List<String> nazioniLabels;
    /**
     * Provinces of the current nation. nazioneNascitaClick clears it, so the next province tap
     * reloads for the newly chosen nation.
     */
    private List<Countries> province;
    private List<String> provinceLabels;
    private OptionsPickerView pickerNazione;
    private OptionsPickerView pickerProvincia;
    private Validator validator;
    /**
     * Receives the saved address after a successful edit. setListener must be called before an
     * edit request completes, because both edit callbacks call it without a null check.
     */
    private GestioneIndirizziMBFragment.AddressSavedListener listener;
    /**
     * Read from the GestioneIndirizziMBActivity.tipoIndirizzo argument, with 0 as the default. The
     * value 1 selects the "home" analytics pages and keeps the toolbar's left actions on detach.
     */
    private int sourceType;

    public void setListener(GestioneIndirizziMBFragment.AddressSavedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, so the long form is not
        // squeezed. setupView sets the same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before readArguments, because setupView and initPickers use the
        // bound fields straight away.
        ButterKnife.bind(this, view);
        readArguments();
    }

    /**
     * Reads the three flow flags and the address from the arguments, then hands off to setupView.
     * getArguments() is assumed non-null here, even though setupView checks it again. Missing
     * boolean keys read as false.
     */
    private void readArguments() {
        pulsantePostepay = getArguments().getBoolean("PULSANTEPOSTEPAY");
        pagamentoMerchant = getArguments().getBoolean("PAGAMENTO_MERCHANT");
        pulsanteMasterpass = getArguments().getBoolean("PULSANTEMASTERPASS");
        indirizzo = (IndirizzoModel) getArguments().getSerializable("indirizzo");
        setupView();
    }

    /**
     * Sets titles, the toolbar back action and one analytics screen report, based on four choices:
     * edit or add, billing or shipping, then sourceType and the two button flags. Example: edit
     * mode with billing, sourceType 0 and pagamentoMerchant true sends the
     * MODIFICA_FATTURAZIONE_MERCHANT page. The fromCruscotto block runs last, so its title texts
     * override any set earlier.
     */
    public void setupView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final Bundle extras = getArguments();
        if (extras != null) {
            isModifica = extras.getBoolean(KEY_MODIFICA, false);
            isFatturazione = extras.getBoolean(KEY_FATTURAZIONE, false);
            sourceType = extras.getInt(GestioneIndirizziMBActivity.tipoIndirizzo, 0);
            fromCruscotto = extras.getBoolean(KEY_FROM_CRUSCOTTO, false);
            // Edit mode fills the plain text fields at once. Nation and province are filled only
            // after the network lookups return, because only their codes are stored on the model.
            if (isModifica) {
                fillFields();
                mtvMasterpassAggiungiIndirizzoTitle.setText(R.string.masterpass_modifica_indirizzo);
                mtvMasterpassAggiungiIndirizzoSubtitle.setText(R.string.masterpass_modifica_indirizzo_subtitle);
                // Both inner branches make the same call. The nation lookup starts only when a
                // nation code is stored, and it then chains into the province lookup itself.
                if (!TextUtils.isEmpty(indirizzo.getCodiceNazione())) {
                    if (!TextUtils.isEmpty(indirizzo.getCodiceProvincia())) {
                        loadNations(true, indirizzo.getCodiceNazione());
                    } else {
                        loadNations(true, indirizzo.getCodiceNazione());
                    }
                }
                // Every back-arrow handler below just forwards to the activity's onBackPressed.
                getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> goBackFromModifica(view), R.string.acs_toolbar_back);

                if (isFatturazione) {
                    // The first test that matches picks the analytics page. sourceType 1 with
                    // pulsanteMasterpass false reports the home page. Otherwise pagamentoMerchant
                    // reports the merchant page. Anything else falls to the default page.
                    if (sourceType == 1 && !pulsanteMasterpass) {
                        ReportController.sendReport(AnalyticsPageNames.MODIFICA_FATTURAZIONE_HOME_PAGE, AnalyticsPageNames.MODIFICA_FATTURAZIONE_HOME_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                    } else if (pagamentoMerchant) {
                        ReportController.sendReport(AnalyticsPageNames.MODIFICA_FATTURAZIONE_MERCHANT_PAGE, AnalyticsPageNames.MODIFICA_FATTURAZIONE_MERCHANT_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                    } else {
                        ReportController.sendReport(AnalyticsPageNames.MODIFICA_FATTURAZIONE_MASTERPASS_PAGE, AnalyticsPageNames.MODIFICA_FATTURAZIONE_MASTERPASS_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                    }
                } else {
                    if (sourceType == 1 && !pulsanteMasterpass) {
                        ReportController.sendReport(AnalyticsPageNames.MODIFICA_SPEDIZIONE_HOME_PAGE, AnalyticsPageNames.MODIFICA_SPEDIZIONE_HOME_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                    } else if (pagamentoMerchant) {
                        ReportController.sendReport(AnalyticsPageNames.MODIFICA_SPEDIZIONE_MERCHANT_PAGE, AnalyticsPageNames.MODIFICA_SPEDIZIONE_MERCHANT_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                    } else {
                        ReportController.sendReport(AnalyticsPageNames.MODIFICA_SPEDIZIONE_MASTERPASS_PAGE, AnalyticsPageNames.MODIFICA_SPEDIZIONE_MASTERPASS_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                    }
                }
            } else {
                // In add mode the activity is cast to AggiungiIndirizzomMBActivity to set its
                // title, so this fragment must be hosted by that activity.
                if (isFatturazione) {
                    getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> goBackFromFatturazione(view), R.string.acs_toolbar_back);
                    ((AggiungiIndirizzomMBActivity) getActivity()).setCustomTitle(getString(R.string.gestione_indirizzo_fatturazione));
                    mtvMasterpassAggiungiIndirizzoTitle.setText(R.string.masterpass_aggiungi_indirizzo_fatt);
                    mtvMasterpassAggiungiIndirizzoSubtitle.setText("");

                    if (sourceType == 1 && !pulsanteMasterpass) {
                        ReportController.sendReport(AnalyticsPageNames.AGGIUNGI_FATTURAZIONE_HOME_PAGE, AnalyticsPageNames.AGGIUNGI_FATTURAZIONE_HOME_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                    } else if (pagamentoMerchant) {
                        ReportController.sendReport(AnalyticsPageNames.AGGIUNGI_FATTURAZIONE_MERCHANT_PAGE, AnalyticsPageNames.AGGIUNGI_FATTURAZIONE_MERCHANT_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                    } else {
                        ReportController.sendReport(AnalyticsPageNames.AGGIUNGI_FATTURAZIONE_MASTERPASS_PAGE, AnalyticsPageNames.AGGIUNGI_FATTURAZIONE_MASTERPASS_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                    }
                } else {
                    getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> goBackFromAdd(view), R.string.acs_toolbar_back);
                    ((AggiungiIndirizzomMBActivity) getActivity()).setCustomTitle(getString(R.string.profilo_gestisci_indirizzi));
                    mtvMasterpassAggiungiIndirizzoTitle.setText(R.string.masterpass_aggiungi_indirizzo);
                    mtvMasterpassAggiungiIndirizzoSubtitle.setText(R.string.masterpass_aggiungi_indirizzo_sub);
                    if (sourceType == 1 && !pulsanteMasterpass) {
                        ReportController.sendReport(AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_HOME_PAGE, AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_HOME_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                    } else if (pagamentoMerchant) {
                        ReportController.sendReport(AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_MERCHANT_PAGE, AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_MERCHANT_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                    } else {
                        ReportController.sendReport(AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_MASTERPASS_PAGE, AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_MASTERPASS_TITLE, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                    }
                }
            }
            // Applied after the add/edit choice, so in either mode these titles replace the ones
            // set above.
            if (fromCruscotto) {
                ((AggiungiIndirizzomMBActivity) getActivity()).setCustomTitle(getString(R.string.gestione_indirizzo_fatturazione_from_scruscotto));
                mtvMasterpassAggiungiIndirizzoTitle.setText(R.string.masterpass_aggiungi_indirizzo_fatt_fromcruscotto);
                mtvMasterpassAggiungiIndirizzoSubtitle.setText(R.string.masterpass_aggiungi_indirizzo_fatt_fromcruscotto_sub);
            }
        }

        // Runs after loadNations may already have started in edit mode. This holds because the
        // preselect paths of both loaders never touch the pickers, and the validator is only used
        // once the save button is pressed.
        initPickers();
    }

    private void goBackFromModifica(View view) {
        getActivity().onBackPressed();
    }

    private void goBackFromFatturazione(View view) {
        getActivity().onBackPressed();
    }

    private void goBackFromAdd(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With sourceType 1 the toolbar's left actions are left in place when the fragment
        // detaches. For any other source they are removed.
        if (sourceType != 1) {
            getPosteToolbar().hideLeftActions();
        }
    }

    @OnClick(R.id.bt_masterpass_aggiungi_send)
    public void salvaModifiche() {
        // Saripaar checks the annotated fields in this fragment and then calls either
        // onValidationSucceeded or onValidationFailed. The validator is created in initPickers, so
        // that must have run first.
        validator.validate();
    }

    private void collectAndSave() {
        // In add mode the model is created here. In edit mode the loaded model is updated in
        // place, so it keeps its id and preferred flag.
        if (indirizzo == null) {
            indirizzo = new IndirizzoModel();
        }
        indirizzo.setAliasIndirizzo(mtvMasterpassAggiungiAliasIndirizzo.getText().toString());
        indirizzo.setContatto(mtvMasterpassAggiungiIndirizzoNome.getText().toString());
        indirizzo.setIndirizzo(mtvMasterpassAggiungiIndirizzo.getText().toString());
        indirizzo.setCivico(mtvMasterpassAggiungiCivico.getText().toString());
        indirizzo.setCitta(mtvMasterpassAggiungiComune.getText().toString());
        indirizzo.setCap(mtvMasterpassAggiungiCap.getText().toString());
        indirizzo.setNazione(mtvMasterpassAggiungiNazione.getText().toString());
        indirizzo.setProvincia(mtvMasterpassAggiungiProvincia.getText().toString());
        // Both nazioneScelta and provinciaScelta must be set before this point. They are set by
        // the pickers or by the loaders' preselection, and the province fallback supplies an empty
        // code when a nation has no provinces.
        indirizzo.setCodiceNazione(nazioneScelta.getCode());
        indirizzo.setCodiceProvincia(provinciaScelta.getCode());
        // The preferred flag is written back with the value it already holds.
        if (indirizzo.isPreferito()) {
            indirizzo.setPreferito(true);
        }else {
            indirizzo.setPreferito(false);
        }
        // Edit mode picks one edit call. Add mode for shipping may start two requests.
        if (isModifica) {
            if (isFatturazione) {
                //chiama WS modifica indirizzo fatturazione
                editBillingAddress(indirizzo);
            } else {
                //chiama WS modifica indirizzo spedizione
                editShippingAddress(indirizzo);
            }
        } else {
            if (isFatturazione) {
                //chiama aggiungi indirizzo fatturazione WS
                addBillingAddress(indirizzo);
            } else {
                //confermo e chiamo la WS per l'aggiunta indirizzo spedizione
                if (checkBox.isChecked()) {
                    //aggiungo l'indirizzo anche come indirizzo di fatturazione
                    addBillingAddress(indirizzo);
                }
                // When the checkbox is ticked, the billing request is started before this one,
                // with the same model object. Each request's callback then hides the loading
                // dialog and finishes the screen on its own.
                addShippingAddress(indirizzo);
            }
        }
    }

    /**
     * Fills only the free-text fields. Nation and province labels come later from loadNations and
     * loadProvinces, which resolve the stored codes.
     */
    private void fillFields() {
        mtvMasterpassAggiungiAliasIndirizzo.setText(indirizzo.getAliasIndirizzo());
        mtvMasterpassAggiungiIndirizzoNome.setText(indirizzo.getContatto());
        mtvMasterpassAggiungiIndirizzo.setText(indirizzo.getIndirizzo());
        mtvMasterpassAggiungiCivico.setText(indirizzo.getCivico());
        mtvMasterpassAggiungiComune.setText(indirizzo.getCitta());
        mtvMasterpassAggiungiCap.setText(indirizzo.getCap());
    }

    @Override
    public void onValidationSucceeded() {
        // The alias is checked again here, apart from the annotation, and a dialog is shown when
        // it is empty.
        if(!TextUtils.isEmpty(mtvMasterpassAggiungiAliasIndirizzo.getText()))
        {
        if (fromCruscotto) {
            // When opened from the cruscotto entry, the save happens only after the consent
            // dialog's continue button. Cancel does nothing and leaves the form as it is.
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.consenso_title), getString(R.string.consenso_contain), getString(R.string.continua), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    collectAndSave();
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
        } else {
            collectAndSave();
        }
    }else {
            String errorMessage = getString(R.string.masterpass_missing_alias_indirizzo);
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), errorMessage, true, errorMessage, "");
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors are passed to a shared helper along with an empty page name.
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), "");
    }

    /**
     * Each text-change handler clears the error shown on the enclosing TextInputLayout. That
     * layout is expected two parents up, because the design library wraps its edit field in an
     * inner FrameLayout. Any other nesting makes the cast fail.
     */
    @OnTextChanged(R.id.tv_masterpass_aggiungi_comune)
    void comuneChangeText() {
        ((TextInputLayout) mtvMasterpassAggiungiComune.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_provincia)
    void provinciaChangeText() {
        ((TextInputLayout) mtvMasterpassAggiungiProvincia.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_nazione)
    void statoChangeText() {
        ((TextInputLayout) mtvMasterpassAggiungiNazione.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_cap)
    void error11() {
        ((TextInputLayout) mtvMasterpassAggiungiCap.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_civico)
    void error12() {
        ((TextInputLayout) mtvMasterpassAggiungiCivico.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_indirizzo)
    void error9() {
        ((TextInputLayout) mtvMasterpassAggiungiIndirizzo.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_indirizzo_nome)
    void error8() {
        ((TextInputLayout) mtvMasterpassAggiungiIndirizzoNome.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.tv_masterpass_aggiungi_alias_indirizzo)
    void error81() {
        ((TextInputLayout) mtvMasterpassAggiungiAliasIndirizzo.getParent().getParent()).setError(null);
    }

    @OnClick(R.id.tv_masterpass_aggiungi_provincia)
    void provinciaNascitaClick() {
        PostePayUtils.hideKeyboard(getActivity(), getView());
        // A nation must be chosen first, because provinces are fetched per nation code.
        if (nazioneScelta == null) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_paese_4), true, getString(R.string.validation_paese_4), "");
            return;
        }
        // When provinces are already loaded, labels are rebuilt from the cached list and null
        // entries are skipped. Otherwise they are fetched for the chosen nation, and that fetch
        // opens the picker itself.
        if (nazioneScelta != null)
            if (province != null && province.size() > 0) // caso in cui le province sono già caricate
            {
                provinceLabels = new ArrayList<>();
                for (Countries f1 : province) {
                    if (f1 != null)
                        provinceLabels.add(f1.getLabel());
                }
                pickerProvincia.setPicker(provinceLabels);
                // The current province is found by matching its label. Example: with labels [Roma,
                // Milano] and "Milano" chosen, option 1 is preselected before show. The picker is
                // shown only once a matching label is found.
                if (provinciaScelta != null && !TextUtils.isEmpty(provinciaScelta.getLabel())) {
                    for (int i = 0; i < province.size(); i++) {
                        if (province.get(i) != null && province.get(i).getLabel().contentEquals(provinciaScelta.getLabel())) {
                            pickerProvincia.setSelectOptions(i);
                            pickerProvincia.show();
                            break;
                        }
                    }
                } else
                    pickerProvincia.show();


            } else {
                // preselect false makes the loader open the picker instead of filling the field
                // silently.
                loadProvinces(nazioneScelta.getCode(), false);
            }
    }

    @OnClick(R.id.tv_masterpass_aggiungi_nazione)
    void nazioneNascitaClick() {
        // Clears cached provinces, so the province picker never offers entries from the previous
        // nation.
        if (province != null)
            province.clear();
        PostePayUtils.hideKeyboard(getActivity(), getView());
        // The first tap fetches the nations, and the picker opens from the callback. Later taps
        // reuse the cached list.
        if (nazioni == null || nazioni.size() == 0) {
            loadNations(false, "");
        } else {
            nazioniLabels = new ArrayList<>();
            for (Countries f : nazioni) {
                nazioniLabels.add(f.getLabel());
            }
            pickerNazione.setPicker(nazioniLabels);
            if (nazioneScelta != null && !TextUtils.isEmpty(nazioneScelta.getLabel())) {
                for (int i = 0; i < nazioni.size(); i++) {
                    if (nazioni.get(i).getLabel().contentEquals(nazioneScelta.getLabel())) {
                        pickerNazione.setSelectOptions(i);
                        pickerNazione.show();
                        break;
                    }
                }
            } else {
                // With no nation chosen yet, the entry labelled "Italia" is highlighted. Example:
                // with [Francia, Italia, Spagna] the picker opens at index 1. If no label matches,
                // the picker is not shown.
                for (int i = 0; i < nazioni.size(); i++) {
                    if (nazioni.get(i).getLabel().contentEquals("Italia")) {
                        pickerNazione.setSelectOptions(i);
                        pickerNazione.show();
                        break;
                    }
                }
            }
        }
    }

    private void initPickers() {
        // The validator is built here rather than in a field initializer, because it inspects the
        // annotated view fields, which are bound by then.
        validator = new Validator(this);
        validator.setValidationListener(this);



        // Nation and province are made non-focusable so a tap fires the click handlers and opens a
        // picker instead of the keyboard. Their text only ever comes from the pickers or the
        // loaders.
        mtvMasterpassAggiungiProvincia.setFocusable(false);
        mtvMasterpassAggiungiProvincia.setFocusableInTouchMode(false);
        mtvMasterpassAggiungiNazione.setFocusable(false);
        mtvMasterpassAggiungiNazione.setFocusableInTouchMode(false);
        pickerNazione = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Choosing a nation clears the province text and selection, so the user must pick
                // a province again for that nation. The selected index is read straight from
                // nazioni.
                mtvMasterpassAggiungiProvincia.setText("");
                provinciaScelta = null;
                mtvMasterpassAggiungiNazione.setText(nazioni.get(options1).getLabel());
                nazioneScelta = nazioni.get(options1);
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
                .setTitleSize(22)
                .setLineSpacingMultiplier(1.4f)
                .build();

        pickerProvincia = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes province directly. This assumes the labels passed to setPicker
                // line up with the province list.
                mtvMasterpassAggiungiProvincia.setText(province.get(options1).getLabel());
                provinciaScelta = province.get(options1);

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
                .setTitleSize(22)
                .setLineSpacingMultiplier(1.4f)
                .build();
    }

    @Override
    public boolean onSupportBackPressed(Bundle args) {
        // Removes the toolbar's left actions on back, whatever sourceType is, and returns false.
        getPosteToolbar().hideLeftActions();
        return false;
    }

    /**
     * Fetches the provinces of one nation code. With preselect true it silently sets the field to
     * the stored province code. With preselect false it fills and opens the picker. A loading
     * dialog is shown until any of the three callbacks runs.
     */
    private void loadProvinces(String nazione, final boolean preselect) {
        DialogUtils.showLoading(getActivity());
        ISOCountryRequest req = new ISOCountryRequest();

        ISOCountrySubBodyRequest subBodyRequest = new ISOCountrySubBodyRequest();
        subBodyRequest.setCountryCode(nazione);
        req.setBody(subBodyRequest);

        DataProvider.getISOCountrySub(getActivity(), req, new ResponseCallback<ISOCountrySubResponse>() {
            @Override
            public void onSuccess(Response<ISOCountrySubResponse> response) {
                ISOCountrySubResponse body = response.body();
                DialogUtils.hideLoading();
                // The cached list is replaced on every successful response, even when the new
                // value is null.
                province = body.getBody().getIsoCountrySubList();
                provinceLabels = new ArrayList<>();
                // The preselect path matches provinces by code, not by label. With stored code
                // "RM" and a matching entry, both the field and a fresh provinciaScelta copy are
                // set, and the model's provincia is overwritten with the code. If no entry
                // matches, the field stays empty and validation will fail.
                if (preselect && indirizzo != null && indirizzo.getCodiceProvincia() != null) {
                    if (province != null) {
                        for (int i = 0; i < province.size(); i++) {
                            if (province.get(i).getCode().contentEquals(indirizzo.getCodiceProvincia())) {
                                mtvMasterpassAggiungiProvincia.setText(province.get(i).getLabel());
                                provinciaScelta = new Countries();
                                provinciaScelta.setCode(province.get(i).getCode());
                                provinciaScelta.setLabel(province.get(i).getLabel());
                                indirizzo.setProvincia(province.get(i).getCode());
                                break;
                            }
                        }
                    } else {
                        // A null list means the nation has no provinces. An empty-code
                        // provinciaScelta plus the "no province" text lets the NotEmpty rule pass
                        // and gives collectAndSave a code to send.
                        provinciaScelta = new Countries();
                        provinciaScelta.setLabel("");
                        provinciaScelta.setCode("");
                        provinceLabels.add(provinciaScelta.getLabel());
                        mtvMasterpassAggiungiProvincia.setText(getString(R.string.nessuna_provincia));
                    }
                } else {
                    // This is the same empty-list fallback as the preselect path, used when the
                    // picker was requested.
                    if (province != null) {
                        for (Countries p : province) {
                            provinceLabels.add(p.getLabel());
                        }
                        pickerProvincia.setPicker(provinceLabels);
                        pickerProvincia.show();
                    } else {
                        provinciaScelta = new Countries();
                        provinciaScelta.setLabel("");
                        provinciaScelta.setCode("");
                        provinceLabels.add(provinciaScelta.getLabel());
                        mtvMasterpassAggiungiProvincia.setText(getString(R.string.nessuna_provincia));
                    }
                }

            }

            @Override
            public void onFailure(Call<ISOCountrySubResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<ISOCountrySubResponse> response) {
                // On a rejected response, the header's result details become both the dialog text
                // and the report text.
                ISOCountrySubResponse resObj = response.body();
                DialogUtils.hideLoading();
                String errorMessage = resObj.getHeaderResponse().getCommandResultDetails();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), errorMessage, true, resObj.getHeaderResponse().getCommandResultDetails(),
                        "");
            }


        });
    }

    /**
     * Fetches the full nation list with an empty request body. With preselect true it resolves the
     * stored nation code and chains into loadProvinces for that nation. With preselect false it
     * opens the picker, highlighting "Italia".
     */
    private void loadNations(final boolean preselect, final String nazione) {
        DialogUtils.showLoading(getActivity());
        ISOCountryRequest req = new ISOCountryRequest();
        req.setBody(new ISOCountrySubBodyRequest());
        DataProvider.getISOCountry(getActivity(), req, new ResponseCallback<ISOCountryResponse>() {
            @Override
            public void onSuccess(Response<ISOCountryResponse> response) {
                ISOCountryResponse body = response.body();
                DialogUtils.hideLoading();
                // The list is cached, so later nation taps do not refetch.
                nazioni = body.getBody().getIsoCountryList();
                if (preselect) {
                    for (int i = 0; i < nazioni.size(); i++) {
                        if (nazioni.get(i).getCode().contentEquals(nazione)) {
                            indirizzo.setNazione(nazioni.get(i).getCode());
                            nazioneScelta = new Countries();
                            nazioneScelta.setCode(nazioni.get(i).getCode());
                            nazioneScelta.setLabel(nazioni.get(i).getLabel());
                            // The province lookup starts only after the nation is resolved,
                            // because it needs the matched code. If no nation matches, no province
                            // lookup happens and both fields stay empty.
                            loadProvinces(nazioni.get(i).getCode(), true);
                            mtvMasterpassAggiungiNazione.setText(nazioni.get(i).getLabel());
                            break;
                        }
                    }
                } else {
                    // Labels are built in list order, so picker index i corresponds to
                    // nazioni.get(i) in the selection callback.
                    nazioniLabels = new ArrayList<>();
                    for (Countries f : nazioni) {
                        nazioniLabels.add(f.getLabel());
                    }
                    pickerNazione.setPicker(nazioniLabels);
                    for (int i = 0; i < nazioni.size(); i++) {
                        if (nazioni.get(i).getLabel().contentEquals("Italia")) {
                            pickerNazione.setSelectOptions(i);
                            pickerNazione.show();
                            break;
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ISOCountryResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<ISOCountryResponse> response) {
                ISOCountryResponse resObj = response.body();
                DialogUtils.hideLoading();
                String errorMessage = resObj.getHeaderResponse().getCommandResultDetails();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), errorMessage, true, resObj.getHeaderResponse().getCommandResultDetails(), "");

            }

        });
    }

    /**
     * Posts the model as a new shipping address. On success, the id returned by the server is
     * stored on the model before it is passed to DetailMBFragment.addAddress. Then RESULT_OK with
     * the billing flag is set, and the screen is closed.
     */
    private void addShippingAddress(final IndirizzoModel indirizzo) {
        DialogUtils.showLoading(getActivity());
        AddIndirizzoRequest req = new AddIndirizzoRequest();
        req.setBody(indirizzo);
        DataProvider.addIndirizzoSpedizione(getActivity(), req, new ResponseCallback<AddIndirizzoResponse>() {
            @Override
            public void onFailure(Call<AddIndirizzoResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<AddIndirizzoResponse> response) {
                AddIndirizzoResponse resObj = response.body();
                DialogUtils.hideLoading();
                String errorMessage = resObj.getHeaderResponse().getCommandResultDetails();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), errorMessage, true, resObj.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<AddIndirizzoResponse> response) {
                DialogUtils.hideLoading();
                Intent resultIntent = new Intent();
                // The returned id is written onto the same model object, which is shared with a
                // billing request started from the checkbox path.
                indirizzo.setIdIndirizzo(response.body().getBody().getIdIndirizzo());
                DetailMBFragment.addAddress(indirizzo);
                resultIntent.putExtra(KEY_FATTURAZIONE, isFatturazione);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Posts the model as a new billing address. On success, only the billing flag is returned in a
     * RESULT_OK intent before closing. The response body is not read.
     */
    private void addBillingAddress(final IndirizzoModel indirizzo) {
        DialogUtils.showLoading(getActivity());
        AddIndirizzoRequest req = new AddIndirizzoRequest();

        req.setBody(indirizzo);


        DataProvider.addIndirizzoFatturazione(getActivity(), req, new ResponseCallback<AddIndirizzoResponse>() {
            @Override
            public void onFailure(Call<AddIndirizzoResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<AddIndirizzoResponse> response) {
                AddIndirizzoResponse resObj = response.body();
                DialogUtils.hideLoading();
                String errorMessage = resObj.getHeaderResponse().getCommandResultDetails();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), errorMessage, true, resObj.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<AddIndirizzoResponse> response) {
                DialogUtils.hideLoading();
                Intent resultIntent = new Intent();
                resultIntent.putExtra(KEY_FATTURAZIONE, isFatturazione);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().onBackPressed();

            }
        });
    }

    /**
     * Sends the edited billing address. Success notifies the listener rather than setting an
     * activity result, then goes back.
     */
    private void editBillingAddress(final IndirizzoModel indirizzo) {
        DialogUtils.showLoading(getActivity());
        AddIndirizzoRequest req = new AddIndirizzoRequest();
        req.setBody(indirizzo);
        DataProvider.editIndirizzoFatturazione(getActivity(), req, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
                // Passes the same model instance that collectAndSave updated, so the listener sees
                // the new field values.
                listener.onAddressSaved(indirizzo, isFatturazione);
                getActivity().onBackPressed();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.showConnectionError(getActivity(), null);
                DialogUtils.hideLoading();
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
                // This rejection handler reads the header's result reason, not its details, and
                // reports it with the shipping add page name.
                String errorMessage = response.body().getHeaderResponse().getCommandResultReason();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), errorMessage, true, response.body().getHeaderResponse().getCommandResultReason(),
                        AnalyticsPageNames.AGGIUNGI_SPEDIZIONE_MASTERPASS_PAGE);
            }


        });
    }

    /**
     * Sends the edited shipping address. It succeeds and fails the same way as editBillingAddress,
     * but a rejection only hides the loading dialog.
     */
    private void editShippingAddress(final IndirizzoModel indirizzo) {
        DialogUtils.showLoading(getActivity());
        AddIndirizzoRequest req = new AddIndirizzoRequest();
        req.setBody(indirizzo);

        DataProvider.editIndirizzoSpedizione(getActivity(), req, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
                listener.onAddressSaved(indirizzo, isFatturazione);
                getActivity().onBackPressed();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.showConnectionError(getActivity(), null);
                DialogUtils.hideLoading();
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                DialogUtils.hideLoading();

            }


        });
    }

    /**
     * Layout that BaseFragment inflates in onCreateView. The ids bound above must exist in it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_aggiungi_indirizzo_masterpass;
    }
}
