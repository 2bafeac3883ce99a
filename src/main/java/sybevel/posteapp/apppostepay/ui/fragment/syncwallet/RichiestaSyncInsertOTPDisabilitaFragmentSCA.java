/*
 * Screen that asks the server to send a one-time code by SMS, lets the user enter it, and then
 * submits it through SyncWalletService.eliminaWallet. The code can also be filled in from an
 * incoming SMS or from a debug value in the send response. onViewCreated builds the validator,
 * sets the SMS listener and calls requestOtp. The confirm button checks the code's length and then
 * runs the Saripaar validator, whose success callback makes the server call. Both service
 * callbacks report an int result: 0 for success, 1 for a server answer that may carry a response
 * body, and 2 for a connection error.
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
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletService;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

/**
 * The fragment is its own Validator listener, so calling validator.validate() leads back into
 * onValidationSucceeded or onValidationFailed below.
 */
public class RichiestaSyncInsertOTPDisabilitaFragmentSCA extends BaseFragment implements Validator.ValidationListener
{

    private final static String logTag = "RichiestaSyncInsertOTPDisabilitaFragmentSCA";

    @BindView(R.id.tv_msg_header2)
    protected CustomTextView mHeaderTitle;

    @BindView(R.id.tv_help)
    protected CustomTextView mTvHelp;

    @BindView(R.id.otp_non_arrivato_insert)
    protected CustomTextView mTvOtpNonArrivato;

    @NotEmpty(messageResId = R.string.validation_otp_not_null)
    @BindView(R.id.et_codice_sicurezza)
    protected EditText mEtOTPNumber;

    /**
     * Set in onCreateView and used once in onDestroyView, where unbind sets every bound view field
     * back to null.
     */
    private Unbinder unbinder;

    /**
     * Because the field is static, every instance of this fragment shares one receiver. onResume
     * and onPause must register and unregister this same object for the pair to match.
     */
    private static MessageReceiver messageReceiver = new MessageReceiver();

    /**
     * Created in setupViews. The confirm handler calls validate() on it, so setupViews must have
     * run before the first click.
     */
    private Validator validator;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        Logger.debug(logTag, "onCreate");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        Logger.debug(logTag, "onCreateView");
        super.onCreateView(inflater, viewGroup, savedInstanceState);

        // Fills the @BindView fields and attaches the @OnClick handlers on view, and keeps the
        // returned Unbinder so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        Logger.debug(logTag, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // Runs before requestOtp because it creates the validator and sets up the help and resend
        // texts.
        setupViews();

