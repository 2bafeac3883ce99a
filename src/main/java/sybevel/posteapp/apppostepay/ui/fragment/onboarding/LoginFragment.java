/*
 * Runs the credentials login screen. Every edit of either field revalidates both, and the sign-in
 * button is enabled only when neither is empty. A tap builds a request and keeps it in
 * loginRequest so that a later permission grant can resend it. doLogin clears cookies, shows
 * loading and sends the request through DataProvider. On success, a user flagged for quick access
 * view is only pointed to a website; any other user gets cookies stored, the session marked logged
 * in and LoginActivity.verifyOnboarding called. Errors pass through ScaUtils before the local
 * dialogs, which use previousUsername and retryAllowed.
 */
package sybevel.posteapp.apppostepay.ui.fragment.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appcheck.CustomData;
import sybevel.posteapp.apppostepay.model.appcheck.Funzionalita;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.network.model.Response;
import sybevel.posteapp.postelibrary.login.network.model.basiclogin.BasicLoginRequest;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class LoginFragment extends BaseFragment implements Validator.ValidationListener {

    private final String logTag = LoginFragment.class.getSimpleName();

    /**
     * The NotEmpty annotations on this field and the password field are what the Validator checks.
     * Its result enables or disables mLoginButton.
     */
    @NotEmpty
    @BindView(R.id.et_user_name)
    protected EditText mUsername;

    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio)
    @BindView(R.id.et_password)
    protected CustomEditText mPassword;

    @BindView(R.id.bt_sign_in)
    protected Button mLoginButton;

    @BindView(R.id.bt_register)
    protected CustomDrawMeButton mRegisterText;

    @BindView(R.id.cb_save_username)
    protected AppCompatCheckBox mCheckboxUsername;

    @BindView(R.id.lostCredential)
    protected TextView tv_lostCredential;

    /**
     * Created in onViewCreated. It reports to this fragment's onValidationSucceeded and
     * onValidationFailed.
     */
    private Validator validator;
    /**
     * Holds the raw username text at the last credentials error that reached the generic dialogs.
     * It is reset to null each time the view is created.
     */
    private String previousUsername;
    public MaterialDialog loadingDialog;

    /**
     * The last request built by btLoginClick. It is resent unchanged after a permission grant.
     */
    private BasicLoginRequest loginRequest;
    /**
     * Allows one automatic resend on error code CE01. Once cleared, it stays false for the life of
     * this fragment instance.
     */
    private boolean retryAllowed = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogKt.info(logTag, "onViewCreated");

        // Resets the check for a repeated username so it starts fresh with each new view.
        previousUsername = null;

        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        final Activity act = getActivity();
        // With ADJUST_NOTHING the soft keyboard overlaps the layout instead of resizing or panning
        // it.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        validator = new Validator(this);
        validator.setValidationListener(this);

        ReportController.sendReport("home/login.app",
                "login", ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", "login"));

        // Also sends the login conversion report, because showLoadingDialog calls
        // sendLoginConversion.
        showLoadingDialog();
    }

    public void showLoadingDialog() {
        // Builds a non-cancelable loading dialog with a transparent window and stores it in
        // loadingDialog without showing it. The loading shown during login goes through
        // DialogUtils instead.
        loadingDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.loading, false)
                .backgroundColorRes(android.R.color.transparent)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        sendLoginConversion();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refills the username only when the save preference is on and the field is empty. For
        // example, a field still holding "abc" on resume keeps "abc".
        if (AppPrefs.getInstance(getContext()).isSaveUsername()) {
            if (mUsername.getText().toString().isEmpty()) {
                String savedUsername = AppPrefs.getInstance(getContext()).getSavedUsername();
                if (savedUsername != null) {
                    mUsername.setText(savedUsername);
                    mCheckboxUsername.setChecked(true);
                } else {
                    // Unchecking fires saveUsername through the checkbox listener, which turns the
                    // save preference off.
                    mCheckboxUsername.setChecked(false);   
                }
            }
        }

        ((LoginActivity) getActivity()).setupToolbar();
    }

    @Override
    public void onDestroy() {
        // Hides any DialogUtils loading indicator so it does not outlive the fragment.
        DialogUtils.hideLoading();
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.et_user_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangesOnUserName(CharSequence text) {
        // Revalidates both annotated fields on every change, not just this one.
        validator.validate();
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangesOnPassword(CharSequence text) {
        validator.validate();
    }

    @OnClick({R.id.lostCredential})
    void btRecoverClick() {
        ReportController.sendReport(AnalyticsPageNames.recoverCredentialsUrl, AnalyticsPageNames.tapForgotCredentials, ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));

        PostePayUtils.openWebLink(getContext(), getString(R.string.login_recover_url_posteit));
    }

    @OnCheckedChanged(R.id.cb_save_username)
    protected void saveUsername(CompoundButton compoundButton, boolean b) {
        // Runs on user taps and also on the setChecked calls in onResume.
        AppPrefs.getInstance(getContext()).setSaveUsername(b);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On grant, the stored loginRequest is resent as
        // it was built.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doLogin(loginRequest);
        } else {
            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), getString(R.string.message_grant_permission), false, "", "");
        }
    }

    @OnClick({R.id.bt_sign_in})
    void btLoginClick() {
        ReportController.sendReport("home/login.app", AnalyticsPageNames.tapLoginUserPassword, ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));

        // The username is trimmed and all its spaces removed, e.g. " ab cd " becomes "abcd"; the
        // password is sent as typed. Each attempt gets a fresh random UUID.
        loginRequest = new BasicLoginRequest(mUsername.getText().toString().trim().replace(" ", ""), mPassword.getText().toString(), UUID.randomUUID().toString());
        doLogin(loginRequest);
    }

    @OnClick({R.id.bt_register})
    void btRegisterClick() {
        // A missing registration entry is treated the same as an enabled one.
        Funzionalita f = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.REGISTRAZIONE);
        if (f != null && !f.isAbilitata()) {
            // il servizio non e' attivo: mostrare un popup
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), f.getMessaggio(), false, "", "");
        } else {
            // Session cookies are cleared before the registration page opens.
            PosteCookieManager.clearJSESSIONS();
            String url;
            // A non-empty configured URL wins; otherwise a fixed fallback URL is used.
            if (!TextUtils.isEmpty(ConfigData.get().getUrlRegistrazione())) {
                url = ConfigData.get().getUrlRegistrazione();
            } else {
                url = "https://www.service.example/registrazione/registrazione.html#/anagrafici";
            }
            PostePayUtils.openCustomTab(getActivity(), ContextCompat.getColor(getActivity(), R.color.primary2), url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9000 with RESULT_OK hides loading and moves on to onboarding. Every
        // other result is ignored here.
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            DialogUtils.hideLoading();
            ((LoginActivity) getActivity()).verifyOnboarding();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void onValidationSucceeded() {
        // This and onValidationFailed are the only places in this class that change the button's
        // enabled state.
        mLoginButton.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        mLoginButton.setEnabled(false);
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    private void doLogin(final BasicLoginRequest request) {
        // Clears stored cookies first so the new login starts without cookies from an earlier
        // session.
        PosteCookieManager.clear();
        // The indicator stays up until one of the callbacks below hides it.
        DialogUtils.showLoading(getActivity());

        DataProvider.doLogin(getContext(), request, new LoginCallback() {
            @Override
            public void onSuccess(List<HttpCookie> cookies, JodAuthResult authResult) {

                // Only the exact value "1" takes this branch. Any other value, including an empty
                // one, goes on to the normal login.
                if (!authResult.getxQav().isEmpty() && authResult.getxQav().equals("1")) {
                    // Utenza abilitata al quik access view
                    DialogUtils.showConfirmDialog(getActivity(),
                            getString(R.string.attention),
                            getString(R.string.qav),
                            getString(R.string.go_site),
                            getString(R.string.pickerview_cancel),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    String url = getString(R.string.url_site_poste);
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }
                            },
                            null);

                    // On this path no cookies are stored and the session is not marked as logged
                    // in.
                    DialogUtils.hideLoading();
                } else {
                    // Utenza NON abilitata al quik access view
                    PosteCookieManager.setCookies(cookies);

                    // The session cookies are stored before the logged-in flag is set.
                    SessionManager.getInstance().setLoggedIn(true);

                    // The logged username is replaced only when xPi is non-empty; otherwise the
                    // previous value stays. sendLoginConversion later reads it.
                    if (!authResult.getxPi().isEmpty()) {
                        AppPrefs.getInstance(getActivity()).setLoggedUsername(authResult.getxPi());
                    }

                    // Stores the field text as typed, spaces included, even when the checkbox is
                    // off. onResume reads it back only while the save preference is on.
                    AppPrefs.getInstance(getActivity()).setSavedUsername(mUsername.getText().toString());

                    DialogUtils.hideLoading();
                    // Records login type 0 for this credentials path before handing over to
                    // onboarding.
                    AppPrefs.getInstance(getActivity()).setLoginType(0);

                    ((LoginActivity) getActivity()).verifyOnboarding();
                }
            }

            @Override
            public void onSuccess(List<HttpCookie> cookies, String body, Response response) {

            }

            @Override
            public void onError(final String code, final String description) {
                DialogUtils.hideLoading();
                // ScaUtils handles the code first. The local handling below runs only when
                // ScaUtils showed nothing.
                ScaUtils.gestioneErrori(getActivity(), code, new ScaUtils.SCAHelperErrorInterface() {
                    @Override
                    public void onFinish(boolean isErrorOrInfoShown, boolean logout, boolean urlCopied) {
                        if (!isErrorOrInfoShown) {
                            // On CE01 the same request is resent once, silently. If CE01 comes
                            // twice in a row, the first resends and the second falls through to
                            // the dialogs below.
                            if (code.contentEquals("CE01") && retryAllowed) {
                                retryAllowed = false;
                                doLogin(request);
                            } else {
                                // AT01 con complete_registration: utente non ancora registrato
                                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(description) && code.contentEquals("AT01") && description.contentEquals("complete_registration")) {
                                    PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.messaggio_errore_registrazione));
                                } else if (!TextUtils.isEmpty(description) && (description.contentEquals("auth_posteid_native_disabled") || description.contentEquals("auth_posteid_disabled"))) {
                                    // For these descriptions, the OK button only closes the
                                    // dialog, while the second button opens registration through
                                    // btRegisterClick.
                                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.titolo_errore_registrazione), getString(R.string.messaggio_errore_registrazione_spid),
                                            getString(R.string.ok), getString(R.string.link_errore_registrazione),
                                            new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                }
                                            }, new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    btRegisterClick();
                                                }
                                            });
                                } else {

                                    // Compares raw field text against the previous failure. For
                                    // example, a first failure with "abc" shows the
                                    // wrong-credentials dialog, a second with "abc" offers the
                                    // recovery link, and switching to "abd" shows wrong
                                    // credentials again.
                                    if (previousUsername != null && previousUsername.equals(mUsername.getText().toString())) {
                                        DialogUtils.showConfirmDialog(getContext(), getString(R.string.login_dimenticato_le_credenziali), getString(R.string.login_dimenticato_le_credenziali_descrizione),
                                                getString(R.string.recupera), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        PostePayUtils.openWebLink(getContext(), getString(R.string.login_recover_url_posteit));
                                                    }
                                                }, null);
                                    } else {
                                        DialogUtils.showDialogAndReport(getActivity(), getString(R.string.wrong_credentials), getString(R.string.wrong_credentials_message), true, getString(R.string.wrong_credentials), null );
                                    }
                                }

                                // Updated after every branch of this else, including the
                                // registration dialogs, but not when a CE01 resend happens.
                                previousUsername = mUsername.getText().toString();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure only hides loading and shows the connection error.
                // retryAllowed and previousUsername stay as they were.
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    public void sendLoginConversion() {
        String versionActivity = "";
        // Outside production, the environment name is embedded in the version label. Production
        // uses a fixed label.
        if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.PRODUZIONE) {
            versionActivity = "App_PPAY_" + SettingsActivity.resolveWsList(getActivity()).name() + "_3.15.69";
        } else {
            versionActivity = "DCSext.appversion_3.15.69";
        }

        // Sends the encoded logged username when one is stored, otherwise an empty string,
        // together with the version label and the user or device id.
        ReportController.setUserInfo(AppPrefs.getInstance(getActivity()).getLoggedUsername() != null && AppPrefs.getInstance(getActivity()).getLoggedUsername().toString() != null ?
                PostePayUtils.rot13Base64Encode(AppPrefs.getInstance(getActivity()).getLoggedUsername().toString()) : "",
                versionActivity, PostePayUtils.getUserOrDeviceId(getActivity()));

        ReportController.sendReport("home/login.app", "login", ReportController.ReportAction.CONVERSION_EVENT,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.conv", "login Credenziali normali effettuato"));
    }
}
