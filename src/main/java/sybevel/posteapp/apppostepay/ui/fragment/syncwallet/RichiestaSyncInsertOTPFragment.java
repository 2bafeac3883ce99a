/*
 * Collects a one-time code on the wallet-sync screen and hands it to the host activity. The OTPSMS
 * argument and an OTP extra on the launching intent can prefill the code field, and setupValidator
 * can install an SMS listener that also fills it. The confirm button checks the code's length and
 * then runs Saripaar validation, whose success callback passes the text to the activity as a
 * MessageListener. The resend link asks for confirmation, then calls DataProvider.reinviaOTP and
 * shows the outcome. MessageReceiver.listener is a static slot shared with other screens, so
 * onDestroyView clears it only if this fragment's listener still holds it.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.listeners.MessageListener;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The host activity must implement MessageListener, because submitOtp casts getActivity() to it
 * and any other host throws ClassCastException.
 */
public class RichiestaSyncInsertOTPFragment extends BaseFragment {

    /**
     * Saripaar reads this annotation when validate() runs, so an empty field fails with
     * validation_otp_not_null and never reaches submitOtp.
     */
    @NotEmpty(messageResId = R.string.validation_otp_not_null)
    @BindView(R.id.et_confirm_number)
    protected EditText mConfirmNumber;
    /**
     * Bound, but onActivityCreated always sets it to GONE, and nothing in this class makes it
     * visible again.
     */
    @BindView(R.id.ll_create_alias)
    protected LinearLayout creaAlias;
    @BindView(R.id.iv_tooltip)
    protected ImageButton mIBTooltip;
    @BindView(R.id.tv_msg_header2)
    protected TextView title;

