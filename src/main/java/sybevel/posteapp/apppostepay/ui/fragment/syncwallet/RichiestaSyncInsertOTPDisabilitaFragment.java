/*
 * Drives the OTP step that removes a synchronised wallet: it asks the backend to send an SMS code,
 * lets the user type it or fills it in automatically, then sends it back to delete the wallet.
 * Opening the view calls requestOtp, and a confirmed resend calls it again; the confirm button
 * runs a length check and the Saripaar validator, and removeWallet runs only on a successful
 * validation. The static messageReceiver and the static MessageReceiver.listener are set up while
 * the SMS retriever flag is on. They are registered with the activity and cleared again across the
 * fragment's lifecycle callbacks. A successful deletion is reported to the host activity through
 * WalletCallback.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Response;

public class RichiestaSyncInsertOTPDisabilitaFragment extends BaseFragment implements Validator.ValidationListener  {

    private static final String TAG = "RichiestaSyncInsertOTPDisabilitaFragment";

    @BindView(R.id.tv_msg_header2) protected CustomTextView mHeaderTitle;
    @NotEmpty(messageResId = R.string.validation_otp_not_null)
    @BindView(R.id.et_codice_sicurezza) protected EditText mEtOTPNumber;
    @BindView(R.id.otp_non_arrivato_insert) protected CustomTextView mTvOtpNonArrivato;
    /**
     * Static, so it is shared by every instance of this fragment; a new receiver replaces it in
     * onCreateView each time the retriever flag is set, and onResume and onPause register and
     * unregister whichever receiver it holds then.
     */
    private static MessageReceiver messageReceiver;

    @BindView(R.id.tv_help) protected CustomTextView mTvHelp;

    /**
     * Built in setupValidator from this fragment's annotated fields, so onBtSendClickListener
     * depends on initViews having run first.
     */
    private Validator validator;

    /**
     * The host activity itself, captured in onAttach; removeWallet's success path is its only
     * user.
     */
    private WalletCallback callback;

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        // The host must implement WalletCallback; any other activity makes attaching fail at once
        // with a ClassCastException instead of failing later when the wallet is removed.
        try {
            callback = (WalletCallback) context;
        } catch (final ClassCastException exception) {
            throw new ClassCastException("must implement IFragmentCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogKt.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, because setupValidator and the SMS listener both
        // touch the bound views.
        ButterKnife.bind(this, view);
        initViews();
    }

    void initViews() {
        LogKt.info(TAG, "afterViews");
        setupValidator();
        // The listener is only installed when the SMS retriever was started in onCreateView;
        // otherwise the user types the code by hand.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {

            MessageReceiver.listener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String otp) {
                    // Writes the code extracted by MessageReceiver straight into the OTP field;
                    // the user still has to press confirm to submit it.
                    mEtOTPNumber.setText(otp);
                }
            };
        }
        // A new OTP request is sent every time the view is created, so recreating the view
        // triggers another SMS.
        requestOtp();

    }

    @Override
    public void onDestroyView() {
        LogKt.info(TAG, "onDestroyView");
        // The listener is static and holds this fragment's EditText, so it is cleared here before
        // the view goes away.
        MessageReceiver.listener = null;
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Back closes the whole host activity instead of popping this fragment, and the method
        // returns true whether or not an activity was present.
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @OnClick(R.id.bt_confirm_poste_id)
    void onBtSendClickListener() {
        // Only codes of exactly 6 or 8 characters reach the validator, so a 7-character entry
        // shows the length error dialog and sends nothing. Validation then checks @NotEmpty on the
        // same field and, on success, calls removeWallet.
        if(mEtOTPNumber.getText().length() == 6 || mEtOTPNumber.getText().length() == 8) {
            validator.validate();
        }
        else
            PosteDialogs.showErrorDialog(getContext(),getString(R.string.attention),getString(R.string.validation_otp_durata), getString(R.string.validation_otp_durata));
    }

    @OnClick(R.id.otp_non_arrivato_insert)
    void onBtResendOTPClickListener() {
        // Only the positive answer sends a new OTP request; the negative callback just lets the
        // dialog close.
        MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                RichiestaSyncInsertOTPDisabilitaFragment.this.requestOtp();
            }
        };
        MaterialDialog.SingleButtonCallback nocallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            }
        };
        PosteDialogs.showConfirmDialog(getActivity(),
                getString(R.string.avviso),
                getString(R.string.reinvio_otp_confirmation_bp),
                getString(R.string.si),
                getString(R.string.no),
                positiveCallback, nocallback);
    }

    @OnClick(R.id.tv_help)
    void onBtHelpClickListener() {
        List<String> listNumbers = new ArrayList<>();
        listNumbers.add(getString(R.string.numero_chiama_bancoposta) + " (Italia)");
        listNumbers.add(getString(R.string.numero_chiama_bancoposta_estero) + " (Estero)");


        new MaterialDialog.Builder(getActivity())
                .items(listNumbers)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int selectedPosition, CharSequence singleChoiceItem) {

                        // Position 0 maps to the domestic number and any other position to the
                        // abroad number; the label suffixes added above are not part of the
                        // dialled string.
                        String number = selectedPosition == 0 ? getString(R.string.numero_chiama_bancoposta) : getString(R.string.numero_chiama_bancoposta_estero);
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + number));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.annulla)
                .show();

        // The analytics event fires as soon as the list dialog is shown, whether or not a number
        // is then chosen.
        ReportController.sendReport(AnalyticsPageNames.usefulNumbersUrl,AnalyticsPageNames.usefulNumbersName,
                ReportController.ReportAction.BUTTON_CLICK,new KeyValuePair("DCSext.appversion", "3.15.69"));
    }

    @Override
    public void onValidationSucceeded() {
        removeWallet();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        PostePayUtils.showValidationErrors(errors,getActivity(),"");
    }

    private void setupValidator()  {
        // The Saripaar Validator reads the annotated fields of this fragment, here only the
        // @NotEmpty OTP field, when validate() is called.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Besides the validator, this sets the texts for the wallet-removal variant of the shared
        // OTP layout and makes the help link visible.
        mTvOtpNonArrivato.setText(R.string.sync_wallet_richiestaotpdisabilita_nonarrivato);
        mTvHelp.setVisibility(View.VISIBLE);
        mTvHelp.setText(R.string.sync_wallet_richiestaotpdisabilita_help);
    }



    private void requestOtp() {
        LogKt.info(TAG, "requestOTP");
        // Every callback below dismisses this loading dialog before it checks whether the fragment
        // is still attached, so the dialog is closed even if the user has left the screen.
        PosteDialogs.showLoadingDialog(getActivity());
        // The request is sent with no body set; only the call itself asks the backend to send the
        // SMS.
        SendOtpEliminaWalletRequest request = new SendOtpEliminaWalletRequest();

        DataProvider.sendOtpEliminaWalletSelfCaring(this.getContext(), request, new ResponseCallback<SendOtpEliminaWalletResponse>() {
            @Override
            public void onSuccess(Response<SendOtpEliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                if(getActivity() == null || !isAdded())
                    return;

                // When the response carries a non-empty otpDebug value, it is copied into the OTP
                // field so the user only has to confirm.
                if (!TextUtils.isEmpty(response.body().getBody().getOtpDebug()) ) {
                    mEtOTPNumber.setText(response.body().getBody().getOtpDebug());
                }
                if(!TextUtils.isEmpty(response.body().getBody().getTelefono())){
                    // Masked digits in the phone number are shown with asterisks, e.g. a value
                    // like XXXXXX1234 becomes ******1234 inside the header string.
                    mHeaderTitle.setText(String.format(Locale.ITALY,getString(R.string.sync_wallet_richiestaotpdisabilita_header_title), response.body().getBody().getTelefono().replace("X","*")));
                }


            }

            @Override
            public void onRejected(Response<SendOtpEliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                if(getActivity() == null || !isAdded())
                    return;

                // A blocked-OTP reason gets the fixed localised message; any other rejection shows
                // the server's commandResultDetails text.
                if(response.body().getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED)) {
                    PosteDialogs.showErrorDialog(RichiestaSyncInsertOTPDisabilitaFragment.this.getActivity(),getString(R.string.avviso), getString(R.string.otp_bloccato), getString(R.string.otp_bloccato));
                }
                else {
                    PosteDialogs.showErrorDialog(RichiestaSyncInsertOTPDisabilitaFragment.this.getActivity(),getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails(), response.body().getHeaderResponse().getCommandResultDetails());
                }

            }

            @Override
            public void onFailure(Call<SendOtpEliminaWalletResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();

                if(getActivity() == null || !isAdded())
                    return;

                // Network or parsing failures show the generic connection error, with no retry
                // from this screen.
                PosteDialogs.showConnectionErrorDialog(getContext(),null);
            }
        });
    }



    private void removeWallet() {
        LogKt.info(TAG, "eliminaWallet");
        PosteDialogs.showLoadingDialog(getActivity());
        EliminaWalletRequest request = new EliminaWalletRequest();
        EliminaWalletRequestBody requestBody = new EliminaWalletRequestBody();
        // The code is trimmed before sending, so surrounding spaces typed or pasted by the user
        // are not sent to the backend.
        requestBody.setSmsOTP(mEtOTPNumber.getText().toString().trim());
        request.setBody(requestBody);

        DataProvider.eliminaWalletSelfCaring(getContext(), request, new ResponseCallback<EliminaWalletResponse>() {
            @Override
            public void onSuccess(Response<EliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                if(getActivity() == null || !isAdded())
                    return;
                // The retry counter is only logged here; on success the host decides what happens
                // next.
                LogKt.verbose(TAG,"onSuccess: smsOtpRetry=" + response.body().getBody().getSmsOtpRetry());
                if (callback != null) {
                    callback.onWalletRemoved();
                }

            }

            @Override
            public void onRejected(Response<EliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                if(getActivity() == null || !isAdded())
                    return;

                EliminaWalletResponse checkStatusResponse = response.body();
                // Three outcomes: a blocked OTP shows the fixed message, reason OTP-1 (a rejected
                // code) shows the remaining attempts, and anything else shows the server's
                // details.
                if(checkStatusResponse.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED)) {
                    PosteDialogs.showErrorDialog(RichiestaSyncInsertOTPDisabilitaFragment.this.getActivity(),getString(R.string.avviso), getString(R.string.otp_bloccato), getString(R.string.otp_bloccato));
                }
                else if(checkStatusResponse.getHeaderResponse().getCommandResultReason().equals("OTP-1")) {
                    // The message is the attempts label followed by the server's smsOtpRetry
                    // value, e.g. the label then " 2"; the retry button does nothing, leaving the
                    // user on this screen to enter the code again.
                    PosteDialogs.showConfirmDialog(RichiestaSyncInsertOTPDisabilitaFragment.this.getActivity(),getString(R.string.avviso), getString(R.string.numero_tentativi) + " " + checkStatusResponse.getBody().getSmsOtpRetry(), getString(R.string.riprova), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                        }
                    });
                }
                else {
                    PosteDialogs.showErrorDialog(RichiestaSyncInsertOTPDisabilitaFragment.this.getActivity(),getString(R.string.avviso), checkStatusResponse.getHeaderResponse().getCommandResultDetails(), checkStatusResponse.getHeaderResponse().getCommandResultDetails());
                }

            }

            @Override
            public void onFailure(Call<EliminaWalletResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();

                // As in requestOtp, a detached fragment shows no dialog; only the loading dialog
                // is closed.
                if(getActivity() == null || !isAdded())
                    return;

                PosteDialogs.showConnectionErrorDialog(getContext(),null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogKt.info(TAG, "onResume");
        FragmentActivity activity = getActivity();
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            IntentFilter filter = new IntentFilter();
            // This action is the broadcast Google Play services sends when the SMS Retriever
            // captures a matching message.
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (activity != null) {
                // Registration is tied to the resumed state and undone in onPause under the same
                // flag check, so the receiver only fills the field while the screen is in the
                // foreground.
                getActivity().registerReceiver(messageReceiver, filter);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(SmsRetrieverHelper.getSmsRetrieverRunning() && getActivity() != null) {
            // Unregistering uses the same static receiver that onResume registered.
            getActivity().unregisterReceiver(messageReceiver);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_insert_otp;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreateView");
        // This runs before onViewCreated and onResume, so the receiver exists by the time onResume
        // registers it and before initViews installs the listener.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            messageReceiver = new MessageReceiver();
            //Start listening for SMS and get the code with otp
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Implemented by the host activity; onWalletRemoved is called once, after the backend accepts
     * the OTP and deletes the wallet.
     */
    public interface WalletCallback {

        void onWalletRemoved();

    }
}
