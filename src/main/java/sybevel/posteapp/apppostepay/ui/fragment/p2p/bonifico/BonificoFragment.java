/*
 * Runs a bank-transfer form for one prepaid card, picked by the alias argument, and walks the
 * entered transfer through server verification to a confirmation screen. onViewCreated binds the
 * views and then calls initForm, which resolves the wallet id and card, builds the validator and
 * sets up the country picker. Pressing confirm runs the annotation validator, then the
 * nonzero-amount check, then either verifyBonifico directly or requestChallenge followed by
 * verifyBonifico. A transfer response that flags a postagiro is verified again through
 * verifyPostagiro, and each path ends on a confirm fragment or on ConfirmTransactionActivity. The
 * callbacks share walletId, cartaPostePay, challenge and selectedPlace, all of which must be set
 * before verification runs.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.bonifico;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.registrazione.Luogo;
import sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni.NazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni.NazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostagiroRequest;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.RubricaActivity;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro.ConfirmPostagiroFragment;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Supplies its layout to BaseFragment through getLayoutResource and uses the toolbar BaseFragment
 * provides. It has no state of its own before onViewCreated runs.
 */
public class BonificoFragment extends BaseFragment
{

    /**
     * Alias of the paying card, read from the arguments in initForm. It is echoed into every
     * request, bundle and intent this screen builds.
     */
    protected String alias;
    @NotEmpty(messageResId = R.string.validation_iban)
    @Order(1)
    @BindView(R.id.et_iban)
    protected EditText mEditIban;
    /**
     * Use-case code taken from the arguments. It is passed back unchanged to the transfer
     * confirmation and to the rejection screen.
     */
    protected int useCase;
    @BindView(R.id.bt_confirm)
    protected Button mButtonConfirm;
    /**
     * Challenge from the legacy ChallengeLoader flow. It stays null when the challenge arrives
     * inside the verification response instead.
     */
    private String challenge;
    /**
     * Wallet id sent in both verification bodies. In stub mode it is the fixed "1234", otherwise
     * the stored wallet's id as text.
     */
    private String walletId;
    /**
     * Card found by alias. Its IBAN and alias fill the payer side of the transfer request.
     */
    private CartaPostePay cartaPostePay;
    private Validator validator;
    @NotEmpty(messageResId = R.string.validation_intestatario, sequence = 1)
    @Order(2)
    @BindView(R.id.et_intestatario)
    protected EditText mEditIntestatario;
    @BindView(R.id.iv_address)
    protected ImageView mImageAddress;
    /**
     * Built once in setupPicker. loadCountries fills it with data and opens it each time it is
     * called.
     */
    private OptionsPickerView pickerView;
    /**
     * placeDescriptions and places are parallel lists in the same order, so picker row i maps to
     * places.get(i).
     */
    private List<String> placeDescriptions;
    private List<Luogo> places;
    /**
     * Set only by the picker or by a contact-book result, and both of those also write
     * mEditPaeseResidenza. The country field's NotEmpty rule therefore ensures this is non-null
     * when verifyBonifico reads its name.
     */
    private Luogo selectedPlace;
    @BindView(R.id.cb_save_contact)
    protected CheckBox mCheckBoxSave;
    @NotEmpty(messageResId = R.string.validation_importo_notnull)
    @Order(4)
    @BindView(R.id.et_amount)
    protected CurrencyEditText mEditAmount;
    @BindView(R.id.et_beneficiario_effettivo)
    protected EditText mEditBeneficiarioEffettivo;
    @NotEmpty(messageResId = R.string.validation_bic)
    @Order(6)
    @BindView(R.id.et_codice_bic)
    protected EditText mEditCodiceBic;
    @BindView(R.id.container_dati_facoltativi)
    protected View mContainerDatiFacoltativi;
    @BindView(R.id.tv_dati_facoltativi)
    protected TextView mDatiFacoltativi;
    @BindView(R.id.et_indirizzo_beneficiario)
    protected EditText mEditIndirizzoBeneficiario;
    @BindView(R.id.et_localita)
    protected EditText mEditLocalita;
    /**
     * The minimum is 0, so an empty reason passes, while a reason over 35 characters fails
     * validation.
     */
    @Length(max = 35, messageResId = R.string.validation_causal_length, min = 0)
    @Order(5)
    @BindView(R.id.et_message)
    protected EditText mEditMessage;
    /**
     * The field cannot take focus (see initForm), so its text only ever comes from the picker or
     * from a contact.
     */
    @NotEmpty(messageResId = R.string.validation_paese_3)
    @Order(3)
    @BindView(R.id.et_paese_residenza)
    protected EditText mEditPaeseResidenza;
    @BindView(R.id.et_riferimento_beneficiario_effettivo)
    protected EditText mEditRifBenEffettivo;
    @BindView(R.id.et_riferimento_beneficiario)
    protected EditText mEditRiferimentoBeneficiario;
    @BindView(R.id.im_freccia)
    protected ImageView im_freccia;

