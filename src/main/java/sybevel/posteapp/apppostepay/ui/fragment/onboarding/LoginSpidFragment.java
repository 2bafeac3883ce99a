/*
 * Runs the PosteID/SPID login screen. It restores a saved email into the form and keeps the
 * sign-in button enabled only while both fields pass validation. A tap builds a login request and
 * hands it to DataProvider, and one callback object then takes one of three paths. On success it
 * stores cookies, session state and preferences, then passes control to the host LoginActivity. On
 * a server error the SCA helper is asked first, one CE01 retry is allowed, and otherwise a dialog
 * is chosen. On a transport failure it shows a connection error.
 */
package sybevel.posteapp.apppostepay.ui.fragment.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.net.HttpCookie;
import java.util.List;
import java.util.UUID;

import org.syroto.mobile.android.openid.values.JodAuthResult;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appcheck.CustomData;
import sybevel.posteapp.apppostepay.model.appcheck.Funzionalita;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.network.model.Response;
import sybevel.posteapp.postelibrary.login.network.model.basiclogin.BasicLoginRequest;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;

/**
 * Serves as its own Saripaar validation listener, so the validation callbacks below are what
 * switch the sign-in button on and off.
 */
public class LoginSpidFragment extends BaseFragment implements Validator.ValidationListener {
    private final String logTag = LoginSpidFragment.class.getSimpleName();
    @NotEmpty
    @BindView(R.id.et_user_email)
    protected CustomEditText mEtEmail;
    @NotEmpty
    @BindView(R.id.et_password)
    protected CustomEditText mEtPassword;
    @BindView(R.id.bt_sign_in)
    protected CustomDrawMeButton mLoginButton;
    @BindView(R.id.cb_save_email)
    protected AppCompatCheckBox mCheckboxSaveEmail;
    @BindView(R.id.bt_register)
    protected CustomDrawMeButton mRegisterText;
    /**
     * Created in onViewCreated after binding, so the text-change handler must not fire before the
     * view exists.
     */
    private Validator validator;
    /**
     * The email text from the last login error that reached the dialog branch. It is compared with
     * the current text so that a second failure with the same email shows the recover-credentials
     * dialog instead of the generic one.
     */
    private String lastEmail;
    private Context context;

