/*
 * Collects a mobile number, an operator and a denomination for a phone top-up, then passes them to
 * ConfirmRicaricaTelefonicaFragment. When the view is created, the fragment resolves the wallet
 * id, wires the listeners and the Saripaar validator, builds two option pickers and fetches the
 * operator list. Tapping the amount field, once the number and operator are filled, calls the
 * verification service. Its reply fills the amount picker and the denominations list, which maps
 * the chosen description to an integer amount. Confirm runs validation, and on success a challenge
 * is packed with the other values into the next fragment's arguments.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import java.util.Arrays;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.Tagli;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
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
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class RicaricaTelefonicaFragment extends BaseFragment{

    @NotEmpty(messageResId = R.string.validation_numero_telefono, sequence = 1)
    @Length(min = 9, max = 10, messageResId = R.string.validation_numero_telefono_length, sequence = 2)
    @Order(1)
    @BindView(R.id.et_telephone_number)
    protected EditText mEditTelephoneNumber;

    /**
     * This field is only ever filled through providerPicker, because setUpPickers makes it
     * non-focusable.
     */
    @NotEmpty(messageResId = R.string.validation_operatore)
    @Order(2)
    @BindView(R.id.et_mobile_provider)
    protected EditText mEditMobileProvider;

    /**
     * This field holds the denomination description shown to the user. The integer sent onward is
     * kept separately in selectedAmount.
     */
    @NotEmpty(messageResId = R.string.validation_importo_notnull)
    @Order(3)
    @BindView(R.id.et_amount)
    protected EditText mEditAmount;

    @BindView(R.id.iv_address)
    protected ImageView mImageAddress;

    @BindView(R.id.bt_confirm)
    protected Button mButtonConfirm;

    /**
     * This picker is built once in setUpPickers, and its options are set later when loadOperators
     * gets a reply.
     */
    private OptionsPickerView providerPicker;
    /**
     * This picker is built once in setUpPickers, and its options are replaced by each successful
     * verifyAndLoadAmounts reply.
     */
    private OptionsPickerView amountPicker;

    /**
     * The listener set in initialize receives the validation result, and confirmButton starts the
     * check.
     */
    private Validator validator;
    protected String alias;
    /**
     * This id is sent in the verification request. In stub mode it is the fixed "1234"; otherwise
     * it comes from the current wallet.
     */
    private String walletId;
    /**
     * This list stays null until the operator service answers, which is why the provider picker
     * listener checks it before indexing.
     */
    private List<String> operators;
    /**
     * These descriptions are kept in the same order as denominations, so a picker index points to
     * the matching description in both lists.
     */
    private List<String> amounts;
    // Challenge to use in call to confirm topup
    private String challenge;
    String timestamp = String.valueOf(System.currentTimeMillis());


    /**
     * This is the integer amount of the chosen denomination. It is reset to 0 when a different
     * operator is picked and stays 0 if no denomination has been chosen.
     */
    private int selectedAmount;
    private List<Tagli> denominations;

    /**
     * This value is read from the arguments and forwarded unchanged to the confirm fragment.
     */
    protected int onboardingUseCase;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ricarica_telefonica;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to happen before initialize, because every step there dereferences the bound
        // views.
        ButterKnife.bind(this, view);

        ((Activity) baseContext).getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initialize();
    }

    /**
     * The order matters: setUpPickers must build providerPicker before loadOperators' success
     * handler calls setPicker on it. The arguments Bundle must be present, and a missing
     * "ONBOARDINGUSECASE" reads as 0.
     */
    protected void initialize() {
        alias = getArguments().getString("alias");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");

        // In stub mode a fixed wallet id is used. Otherwise, with no wallet, the host activity is
        // asked to finish.
        if(SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
            walletId        = "1234";
        }
        else {
            if (WalletManager.getWallet() != null) {
                walletId    = String.valueOf(WalletManager.getWallet().getId());
            }
            else{
                getActivity().finish();
            }
        }

        // Any change to the number clears the amount text, so a denomination picked for the old
        // number has to be chosen again.
        mEditTelephoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEditAmount.setText("");
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // If READ_CONTACTS is already granted, the picker opens at once. Otherwise the permission
        // is requested with code 12, which onRequestPermissionsResult matches before opening it.
        mImageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for contacts permission
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    startContactPicker();
                }

                else
                    ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.READ_CONTACTS}, 12);
            }
        });

        // The Validator scans this fragment's annotated fields, which are mEditTelephoneNumber,
        // mEditMobileProvider and mEditAmount.
        validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {

                // On top of the annotations, the number must start with "3". For example,
                // "3471234567" proceeds, while "0612345678" shows the attention dialog.
                if (mEditTelephoneNumber.getText().toString().startsWith("3")) {
                    proceedToConfirm();
                }
                else{
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention),
                            getString(R.string.validation_numero_telefono_inizio),
                            true, getString(R.string.validation_numero_telefono_inizio), AnalyticsPageNames.phoneTopUpInputUrl);
                }

            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrors(errors, getActivity(), AnalyticsPageNames.phoneTopUpInputUrl);
            }
        });

        // This must run before loadOperators, since that call's reply feeds providerPicker.
        setUpPickers();
        loadOperators();

        // A screen-view report and an analytics event are sent on every initialize, which means
        // each time the view is created.
        ReportController.sendReport(AnalyticsPageNames.phoneTopUpInputUrl,   AnalyticsPageNames.phoneTopUpInputName,     ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion",    "3.15.69"),
                new KeyValuePair("WT.cg_n",   AnalyticsPageNames.sendLabel),
                new KeyValuePair("WT.si_n",   "i_ric_tel"),
                new KeyValuePair("WT.si_x",   "1"));

        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey8, ConfigKeys.configKey1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1603:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked URI points to a phone data row, because the picker was started on
                    // Phone.CONTENT_URI.
                    Uri contactData = data.getData();
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is read as a string and compared with "1".
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Uri contact = data.getData();
                            if (contact != null) {
                                // A second query on the same URI reads the NUMBER column. The
                                // value is normalized by PostePayUtils and then written into the
                                // field, which also fires the watcher that clears the amount.
                                Cursor people = getActivity().getContentResolver().query(contact, null, null, null, null);
                                people.moveToFirst();
                                String number = PostePayUtils.normalizePhoneNumber(people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                people.close();
                                mEditTelephoneNumber.setText(number);
                            }
                        }
                    }
                }
                break;

            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // The host activity closes only when the result screen returns OK with
                    // finishActivity set to true; otherwise the user stays on this form.
                    if (data.getBooleanExtra("finishActivity", false)) {
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The contact picker opens only when request 12's first result is a grant. A denial or an
        // empty result does nothing.
        if(requestCode == 12 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startContactPicker();
        }
    }

    private void startContactPicker() {
        // ACTION_PICK on the phone content URI lets the user choose one specific number, not just
        // a contact.
        Intent getContact       =   new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(getContact, 1603);
    }

    private void setUpPickers() {

        // Picking a different operator clears the amount text and selectedAmount, because
        // denominations come from a verification tied to the operator. Re-picking the same
        // operator keeps them.
        providerPicker = new OptionsPickerBuilder(baseContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (operators != null && mEditMobileProvider != null) {
                    if (!operators.get(options1).equals(mEditMobileProvider.getText().toString())) {
                        mEditAmount.setText("");
                        selectedAmount = 0;
                    }
                    mEditMobileProvider.setText(operators.get(options1));
                }
            }
        })
                .setContentTextSize(25)
                .setTitleBgColor(getResources().getColor(R.color.black_card))
                .setBgColor(getResources().getColor(R.color.black_card))
                .setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", baseContext))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.black_card))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTextColorOut(getResources().getColor(R.color.text_color_hint))
                .setSubCalSize(22)
                .setLineSpacingMultiplier(1.4f)
                .build();

        // The description at the chosen index is shown, then a linear scan sets selectedAmount
        // from the denomination whose description matches, with the last match winning. For
        // example, with amounts ["5", "10"], choosing index 1 takes the getImporto of the entry
        // described as "10".
        amountPicker = new OptionsPickerBuilder(baseContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (amounts != null && mEditAmount != null)
                    mEditAmount.setText(amounts.get(options1));

                for (Tagli tagliu : denominations) {
                    if (tagliu != null && amounts != null && tagliu.getDescrizione().equals(amounts.get(options1))) {
                        selectedAmount  =   tagliu.getImporto();
                    }
                }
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

        // Both fields are non-focusable, so the keyboard never opens for them, and their values
        // come only from the pickers opened by the bound click handlers.
        mEditMobileProvider.setFocusable(false);
        mEditMobileProvider.setFocusableInTouchMode(false);

        mEditAmount.setFocusable(false);
        mEditAmount.setFocusableInTouchMode(false);
    }


    /**
     * The keyboard is hidden first so it does not cover the picker.
     */
    @OnClick(R.id.et_mobile_provider) protected void onClickMobileProvider() {
        PostePayUtils.hideKeyboard(getActivity(), getView());
        providerPicker.show();
    }

    /**
     * The verification request sends both the number and the operator, so each missing field shows
     * its own dialog and stops here before any call is made.
     */
    @OnClick(R.id.et_amount) protected void onClickTagliDisponibili() {
        PostePayUtils.hideKeyboard(getActivity(), getView());

        if(TextUtils.isEmpty(mEditTelephoneNumber.getText().toString())){
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.insert_phone_number),true, getString(R.string.insert_phone_number), AnalyticsPageNames.phoneTopUpInputUrl);
            return;
        }

        if(TextUtils.isEmpty(mEditMobileProvider.getText().toString())){
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.insert_mobile_provider),true, getString(R.string.insert_mobile_provider), AnalyticsPageNames.phoneTopUpInputUrl);
            return;
        }

        verifyAndLoadAmounts();
    }

    @OnClick(R.id.bt_confirm)
    protected void confirmButton() {
        // The outcome arrives through the ValidationListener registered in initialize, not as a
        // return value.
        validator.validate();
    }

    @OnTextChanged(R.id.et_telephone_number) protected void onTelephoneNumberChange() {
        // The cast relies on the layout nesting the field two levels below a TextInputLayout.
        // Clearing the error drops the message left by an earlier failed validation.
        TextInputLayout textInputLayout =   (TextInputLayout) mEditTelephoneNumber.getParent().getParent();
        textInputLayout.setError(null);
    }

    @OnTextChanged(R.id.et_mobile_provider) protected void onMobileProviderChange() {
        TextInputLayout textInputLayout =   (TextInputLayout) mEditMobileProvider.getParent().getParent();
        textInputLayout.setError(null);
    }

    @OnTextChanged(R.id.et_amount) protected void onTagliDisponibiliChange() {
        TextInputLayout textInputLayout =   (TextInputLayout) mEditAmount.getParent().getParent();
        textInputLayout.setError(null);
    }

    /**
     * The request body is empty. Every reply branch hides the loading dialog it opened. Success
     * fills operators and the provider picker, rejection shows the server's detail text, and
     * failure shows a connection error.
     */
    private void loadOperators() {
        DialogUtils.showLoading(getActivity());
        RicaricaSimRequest ricaricaSimRequest = new RicaricaSimRequest();
        RicaricaSimBodyRequest bodyResponse = new RicaricaSimBodyRequest();
        ricaricaSimRequest.setBody(bodyResponse);
        DataProvider.listaOperatoriRicaricaSim(getActivity(), ricaricaSimRequest, new ResponseCallback<RicaricaSimResponse>() {
            @Override
            public void onSuccess(Response<RicaricaSimResponse> responseCall) {
                RicaricaSimResponse body = responseCall.body();
                DialogUtils.hideLoading();
                // Arrays.asList returns a fixed-size list backed by the returned array.
                operators = Arrays.asList(body.getBody().getOperatori());
                providerPicker.setPicker(operators);
            }

            @Override
            public void onRejected(Response<RicaricaSimResponse> responseCall) {
                RicaricaSimResponse body = responseCall.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), body.getHeaderResponse().getCommandResultDetails(), true, body.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onFailure(Call<RicaricaSimResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * The request sends the wallet id, alias, operator and number. Success opens the amount picker
     * directly, so every tap on the amount field verifies again and rebuilds the options.
     */
    private void verifyAndLoadAmounts() {
        DialogUtils.showLoading(getActivity());
        RicaricaSimRequest ricaricaSimRequest = new RicaricaSimRequest();
        RicaricaSimBodyRequest bodyRequest = new RicaricaSimBodyRequest();
        bodyRequest.setIdWallet(walletId);
        bodyRequest.setAlias(alias);
        bodyRequest.setOperatore(mEditMobileProvider.getText().toString());
        bodyRequest.setTelefono(mEditTelephoneNumber.getText().toString());
        ricaricaSimRequest.setBody(bodyRequest);

        DataProvider.verificaRicaricaSim(getActivity(), ricaricaSimRequest, new ResponseCallback<RicaricaSimResponse>() {
            @Override
            public void onSuccess(Response<RicaricaSimResponse> responseCall) {
                DialogUtils.hideLoading();
                RicaricaSimResponse body            =   responseCall.body();

                // The challenge is stored from this reply only when the SecurePrefs flag is set;
                // otherwise proceedToConfirm requests one through ChallengeLoader.
                if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
                    challenge = body.getBody().getChallenge();
                }
                denominations = body.getBody().getListaTagli();
                // A new list is built on each reply, so options from an earlier operator or number
                // do not carry over.
                amounts = new ArrayList<>();
                for (Tagli tagliu : body.getBody().getListaTagli()) {
                    amounts.add(tagliu.getDescrizione());
                }
                amountPicker.setPicker(amounts);
                amountPicker.show();
            }

            @Override
            public void onRejected(Response<RicaricaSimResponse> responseCall) {
                DialogUtils.hideLoading();
                RicaricaSimResponse body = responseCall.body();
                DialogUtils.hideLoading();
                // A rejection opens ConfirmTransactionActivity with the server's message and
                // "success" set to 1. Its result comes back under request code 1003.
                Intent denied = new Intent(getActivity(), ConfirmTransactionActivity.class);
                denied.putExtra("alias",    alias);
                denied.putExtra("message", body.getHeaderResponse().getCommandResultDetails());
                denied.putExtra("success", 1);

                startActivityForResult(denied, 1003);
                AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey8, ConfigKeys.configKey1, body.getHeaderResponse().getCommandResultDetails());
            }

            @Override
            public void onFailure(Call<RicaricaSimResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * Both paths build the same set of arguments. The flagged path reuses the challenge saved
     * during verification, while the other fetches a fresh one first.
     */
    private void proceedToConfirm() {
        if(SecurePrefs.getInstance(getActivity()).isNewPosteId()) {

            Bundle extras = new Bundle();
            extras.putString("challenge", challenge);
            extras.putString("alias", alias);
            extras.putInt("amount", selectedAmount);
            extras.putString("phone_number", mEditTelephoneNumber.getText().toString());
            extras.putString("provider", mEditMobileProvider.getText().toString());
            extras.putInt("ONBOARDINGUSECASE", onboardingUseCase);

            ConfirmRicaricaTelefonicaFragment confirmRicarica = new ConfirmRicaricaTelefonicaFragment();
            confirmRicarica.setArguments(extras);

            FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmRicaricaTelefonicaFragment.class.getName(), confirmRicarica, true, true);
        }
        else {
            DialogUtils.showLoading(getActivity());
            ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
                @Override
                public void onResult(boolean success, String challenge) {
                    DialogUtils.hideLoading();

                    if(success) {
                        if(!TextUtils.isEmpty(challenge)) {

                            RicaricaTelefonicaFragment.this.challenge = challenge;

                            Bundle bundle = new Bundle();
                            bundle.putString("challenge", RicaricaTelefonicaFragment.this.challenge);
                            bundle.putString("alias", alias);
                            bundle.putInt("amount", selectedAmount);
                            bundle.putString("phone_number", mEditTelephoneNumber.getText().toString());
                            bundle.putString("provider", mEditMobileProvider.getText().toString());
                            bundle.putInt("ONBOARDINGUSECASE", onboardingUseCase);

                            ConfirmRicaricaTelefonicaFragment confirmRicarica = new ConfirmRicaricaTelefonicaFragment();
                            confirmRicarica.setArguments(bundle);

                            FragmentNavigator.replaceFragment(getActivity(), R.id.container, ConfirmRicaricaTelefonicaFragment.class.getName(), confirmRicarica, true, true);
                        }
                        else {
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    }
                    else {
                        if(!TextUtils.isEmpty(challenge))
                            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), challenge, true, challenge, AnalyticsPageNames.phoneTopUpInputUrl);

                        else
                            DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set on every resume, so the title and back arrow come back when the user
        // returns from the confirm fragment.
        getPosteToolbar().setTitleText(R.string.toolbar_ricarica_telefonica_title);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, v->this.goBack(v), R.string.acs_toolbar_back);
    }

    /**
     * bind back arrow
     */
    private void goBack(View view) {
        // This sends the toolbar arrow through the host activity's normal back handling.
        getActivity().onBackPressed();
    }
}
