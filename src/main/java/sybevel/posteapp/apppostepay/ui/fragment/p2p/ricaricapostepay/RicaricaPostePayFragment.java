/*
 * Drives a form that sends money to a card, either another person's card or one of the user's own,
 * once or as a recurring transfer. The user types beneficiary PAN, holder, amount and description,
 * or takes them from the address book (request 1002) or from a saved card (request 102). Confirm
 * runs an amount cap and description-length check, then Saripaar annotation validation, then an
 * amount range check. A valid form either calls verifyRecharge directly or first opens the
 * payment-instrument chooser (request 100), whose result leads to the normal or the COF
 * verification call. On success this fragment is replaced by ConfirmRicaricaPostePayFragment; on
 * rejection ConfirmTransactionActivity opens under request 1003, and fields such as cardAlias,
 * alias, recurring and recurrenceDays carry state between these steps.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppConstants;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayResponse;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.RubricaActivity;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.apppostepay.utils.EditTextUtils;

import retrofit2.Call;
import retrofit2.Response;

public class RicaricaPostePayFragment extends BaseFragment {

    /**
     * Fully qualified name of this class kept as a string constant for callers that need it in
     * text form.
     */
    public static final String className = "sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay.RicaricaPostePayFragment";

    /**
     * Alias of the beneficiary card. When non-empty, every request identifies the beneficiary by
     * this alias instead of panBeneficiary. It is set for self recharge, by a saved-card pick
     * (102) or by an address-book pick (1002), and cleared by resetRubricaSelection.
     */
    private String cardAlias;
    private String holderName;
    /**
     * Copied from mEditPan only after validation succeeds, and sent only when cardAlias is empty.
     */
    private String panBeneficiary;

    /**
     * Read from the ONBOARDINGUSECASE argument and forwarded unchanged to the confirm fragment and
     * ConfirmTransactionActivity.
     */
    protected int useCase;
    /**
     * Alias of the ordering card. It starts from the arguments and is replaced by the instrument
     * picked under request 100 before that flow calls verifyRecharge.
     */
    protected String alias;

    private Validator validator;

    @BindView(R.id.ti_pan) protected TextInputLayout mTiPan;
    /**
     * Description must first be non-empty (sequence 1) and then be 1 to 50 characters long
     * (sequence 2).
     */
    @Length(messageResId = R.string.validation_causal_length, sequence = 2, max = 50, min = 1)
    @NotEmpty(messageResId = R.string.validation_causal_not_null, sequence = 1)
    @BindView(R.id.et_causale) protected CustomEditText mCausale;
    @BindView(R.id.cb_save_contact) protected CheckBox mCheckBoxSave;
    @Length(messageResId = R.string.validation_card_length_16, sequence = 2, max = 16, min = 16)
    @NotEmpty(messageResId = R.string.validation_card_not_null, sequence = 1)
    @Order(value = 1)
    @BindView(R.id.et_pan) protected CustomEditText mEditPan;
    @Length(messageResId = R.string.validation_intestatario_length, sequence = 1, max = 50, min = 1)
    @NotEmpty(messageResId = R.string.validation_intestatario, sequence = 2)
    @Order(value = 2)
    @BindView(R.id.et_intestatario) protected CustomEditText mEditIntestatario;
    /**
     * The length rule limits the field text to at most 7 characters; the euro range is checked
     * afterwards by isAmountValid.
     */
    @Length(messageResId = R.string.validation_importo, sequence = 2, max = 7, min = 0)
    @NotEmpty(messageResId = R.string.validation_importo_notnull, sequence = 1)
    @Order(value = 3)
    @BindView(R.id.et_amount) protected CurrencyEditText mEditAmount;
    @BindView(R.id.iv_rubrica) protected ImageView mImageRubrica;
    @BindView(R.id.bt_confirm) protected Button mConfirmButton;
    /**
     * Toggle for the address-book icon: false means a tap opens the address book, true means a tap
     * clears the chosen contact.
     */
    private boolean rubricaSelected = false;
    /**
     * Set after a successful verification with an alias beneficiary, so that onViewCreated can
     * restore the locked contact fields when this view is built again.
     */
    private boolean cardReused = false;

    @BindView(R.id.pan_container)
    protected View pan_container;

    /**
     * From the "ricaricami" argument; when true, the beneficiary is the ordering card itself and
     * its fields are shown locked.
     */
    boolean selfRecharge = false;

    /**
     * Ordering card looked up by alias in onCreate; stays null when the alias is empty or not
     * found.
     */
    private CartaPostePay card;
    private String maskedPan;


    @BindView(R.id.sw_auto)
    protected Switch mSWauto;

    @BindView(R.id.ricarica_group)
    protected Group ricarica_group;

    @BindView(R.id.cc_auto)
    protected Group cc_auto;

    @NotEmpty(messageResId = R.string.validation_alias_not_null_rr, sequence = 1)
    @Order(value = 4)
    @BindView(R.id.et_alias)
    protected
    CustomEditText mRicorrenteCausale;

    /**
     * Must hold the text written by the recurrence picker.
     */
    @NotEmpty(messageResId = R.string.ricorrenza_valida, sequence = 1)
    @BindView(R.id.tv_seleziona)
    protected CustomEditText tv_seleziona;

    /**
     * Mirrors the auto switch through onCheckedAuto; its initial value comes from the "ricorrente"
     * argument.
     */
    private boolean recurring = false;

    /**
     * -1 means no recurrence chosen or a non-recurring transfer; the picker sets 7, 15 or 30.
     */
    private int recurrenceDays = -1;

    /**
     * Euro limits used when the configuration returns -1; they are multiplied by 100 before being
     * compared with the raw amount.
     */
    private int defaultMinimum = 0;
    private int defaultMaximum = 250;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ricarica_postepay;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every flag keeps its default and alias stays null.
        if (getArguments() != null) {
            selfRecharge = getArguments().getBoolean("ricaricami", false);
            alias = getArguments().getString("alias");
            useCase = getArguments().getInt("ONBOARDINGUSECASE");
            recurring = getArguments().getBoolean("ricorrente");
        }

        if (!TextUtils.isEmpty(alias)) {
            card = PostePayApplication.getInstance().findCardByAlias(alias);
            CartaPostePay c = card;
        }

        // Self recharge relies on alias naming a card known to the application, since its alias,
        // holder name and masked PAN are copied here as the beneficiary data.
        if (selfRecharge) {
            cardAlias = card.getAlias();
            holderName = card.getIntestazione();
            maskedPan = card.getMaskedPan();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the @BindView fields, which are null until this
        // call.
        ButterKnife.bind(this, view);
        ((Activity) baseContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (!selfRecharge && card != null && card.getCardType() == 5 && ricarica_group != null) {
            ricarica_group.setVisibility(View.GONE);
        }

        ricarica_group.setVisibility(View.VISIBLE);

        // Built after binding because Saripaar reads the annotated view fields; its callbacks run
        // when confirmButton calls validate().
        validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override public void onValidationSucceeded() {
                // Annotation rules passed, but the amount range may still fail; isAmountValid
                // shows its own dialog, so this path just stops.
                if(!isAmountValid(mEditAmount.getRaw())){
                    return;
                }
                panBeneficiary = mEditPan.getText().toString();
                holderName = mEditIntestatario.getText().toString();

                // Self recharge or an enabled COF option first opens the instrument chooser with
                // use case 15, the beneficiary alias, the COF flag and the recurring flag,
                // answered under request 100; otherwise the ordering alias from the arguments is
                // used at once.
                if (selfRecharge || isCofEnabled()) {
                    Intent intent = new Intent(getActivity(), StrumentoPagamentoActivity.class);
                    intent.putExtra("ONBOARDINGUSECASE", 15);
                    intent.putExtra("alias", cardAlias);
                    intent.putExtra("ENABLE_COF", isCofEnabled());
                    intent.putExtra(AppConstants.recurringType, recurring);
                    startActivityForResult(intent, 100);
                } else {
                    verifyRecharge();
                }
            }

            // Errors are shown together with the analytics page name for reporting.
            @Override public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(),
                        AnalyticsPageNames.topUpOtherInputUrl);
            }
        });

        applyUseCase(useCase);

        // Screen-view analytics report for this input page.
        ReportController.sendReport(AnalyticsPageNames.topUpOtherInputUrl,
                AnalyticsPageNames.topUpOtherInputName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel),
                new KeyValuePair("WT.si_n", "i_ric_ppay"),
                new KeyValuePair("WT.si_x", "1"));

        // The saved-card container is visible only for self recharge, where showSavedCard fills
        // and locks the beneficiary fields.
        pan_container.setVisibility(selfRecharge ? View.VISIBLE : View.GONE);
        if (selfRecharge) {
            showSavedCard();
        } else {
            if (card != null && card.getCardType() == 5) {
                ricarica_group.setVisibility(View.GONE);
            }
        }

        if (recurring) {
            // setChecked fires onCheckedAuto when the state changes, which also shows the cc_auto
            // group.
            mSWauto.setChecked(true);
        }

        // When the view is rebuilt after a successful alias-based verification, the contact fields
        // are locked again with the same 19-character filter used for an address-book pick.
        if (cardReused && !selfRecharge) {
            rubricaSelected = true;
            mImageRubrica.setImageResource(R.drawable.ic_delete);
            mImageRubrica.setContentDescription(getResources().getString(R.string.acs_toolbar_del));
            setMaxLength(mEditPan, 19);
            mEditPan.setEnabled(false);
            mEditIntestatario.setEnabled(false);
            mCheckBoxSave.setEnabled(false);
            EditTextUtils.setEditTextEnabled(getActivity(), mEditPan, false);
            EditTextUtils.setEditTextEnabled(getActivity(), mEditIntestatario, false);
        }

        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey6, ConfigKeys.configKey1);
    }

    /**
     * Scans the application's cards for one whose alias equals cardAlias, ignoring case. It
     * returns true only when such a card exists and the auto switch is off. For example, a null
     * cardAlias matches nothing and gives false, and a checked switch gives false whatever the
     * match.
     */
    private boolean isCofEnabled() {
        boolean presente = false ;
        for(CartaPostePay carta: PostePayApplication.getInstance().getCards()){
            if(carta.getAlias().equalsIgnoreCase(cardAlias)){
                presente= true;
                break;
            }
        }
        return mSWauto.isChecked() || !presente ? false : true;
    }

    /**
     * The filter is widened before setText because a LengthFilter also trims text set from code.
     * For example, maskedPan "1234" gives "**** **** **** 1234", 19 characters, inside the limit
     * of 21. The address-book icon and the save box are hidden because the beneficiary is fixed.
     */
    private void showSavedCard() {
        setMaxLength(mEditPan, 21);
        mEditPan.setText("**** **** **** " + maskedPan);
        mEditIntestatario.setText(holderName);
        EditTextUtils.setEditTextEnabled(getActivity(), mEditIntestatario, false);
        mImageRubrica.setVisibility(View.GONE);
        mCheckBoxSave.setVisibility(View.GONE);
        EditTextUtils.setEditTextEnabled(getActivity(), mEditPan, false);
        mEditPan.setBackground(mEditPan.getDefaultBackGround());
    }


    /**
     * The raw amount is in hundredths, since the euro limits are multiplied by 100. Zero is always
     * rejected, while the minimum and maximum apply only to recurring transfers; a configured -1
     * falls back to the defaults. For example, with a maximum of -1 a raw amount of 25001 exceeds
     * 250 * 100 = 25000 and is rejected with a message naming 250.
     */
    private boolean isAmountValid(int importoConf){

        int importoMin = ConfigData.get().getRicaricaPostepayMinima();
        int importoMax = ConfigData.get().getRicaricaPostepayMassima();

        if (importoConf==0) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.p2p_importo_zero), false, "", "");
            return false;
        }
        if(recurring) {
            if (importoConf < (importoMin == -1 ? defaultMinimum  : importoMin) * 100) {
                DialogUtils.showDialogAndReport(getActivity(),
                        getString(R.string.attention), String.format("%s %d %s",getString(R.string.ricarica_ric_importo_minimo), importoMin == -1 ? defaultMinimum: importoMin,getString(R.string.euro_minimo)), false, "", "");
                return false;
            }
            if (importoConf > (importoMax == -1 ? defaultMaximum : importoMax) * 100) {
                DialogUtils.showDialogAndReport(getActivity(),
                        getString(R.string.attention), String.format("%s %d %s",getString(R.string.ric_ric_importo_massimo), importoMax == -1 ? defaultMaximum  : importoMax,getString(R.string.euro)), false, "", "");
                return false;
            }
        }

        return true;
    }


    /**
     * Only in self recharge, a tap on the card container opens the chooser with use case 16; the
     * picked card comes back under request 102.
     */
    @OnClick protected void pan_container() {
        if (selfRecharge) {
            Intent intent = new Intent(getActivity(), StrumentoPagamentoActivity.class);
            intent.putExtra("ONBOARDINGUSECASE", 16);
            startActivityForResult(intent, 102);
        }
    }

    /**
     * Order of checks: a raw amount above 999999 is rejected first, then a recurring description
     * that is too long, and only then does the validator run. For example, raw 1000000 shows the
     * maximum-amount dialog and validation never starts.
     */
    @OnClick protected void confirmButton() {
        if (mEditAmount.getRaw() > 999999) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention),
                    getString(R.string.messaggio_importo_massimo), false, "", "");
        } else {
            // Applies only to a recurring transfer with a non-empty description; an empty one is
            // left to the @NotEmpty rule on the field.
            if(recurring && !TextUtils.isEmpty(mRicorrenteCausale.getText()) && (mRicorrenteCausale.getText().length() == 0 ||  mRicorrenteCausale.getText().length() > 35)){
                DialogUtils.showDialogAndReport(getActivity(),
                        getString(R.string.attention), getString(R.string.ricorrenza_validation_causal_length), false, "", "");
                return;
            }
        validator.validate();
        }
    }

    @OnClick protected void clickRubrica() {
        // The address book is available only when the configured web-service list is not STUB.
        if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB) {
            if (!rubricaSelected) {
                Intent intent = new Intent(getActivity(), RubricaActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("alias", alias);
                startActivityForResult(intent, 1002);
                // Marked selected at once; onActivityResult clears the flag and sets it again only
                // when a contact actually comes back.
                rubricaSelected = true;
            } else {
                resetRubricaSelection();
            }
        }
    }

    /**
     * Keeps recurring in step with the switch and shows the recurrence inputs only while it is on.
     */
    @OnCheckedChanged(R.id.sw_auto)
    public void onCheckedAuto(boolean isChecked){
        cc_auto.setVisibility(isChecked ? View.VISIBLE: View.GONE);
        recurring = isChecked;
    }

    @OnClick(R.id.tv_seleziona)
    public void selezionaRicorrenza(){
        // The keyboard is hidden so it does not cover the picker.
        KeyboardUtils.hideKeyboard(getActivity(), getView());
        showRecurrenceChoices();
    }

    private void showRecurrenceChoices() {

        List<String> options = new ArrayList<>();
        options.add("ogni 7 giorni");
        options.add("ogni 15 giorni");
        options.add("ogni 30 giorni");

        OptionsPickerView option = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options.get(options1);
                tv_seleziona.setText("Ricarica " + tx);
                recurrenceDays = getRecurrenceDays (options1);
            }

            // Any index outside 0 to 2 falls back to 7 days.
            private int getRecurrenceDays (int options1) {
                switch (options1) {
                    case 0:
                        return 7;
                    case 1:
                        return 15;
                    case 2:
                        return 30;
                }
                return 7;
            }
        }).setContentTextSize(25)
                .setTitleBgColor(getResources().getColor(R.color.black_card))
                .setBgColor(getResources().getColor(R.color.black_card))
                .setTypeFace(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext()))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.black_card))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTextColorOut(getResources().getColor(R.color.text_color_hint))
                .setSubCalSize(22)
                .setLineSpacingMultiplier(1.4f)
                .build();



        option.setPicker(options);
        option.show();
    }

    /**
     * Outside self recharge this clears cardAlias, so verifyRecharge falls back to the typed PAN,
     * and empties the fields and restores the address-book icon. The 16-character filter matches
     * the PAN length rule.
     */
    private void resetRubricaSelection() {
        cardReused = false;
        setMaxLength(mEditPan, 16);
        if (!selfRecharge) {
            cardAlias = null;
            mEditPan.setText("");
            mEditIntestatario.setText("");

            rubricaSelected = false;
            mImageRubrica.setImageResource(R.drawable.ic_address_book);
            mImageRubrica.setContentDescription(getResources().getString(R.string.dispositive_rubrica));
        }
        mEditIntestatario.setEnabled(!selfRecharge);
        mEditPan.setEnabled(!selfRecharge);
        mCheckBoxSave.setEnabled(!selfRecharge);
        EditTextUtils.setEditTextEnabled(getActivity(), mEditPan, true);
        EditTextUtils.setEditTextEnabled(getActivity(), mEditIntestatario, true);
    }

    /**
     * Replaces all of the field's filters with a single LengthFilter, so any filter set earlier on
     * that field is dropped.
     */
    private void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fArray);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            // Cleared first so that a cancelled pick, or one with no contact, leaves the icon in
            // its open state.
            rubricaSelected = false;
            if (resultCode == Activity.RESULT_OK) {
                // An address-book pick fills PAN, holder and alias and locks them; the alias then
                // identifies the beneficiary in requests.
                Rubrica rubrica = (Rubrica) data.getSerializableExtra("rubrica");
                if (rubrica != null) {
                    rubricaSelected = true;
                    mImageRubrica.setImageResource(R.drawable.ic_delete);
                    mImageRubrica.setContentDescription(getResources().getString(R.string.acs_toolbar_del));
                    setMaxLength(mEditPan, 19);
                    mEditPan.setText(rubrica.getPan());
                    mEditPan.setEnabled(false);
                    mEditIntestatario.setText(rubrica.getIntestatario());
                    mEditIntestatario.setEnabled(false);
                    mCheckBoxSave.setEnabled(false);
                    cardAlias = rubrica.getAlias();
                    EditTextUtils.setEditTextEnabled(getActivity(), mEditPan, false);
                    EditTextUtils.setEditTextEnabled(getActivity(), mEditIntestatario, false);
                }
            }
        } else if (requestCode == 100) {
            // The loading dialog shown here is hidden by the verifyRecharge callbacks.
            if (resultCode == Activity.RESULT_OK) {
                DialogUtils.showLoading(getActivity());
                CartaPostePay card = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
                // The chosen instrument becomes the ordering card used by verifyRecharge.
                alias = card.getAlias();
                // A card already in the wallet is verified at once; otherwise a wallet card action
                // with code 10 is started instead.
                if(WalletManager.containsCard(alias)){
                    verifyRecharge();
                }else{
                    WalletManager.handleCardAction(getActivity(),card.getAlias(),10);
                }
            }
            // Result code 500 from the chooser starts the COF verification, whose request carries
            // no ordering alias or holder and never saves a recurrence.
            if (resultCode == 500) {
                RicaricaPostePayRequest request = new RicaricaPostePayRequest();
                RicaricaPostePayBodyRequest body = new RicaricaPostePayBodyRequest();
                if (TextUtils.isEmpty(cardAlias)) {
                    body.setPanBeneficiario(panBeneficiary);
                } else {
                    body.setAliasBeneficiario(cardAlias);
                }
                body.setImporto(mEditAmount.getRaw());
                body.setSalvaRicorrenza(false);
                body.setCausaleRicarica(mCausale.getText().toString());
                request.setBody(body);
                DialogUtils.showLoading(getActivity());

                // Failure shows a connection error; rejection opens ConfirmTransactionActivity
                // with the server's detail message under request 1003; success opens the confirm
                // fragment.
                DataProvider.verificaRicaricaPostepayCof(getActivity(), request,
                        new ResponseCallback<RicaricaPostePayResponse>() {
                            @Override public void onFailure(Call<RicaricaPostePayResponse> call,
                                                            Throwable t) {
                                DialogUtils.hideLoading();
                                DialogUtils.showConnectionError(getActivity(), null);
                            }

                            @Override public void onRejected(
                                    Response<RicaricaPostePayResponse> response) {
                                DialogUtils.hideLoading();
                                RicaricaPostePayResponse mPostePayResponse = response.body();
                                Intent intent =
                                        new Intent(getActivity(), ConfirmTransactionActivity.class);
                                intent.putExtra("alias", alias);
                                intent.putExtra("ONBOARDINGUSECASE", useCase);
                                intent.putExtra("success", 1);
                                intent.putExtra("message",
                                        mPostePayResponse.getHeaderResponse().getCommandResultDetails());
                                AnalyticsHelper.getInstance().logEventWithParams(
                                        ConfigKeys.configKey6,
                                        ConfigKeys.configKey1,
                                        mPostePayResponse.getHeaderResponse().getCommandResultDetails());
                                startActivityForResult(intent, 1003);
                            }

                            @Override public void onSuccess(
                                    Response<RicaricaPostePayResponse> response) {
                                DialogUtils.hideLoading();
                                RicaricaPostePayResponse mPostePayResponse = response.body();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("p2p_response", mPostePayResponse.getBody());
                                // COF success always passes "-1" as the recurrence and adds the
                                // order number and URL from the response.
                                bundle.putString("ricorrente", String.valueOf(-1));
                                bundle.putString("challenge", mPostePayResponse.getBody().getChallenge());
                                bundle.putString("alias", alias);
                                bundle.putInt("ONBOARDINGUSECASE", useCase);
                                bundle.putString("CAUSALE", mCausale.getText().toString());
                                bundle.putBoolean(ConfirmRicaricaPostePayFragment.FRAGMENT_CLASS_NAME, true);
                                bundle.putString(ConfirmRicaricaPostePayFragment.EXTRA_NUMERO_ORDINE_COF, mPostePayResponse.getBody().getNumeroOrdine());
                                bundle.putString(ConfirmRicaricaPostePayFragment.EXTRA_URL_COF, mPostePayResponse.getBody().getUrl());

                                ConfirmRicaricaPostePayFragment confirmRicaricaPostePayFragment =
                                        new ConfirmRicaricaPostePayFragment();
                                confirmRicaricaPostePayFragment.setArguments(bundle);

                                // Records an alias-based beneficiary so that onViewCreated relocks
                                // the contact fields when the user comes back.
                                if (!TextUtils.isEmpty(cardAlias)) {
                                    cardReused = true;
                                }
                                FragmentNavigator.replaceFragment(getActivity(), R.id.container,
                                        ConfirmRicaricaPostePayFragment.class.getName(),
                                        confirmRicaricaPostePayFragment, true, true);
                            }
                        });
            }
        } else if (requestCode == 1501
                || requestCode == 1500 || requestCode == 373) {
            // These three request codes rerun verifyRecharge whatever the result code.
            verifyRecharge();
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // A saved card picked for self recharge replaces the beneficiary data and
                // refreshes the locked fields.
                CartaPostePay card = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
                cardAlias = card.getAlias();
                holderName = card.getIntestazione();
                maskedPan = card.getMaskedPan();
                showSavedCard();
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK
                && data.getBooleanExtra("finishActivity", false)) {
            // ConfirmTransactionActivity can ask, through the finishActivity extra, to close the
            // host activity.
            getActivity().finish();
        }
    }

    private void verifyRecharge() {
        // Looks up the ordering card by alias in the application's card list.
        int type = PostePayApplication.getInstance().findCardByAlias(alias).getCardType();
        RicaricaPostePayRequest request = new RicaricaPostePayRequest();
        RicaricaPostePayBodyRequest body = new RicaricaPostePayBodyRequest();
        // The ordering card is alias, which the request-100 flow may have replaced with the chosen
        // instrument.
        body.setAliasOrdinante(alias);

        // The beneficiary is sent either by alias or by PAN, never by both.
        if (TextUtils.isEmpty(cardAlias)) {
            body.setPanBeneficiario(panBeneficiary);
        } else {
            body.setAliasBeneficiario(cardAlias);
        }

        body.setIntestatario(holderName);
        body.setImporto(mEditAmount.getRaw());
        body.setSalvaInRubrica(mCheckBoxSave.isChecked());
        body.setCausaleRicarica(mCausale.getText().toString());
        body.setSalvaRicorrenza(recurring);
        // Recurring transfers send the chosen days, the description and a fixed name. Otherwise
        // recurrenceDays is reset to -1, so the "ricorrente" value passed to the confirm fragment
        // reads -1.
        if (recurring) {
            body.setRicorrenza(recurrenceDays);
            body.setCausaleRicaricaRicorrente(String.valueOf(mRicorrenteCausale.getText()));
            body.setNomeRicaricaRicorrente("Ricorrente");
        }else{
            recurrenceDays = -1;
        }
        request.setBody(body);

        // Same callback pattern as the COF call: failure shows a connection error, rejection leads
        // to request 1003, and success replaces this fragment with the confirm fragment.
        DataProvider.getVerificaRicaricaPostePay(getActivity(), request,
                new ResponseCallback<RicaricaPostePayResponse>() {
                    @Override
                    public void onFailure(Call<RicaricaPostePayResponse> call, Throwable t) {
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }

                    @Override public void onRejected(Response<RicaricaPostePayResponse> response) {
                        DialogUtils.hideLoading();
                        RicaricaPostePayResponse mPostePayResponse = response.body();
                        Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                        intent.putExtra("alias", alias);
                        intent.putExtra("ONBOARDINGUSECASE", useCase);
                        intent.putExtra("success", 1);
                        intent.putExtra("message",
                                mPostePayResponse.getHeaderResponse().getCommandResultDetails());
                        AnalyticsHelper.getInstance().logEventWithParams(
                                ConfigKeys.configKey6, ConfigKeys.configKey1,
                                mPostePayResponse.getHeaderResponse().getCommandResultDetails());
                        startActivityForResult(intent, 1003);
                    }

                    @Override public void onSuccess(Response<RicaricaPostePayResponse> response) {
                        DialogUtils.hideLoading();
                        RicaricaPostePayResponse mPostePayResponse = response.body();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("p2p_response", mPostePayResponse.getBody());
                        // Passed as text, for example "15" for a 15-day recurrence or "-1" for a
                        // single transfer.
                        bundle.putString("ricorrente",  String.valueOf(recurrenceDays));
                        bundle.putString("challenge", mPostePayResponse.getBody().getChallenge());
                        bundle.putString("alias", alias);
                        bundle.putInt("ONBOARDINGUSECASE", useCase);
                        bundle.putString("CAUSALE", mCausale.getText().toString());
                        ConfirmRicaricaPostePayFragment confirmRicaricaPostePayFragment =
                                new ConfirmRicaricaPostePayFragment();
                        confirmRicaricaPostePayFragment.setArguments(bundle);

                        // An alias-based beneficiary is marked so the contact fields are locked
                        // again if this view is rebuilt.
                        if (!TextUtils.isEmpty(cardAlias)) {
                            cardReused = true;
                        }
                        FragmentNavigator.replaceFragment(getActivity(), R.id.container,
                                ConfirmRicaricaPostePayFragment.class.getName(),
                                confirmRicaricaPostePayFragment, true, true);
                    }
                });
    }

    /**
     * Typing clears the field's error. The cast goes two parents up because the support
     * TextInputLayout wraps its EditText in an inner FrameLayout.
     */
    @OnTextChanged void onTextChangesPan() {
        TextInputLayout til = ((TextInputLayout) mEditPan.getParent().getParent());
        til.setError(null);
    }

    /**
     * Clears the holder field's error in the same way as the PAN field.
     */
    @OnTextChanged void onTextChangesIntestatario() {
        TextInputLayout til = ((TextInputLayout) mEditIntestatario.getParent().getParent());
        til.setError(null);
    }

    /**
     * Clears the amount field's error on each change.
     */
    @OnTextChanged void onTextChangesAmount() {
        TextInputLayout til = ((TextInputLayout) mEditAmount.getParent().getParent());
        til.setError(null);
    }

    /**
     * Clears the recurring description field's error on each change.
     */
    @OnTextChanged void onTextChangesAlias() {
        TextInputLayout til = ((TextInputLayout) mRicorrenteCausale.getParent().getParent());
        til.setError(null);
    }

    @Override
    public boolean onSupportBackPressed(Bundle params){
        return false;
    }

    /**
     * The toolbar title depends on selfRecharge and is set again, with the back action, on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPosteToolbar().setTitleText(
                selfRecharge ? R.string.ricarica_la_tua_postepay : R.string.toolbar_title_ricarica_postepay);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                v -> onBackClicked(v),
                R.string.acs_toolbar_back);
    }

    /**
     * Hands the toolbar back tap to the activity's own back handling.
     */
    private void onBackClicked(View v) {
        getActivity().onBackPressed();
    }

    private void applyUseCase(int useCase) {
        switch (useCase) {
            default:
                break;

        }
    }
}