    public BonificoFragment()
    {
    }

    /**
     * Returns the down arrow for true, which is used when the optional-data section has just been
     * expanded, and the plain arrow for false.
     */
    private int getArrowDrawable(boolean flag)
    {
        if(flag)
        {
            return R.drawable.ic_arrow_down;
        } else
        {
            return R.drawable.ic_arrow;
        }
    }

    /**
     * Must run after ButterKnife.bind, because it reads and configures the bound views. It
     * finishes the host activity when there is no wallet outside stub mode, when the alias is
     * empty, or when no card matches the alias.
     */
    protected void initForm()
    {
        BonificoFragment fragment = this;
        alias = getArguments().getString("alias");
        useCase = getArguments().getInt("ONBOARDINGUSECASE");
        // Sends a screen-view report with fixed key/value tags and then logs an analytics event
        // for this screen.
        ReportController.sendReport(AnalyticsPageNames.transferAccountUrl, AnalyticsPageNames.transferAccountName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair[] {
            new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel), new KeyValuePair("WT.si_n", "i_bon"), new KeyValuePair("WT.si_x", "1")
        });
        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey10, ConfigKeys.configKey1);
        if(SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB)
        {
            walletId = "1234";
        } else
        if(WalletManager.getWallet() != null)
        {
            walletId = String.valueOf(WalletManager.getWallet().getId());
        } else
        {
            getActivity().finish();
        }
        // The card lookup runs only for a non-empty alias. An empty alias goes straight to
        // finishing the activity.
        if(!TextUtils.isEmpty(fragment.alias))
        {
            cartaPostePay = PostePayApplication.getInstance().findCardByAlias(fragment.alias);
            if(cartaPostePay == null)
            {
                getActivity().finish();
            }
        } else
        {
            getActivity().finish();
        }
        // Validator scans this fragment's annotated fields, so every annotated view must already
        // be bound.
        validator = new Validator(fragment);
        validator.setValidationListener(new Validator.ValidationListener() {

            @Override
            public void onValidationSucceeded()
            {
                // getRaw returns an int, and a value of 0 stops the flow here even though the
                // field passed NotEmpty.
                if(!validateAmount(mEditAmount.getRaw()))
                {
                    return;
                }
                // With the new PosteID the challenge comes with the verification response
                if(SecurePrefs.getInstance(getActivity()).isNewPosteId())
                {
                    verifyBonifico();
                } else
                {
                    requestChallenge();
                }
            }

            @Override
            public void onValidationFailed(List<ValidationError> list)
            {
                PostePayUtils.showValidationErrors(list, getActivity(), AnalyticsPageNames.transferAccountUrl);
            }

        });
        // Making the country field non-focusable keeps the keyboard away and forces the value to
        // come from the picker opened by clickPaeseResidenza.
        mEditPaeseResidenza.setFocusable(false);
        mEditPaeseResidenza.setFocusableInTouchMode(false);
        mEditAmount.setDecimalInput(5, 2);
        // The address-book icon opens the contact list only when not in stub mode. Its result
        // comes back to onActivityResult under request code 1002.
        mImageAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if(SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB)
                {
                    Intent intent = new Intent(getActivity(), RubricaActivity.class);
                    intent.putExtra("alias", alias);
                    // The alias and a type value of 2 go to the contact-list activity as extras.
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1002);
                }
            }

        });
        setupPicker();
    }

    /**
     * Shows an alert and returns false for an amount of 0. Any other value, including negatives,
     * returns true.
     */
    private boolean validateAmount(int i)
    {
        if(i == 0)
        {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.p2p_importo_zero), false, "", "");
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Builds a single-level options picker styled with the app colours and font. Only the first
     * selected index is used, because setPicker receives one flat list.
     */
    private void setupPicker()
    {
        pickerView = (new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int i, int j, int k, View view)
            {
                PostePayUtils.hideKeyboard((Context) getActivity(), (View) null);
                // The text is written before selectedPlace is assigned. Both come from the same
                // index, so the field and the sent country code always match.
                mEditPaeseResidenza.setText(places.get(i).getDescription());
                selectedPlace = places.get(i);
            }

        })).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(getResources().getColor(R.color.text_color_hint)).setSubCalSize(22).setLineSpacingMultiplier(1.4F).build();
    }

    /**
     * Shows the loading dialog and fetches a challenge. On success it stores the challenge and
     * continues into verifyBonifico with the dialog still showing, and the verification callbacks
     * hide it.
     */
    @Deprecated
    private void requestChallenge()
    {
        DialogUtils.showLoading(getActivity());
        ChallengeLoader.ChallengeCallback challengecallback = new ChallengeLoader.ChallengeCallback() {

            @Override
            public void onResult(boolean flag, String s)
            {
                // A true flag with an empty string is still treated as a connection error. Only a
                // non-empty challenge moves the flow forward.
                if(flag)
                {
                    if(!TextUtils.isEmpty(s))
                    {
                        challenge = s;
                        verifyBonifico();
                        return;
                    } else
                    {
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                        return;
                    }
                }
                // On failure, a non-empty s is treated as a server message and shown and reported.
                // An empty s falls back to the generic connection error.
                DialogUtils.hideLoading();
                if(!TextUtils.isEmpty(s))
                {
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), s, true, s, AnalyticsPageNames.transferAccountUrl);
                    return;
                } else
                {
                    DialogUtils.showConnectionError(getActivity(), null);
                    return;
                }
            }

        };
        ChallengeLoader.requestChallenge(getActivity(), challengecallback);
    }

    /**
     * Copies the current form into a BonificoBodyRequest and sends it through
     * DataProvider.verificaBonifico. The response decides between the transfer confirmation, a
     * postagiro re-verification, or the rejection screen.
     */
    private void verifyBonifico()
    {
        BonificoRequest bonificorequest = new BonificoRequest();
        BonificoBodyRequest bonificobodyrequest = new BonificoBodyRequest();
        bonificobodyrequest.setSalvaInRubrica(mCheckBoxSave.isChecked());
        bonificobodyrequest.setIdWallet(walletId);
        bonificobodyrequest.setLocalita(mEditLocalita.getText().toString());
        bonificobodyrequest.setAnagraficaBeneficiario(mEditIntestatario.getText().toString());
        bonificobodyrequest.setIndirizzo(mEditIndirizzoBeneficiario.getText().toString());
        // The name is sent here while the field shows the description. For example, a contact
        // result sets name "IT" and description "Italia", so "IT" goes to the server and "Italia"
        // stays on screen.
        bonificobodyrequest.setPaeseResidenza(selectedPlace.getName());
        bonificobodyrequest.setIbanOrdinante(cartaPostePay.getIban());
        bonificobodyrequest.setAliasOrdinante(cartaPostePay.getAlias());
        bonificobodyrequest.setRifBeneficiario(mEditRiferimentoBeneficiario.getText().toString());
        bonificobodyrequest.setIbanBeneficiario(mEditIban.getText().toString());
        bonificobodyrequest.setRifBeneficiarioEffettivo(mEditRifBenEffettivo.getText().toString());
        bonificobodyrequest.setCausale(mEditMessage.getText().toString());
        // The amount goes out as the raw int from CurrencyEditText, the same value that
        // validateAmount checked.
        bonificobodyrequest.setImporto(mEditAmount.getRaw());
        bonificorequest.setBody(bonificobodyrequest);
        ResponseCallback<BonificoResponse> responsecallback = new ResponseCallback<BonificoResponse>() {

            @Override
            public void onFailure(Call<BonificoResponse> call, Throwable throwable)
            {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<BonificoResponse> response)
            {
                // A rejection is not shown as an inline error. It opens ConfirmTransactionActivity
                // with success 1 and the server's result details, under request code 1003.
                BonificoResponse bonificoresponse = response.body();
                DialogUtils.hideLoading();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("ONBOARDINGUSECASE", useCase);
                intent.putExtra("success", 1);
                intent.putExtra("message", bonificoresponse.getHeaderResponse().getCommandResultDetails());
                startActivityForResult(intent, 1003);
                AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey10, ConfigKeys.configKey1, bonificoresponse.getHeaderResponse().getCommandResultDetails());
            }

            @Override
            public void onSuccess(Response<BonificoResponse> response)
            {
                BonificoResponse bonificoresponse = response.body();
                // When the response flags a postagiro, the dialog stays open and the same form is
                // verified again as a postagiro instead.
                if(!bonificoresponse.getBody().isPostagiro())
                {
                    DialogUtils.hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("p2p_response", bonificoresponse.getBody());
                    // The challenge comes from the response in the new-ID mode and from the field
                    // set by requestChallenge otherwise.
                    if(SecurePrefs.getInstance(getActivity()).isNewPosteId())
                    {
                        bundle.putString("challenge", response.body().getBody().getChallenge());
                    } else
                    {
                        bundle.putString("challenge", challenge);
                    }
                    bundle.putString("alias", alias);
                    bundle.putInt("ONBOARDINGUSECASE", useCase);
                    // The bundle carries the response body, the challenge and copies of the
                    // entered fields so the confirm fragment can show and submit them without this
                    // form.
                    bundle.putInt("amount", mEditAmount.getRaw());
                    bundle.putString("PAESERES", mEditPaeseResidenza.getText().toString());
                    bundle.putString("INIDIRIZZOBENE", mEditIndirizzoBeneficiario.getText().toString());
                    bundle.putString("LOCALITA", mEditLocalita.getText().toString());
                    bundle.putString("RIFBENE", mEditRiferimentoBeneficiario.getText().toString());
                    bundle.putString("BENEEFFET", mEditBeneficiarioEffettivo.getText().toString());
                    bundle.putString("BENEEFFETRIF", mEditRifBenEffettivo.getText().toString());
                    bundle.putString("causal", mEditMessage.getText().toString());
                    ConfirmBonificoFragment confirmbonificofragment = new ConfirmBonificoFragment();
                    confirmbonificofragment.setArguments(bundle);
                    // The responses are checked in priority order: first the already-made-payment
                    // warning (flag set and message present), then the five-day warning, then
                    // plain navigation. Only the positive dialog button navigates, because the
                    // negative callback is null.
                    if(bonificoresponse.getBody().isPagamentoEffettuato() && bonificoresponse.getBody().getPagamentoEffettuatoAlertMessage() != null)
                    {
                        DialogUtils.showConfirmDialog(getContext(), getString(R.string.avviso), bonificoresponse.getBody().getPagamentoEffettuatoAlertMessage(), getString(R.string.ok), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog materialdialog, @NonNull DialogAction dialogaction)
                            {
                                FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmBonificoFragment.class.getName(), confirmbonificofragment, true, true);
                            }

                        }, null);
                        return;
                    }
                    if(bonificoresponse.getBody().getPagamentoEffettuato5GiorniAlertMessage() != null)
                    {
                        DialogUtils.showConfirmDialog(getContext(), getString(R.string.avviso), bonificoresponse.getBody().getPagamentoEffettuato5GiorniAlertMessage(), getString(R.string.ok), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog materialdialog, @NonNull DialogAction dialogaction)
                            {
                                FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmBonificoFragment.class.getName(), confirmbonificofragment, true, true);
                            }

                        }, null);
                        return;
                    } else
                    {
                        FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmBonificoFragment.class.getName(), confirmbonificofragment, true, true);
                        return;
                    }
                } else
                {
                    // Verifies the transfer again as a postagiro, using the same form values and
                    // the shared challenge.
                    BonificoFragment.this.verifyPostagiro();
                    return;
                }
            }

        };
        DataProvider.verificaBonifico(getActivity(), bonificorequest, responsecallback);
    }

    /**
     * Logs a postagiro analytics event, builds a PostaGiroBodyRequest from the form (IBAN as
     * account number, holder as account name) and sends it through DataProvider.verificaPostagiro.
     * Its callbacks hide the loading dialog left open by the transfer flow.
     */
    private void verifyPostagiro()
    {
        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey10, ConfigKeys.configKey9);
        PostagiroRequest postagiroRequest = new PostagiroRequest();
        PostaGiroBodyRequest postaGiroBodyRequest = new PostaGiroBodyRequest();
        postaGiroBodyRequest.setIdWallet(walletId);
        postaGiroBodyRequest.setAlias(alias);
        postaGiroBodyRequest.setImporto(mEditAmount.getRaw());
        postaGiroBodyRequest.setCausale(mEditMessage.getText().toString());
        postaGiroBodyRequest.setNumeroContoBeneficiario(mEditIban.getText().toString());
        postaGiroBodyRequest.setIntestazioneContoBeneficiario(mEditIntestatario.getText().toString());
        // The save-to-contacts checkbox drives both flags, so a saved postagiro contact is also
        // stored for transfers.
        postaGiroBodyRequest.setSalvaInRubrica(mCheckBoxSave.isChecked());
        postaGiroBodyRequest.setSalvaInRubricaBonifico(mCheckBoxSave.isChecked());
        postagiroRequest.setBody(postaGiroBodyRequest);
        DataProvider.verificaPostagiro(getActivity(), postagiroRequest, new ResponseCallback<PostaGiroResponse>() {

            @Override
            public void onFailure(Call<PostaGiroResponse> call, Throwable t) {
                //DIALOG CONNECTION ERROR
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<PostaGiroResponse> response) {
                DialogUtils.hideLoading();

                // The rejection goes to ConfirmTransactionActivity under request code 1003,
                // exactly as a transfer rejection does.
                PostaGiroResponse resp = response.body();
                DialogUtils.hideLoading();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("ONBOARDINGUSECASE", useCase);
                intent.putExtra("success", 1);
                intent.putExtra("message", resp.getHeaderResponse().getCommandResultDetails());
                startActivityForResult(intent, 1003);
                AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey9, ConfigKeys.configKey1, resp.getHeaderResponse().getCommandResultDetails());

            }

            @Override
            public void onSuccess(Response<PostaGiroResponse> response) {
                //MOVE TO CONFIRM FRAGMENT
				DialogUtils.hideLoading();

                PostaGiroResponse postagiroResponse = response.body();
                Bundle args = new Bundle();
                args.putSerializable("p2p_response", postagiroResponse.getBody());

                 // Unlike the transfer path, the response challenge is used only when it is also
                 // non-empty. Otherwise the field set by requestChallenge is used, which may be
                 // null in the new-ID mode.
                 if (SecurePrefs.getInstance(getActivity()).isNewPosteId() && !TextUtils.isEmpty(response.body().getBody().getChallenge())) {
                    args.putString("challenge", response.body().getBody().getChallenge());
                } else {
                    args.putString("challenge", challenge);
                }
                args.putString("alias", alias);
                // The fixed value 7 is passed here instead of the useCase field.
                args.putInt("ONBOARDINGUSECASE", 7);
                args.putInt("amount", mEditAmount.getRaw());
                args.putString("iban", mEditIban.getText().toString());
                args.putString("CAUSALE", mEditMessage.getText().toString());

                ConfirmPostagiroFragment fragment = new ConfirmPostagiroFragment();
                fragment.setArguments(args);
                // Uses the same three-way alert order as the transfer path, but with if/else
                // branches instead of early returns.
                if (postagiroResponse.getBody().isPagamentoEffettuato() && postagiroResponse.getBody().getPagamentoEffettuatoAlertMessage() != null) {
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.avviso), postagiroResponse.getBody().getPagamentoEffettuatoAlertMessage(), getString(R.string.ok), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmPostagiroFragment.class.getName(), fragment, true, true);
                        }
                    }, null);
                } else if (postagiroResponse.getBody().getPagamentoEffettuato5GiorniAlertMessage() != null) {
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.avviso), postagiroResponse.getBody().getPagamentoEffettuato5GiorniAlertMessage(), getString(R.string.ok), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmPostagiroFragment.class.getName(), fragment, true, true);
                        }
                    }, null);
                } else {
                    FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmPostagiroFragment.class.getName(), fragment, true, true);
                }

            }
        });
    }

    /**
     * Sets the toolbar title and the back action on every resume, so they are restored whenever
     * this fragment returns to the front.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        getPosteToolbar().setTitleText(R.string.toolbar_bonifico_sepa_title);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> onBackClicked(view), R.string.acs_toolbar_back);
    }

    private void onBackClicked(View view)
    {
        getActivity().onBackPressed();
    }

    /**
     * Shows the loading dialog and fetches the country list each time it is called. This rebuilds
     * places, placeDescriptions and the picker contents from scratch on every tap of the country
     * field.
     */
    private void loadCountries()
    {
        DialogUtils.showLoading(getActivity());
        NazioniRequest nazioniRequest = new NazioniRequest();
        // The request body is an empty Object, so the call takes no parameters from the form.
        nazioniRequest.setBody(new Object());
        DataProvider.nazioni(getActivity(), nazioniRequest, new ResponseCallback<NazioniResponse>() {

            @Override
            public void onFailure(Call<NazioniResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<NazioniResponse> response) {
                DialogUtils.hideLoading();
                NazioniResponse nazioniResponse = response.body();
                // The server's result details are both shown to the user and reported. The report
                // page name is left empty.
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), nazioniResponse.getHeaderResponse().getCommandResultDetails(), true, nazioniResponse.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<NazioniResponse> response) {
                DialogUtils.hideLoading();
                NazioniResponse nazioniResponse = response.body();
                // Replacing places also replaces the lookup the picker listener uses, so indexes
                // always refer to the newest list.
                places = nazioniResponse.getBody().getNazioni();
                placeDescriptions = new ArrayList<>();
                for (Luogo luogo : places) {
                    placeDescriptions.add(luogo.getDescription());
                }
                pickerView.setPicker(placeDescriptions);
                // Preselect Italy and open the picker
                for (int i = 0; i < places.size(); i++) {
                    // The picker opens only when an entry matches. If no description matches, the
                    // list is set but nothing is shown.
                    if (places.get(i).getDescription().contentEquals("Italia")) {
                        pickerView.setSelectOptions(i);
                        pickerView.show();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_bonifico_sepa;
    }

    /**
     * Views are bound before initForm so that the validator and listeners set up there see
     * non-null fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        ((Activity) baseContext).getWindow().setSoftInputMode(3);
        initForm();
    }

    /**
     * Handles two request codes. 1002 (contact list) with RESULT_OK (-1) fills the form. 1003
     * (rejection screen) with RESULT_OK finishes the activity when the finishActivity extra is
     * true. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        if(i != 1002) {
            if(i == 1003 && j == -1 && intent.getBooleanExtra("finishActivity", false))
            {
                getActivity().finish();
            }
        }
        else if(j == -1)
        {
            // With RESULT_OK the intent is dereferenced directly, and a missing or null rubrica
            // extra leaves the form unchanged.
            Rubrica rubrica = (Rubrica)intent.getSerializableExtra("rubrica");
            if(rubrica != null)
            {
                mEditIntestatario.setText(rubrica.getIntestatario());
                // Falls back to the account number when the contact has no IBAN, so postagiro
                // contacts fill the same field.
                mEditIban.setText(!TextUtils.isEmpty(rubrica.getIban()) ? rubrica.getIban() : rubrica.getNumeroConto());
                // Contacts always set the country to Italy (name "IT"), which also satisfies the
                // country NotEmpty rule without opening the picker.
                selectedPlace = new Luogo();
                selectedPlace.setDescription("Italia");
                selectedPlace.setName("IT");
                mEditPaeseResidenza.setText(selectedPlace.getDescription());
            }
        }
    }

    /**
     * Starts the chain: the validation listener set in initForm receives the outcome of this call.
     */
    @OnClick(R.id.bt_confirm)
    protected void confirmButton()
    {
        validator.validate();
    }

    /**
     * Toggles the optional-data section between GONE and VISIBLE and swaps the arrow to match. Any
     * state other than GONE, including INVISIBLE, collapses the section.
     */
    @OnClick(R.id.rl_dati_facoltativi)
    protected void clickDatiFacoltativi()
    {
        if(mContainerDatiFacoltativi.getVisibility() == View.GONE)
        {
            mContainerDatiFacoltativi.setVisibility(View.VISIBLE);
            im_freccia.setImageDrawable(getResources().getDrawable(getArrowDrawable(true)));
        } else
        {
            mContainerDatiFacoltativi.setVisibility(View.GONE);
            im_freccia.setImageDrawable(getResources().getDrawable(getArrowDrawable(false)));
        }
    }

    /**
     * The country field cannot take focus, so a click is the only way to open the picker, and each
     * click fetches the list again.
     */
    @OnClick(R.id.et_paese_residenza)
    protected void clickPaeseResidenza()
    {
        loadCountries();
    }

    /**
     * Clears the validation error as soon as the user edits the field. The cast requires the field
     * to sit two levels inside a TextInputLayout, otherwise it throws ClassCastException.
     */
    @OnTextChanged(R.id.et_iban)
    void onTextChangesPan(CharSequence charsequence)
    {
       ((TextInputLayout)mEditIban.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.et_intestatario)
    void onTextChangesIntestatario(CharSequence charsequence)
    {
       ((TextInputLayout)mEditIntestatario.getParent().getParent()).setError(null);
    }

    @OnTextChanged(R.id.et_amount)
    void onTextChangesAmount(CharSequence charsequence)
    {
        ((TextInputLayout)mEditAmount.getParent().getParent()).setError(null);
    }

    /**
     * Returns false for any bundle and does nothing else, so this fragment adds no back-press
     * handling of its own.
     */
    @Override
    public boolean onSupportBackPressed(Bundle bundle)
    {
        return false;
    }

}
