/*
 * Collects a postagiro transfer (account or IBAN, holder name, amount and reason) and sends it for
 * verification before the user confirms it. onViewCreated binds the views and calls setupFragment,
 * which reads the fragment arguments, resolves the wallet id and installs the address-book button
 * and the Saripaar validator. Pressing confirm runs the validator, then the amount check, then
 * either verifyPostagiro directly or verifyWithPostepay, which first fetches a challenge into the
 * challenge field. The verification response then leads to ConfirmTransactionActivity (request
 * code 1003) or to a ConfirmPostagiroFragment. The activity results for the address book (1002)
 * and for 1003 are handled in onActivityResult.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostagiroRequest;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.RubricaActivity;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment per l'invio di un postagiro.
 *
 */
public class PostagiroFragment extends BaseFragment {
    public static final String CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro.PostagiroFragment";

    /**
     * Read from the "alias" argument in setupFragment, then sent in the request body and forwarded
     * to every activity and to the confirm fragment this screen opens.
     */
    protected String alias;
    /**
     * Read from the "ONBOARDINGUSECASE" argument and forwarded unchanged, except in the bonifico
     * branch of onSuccess, which sends 6 instead.
     */
    protected int onboardingUseCase;

    @BindView(R.id.et_iban)
    @NotEmpty(messageResId = R.string.validation_numero_conto, sequence = 1)
    @Length(min = 1, max = 50, messageResId = R.string.validation_intestatario_postagiro, sequence = 2)
    @Order(1)
    protected EditText mEditIban;
    @BindView(R.id.iv_address)
    protected ImageView mImageAddress;
    /**
     * Validated second, NotEmpty before the 1 to 50 character length rule; filled from the address
     * book in onActivityResult.
     */
    @BindView(R.id.et_intestatario)
    @NotEmpty(messageResId = R.string.validation_intestatario, sequence = 1)
    @Length(min = 1, max = 50, messageResId = R.string.validation_intestatario_length, sequence = 2)
    @Order(2)
    protected EditText mEditIntestario;
    @BindView(R.id.cb_save_contact)
    protected CheckBox mCheckBoxSave;
    /**
     * Only checked for emptiness here; a raw value of zero passes this rule and is rejected
     * afterwards by validateAmount.
     */
    @BindView(R.id.et_amount)
    @NotEmpty(messageResId = R.string.validation_importo_notnull)
    @Order(3)
    protected CurrencyEditText mEditAmount;
    /**
     * The sequence values make the 35-character limit run before the NotEmpty rule, so an
     * over-long reason is reported before an empty one.
     */
    @BindView(R.id.et_message)
    @Length(min = 0, max = 35, messageResId = R.string.validation_causal_length, sequence = 1)
    @NotEmpty(messageResId = R.string.validation_causal_not_null, sequence = 2)
    @Order(4)
    protected EditText mEditMessage;
    @BindView(R.id.bt_confirm)
    protected Button mConfirmButton;

    /**
     * Created in setupFragment; confirmButton depends on it, which works because both are set up
     * from onViewCreated.
     */
    private Validator validator;
    /**
     * Set only by the verifyWithPostepay callback and read in onSuccess when the user is not a
     * new-ID user; new-ID users take the challenge from the response instead.
     */
    private String challenge;
    /**
     * Sent as the wallet id in every verification request; resolved once in setupFragment.
     */
    private String idWallet;

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id bound with @BindView, or binding throws when the view
        // is created.
        return R.layout.fragment_postagiro;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupFragment, which installs a listener on mImageAddress and
        // builds the validator over the bound fields.
        ButterKnife.bind(this, view);
        ((Activity) baseContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupFragment();
    }

    protected void setupFragment() {
        // getArguments() must not be null here; when the int key is missing, getInt returns 0.
        alias = getArguments().getString("alias");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");

        ReportController.sendReport(AnalyticsPageNames.postagiroAccountUrl,
                AnalyticsPageNames.postagiroAccountName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel),
                new KeyValuePair("WT.si_n", "i_pos"),
                new KeyValuePair("WT.si_x", "1"));

