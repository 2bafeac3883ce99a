/*
 * Collects a 6-character security code on the SCA wallet-sync screen, verifies it through
 * SyncWalletService, and navigates to the PosteID creation step on success. Unlike the plain OTP
 * screen, it verifies the code itself after @NotEmpty and @Length checks, instead of handing it to
 * the activity. While the SMS Retriever is running, onCreateView creates a MessageReceiver and
 * requests retrieval, onResume and onPause register and unregister that receiver, and
 * setupValidator puts a listener in the shared static MessageReceiver.listener slot to fill the
 * field. Resending goes through a confirm dialog and then SyncWalletService.reinviaOtp, with
 * result codes 0, 1 and 2 handled in the same way as verification.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletService;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

/**
 * Shares the fragment_insert_otp layout with RichiestaSyncInsertOTPFragment, but binds
 * et_codice_sicurezza and hides til_confirm_number.
 */
public class RichiestaSyncInsertOTPFragmentSCA extends BaseFragment {

    /**
     * Both checks run on validate(). An empty field fails with validation_otp_not_null, and any
     * length other than 6, such as 5 or 8, fails with validation_otp_durata.
     */
    @NotEmpty(messageResId = R.string.validation_otp_not_null)
    @Length( min= 6, max = 6,messageResId = R.string.validation_otp_durata)
    @BindView(R.id.et_codice_sicurezza)
    protected EditText mConfirmNumber;
    @BindView(R.id.iv_tooltip)
    protected ImageButton mIBTooltip;
    @BindView(R.id.tv_msg_header2)
    protected TextView title;
    /**
     * Static, so every instance of this fragment shares one receiver. Each onCreateView with the
     * retriever running replaces it, and onResume and onPause register and unregister whichever
     * instance is current.
     */
    private static MessageReceiver messageReceiver;

    private boolean createPosteId;
    private String alias;
    private Validator validator;
    private MessageReceiver.SmsCodeListener smsCodeListener;


