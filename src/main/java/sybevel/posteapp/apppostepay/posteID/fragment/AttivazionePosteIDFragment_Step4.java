/*
 * Lets the user create a six-digit PosteID PIN, confirm it, and finish enrollment with the code
 * received from Step3. Pressing proceed runs the Saripaar validator over the annotated fields.
 * When validation succeeds in STUB mode, the flow ends by clearing the back stack. Otherwise it
 * sends the PIN, code and device name to terminaEnrollmentPosteID. A successful response
 * provisions the account with the returned certificate and shows a confirmation dialog, and its
 * button clears the back stack. A rejection is turned into a message based on the reason code. The
 * fields pin, deviceName and otp are set before the request is built from them.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AttivazionePosteIDFragment_Step4 extends BaseFragment {

    @BindView(R.id.btnProcedi_step4) protected Button btnProcedi_step4;

    private final String tag = AttivazionePosteIDFragment_Step4.class.getSimpleName();

    private Validator validator;

    @ConfirmPassword (messageResId = R.string.validation_poste_id_uguali) @Length(max = 6, min = 6, messageResId = R
            .string.validation_poste_id_durata)
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2) @BindView(R.id.etConfermaPin) CustomEditText
            mEditConfermaPosteID;

    @BindView(R.id.ptl_crea_posteid2) protected PasswordTextInputLayout mTextLayoutPosteID2;
    @Length(max = 6, min = 6, messageResId = R
            .string.validation_poste_id_durata)
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2) @Password (messageResId = R.string.validation_poste_id_uguali) @BindView(R.id.etPin) CustomEditText
            mEditPosteID;
    @BindView(R.id.ptl_crea_posteid) protected PasswordTextInputLayout mTextLayoutPosteID;

    /**
     * Taken from the arguments. It stays null when there is no bundle and becomes "" when the
     * bundle has no "otp" key. Either value is sent as-is in the request body.
     */
    protected String otp;

    /**
     * Their layout text is replaced only in the migration case of configureTitle.
     */
    @BindView(R.id.textView8) CustomTextView header1;
    @BindView(R.id.textView9) CustomTextView header2;

    /**
     * Set only when validation succeeds, just before submitEnrollment is called with it.
     */
    private String pin;

    private String deviceName;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        // Title setup is skipped when there is no toolbar.
        if(getPosteToolbar() != null)
            configureTitle();
    }

    public void initViews(){

        // The same font is applied to both layouts and both input fields.
        mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");

        mTextLayoutPosteID2.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditConfermaPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        getActivity().onBackPressed();
                    }
                }, R.string.acs_toolbar_back);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            otp = bundle.getString("otp","");
        }

        ReportController.sendReport(AnalyticsPageNames.attivazionePosteIDStep4, AnalyticsPageNames.attivazionePosteIDStep4Detail,
                ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel), new KeyValuePair("WT.si_n", "Attivazione_PosteID"),
                new KeyValuePair("WT.si_x", "4"));

        validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // STUB mode sends no request. Clearing the back stack ends the flow as if
                // enrollment had succeeded.
                if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
                    FragmentNavigator.clearBackStack(getActivity());
                } else {
                    pin = mEditPosteID.getText().toString();
                    // The device name is the fixed prefix plus the model string. For example, if
                    // Build.MODEL is "X1", the name is "Android - X1".
                    deviceName = "Android - " + Build.MODEL;

                    submitEnrollment(pin, otp, deviceName);
                }
            }

            @Override
            public void onValidationFailed(final List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.attivazionePosteIDStep4);
            }
        });

    }

    @Override protected int getLayoutResource() {
        return R.layout.pid_activity_security_step4;
    }

    /**
     * The only entry point to submission. Every outcome comes through the validator listener set
     * in initViews.
     */
    @OnClick(R.id.btnProcedi_step4) public void Procedi_step3(){
        validator.validate();
    }

    /**
     * Assumes the PIN field sits two levels below its TextInputLayout, so the cast finds the
     * layout that shows the error. Any change to the field clears the old error.
     */
    @OnTextChanged void onTextChangesPIN(CharSequence text){
        ((TextInputLayout) mEditPosteID.getParent().getParent()).setError(null);
        // Move focus to the confirmation field once the PIN is complete
        if(text.length()==6 && mEditPosteID.length()==6){
            // The delay lets the sixth digit settle in the field before focus moves to the
            // confirmation field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditConfermaPosteID.requestFocus();
                }
            }, 200);
        }
    }

    /**
     * Clears the confirmation field's error whenever its text changes, using the same two-level
     * parent lookup.
     */
    @OnTextChanged(R.id.etConfermaPin) void onTextChangeConfirmPIN(CharSequence text){
        ((TextInputLayout) mEditConfermaPosteID.getParent().getParent()).setError(null);
    }

    private void submitEnrollment(String pin, String otp, String deviceName) {

        // Hidden by every callback below, and again in onPause.
        DialogUtils.showLoading(getActivity());
        final PosteIDRequest request = new PosteIDRequest();
        final PosteIDBodyRequest body = new PosteIDBodyRequest();
        body.setPin(pin);
        body.setOtp(otp);
        body.setNomeDevice(deviceName);
        request.setBody(body);
        DataProvider.terminaEnrollmentPosteID(getActivity(), request, new ResponseCallback<PosteIDResponse>() {
            @Override
            public void onSuccess(final Response<PosteIDResponse> response) {
                DialogUtils.hideLoading();
                PosteIDResponse posteIDResponse = response.body();
                // Assumes the success response has a body. The returned certificate is handed to
                // SecureAccountHelper to set up the account.
                SecureAccountHelper.provisionAccount(getActivity(),
                        posteIDResponse.getBody().getPosteIDcertificate());
                LogKt.debug(TAG, posteIDResponse.getBody().getOtpRetry()+"");

                // Thank-you screen view for step "5", with "WT.si_cs" set to "1".
                ReportController.sendReport(AnalyticsPageNames.postepayIdThankYouUrl, AnalyticsPageNames.postepayIdThankYouName,
                        ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion",
                                "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel),
                        new KeyValuePair("WT.si_n", "Attivazione_PosteID"), new KeyValuePair("WT.si_x",
                                "5"), new KeyValuePair
                                ("WT.si_cs", "1"));

                // Clears the page level and page name kept by ReportController after the thank-you
                // report is sent.
                ReportController.setPageLevel("");
                ReportController.setPageName("");

                // The conversion event and the back-stack clear happen only when the user presses
                // the dialog button, not when the dialog appears.
                MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog,
                            @NonNull final DialogAction which) {
                        ReportController.sendReport(AnalyticsPageNames.postepayIdThankYouUrl, AnalyticsPageNames.postepayIdThankYouName,
                                ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion",
                                        "3.15.69"), new KeyValuePair("WT.conv", AnalyticsPageNames.postepayIdActivatedLabel));

                        FragmentNavigator.clearBackStack(getActivity());
                    }
                };
                DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), getString(R.string.securizzazione_download_arcot_ok_message), getString(R.string.button_procedi), callback);

            }


            @Override
            public void onRejected(final Response<PosteIDResponse> response) {
                DialogUtils.hideLoading();
                PosteIDResponse posteIDResponse = response.body();
                // For reason "OTP-1" with a retry value, the message is the numero_tentativi text
                // plus a space and that value; a value of 2 gives "<numero_tentativi> 2".
                // OTP_LOCKED shows the blocked text. Any other reason shows the server's command
                // details.
                if (posteIDResponse.getHeaderResponse().getCommandResultReason().equals("OTP-1") && posteIDResponse.getBody().getOtpRetry() != null) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), getActivity().getString(R.string.numero_tentativi) + " " + posteIDResponse.getBody().getOtpRetry(), true, getActivity().getString(R.string.numero_tentativi) + " " + posteIDResponse.getBody().getOtpRetry(), AnalyticsPageNames.attivazionePosteIDStep4);
                } else if (posteIDResponse.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_LOCKED)) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), getActivity()
                            .getString(R.string.otp_bloccato), true, getActivity().getString(R.string.otp_bloccato), AnalyticsPageNames.attivazionePosteIDStep4);
                } else {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), posteIDResponse.getHeaderResponse().getCommandResultDetails(), true, posteIDResponse.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.attivazionePosteIDStep4);
                }
            }

            @Override
            public void onFailure(final Call<PosteIDResponse> call, final Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }
        });
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading indicator from staying on screen after the fragment leaves the
        // foreground while a request is still running.
        DialogUtils.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PosteIDActivity)getActivity()).setCustomTitle(getString(R.string.crea_codice_posteid));
    }

    private void configureTitle(){
        // The migration flag is checked first. If both flags are true, the migration title and
        // headers win. If neither is set, the toolbar title is left unchanged.
        if (this.getSafeArguments().getBoolean("EXTRA_FROM_MIGRATION", false)) {
            getPosteToolbar().setTitleText(R.string.posteid_inserisci_title_verifica_migrazione);
            header1.setText(getString(R.string.posteid_inserisci_header_title_verifica_migrazione));
            header2.setText(getString(R.string.posteid_inserisci_header_verifica_migrazione));
        } else if (this.getSafeArguments().getBoolean("create_poste_id")) {
            getPosteToolbar().setTitleText(R.string.crea_codice_posteid);
        }
    }
}