        // In STUB mode a fixed wallet id is used. Otherwise a null wallet finishes the activity,
        // but the rest of setupFragment still runs, because finish() does not return early from
        // this method.
        if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
            idWallet = "1234";
        } else {
            if (WalletManager.getWallet() != null)
                idWallet = String.valueOf(WalletManager.getWallet().getId());
            else
                getActivity().finish();
        }

        //Navigazione verso rubrica
        mImageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address book opens only outside STUB mode; its selection comes back in
                // onActivityResult under request code 1002.
                if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB) {
                    Intent intent = new Intent(getActivity(), RubricaActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1002);
                }
            }
        });

        //Validazione campi tramite Saripaar
        validator = new Validator(this);
        // Runs after validator.validate(). The fields have passed their annotation rules in @Order
        // sequence, and the amount check and the route choice happen here.
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // A zero amount stops here, after a dialog, so no loading indicator or request is
                // started.
                if (!validateAmount(mEditAmount.getRaw()))
                    return;

                // New ID users skip the challenge request
                if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
                    verifyPostagiro();
                } else {
                    verifyWithPostepay();
                }
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                // Each ValidationError carries the failed view and rule, so the messages shown are
                // the messageResId strings declared on the fields above.
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.postagiroAccountUrl);
            }
        });

        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey9, ConfigKeys.configKey1); //Tracking postagiro
    }

    /**
     * Returns false and shows a non-cancelable "attention" dialog only when the raw amount is
     * exactly 0. For example, a raw value of 0 blocks the send, while 1 or any other non-zero int
     * passes.
     */
    private boolean validateAmount(int amount) {
        if (amount == 0) {
            DialogUtils.showDialogAndReport(getActivity(),
                    getString(R.string.attention),
                    getString(R.string.p2p_importo_zero),
                    false, "", "");
            return false;
        }

        return true;
    }

    @OnClick(R.id.bt_confirm)
    protected void confirmButton() {
        // Synchronously triggers one of the two ValidationListener callbacks installed in
        // setupFragment.
        validator.validate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1002 is the address book started from mImageAddress, and 1003 is
        // ConfirmTransactionActivity started from the verification callbacks.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                Rubrica rubrica = (Rubrica) data.getSerializableExtra("rubrica");
                if (rubrica != null) {
                    // setText fires the fields' TextWatchers, so any error shown on these inputs
                    // is cleared by the onTextChanges methods.
                    mEditIntestario.setText(rubrica.getIntestatario());

                    // The account number takes precedence; the IBAN is used only when the account
                    // number is null or empty.
                    if (!TextUtils.isEmpty(rubrica.getNumeroConto()))
                        mEditIban.setText(rubrica.getNumeroConto());
                    else
                        mEditIban.setText(rubrica.getIban());
                }
            }
        } else if (requestCode == 1003) {
            // Because resultCode is checked first, data is only read on RESULT_OK. A result
            // without the finishActivity flag leaves the form open for another attempt.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("finishActivity", false)) {
                getActivity().finish();
                return;
            }
        }
    }

    /**
     * Builds the request body from the current field values at call time, so the confirm step
     * receives exactly what was validated unless the user edits in between.
     */
    private void verifyPostagiro() {
        PostagiroRequest request = new PostagiroRequest();

        PostaGiroBodyRequest body = new PostaGiroBodyRequest();
        body.setIdWallet(idWallet);
        body.setAlias(alias);
        body.setImporto(mEditAmount.getRaw());
        body.setCausale(mEditMessage.getText().toString());
        body.setNumeroContoBeneficiario(mEditIban.getText().toString());
        body.setIntestazioneContoBeneficiario(mEditIntestario.getText().toString());
        body.setSalvaInRubrica(mCheckBoxSave.isChecked());
        request.setBody(body);

        // Each of the three outcomes hides the loading dialog that verifyWithPostepay may have
        // shown before acting on the result.
        DataProvider.verificaPostagiro(getActivity(), request, new ResponseCallback<PostaGiroResponse>() {

            @Override
            public void onFailure(Call<PostaGiroResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<PostaGiroResponse> response) {
                DialogUtils.hideLoading();

                // A rejected response is not shown as an error dialog; it is routed to
                // ConfirmTransactionActivity with the server's result detail as the message, and
                // the same detail is logged as the tracking outcome.
                PostaGiroResponse error = response.body();

                DialogUtils.hideLoading();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                intent.putExtra("success", 1);
                intent.putExtra("message", error.getHeaderResponse().getCommandResultDetails());
                // Uses request code 1003, so that activity can close this screen through the
                // finishActivity extra.
                startActivityForResult(intent, 1003);
                AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey9, ConfigKeys.configKey1, error.getHeaderResponse().getCommandResultDetails()); //Tracking postagiro con esito

            }

            @Override
            public void onSuccess(Response<PostaGiroResponse> r) {
                DialogUtils.hideLoading();
                final PostaGiroResponse postagiroResponse = r.body();

                // When the response marks the transfer as a bonifico, no confirm fragment is
                // created; ConfirmTransactionActivity is shown with a fixed message instead.
                if (postagiroResponse.getBody().isBonifico()) {
                    Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("ONBOARDINGUSECASE", 6);
                    intent.putExtra("success", 1);
                    intent.putExtra("message", getString(R.string.non_possibile));
                    startActivityForResult(intent, 1003);
                } else {
                    Bundle args = new Bundle();
                    // These arguments carry the verification result and the entered values on to
                    // ConfirmPostagiroFragment.
                    args.putSerializable("p2p_response", postagiroResponse.getBody());

                    // The challenge comes from a different source on each route: new-ID users take
                    // it from this response, while the other route reuses the one fetched by
                    // ChallengeLoader.
                    if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
                        args.putString("challenge", r.body().getBody().getChallenge());
                    } else {
                        args.putString("challenge", challenge);
                    }

                    args.putString("alias", alias);
                    args.putInt("ONBOARDINGUSECASE", onboardingUseCase);
                    args.putInt("amount", mEditAmount.getRaw());
                    args.putString("iban", mEditIban.getText().toString());
                    args.putString("CAUSALE", mEditMessage.getText().toString());

                    // Built once before any dialog, so both alert callbacks and the direct path
                    // navigate with the same instance and arguments.
                    final ConfirmPostagiroFragment confirmPostagiroFragment = new ConfirmPostagiroFragment();
                    confirmPostagiroFragment.setArguments(args);

                    // The alerts are checked in order. If a payment was already made and has a
                    // message, that alert wins; otherwise the 5-day message is used if present;
                    // otherwise the fragment opens with no dialog. In the dialogs, only the
                    // positive button navigates, and the null negative callback leaves the user on
                    // the form.
                    if (postagiroResponse.getBody().isPagamentoEffettuato() && postagiroResponse.getBody().getPagamentoEffettuatoAlertMessage() != null) {
                        DialogUtils.showConfirmDialog(getContext(),
                                getString(R.string.avviso),
                                postagiroResponse.getBody().getPagamentoEffettuatoAlertMessage(),
                                getString(R.string.ok),
                                getString(R.string.annulla),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Replaces the fragment in R.id.container; the two true
                                        // flags are passed to FragmentNavigator as they stand.
                                        FragmentNavigator.replaceFragment(getActivity(),
                                                R.id.container,
                                                ConfirmPostagiroFragment.class.getName(),
                                                confirmPostagiroFragment,
                                                true,
                                                true);
                                    }
                                },
                                null);
                    } else if (postagiroResponse.getBody().getPagamentoEffettuato5GiorniAlertMessage() != null) {
                        DialogUtils.showConfirmDialog(getContext(),
                                getString(R.string.avviso),
                                postagiroResponse.getBody().getPagamentoEffettuato5GiorniAlertMessage(),
                                getString(R.string.ok),
                                getString(R.string.annulla),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        FragmentNavigator.replaceFragment(getActivity(),
                                                R.id.container,
                                                ConfirmPostagiroFragment.class.getName(),
                                                confirmPostagiroFragment,
                                                true,
                                                true);
                                    }
                                },
                                null);
                    } else {
                        FragmentNavigator.replaceFragment(getActivity(),
                                R.id.container,
                                ConfirmPostagiroFragment.class.getName(),
                                confirmPostagiroFragment,
                                true,
                                true);
                    }
                }
            }
        });
    }

    @Deprecated
    private void verifyWithPostepay() {
        // The loading dialog shown here is hidden by the verifyPostagiro callbacks or by the
        // empty-challenge and failure branches.
        DialogUtils.showLoading(getActivity());

        ChallengeLoader.requestChallenge(this.getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String error) {
                if (success) {
                    if (!TextUtils.isEmpty(error)) {
                        // Must be stored before verifyPostagiro runs, because onSuccess reads this
                        // field when building the confirm arguments.
                        challenge = error;//Per la verifica passare nuovamente la challenge
                        verifyPostagiro();
                    } else {
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                } else {
                    DialogUtils.hideLoading();
                    if (!TextUtils.isEmpty(error)) {
                        DialogUtils.showDialogAndReport(getContext(),
                                getString(R.string.attention),
                                error,
                                true,
                                error,
                                AnalyticsPageNames.postagiroAccountUrl);

                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });
    }

    @OnTextChanged(R.id.et_iban)
    void onTextChangesPan(CharSequence s) {
        // The cast expects the TextInputLayout two levels above the EditText. A layout change that
        // alters this nesting makes every keystroke throw ClassCastException; the same applies to
        // the three handlers below.
        TextInputLayout item = (TextInputLayout) mEditIban.getParent().getParent();
        item.setError(null);
    }

    @OnTextChanged(R.id.et_intestatario)
    void onTextChangesIntestatario(CharSequence s) {
        TextInputLayout item = (TextInputLayout) mEditIntestario.getParent().getParent();
        item.setError(null);
    }

    @OnTextChanged(R.id.et_amount)
    void onTextChangesAmount(CharSequence s) {
        TextInputLayout item = (TextInputLayout) mEditAmount.getParent().getParent();
        // Clears a validation error on the amount input as soon as its text changes.
        item.setError(null);

    }

    @OnTextChanged(R.id.et_message)
    void onTextChangesMessage(CharSequence s) {
        TextInputLayout item = (TextInputLayout) mEditMessage.getParent().getParent();
        item.setError(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied every time the fragment resumes, so the toolbar title and back action are
        // correct again after returning from another screen.
        getPosteToolbar().setTitleText(R.string.toolbar_postagiro_title);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, this::onBackClicked, R.string.acs_toolbar_back);
    }

    private void onBackClicked(View view) {
        // The back arrow goes through the activity's normal back handling rather than popping this
        // fragment directly.
        getActivity().onBackPressed();
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        // Always returns false, whatever bundle is passed.
        return false;
    }

}