        // The listener is set only while the SMS retriever is running. It is a static field on
        // MessageReceiver, and when a code arrives it writes the code straight into this
        // fragment's OTP field.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            MessageReceiver.listener = new MessageReceiver.SmsCodeListener()
            {
                @Override
                public void onCodeReceived(String otpCode)
                {
                    mEtOTPNumber.setText(otpCode);
                }
            };
        }

        // Requests a code as soon as the view exists. The loading dialog opened inside stays up
        // until one of the two callbacks dismisses it.
        requestOtp();
    }

    @Override
    public void onDestroyView()
    {
        Logger.debug(logTag, "onDestroyView");
        super.onDestroyView();
        // Releases the bindings made in onCreateView, which nulls mHeaderTitle, mEtOTPNumber,
        // mTvOtpNonArrivato and mTvHelp and removes the three click listeners.
        unbinder.unbind();
    }

    @Override
    public boolean onSupportBackPressed(Bundle anchorbundle)
    {
        // Back closes the whole hosting activity instead of only this fragment. The method returns
        // true whether or not an activity is attached.
        if(getActivity() != null)
            getActivity().finish();

        return true;
    }

    @Override
    protected int getLayoutResource()
    {
        return  R.layout.fragment_sync_wallet_insert_otp;
    }

    /* Listeners Methods */

    @OnClick(R.id.bt_confirm_poste_id)
    void onBtSendClickListener()
    {
        //OTP must be 6 or 8 characters long
        if (mEtOTPNumber.getText().length() != 6 && mEtOTPNumber.getText().length() != 8)
            PosteDialogs.showErrorDialog(getContext(), getString(R.string.attention), getString(R.string.validation_otp_durata), getString(R.string.validation_otp_durata));
        else
            validator.validate(); // Validate fields

    }

    /**
     * Asks for confirmation before sending another code. Yes calls requestOtp again, which shows
     * the loading dialog again, and No runs an empty callback.
     */
    @OnClick(R.id.otp_non_arrivato_insert)
    void onBtResendOTPClickListener()
    {
        MaterialDialog.SingleButtonCallback yesCallback = new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                requestOtp();
            }
        };

        MaterialDialog.SingleButtonCallback noCallback = new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {

            }
        };

        PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.avviso), getString(R.string.reinvio_otp_confirmation_bp), getString(R.string.si), getString(R.string.no), yesCallback, noCallback);

    }

    @OnClick(R.id.tv_help)
    void onBtHelpClickListener()
    {
        // Builds the two-entry list, appending " (Italia)" to the first number and " (Estero)" to
        // the second. The list order must match the index test in onSelection.
        List<String> items = new ArrayList<>();

        items.add(getString(R.string.numero_chiama_bancoposta) + " (Italia)");
        items.add(getString(R.string.numero_chiama_bancoposta_estero) + " (Estero)");

        new MaterialDialog.Builder(getActivity())
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback()
                {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                    {
                        // which is the tapped row: 0 picks the first number and any other index
                        // picks the second. For example, tapping the second row gives which = 1
                        // and the second number.
                        String number = which == 0 ? getString(R.string.numero_chiama_bancoposta) : getString(R.string.numero_chiama_bancoposta_estero);

                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled
                        // in, so no call permission is needed.
                        callIntent.setData(Uri.parse("tel:" + number));
                        startActivity(callIntent);
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.annulla)
                .show();
    }

    /* Validator Methods */

    @Override
    public void onValidationSucceeded()
    {
        // Sends the code after trimming spaces, so " 123456 " goes out as "123456". The length
        // check earlier measured the text before trimming.
        SyncWalletService.getInstance().eliminaWallet(getActivity(), mEtOTPNumber.getText().toString().trim(), new SyncWalletService.EliminaWalletListener()
        {
            @Override
            public void onEliminaWalletResult(int resultCode, EliminaWalletResponse responseBody, String message)
            {
                switch (resultCode)
                {
                    case 0:
                        // Sets the activity result to 1 and finishes it, so the activity that
                        // started this screen receives result code 1.
                        getActivity().setResult(1);
                        getActivity().finish();
                        break;

                    case 1:

                        // The blocked-code message is shown only when the header reason equals
                        // ResponseCodes.OTP_BLOCKED and the body also has an SMS retry entry.
                        // Otherwise the server's detail text is shown, or a connection error if
                        // there is no header.
                        if ((responseBody != null && responseBody .getHeaderResponse() != null) && responseBody.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED)
                                && responseBody.getBody().getSmsOtpRetry() != null)
                        {

                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getActivity().
                                    getString(R.string.otp_bloccato), getActivity().getString(R.string.otp_bloccato));
                        }
                        else
                        {
                            if (responseBody != null && responseBody.getHeaderResponse() != null)
                            {
                                PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), responseBody.getHeaderResponse().getCommandResultDetails(),
                                        responseBody.getHeaderResponse().getCommandResultDetails());
                            }
                            else
                                PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                        }
                        break;

                    // Result codes other than 0, 1 and 2 match no case and are ignored.
                    case 2:
                        //Errore di connessione
                        PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                        break;
                }
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors)
    {
        // Shows the messages of the failed rules, for example the @NotEmpty message when the field
        // is empty.
        PostePayUtils.showValidationErrors(errors, getActivity(), "");
    }

    /* Private Methods */

    private void setupViews()
    {
        //Init validator
        validator = new Validator(this);
        // Registers this fragment as the listener, so validate() reports back to it.
        validator.setValidationListener(this);

        mTvOtpNonArrivato.setText(R.string.sync_wallet_richiestaotpdisabilita_nonarrivato);
        // Makes the help link visible and sets its text here, whatever visibility the layout gives
        // it.
        mTvHelp.setVisibility(View.VISIBLE);
        mTvHelp.setText(R.string.sync_wallet_richiestaotpdisabilita_help);
    }

    private void requestOtp()
    {
        // Shown before the request. It is dismissed in onSendOtpResult and in onReinviaOtpResult,
        // whichever one is called.
        PosteDialogs.showLoadingDialog(getActivity());

        SyncWalletService.getInstance().sendOtpEliminaWallet(getActivity(), new SyncWalletService.OtpCallback()
        {
            @Override
            public void onSendOtpResult(int resultCode, SendOtpEliminaWalletResponse responseBody, String message)
            {
                PosteDialogs.dismissLoadingDialog();

                switch (resultCode)
                {
                    // On success, the field is pre-filled if a debug code is present, and the
                    // header shows the phone number with each "X" replaced by "*". For example,
                    // "XXXXXXX123" becomes "*******123", formatted with the Italian locale.
                    case 0:

                        //Autofill otp debug if present
                        if(!TextUtils.isEmpty(responseBody.getBody().getOtpDebug()))
                            mEtOTPNumber.setText(responseBody.getBody().getOtpDebug());

                        //Fill phone number OTP
                        if(!TextUtils.isEmpty(responseBody.getBody().getTelefono()))
                            mHeaderTitle.setText(String.format(Locale.ITALY, getString(R.string.sync_wallet_richiestaotpdisabilita_header_title), responseBody.getBody().getTelefono().replace("X", "*")));

                        break;

                    // Unlike eliminaWallet, this branch shows the blocked-code message whenever
                    // the reason is OTP_BLOCKED, without checking for a retry entry.
                    case 1:

                        //Send otp bloccati
                        if ((responseBody != null && responseBody.getHeaderResponse() != null) && responseBody.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED))
                        {

                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.otp_bloccato),
                                    getString(R.string.otp_bloccato));
                        }
                        else
                        {
                            if (responseBody != null && responseBody.getHeaderResponse() != null)
                                PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), responseBody.getHeaderResponse().getCommandResultDetails(),
                                        responseBody.getHeaderResponse().getCommandResultDetails());
                            else
                                PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                        }
                        break;

                    case 2:
                        // Result 2 is a connection error and shows the generic dialog without a
                        // callback.
                        PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                        break;
                }
            }

            @Override
            public void onReinviaOtpResult(int resultCode, OtpRetryResponse responseBody, String message)
            {
                // This callback only closes the loading dialog. Its result code and body are not
                // read.
                PosteDialogs.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume()
    {
        Logger.debug(logTag, "onResume");

        // Listens for the Play services SMS_RETRIEVED broadcast only while the retriever is
        // running. onPause unregisters under the same condition.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

            FragmentActivity activity = getActivity();

            if (activity != null) {
                // Registers on the activity, not on the fragment, so the matching unregister in
                // onPause must also go through getActivity().
                activity.registerReceiver(messageReceiver, filter);
            }
        }

        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {

            FragmentActivity activity = getActivity();

            if (activity != null) {
                // Unregisters the same static receiver that onResume registered.
                activity.unregisterReceiver(messageReceiver);
            }
        }
    }
}