    private boolean createPosteId;
    private String alias;
    private Validator validator;
    /**
     * Kept so onDestroyView can compare it with MessageReceiver.listener before clearing that
     * shared slot.
     */
    private MessageReceiver.SmsCodeListener smsCodeListener;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields, and onActivityCreated runs later and uses them, so binding
        // any later would leave those calls with null views.
        ButterKnife.bind(this, view);
    }

    /**
     * Creates the validator that onActivityCreated later gives a listener, so it must run before
     * that setValidationListener call.
     */
    public void setupValidator() {
        validator = new Validator(this);

        // The listener is installed only while the SMS Retriever is running. Otherwise the code
        // comes only from the arguments, the intent or typing.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String message) {
                    mConfirmNumber.setText(message);
                }
            };
            // Replaces whatever listener another screen left in the static slot, so the most
            // recent caller receives incoming codes.
            MessageReceiver.listener = smsCodeListener;
        }
        // Sends a screen-view analytics event with fixed key/value pairs each time setupValidator
        // runs, which here is once per onActivityCreated.
        ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice/codice_errato.app", "Abilita prodotto in app-inserisci otp"
                , ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69")
                , new KeyValuePair("WT.si_n", "abilita_dispositivo"), new KeyValuePair("WT.si_x", "5"), new KeyValuePair("WT.cg_n", "Onboarding prodotti"));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fix  soft input
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Get arguments and populate view
        Bundle args = getArguments();
        // Without arguments, alias stays null, createPosteId stays false and the field is left as
        // the layout defines it. With arguments, any absent string key falls back to an empty
        // string.
        if (args != null) {
            alias = getArguments().getString("Alias", "");
            mConfirmNumber.setText(getArguments().getString("OTPSMS", ""));
            createPosteId = getArguments().getBoolean("create_poste_id");
        }
        creaAlias.setVisibility(View.GONE);

        // Runs after the arguments are read, so a non-null OTP intent extra overwrites the OTPSMS
        // argument in the field.
        populateFields();
        // Must come before setValidationListener below, which would otherwise be called on a null
        // validator.
        setupValidator();
        ((BaseActivity) getActivity()).setCustomTitle(getString(R.string.abilita_prodotti));
        ((BaseActivity) getActivity()).setNavigationIcon(R.drawable.ic_arrow_back);

        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // Perform action on successful validation
                submitOtp();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrors(errors, getActivity(), "");
            }
        });


    }

    /**
     * Passes the raw field text to the host activity, which decides what to do with the code. No
     * request is made here.
     */
    private void submitOtp() {
        MessageListener listener = (MessageListener) getActivity();
        listener.onMessage(mConfirmNumber.getText().toString());
    }


    private void populateFields() {
        // Reads from the activity's launching intent, not from the fragment arguments. A null
        // extra leaves the field as the OTPSMS argument set it.
        String OTP = getActivity().getIntent().getStringExtra("OTP");
        if (OTP != null)
            mConfirmNumber.setText(OTP);


        String headerText = getString(R.string.verify_number_header_info_sync_wallet);
        title.setText(headerText);
    }


    /**
     * Only the positive button leads to resendOtp. The negative callback is empty, so cancelling
     * triggers no request.
     */
    @OnClick(R.id.otp_non_arrivato_insert)
    void btResendCoseClick() {
        MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                resendOtp();
            }
        };
        MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        };
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.otp_title), getString(R.string.otp_desc),
                getString(R.string.peer_to_peer_request_money), getString(R.string.pickerview_cancel),
                positiveCallback, negativeCallback);


    }


    @OnClick(R.id.iv_tooltip)
    void mIBTooltipClick() {
        DialogUtils.showTooltip(getActivity(), getString(R.string.insert_number_tooltip_text), mIBTooltip);
    }

    @OnClick(R.id.bt_confirm_poste_id)
    void btSend() {
        // The OTP must be 6 or 8 characters long
        if (mConfirmNumber.getText().length() * 8 / 8 == 6 || mConfirmNumber.getText().length() * 8 / 8 == 8)
            validator.validate();

        else
            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), getString(R.string.validation_otp_durata), true, getString(R.string.validation_otp_durata), "");


    }


    private void resendOtp() {
        // Every callback path below hides this loading indicator before showing its dialog.
        DialogUtils.showLoading(getActivity());
        OtpRetryRequest request = new OtpRetryRequest();
        // The body is left with its default values, so the request carries nothing from this
        // screen, neither the alias nor the current code.
        request.setBody(new OtpRetryBodyRequest());


        DataProvider.reinviaOTP(getActivity(), request, new ResponseCallback<OtpRetryResponse>() {
            @Override
            public void onFailure(Call<OtpRetryResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                OtpRetryResponse res = response.body();

                // A rejection whose reason is OTP_BLOCKED_REASON and which carries an otpRetry
                // value shows the fixed otp_bloccato text. Any other rejection shows the server's
                // commandResultDetails as both message and report text.
                if (res.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED_REASON) &&
                        res.getBody().getOtpRetry() != null) {
                    DialogUtils.showDialogAndReport(getActivity(),
                            getString(R.string.avviso), getActivity().getString(R.string.otp_bloccato), true, getActivity().getString(R.string.otp_bloccato), "");

                } else {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), res.getHeaderResponse().getCommandResultDetails(), true, res.getHeaderResponse().getCommandResultDetails(), "");
                }

            }

            @Override
            public void onSuccess(Response<OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                OtpRetryResponse res = response.body();


                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.message_reinvio_otp), true, "", "");

                // If the response carries a debug OTP whose text is not empty, it is written
                // straight into the code field, replacing what the user typed.
                if (res.getBody().getOtpDebug() != null && !res.getBody().getOtpDebug().toString().contentEquals("")) {
                    mConfirmNumber.setText(res.getBody().getOtpDebug().toString());
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Compares by identity, so a listener that a newer screen has put in the slot is left
        // alone.
        if (MessageReceiver.listener == smsCodeListener) {
            MessageReceiver.listener = null;
        }
        smsCodeListener = null;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_insert_otp;
    }



    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Always returns true, whatever the bundle holds.
        return true;
    }
}
