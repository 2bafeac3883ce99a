/*
 * Collects the one-time code for a PosteID activation step and passes it on to the next step. The
 * code field is filled from the "otp" argument, from an SMS delivered through MessageReceiver's
 * static listener, or from the debug value in a resend response. Pressing the proceed button
 * checks that the code is 6 or 8 characters long, then runs the validator. When validation
 * succeeds, the fragment disables the SMS receiver component and replaces itself with Step4,
 * passing the code along. The shared static receiver follows the lifecycle: it is created in
 * onCreateView, registered in onResume, unregistered in onPause, and its listener is cleared in
 * onDestroyView.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AttivazionePosteIDFragment_Step3 extends BaseFragment {

    private final String tag = AttivazionePosteIDFragment_Step3.class.getSimpleName();

    /**
     * Built in initViews. Procedi_step3 calls validate only after the length check passes, and the
     * listener then either navigates to Step4 or shows the validation errors.
     */
    private Validator validator;

    /**
     * The validator reads this annotation from the bound field, so the field must be bound by
     * ButterKnife before validate runs.
     */
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio)
    @BindView(R.id.activationCode) public EditText etActivationCode;

    private NumeroCertificato numeroCertificato;

    @BindView(R.id.btnProcedi_step3) protected Button btnProcedi_step3;

    /**
     * Static, so all instances of this fragment share one receiver. It is only created in
     * onCreateView while the SMS retriever is running, and the same condition guards its register
     * and unregister calls.
     */
    private static MessageReceiver smsReceiver;

    @BindView(R.id.otp_non_arrivato) protected TextView otp_non_arrivato;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    public void initViews(){
        // The toolbar back arrow hands the press to the activity, so it behaves like the system
        // back button.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        getActivity().onBackPressed();
                    }
                }, R.string.acs_toolbar_back);
        // Stops the keyboard from resizing or panning the layout when the code field gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Bundle bundle = this.getArguments();

        // Arguments are optional. Without them the field starts empty and numeroCertificato stays
        // null.
        if (bundle != null) {
            if (null != bundle.getString("otp")) {
                etActivationCode.setText(bundle.getString("otp"));
            }
            // Cast from Serializable. A different type stored under "numeroSelezionato" throws
            // ClassCastException here.
            numeroCertificato = (NumeroCertificato) bundle.getSerializable("numeroSelezionato");
        }

        validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                String otp = etActivationCode.getText().toString();
                // Turning off the receiver before leaving stops later SMS broadcasts from reaching
                // the component.
                disableSmsReceiver();

                // The new bundle carries only the code. Step4 reads it back with an empty-string
                // default.
                Bundle bundle = new Bundle();
                bundle.putString("otp", otp);
                AttivazionePosteIDFragment_Step4 attivazionePosteIDFragment_step4 = new AttivazionePosteIDFragment_Step4();
                attivazionePosteIDFragment_step4.setArguments(bundle);
                FragmentNavigator.replaceFragment(getActivity(), R.id.container, AttivazionePosteIDFragment_Step4
                        .class.getName(), attivazionePosteIDFragment_step4, true, true);
            }

            @Override
            public void onValidationFailed(final List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.attivazionePosteIDStep3);
            }
        });

        // Static hook that MessageReceiver calls with the parsed code. Each new instance
        // overwrites it, so only the latest fragment gets codes. It also disables the receiver
        // after the first code.
        MessageReceiver.listener = new MessageReceiver.SmsCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                etActivationCode.setText(code);
                disableSmsReceiver();
            }
        };

        // Screen-view analytics for step "3" of the "Attivazione_PosteID" flow.
        ReportController.sendReport(AnalyticsPageNames.attivazionePosteIDStep3, AnalyticsPageNames.attivazionePosteIDStep3Detail, ReportController
                .ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel), new
                KeyValuePair("WT.si_n", "Attivazione_PosteID"), new KeyValuePair
                ("WT.si_x", "3"));
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    /**
     * Asks for confirmation first. Only the positive button can lead to a resend.
     */
    @OnClick(R.id.otp_non_arrivato) public void ReinviaCodice(){
        MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // When the STUB web-service list is selected, no request is sent and the dialog
                // simply closes.
                if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB)
                    resendOtp();
            }
        };
        // Choosing "no" does nothing further.
        MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        };
        DialogUtils.showConfirmDialog(getActivity(),getString(R.string.avviso),getString(R.string.reinvio_otp_confirmation), getString(R.string.si), getString(R.string.no), positiveCallback, negativeCallback);
    }

    private void resendOtp(){
        // Each of the three callbacks hides this loading indicator first.
        DialogUtils.showLoading(getActivity());
        OtpRetryRequest otpRetryRequest = new OtpRetryRequest();
        // The resend request is sent with an empty body.
        OtpRetryBodyRequest body = new OtpRetryBodyRequest();
        otpRetryRequest.setBody(body);
        DataProvider.reinviaOTP(getActivity(),otpRetryRequest, new ResponseCallback<OtpRetryResponse>() {
            @Override
            public void onSuccess(final Response<OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                OtpRetryResponse otpResponse = response.body();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.message_reinvio_otp), false, "", "");
                // Assumes the success response has a body. When the server includes a debug code,
                // it is typed into the field for the user.
                if (otpResponse.getBody().getOtpDebug() != null) {
                    etActivationCode.setText(otpResponse.getBody().getOtpDebug().toString());
                }
            }

            @Override
            public void onRejected(final Response<OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                OtpRetryResponse otpResponse = response.body();
                // The fixed blocked message is used only when the reason is OTP_BLOCKED and a
                // retry value is present. Otherwise the server's command details are shown as the
                // dialog text and in the report.
                if(otpResponse.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED) && otpResponse.getBody().getOtpRetry() != null)
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), getActivity().getString(R.string.otp_bloccato), true, getActivity().getString(R.string.otp_bloccato), AnalyticsPageNames.attivazionePosteIDStep3);
                else
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), otpResponse.getHeaderResponse().getCommandResultDetails(), true, otpResponse.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.attivazionePosteIDStep3);
            }

            @Override
            public void onFailure(final Call<OtpRetryResponse> call, final Throwable t) {
                DialogUtils.hideLoading();
                // Network-level failure, with no response to inspect.
                DialogUtils.showConnectionError(getContext(), null);
            }
        });
    }

    /**
     * Examples: "12345" (5 characters) shows the validation_otp_durata dialog, while "123456" or
     * "12345678" goes on to the annotation checks.
     */
    @OnClick(R.id.btnProcedi_step3) public void Procedi_step3(){
        // Accepted OTP codes are 6 or 8 characters long
        if(etActivationCode.length() == 6 || etActivationCode.length() == 8) {
            validator.validate();
        } else {
            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), getString(R.string.validation_otp_durata), true, getString(R.string.validation_otp_durata), AnalyticsPageNames.attivazionePosteIDStep3);
        }
    }

    // Disables the SMS receiver component without killing the app
    public void disableSmsReceiver(){
        // Refers to the MessageReceiver component registered for this app. Disabling it through
        // PackageManager is a stored setting that stays in place after this fragment ends, and
        // nothing here turns it back on.
        ComponentName smsReceiverComponent = new ComponentName(getActivity(), MessageReceiver.class);
        getActivity().getPackageManager().setComponentEnabledSetting(smsReceiverComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same condition used in onCreateView and onPause, so registration only happens when the
        // receiver was created.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            FragmentActivity activity = getActivity ();
            IntentFilter intentFilter = new IntentFilter();
            // Google Play services broadcasts this action when the SMS Retriever API matches a
            // message for the app.
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if(activity != null) {
                activity.registerReceiver(smsReceiver, intentFilter);
            }
        }
        ((PosteIDActivity)getActivity()).setCustomTitle(getString(R.string.poste_id_attivazione_step3));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume so the receiver is only attached while the fragment
        // is visible.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            if(getActivity() != null) {
                getActivity().unregisterReceiver(smsReceiver);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The static listener would otherwise keep this fragment and its views after they are gone.
        MessageReceiver.listener = null;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_security_step3;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Runs before onViewCreated. A fresh receiver replaces the static one, and retrieval is
        // requested again each time the view is created.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsReceiver = new MessageReceiver();
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
