/*
 * Screen where the user types a six-digit code twice, which Saripaar checks before an enrollment
 * and login chain starts. onViewCreated binds the views and reads the arguments, then
 * onActivityCreated wires the button and creates the validator. A valid code runs
 * ScaHelper.enroll, then the simple SCA step, then loginWithChallenge with the same code, and
 * finally navigates to the wallet confirmation screen with flags in the argument bundle. An SMS
 * code listener may be registered in the static MessageReceiver.listener slot, and it is removed
 * again in onDestroyView.
 */
package sybevel.posteapp.apppostepay.ui.posteIDSCA;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.net.HttpCookie;
import java.util.List;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class CreatePosteIdFragmentSCA extends BaseFragment
        implements Validator.ValidationListener {

    public static int startMode = 1;
    /**
     * Argument key that initViews reads into destination.
     */
    public static String destinationExtraKey = "extra_destination";
    /**
     * Tag used for the debug log in the login callback.
     */
    private static final String className = CreatePosteIdFragmentSCA.class.getName();

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.btnProcedi_step4)
    Button mConfirmButton;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.etPin)
    @Password(messageResId = R.string.validation_poste_id_uguali)
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
    @Length(max = 6,
            min = 6,
            messageResId = R.string.validation_poste_id_durata)
    CustomEditText mEditPosteID;

    @BindView(R.id.textView8)
    CustomTextView header1;

    @BindView(R.id.textView9)
    CustomTextView header2;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.etConfermaPin)
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
    @ConfirmPassword(messageResId = R.string.validation_poste_id_uguali)
    @Length(max = 6,
            min = 6,
            messageResId = R.string.validation_poste_id_durata)
    CustomEditText mEditConfermaPosteID;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.ptl_crea_posteid)
    protected PasswordTextInputLayout mTextLayoutPosteID;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.ptl_crea_posteid2)
    protected PasswordTextInputLayout mTextLayoutPosteID2;

    private Validator validator;
    /**
     * Read from the arguments in initViews; 0 when the key is absent.
     */
    private int destination = 0;
    /**
     * Passed to ScaHelper.enroll; null when EXTRA_REGISTER_TOKEN is missing from the arguments.
     */
    private String registerToken;
    /**
     * Receives the SMS code from the listener set up in initializeSmsRetrieverManager; empty until
     * a code arrives.
     */
    private String receivedMessage = "";
    /**
     * Kept so onDestroyView can tell whether the static receiver slot still holds this fragment's
     * listener.
     */
    private MessageReceiver.SmsCodeListener smsCodeListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener uses validator, which is assigned below; clicks are dispatched on the same
        // main thread only after this method returns, so the field is set by then.
        this.mConfirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Codes rejected by the pin check show an alert instead of being validated
                        if (!TextUtils.isEmpty(mEditPosteID.getText().toString()) &&
                                KeyboardUtils.indexOfSequence(mEditPosteID.getText().toString()) != -1) {
                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.errore_codice_posteid));
                        } else {
                            validator.validate();
                        }
                    }
                }
        );

        // Here we instantiate the validator
        validator = new Validator(this);
        // The result arrives in this fragment's onValidationSucceeded or onValidationFailed.
        validator.setValidationListener(this);

        PostePayUtils.focusEditText(getContext(), mEditPosteID);

        // A screen-view analytics event is sent each time onActivityCreated runs.
        ReportController.sendReport(AnalyticsPageNames.cardActivationPosteIdUrl, AnalyticsPageNames.cardActivationPosteIdName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardActivationLabel),
                new KeyValuePair("WT.si_n", "Attivazione_Carta_Senza_PosteID"),
                new KeyValuePair("WT.si_x", "4")
        );
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_security_step4;
    }

    @Override
    public boolean onSupportBackPressed(Bundle arg) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which dereferences the bound fields; without it they
        // would still be null.
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guards updateToolbarTitle, which calls getArguments().getBoolean without a null check.
        if (getArguments() != null && getPosteToolbar() != null) {
            updateToolbarTitle();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the shared static slot only if it still points to this fragment's listener, so a
        // listener registered later by another screen is left in place.
        if (smsCodeListener != null && MessageReceiver.listener == smsCodeListener) {
            MessageReceiver.listener = null;
        }
        smsCodeListener = null;
        super.onDestroyView();
    }

    public void initViews() {
        // Requires arguments: getArguments() is used here without a null check.
        this.destination = getArguments().getInt(destinationExtraKey, 0);
        this.registerToken = getArguments().getString("EXTRA_REGISTER_TOKEN", null);
        this.mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        this.mEditPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        this.mTextLayoutPosteID2.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        this.mEditConfermaPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");

        initializeSmsRetrieverManager();
        KeyboardUtils.showKeyboard(getContext(), mEditPosteID);
    }

    private void initializeSmsRetrieverManager() {
        // With no retriever running, smsCodeListener stays null and onDestroyView has nothing to
        // remove.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    CreatePosteIdFragmentSCA.this.receivedMessage = code;
                }
            };
            // The slot is static and holds one listener, so this replaces any earlier one.
            MessageReceiver.listener = smsCodeListener;
        }
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.etPin, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangesPIN(CharSequence charSequence) {
        CustomEditText view = this.mEditPosteID;
        ((TextInputLayout) view.getParent().getParent()).setError(null);

        // When the sixth digit is typed, both lengths are 6 and focus moves to the confirmation
        // field 200 ms later; at 5 or 7 characters nothing moves.
        if (charSequence.length() == 6 && mEditPosteID.length() == 6) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mEditConfermaPosteID.requestFocus();
                }
            }, 200L);
        }

        KeyboardUtils.showKeyboard(getContext(), mEditPosteID);
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.etConfermaPin, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangeConfirmPIN(CharSequence charSequence) {
        CustomEditText view = this.mEditPosteID;
        ((TextInputLayout) view.getParent().getParent()).setError(null);
    }

    @Override
    public void onValidationSucceeded() {
        // Both branches of the simple SCA callback below hide this loading dialog before they
        // navigate or handle the error.
        DialogUtils.showLoading(getActivity());
        ScaHelper.enroll(getActivity(), registerToken, mEditPosteID.getText().toString(), new ScaCallback() {
            @Override
            public void onResult(boolean success, final String message) {
                // enroll's success flag is not checked: the simple SCA step runs either
                // way, and only its message is kept for the error path.
                sybevel.posteapp.apppostepay.utils.ScaHelper.getInstance().showSimpleSca(getActivity(), new ScaUtils.SCAHelperSimpleInterface() {
                    @Override
                    public void onFinish(boolean success) {
                        // The simple SCA step succeeded, so the app logs in using the new code as
                        // the challenge.
                        if (success) {

                            sybevel.posteapp.apppostepay.utils.ScaHelper.getInstance().loginWithChallenge(getActivity(), mEditPosteID.getText().toString(), new ScaUtils.SCAHelperLoginInterface() {
                                @Override
                                public void onFinish(boolean success, List<HttpCookie> cookies, String fiscalCode, int code) {

                                    // Only a successful login stores the fiscal code (when not
                                    // empty), the cookies and the logged-in flag.
                                    if (success) {
                                        if (!TextUtils.isEmpty(fiscalCode)) {
                                            AppPrefs.getInstance(getActivity()).setLoggedUsername(fiscalCode);
                                        }

                                        // Store the cookies from login

                                        PosteCookieManager.setCookies(cookies);
                                        SessionManager.getInstance().setLoggedIn(true);
                                    }

                                    // Set whether the login succeeded or not.
                                    SecurePrefs.getInstance(getActivity()).setNewPosteId(true);
                                    LogKt.debug(className, "Success = " + success + " message = " + message);

                                    Bundle defaultBundle;
                                    // Reuses the fragment's own arguments when present, so extras
                                    // such as EXTRA_REGISTER_TOKEN travel on to the next screen;
                                    // onboarding_sca_reboot is the negated login result, for
                                    // example true after a failed login.
                                    if (getArguments() != null) {
                                        defaultBundle = getArguments();
                                    } else {
                                        defaultBundle = new Bundle();
                                    }
                                    defaultBundle.putBoolean("onboarding_sca_reboot", !success);
                                    defaultBundle.putString("poste_id", mEditPosteID.getText().toString());

                                    DialogUtils.hideLoading();
                                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_CreatePosteIdFragmentSCA_to_ConfirmCreateWalletFragment, defaultBundle);
                                }
                            });
                        } else {
                            DialogUtils.hideLoading();
                            // The error handler works from the enroll message; code 1 clears both
                            // PosteID flags and restarts the app, and any other code does nothing
                            // further here.
                            ScaUtils.gestioneErroriNew(getActivity(), message, new ScaUtils.SCAHelperErrorInterfaceNew() {
                                @Override
                                public void onFinish(int code) {
                                    if (code != 0)
                                        if (code == 1) {
                                            SecurePrefs.getInstance(getActivity()).setPosteId(false);
                                            SecurePrefs.getInstance(getActivity()).setNewPosteId(false);

                                            PostePayApplication.restartApp();
                                        }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Saripaar's errors are shown together with the analytics page URL for this screen.
        PostePayUtils.showValidationErrors(errors, getActivity(), AnalyticsPageNames.cardActivationPosteIdUrl);
    }

    private void updateToolbarTitle() {
        // The migration flag takes precedence and is the only case that also changes the two
        // headers; create_poste_id changes only the toolbar title, and with neither flag the
        // layout's texts stay as they are.
        if (getArguments().getBoolean("EXTRA_FROM_MIGRATION", false)) {
            getPosteToolbar().setTitleText(R.string.posteid_inserisci_title_verifica_migrazione);
            header1.setText(getString(R.string.posteid_inserisci_header_title_verifica_migrazione));
            header2.setText(getString(R.string.posteid_inserisci_header_verifica_migrazione));
        } else if (getArguments().getBoolean("create_poste_id")) {
            getPosteToolbar().setTitleText(R.string.crea_codice_posteid);
        }
    }
}