    /**
     * Unlike the plain screen, sends no analytics report. It only creates the validator and, while
     * the retriever is running, the SMS listener.
     */
    public void setupValidator() {
        validator = new Validator(this);

        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String message) {
                    mConfirmNumber.setText(message);
                }
            };
            // Overwrites any listener already in the shared slot. onDestroyView resets it to null
            // only if it still holds this one.
            MessageReceiver.listener = smsCodeListener;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fix  soft input
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The @BindView fields are set only from this point on, so nothing that runs before
        // onActivityCreated can use them.
        ButterKnife.bind(this, view);
        // This screen reads its code from et_codice_sicurezza, not from the SMS code field.
        mConfirmNumber.setVisibility(View.VISIBLE);
        // Hides the wrapper of the layout's other code field, so only the security-code input is
        // visible.
        view.findViewById(R.id.til_confirm_number).setVisibility(View.GONE);
        // Get arguments and populate view
        Bundle args = getArguments();
        // Without arguments, the field keeps its layout text and createPosteId stays false.
        if (args != null) {
            alias = getArguments().getString("Alias", "");
            mConfirmNumber.setText(getArguments().getString("OTPSMS", ""));
            createPosteId = getArguments().getBoolean("create_poste_id");
        }

        // Runs after the arguments are read, so a non-null OTP extra on the activity intent
        // overwrites the OTPSMS value.
        populateFields();
        // Creates the validator used by setValidationListener below, so it must run first.
        setupValidator();
        getPosteToolbar().setTitleText(getString(R.string.abilita_prodotto_in_app));
        // The right toolbar action finishes the whole activity, not just this screen.
        getPosteToolbar().setRightAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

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
     * Sends the field text to SyncWalletService, and the result code picks the outcome: 0
     * navigates on, 2 shows the connection dialog, and 1 shows the server's error. Any other code
     * does nothing.
     */
    private void submitOtp() {

        SyncWalletService.getInstance().verifyOtpSyncWallet(getActivity(), mConfirmNumber.getText().toString(), new SyncWalletService.SyncWalletListener() {
            @Override
            public void onSyncWalletResult(int code, SyncWalletResponse response, String error) {
                switch (code){
                    case 0: // SUCCESS
                         // Uses the activity's nav_host_fragment controller and passes an empty
                         // bundle, so the next screen receives neither the alias nor the code.
                         Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.action_richiestaSyncInsertOTPFragmentSCA_to_richiestaSyncCreaPosteIdFragmentSCA2, new Bundle());

                        break;
                    case 2: // CONNECTION ERROR
                        PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                        break;
                    case 1: // ERROR
                        // The reason OTP_BLOCKED_REASON together with an otpRetry value gives the
                        // fixed otp_bloccato text. Otherwise the server's commandResultDetails is
                        // passed both as the message and as the last argument.
                        if (response.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED_REASON) &&
                                response.getBody().getOtpRetry() != null) {
                            PosteDialogs.showErrorDialog(getActivity(),
                                    getString(R.string.avviso), getActivity().getString(R.string.otp_bloccato), getActivity().getString(R.string.otp_bloccato));
                        } else {
                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),
                                    response.getHeaderResponse().getCommandResultDetails());
                        }


                        break;
                }
            }
        });
    }




    private void populateFields() {
        String OTP = getActivity().getIntent().getStringExtra("OTP");
        if (OTP != null)
            mConfirmNumber.setText(OTP);


        // The suffix is concatenated in code rather than read from resources, so it stays in
        // Italian whatever locale the resource string comes from.
        String headerText = getString(R.string.verify_number_header_info_create_wallet) + " al tuo numero indicato.";
        title.setText(headerText);
    }


    /**
     * Only the confirm button triggers reinviaOtp. The cancel callback is empty.
     */
    @OnClick(R.id.otp_non_arrivato_insert)
    void btResendCoseClick() {
        MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // OtpCallback also declares onSendOtpResult, which this screen leaves empty
                // because it only asks for a resend.
                SyncWalletService.getInstance().reinviaOtp(getActivity(), new SyncWalletService.OtpCallback() {
                    @Override
                    public void onSendOtpResult(int code, SendOtpEliminaWalletResponse response, String error) {
                        // ignored
                    }

                    @Override
                    public void onReinviaOtpResult(int code, OtpRetryResponse response, String error) {
                        switch (code){
                            // On success, the resend notice goes through showErrorDialog with an
                            // empty last argument. Then any non-empty debug OTP is copied into the
                            // field.
                            case 0: // success
                                PosteDialogs.showErrorDialog(getActivity(), getString(R.string.attention), getString(R.string.message_reinvio_otp),"");

                                if (response.getBody().getOtpDebug() != null && !response.getBody().getOtpDebug().toString().contentEquals("")) {
                                    mConfirmNumber.setText(response.getBody().getOtpDebug().toString());
                                }
                                break;

                            case 1: // error
                                // The same rule as in submitOtp: a blocked reason with an otpRetry
                                // value gives otp_bloccato, and anything else shows
                                // commandResultDetails.
                                if (response.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED_REASON) &&
                                        response.getBody().getOtpRetry() != null) {
                                    PosteDialogs.showErrorDialog(getActivity(),
                                            getString(R.string.avviso), getActivity().getString(R.string.otp_bloccato), getActivity().getString(R.string.otp_bloccato));
                                } else {
                                    PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),
                                            response.getHeaderResponse().getCommandResultDetails());
                                }
                                break;

                            // Code 2 is the connection-failure path, the same numbering that
                            // submitOtp uses.
                            case 2:
                                PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                                break;
                        }

                    }
                });

            }
        };
        MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        };
        PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.avviso),
                getString(R.string.reinvio_otp_confirmation_edit),
                getString(R.string.richiedi), getString(R.string.annulla),
                positiveCallback, negativeCallback);
    }


    @OnClick(R.id.iv_tooltip)
    void mIBTooltipClick() {
        PosteDialogs.showTooltip(getActivity(), getString(R.string.insert_number_tooltip_text), mIBTooltip);
    }

    @OnClick(R.id.bt_confirm_poste_id)
    void btSend() {
        // No length pre-check happens here, because the @Length annotation on mConfirmNumber
        // enforces 6 characters. Success leads to submitOtp.
        validator.validate();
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

    @Override
    public void onResume() {
        // Registers for SMS_RETRIEVED_ACTION only while the retriever is running. onPause
        // unregisters under the same flag, so the two conditions must stay identical.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

            FragmentActivity activity = getActivity();

            if (activity != null) {
                // Registers the static instance that onCreateView created, and skips the call when
                // the fragment is not attached to an activity.
                activity.registerReceiver(messageReceiver, intentFilter);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        // super.onPause runs first here, while onResume calls super last.
        super.onPause();
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            FragmentActivity activity = getActivity();

            if (activity != null) {
                // Unregisters the same static instance that onResume registered, and skips the
                // call when no activity is attached.
                activity.unregisterReceiver(messageReceiver);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Each view creation makes a fresh receiver and asks SmsRetrieverHelper to start
        // retrieval, so onResume has a receiver to register.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            messageReceiver = new MessageReceiver();
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }

        return super.onCreateView(inflater,container,savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Clears the shared slot only when this fragment installed a listener that is still the
        // one stored there. Listeners set by other screens are kept.
        if (smsCodeListener != null && MessageReceiver.listener == smsCodeListener) {
            MessageReceiver.listener = null;
        }
        smsCodeListener = null;
        super.onDestroyView();
    }
}