    // Allows a single automatic retry when the login fails with CE01
    private boolean retryPending = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_spid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogKt.info(logTag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogKt.info(logTag, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Runs after ButterKnife.bind because it writes into the bound email field and checkbox.
        loadSavedEmail();
        ReportController.sendReport("home/login.app", "login spid", ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", "login"));
    }

    /**
     * Clears lastEmail, so a rebuilt view starts without the repeat-failure history. When email
     * saving is off, neither the field nor the checkbox is touched. When it is on, the checkbox
     * follows whether a non-empty saved email exists.
     */
    public void loadSavedEmail() {
        lastEmail = null;
        if (AppPrefs.getInstance(getContext()).isSaveEmail()) {
            String savedEmail = AppPrefs.getInstance(getContext()).getSavedEmail();
            if (!TextUtils.isEmpty(savedEmail)) {
                mEtEmail.setText(savedEmail);
                mCheckboxSaveEmail.setChecked(true);
            } else {
                mCheckboxSaveEmail.setChecked(false);
            }
        }
    }

    @Override
    public void onResume() {
        LogKt.info(logTag, "onResume");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        LogKt.info(logTag, "onDestroyView");
        // Closes any loading dialog still open from a pending login, so it does not outlive the
        // view.
        PosteDialogs.dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @OnTextChanged({R.id.et_user_email, R.id.et_password})
    void onUserPassTextChangedListener(CharSequence charSequence) {
        // Validates both fields on every keystroke in either field. The result arrives through
        // onValidationSucceeded or onValidationFailed.
        validator.validate();
    }

    @OnClick(R.id.bt_sign_in)
    void onAccessClickListener() {
        // Spaces are removed everywhere in the email, e.g. " a b " becomes "ab"; the password is
        // sent as typed. Each tap gets a new random UUID.
        BasicLoginRequest request = new BasicLoginRequest(mEtEmail.getText().toString().trim().replace(" ", ""), mEtPassword.getText().toString(), UUID.randomUUID().toString());
        login(request);
    }

    void login(BasicLoginRequest request) {
        // Every callback path below dismisses this dialog, except the unused onSuccess overload.
        PosteDialogs.showLoadingDialog(getActivity());
        DataProvider.doLoginSPID(getActivity(), request, new LoginCallback() {
            @Override
            public void onSuccess(List<HttpCookie> cookies, JodAuthResult jodAuthResult) {
                // When xQav is "1", the user is sent to a confirm dialog that can open the
                // website, and the login stops here. No cookies are stored, the session is not
                // marked logged in and verifyOnboarding is not called.
                if (!jodAuthResult.getxQav().isEmpty() && jodAuthResult.getxQav().equals("1")) {
                    PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.attention), getString(R.string.qav), getString(R.string.go_site), getString(R.string.pickerview_cancel), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String url = getString(R.string.url_site_poste);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    }, null);
                    PosteDialogs.dismissLoadingDialog();
                    return;
                }

                // Cookies are stored before the session is marked logged in and before
                // verifyOnboarding, so later calls carry them.
                PosteCookieManager.setCookies(cookies);
                // The username must be stored before reportLoginConversion, because that method
                // reads it back from AppPrefs to build the encoded user id.
                if (!jodAuthResult.getxPi().isEmpty()) {
                    AppPrefs.getInstance(getActivity()).setLoggedUsername(jodAuthResult.getxPi());
                    LoginSpidFragment.this.reportLoginConversion();
                }
                SessionManager.getInstance().setLoggedIn(true);
                PosteDialogs.dismissLoadingDialog();
                // setSavedEmail is called whether or not the checkbox is checked. It stores the
                // raw field text, not the space-stripped value sent in the request. loadSavedEmail
                // restores it only while saving is enabled.
                AppPrefs.getInstance(getActivity()).setLoginType(1);
                AppPrefs.getInstance(getActivity()).setSavedEmail(mEtEmail.getText().toString());
                ((LoginActivity) getActivity()).verifyOnboarding();

            }

            @Override
            public void onSuccess(List<HttpCookie> list, String s, Response response) {

            }

            @Override
            public void onError(final String errorCode, String errorDetail) {
                PosteDialogs.dismissLoadingDialog();
                // The SCA helper gets the error code first. The fragment's own handling runs only
                // when onFinish reports that the helper did not handle it.
                ScaUtils.gestioneErrori(getActivity(), errorCode, new ScaUtils.SCAHelperErrorInterface() {
                    @Override
                    public void onFinish(boolean handledByScaHelper, boolean isFlagDisabled, boolean networkNotAvailable) {
                        if (!handledByScaHelper) {
                            // Resends the same request object, including the same UUID.
                            // retryPending is never set back to true in this class, so only the
                            // first CE01 in this fragment's lifetime is retried. Every later CE01
                            // falls through to the dialogs below.
                            if (errorCode.contentEquals("CE01") && retryPending) {
                                retryPending = false;
                                login(request);
                            } else {
                                // Branches are checked in order: AT01 with complete_registration,
                                // then the two disabled details, then a repeated email, and
                                // finally the generic wrong-credentials dialog.
                                if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorDetail) && errorCode.contentEquals("AT01") && errorDetail.contentEquals("complete_registration")) {
                                    PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.messaggio_errore_registrazione));
                                } else if (!TextUtils.isEmpty(errorDetail) && (errorDetail.contentEquals("auth_posteid_native_disabled") || errorDetail.contentEquals("auth_posteid_disabled"))) {
                                    PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.titolo_errore_registrazione), getString(R.string.messaggio_errore_registrazione_spid), getString(R.string.ok), getString(R.string.link_errore_registrazione), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                /* do nothing */
                                        }
                                    }, new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            openRegistration();
                                        }
                                    });
                                } else if (lastEmail != null && lastEmail.equals(mEtEmail.getText().toString())) {
                                    PosteDialogs.showConfirmDialog(getContext(), getString(R.string.login_dimenticato_le_credenziali), getString(R.string.login_dimenticato_le_credenziali_descrizione_spid), getString(R.string.recupera), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            PostePayUtils.openWebLink(baseContext, getString(R.string.login_recover_url_posteid));
                                        }
                                    }, null);
                                } else {
                                    PosteDialogs.showErrorDialog(baseContext, getString(R.string.wrong_credentials),
                                            getString(R.string.wrong_credentials_message_spid), getString(R.string.wrong_credentials));
                                }
                                // Updated after every non-retried, non-SCA error, including the
                                // AT01 and disabled-service branches, so any of these counts as
                                // the previous attempt.
                                lastEmail = mEtEmail.getText().toString();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures are not retried and do not change lastEmail or retryPending.
                PosteDialogs.dismissLoadingDialog();
                PosteDialogs.showConnectionErrorDialog(baseContext, null);
            }
        });
    }

    @OnClick(R.id.bt_register)
    void onRegisterClickListener() {
        PostePayUtils.openWebLink(getActivity(), getString(R.string.login_registrazione_url_posteid));
    }

    @OnClick(R.id.lostCredential)
    void onRecoverClickListener() {
        PostePayUtils.openWebLink(getActivity(), getString(R.string.login_recover_url_posteid));
    }

    @OnCheckedChanged(R.id.cb_save_email)
    void onCbSaveCheckedChanged(boolean checked) {
        LogKt.info(logTag, "onCbSaveCheckedChanged: " + checked);
        // Reads the checkbox state directly; in this listener it equals the checked argument.
        AppPrefs.getInstance(getContext()).setSaveEmail(mCheckboxSaveEmail.isChecked());
    }

    @Override
    public void onValidationSucceeded() {
        // Runs only when both @NotEmpty fields are non-empty.
        mLoginButton.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        mLoginButton.setEnabled(false);
    }

    public void reportLoginConversion() {
        // The analytics id depends on the selected web-service list. In production it is
        // "DCSext.appversion_" followed by the version string. Otherwise the enum name is
        // inserted, for example a constant named TEST gives "App_PPAY_TEST_" plus the version.
        ConstantsLogin.WS_LIST wsType = SettingsActivity.resolveWsList(getActivity());

        String universalAnalyticsId = "DCSext.appversion_" + "3.15.69";

        if (wsType != ConstantsLogin.WS_LIST.PRODUZIONE) {
            universalAnalyticsId = "App_PPAY_" + wsType.name() + "_" + "3.15.69";
        }
        // Falls back to an empty string when no logged username is stored.
        String encodedUsername = AppPrefs.getInstance(getActivity()).getLoggedUsername() != null && AppPrefs.getInstance(getActivity()).getLoggedUsername().toString() != null ? PostePayUtils.rot13Base64Encode(AppPrefs.getInstance(getActivity()).getLoggedUsername().toString()) : "";

        // User info is set before the conversion event is sent, so the event goes out with these
        // identifiers.
        ReportController.setUserInfo(encodedUsername, universalAnalyticsId, PostePayUtils.getUserOrDeviceId((Context) getActivity()));

        ReportController.sendReport("home/login.app", "login spid", ReportController.ReportAction.CONVERSION_EVENT,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.conv", "login SPID effettuato"));
    }

    /**
     * Checks whether the REGISTRAZIONE feature is present and disabled; if so, it shows the
     * feature's message. If the feature is absent or enabled, it clears the JSESSION cookies and
     * opens registration in a custom tab. The URL from ConfigData replaces the built-in one
     * whenever it is non-empty.
     */
    void openRegistration() {
        Funzionalita f = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.REGISTRAZIONE);
        if (f != null && !f.isAbilitata()) {
            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.attention), f.getMessaggio());
        } else {
            PosteCookieManager.clearJSESSIONS();
            String url = "https://www.registration.example/registrazione/registrazione.html#/anagrafici";
            if (!TextUtils.isEmpty(ConfigData.get().getUrlRegistrazione())) {
                url = ConfigData.get().getUrlRegistrazione();
            }
            PostePayUtils.openCustomTab(getActivity(), ContextCompat.getColor(getActivity(), R.color.primary2), url);
        }
    }
}
