/*
 * Collects a card's expiry date and then its CVV as two steps tracked by step, with step 1 for the
 * expiry date and step 2 for the CVV. It then sends a wallet association request and, on success,
 * navigates to the OTP fragment with a bundle holding the alias, CVV, expiry, server OTP and SMS
 * code. Lifecycle order matters for the optional SMS capture. onCreateView creates the static
 * receiver and starts retrieval, initCard sets the static listener, onResume registers the
 * receiver and onPause unregisters it, all guarded by the same "retriever running" flag.
 * onActivityResult stores identifiers and codes returned by the activities started with request
 * codes 1002, 400, 1102 and 1202.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.CreatePosteIdActivity;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class ActivateCardFragmentSCA extends BaseFragment implements TextView.OnEditorActionListener {

    @BindView(R.id.mInsertStep)
    protected TextView mInsertStep;

    @BindView(R.id.mCreditCard)
    protected CreditCard mCreditCard;

    @BindView(R.id.mNextButton)
    protected Button mNextButton;


    /**
     * Static, so it is shared by every instance. It is created only in onCreateView and only when
     * the SMS retriever is running, and register and unregister use the same check.
     */
    private static MessageReceiver messageReceiver;
    // state variables
    private int step = 1;
    private String cardNumber = "";
    private String cvv = "";
    private String expiryMonth = "";
    private String expiryYear = "";
    // responses gets from web service
    private String otp = null;
    private String otpHint = null;
    private String aliasWallet;
    private String posteId = null;
    private boolean withoutPosteId = false;
    /**
     * Filled either by the SMS listener or by activity results. It is forwarded into the
     * navigation bundle on success.
     */
    private String otpSms = "";
    private CartaPostePay card;
    private MessageReceiver.SmsCodeListener smsCodeListener;
    protected String alias;
    protected int walletAction;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1002 and 400 are handled in the same way. A cancelled result only hides
        // the loading dialog.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                posteId = data.getStringExtra("poste_id");
                otpSms = data.getStringExtra("OTPSMS");
            } else {
                DialogUtils.hideLoading();
            }
        }
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                posteId = data.getStringExtra("poste_id");
                otpSms = data.getStringExtra("OTPSMS");
            } else {
                DialogUtils.hideLoading();
            }
        }
        if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                otp = data.getStringExtra("OTP");
                aliasWallet = data.getStringExtra("ALIAS_WALLET");

                // When the result carries no wallet alias, the alias of the stored wallet is used.
                if(aliasWallet == null) {
                    aliasWallet = WalletManager.getWallet().getAliasWallet();
                }

                // When withoutPosteId is true, the flow continues in CreatePosteIdActivity. Its
                // result comes back through the 1202 branch below.
                if (withoutPosteId) {
                    ReportController.setPageName("Attivazione_Carta_Senza_PosteID");
                    Intent intentCreatePosteId = new Intent(getActivity(), CreatePosteIdActivity.class);
                    intentCreatePosteId.putExtra("OTPSMS", otpSms);
                    startActivityForResult(intentCreatePosteId, 1202);

                }
            } else {
                DialogUtils.hideLoading();
            }
        }

        if (requestCode == 1202) {
            if (resultCode == Activity.RESULT_OK) {
                posteId = data.getStringExtra("poste_id");
                otpSms = data.getStringExtra("OTPSMS");
            } else {
                DialogUtils.hideLoading();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        ButterKnife.bind(this, contentView);
        initCard();
    }

    protected void initCard() {
        // The arguments have to carry "alias". "WALLET_ACTION" is 0 when the key is absent.
        alias =  getArguments().getString("alias");
        walletAction = getArguments().getInt("WALLET_ACTION");
        // If no card matches the alias, the activity is finished instead of showing the form.
        card = PostePayApplication.getInstance().findCardByAlias(alias);

        if (card != null) {
            cardNumber = card.getMaskedPan();
            mInsertStep.setText(R.string.insert_step_expire_date);
            // The card widget starts on insert step 1, which matches the step field, so the expiry
            // date is entered first.
            mCreditCard.setViewType(3);
            mCreditCard.setInsertStep(1);
            if (!TextUtils.isEmpty(cardNumber)) {
                mCreditCard.setCardNumber(cardNumber);
            } else {
                getActivity().finish();
            }

            // onEditorAction returns false, so the keyboard action on the CVV field keeps its
            // default behavior.
            mCreditCard.cvvInput.setOnEditorActionListener(this);

        } else {
            getActivity().finish();
        }

        // The listener is installed only while retrieval runs. It is kept in a field so that
        // onDestroy can remove it from the static slot without clearing a listener that belongs to
        // another instance.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    otpSms = code;
                }
            };
            MessageReceiver.listener = smsCodeListener;
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle arguments) {
        PostePayUtils.hideKeyboard(getActivity(), null);
        boolean isHandled;

        // Step 0 leaves back handling to the host, step 1 finishes the activity, step 2 returns to
        // the expiry date step, and any other value consumes the event without doing anything.
        switch (step) {
            case 0: {
                isHandled = false;
                break;
            }
            case 1: {
                getActivity().finish();
                isHandled = true;
                break;
            }
            case 2: {
                // back to the expiry date step
                getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> navigateBackToHostFromCvv(view), R.string.acs_toolbar_back);
                KeyboardUtils.hideKeyboard((FragmentActivity) baseContext);
                step = 1;
                mCreditCard.setInsertStep(1);
                mInsertStep.setText(R.string.insert_step_expire_date);
                isHandled = true;
                break;
            }
            default: {
                isHandled = true;
                break;
            }
        }

        return isHandled;
    }

    private void navigateBackToHostFromCvv(View v) {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
    }

    @OnClick(R.id.mNextButton)
    void performNext() {

        switch (step) {
            case 1: {

                SwrveManager.getInstance().sendEvent(getActivity(), "wallet_setup.started", null);

                ReportController.sendReport(AnalyticsPageNames.cardActivationExpiryUrl, AnalyticsPageNames.cardActivationExpiryName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardActivationLabel),
                        new KeyValuePair("WT.si_n", "Attivazione_Carta_Senza_PosteID;Attivazione_Carta_Con_PosteID"),
                        new KeyValuePair("WT.si_x", "1;1"));

                boolean isExpiryDateLengthValid = true;

                // Any 'm' or 'M' in the date makes it incomplete. For example "0M/26" is rejected
                // and "07/26" is accepted.
                if (mCreditCard.getExpiryDate().toLowerCase().contains("m")) {
                    isExpiryDateLengthValid = false;
                }

                if (!isExpiryDateLengthValid) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_card_length), true, getString(R.string.validation_card_length), AnalyticsPageNames.cardActivationExpiryUrl);
                } else {

                    // The date has to contain a '/'. "07/26" splits into month "07" and year "26".
                    String[] expiryDate = mCreditCard.getExpiryDate().split("/");
                    expiryMonth = expiryDate[0];
                    expiryYear = expiryDate[1];



                    // move to the CVV step
                    step = 2;
                    mCreditCard.setInsertStep(2);
                    mInsertStep.setText(R.string.insert_card_step_cvv);
                    // From the CVV step, the toolbar arrow navigates up in the navigation graph.
                    getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> navigateBackToHost(view), R.string.acs_toolbar_back);
                }
                break;
            }
            case 2: {
                ReportController.sendReport(AnalyticsPageNames.cardActivationCvvUrl, AnalyticsPageNames.cardActivationCvvName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardActivationLabel),
                        new KeyValuePair("WT.si_n", "Attivazione_Carta_Senza_PosteID;Attivazione_Carta_Con_PosteID"),
                        new KeyValuePair("WT.si_x", "2;2"));
                // check for CVV
                boolean isCvvValid = false;
                // The CVV has to be non-empty and must not contain 'x' or 'X'. For example "12X"
                // is rejected and "123" is accepted.
                if (!TextUtils.isEmpty(mCreditCard.getCvv()) && !mCreditCard.getCvv().toLowerCase().contains("x")) {
                    isCvvValid = true;
                }
                if (!isCvvValid) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_cvv), true, getString(R.string.validation_cvv), AnalyticsPageNames.cardActivationCvvUrl);
                } else {
                    cvv = mCreditCard.getCvv();
                    // call card association
                    requestCardAssociation(alias, cvv, expiryMonth, expiryYear);
                    PostePayUtils.hideKeyboard(getActivity(), getView());
                }
                break;
            }
            default:
                break;
        }

    }

    private void navigateBackToHost(View v) {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
    }


    /**
     * Shows the loading dialog. Each of the three callbacks hides it again.
     */
    private void requestCardAssociation(String mAlias, String cvv, String scadenzaMM, String scadenzaAA) {
        DialogUtils.showLoading(getActivity());
        WalletRequestSCA walletRequestSCA = new WalletRequestSCA();
        WalletRequestBodySCA walletRequestBodySCA = new WalletRequestBodySCA();
        walletRequestBodySCA.setAlias(mAlias);
        walletRequestBodySCA.setCvv(cvv);
        walletRequestBodySCA.setScadenzaMM(scadenzaMM);
        walletRequestBodySCA.setScadenzaAA(scadenzaAA);
        walletRequestSCA.setBody(walletRequestBodySCA);

        DataProvider.initAssociaCartaWalletSCA(getActivity(), walletRequestSCA, new ResponseCallback<WalletResponse>() {
            @Override
            public void onSuccess(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                WalletResponse walletResponse = response.body();
                Bundle bundle;

                // The fragment's own arguments bundle is reused when present, so "alias" and
                // "WALLET_ACTION" travel on to the OTP screen along with the new keys.
                if(getArguments() != null) {
                    bundle = getArguments();
                } else {
                    bundle = new Bundle();
                }

                bundle.putString("ALIAS_WALLET_SUGGESTED", walletResponse.getBody().getSuggestedAlias());
                // The OTP comes from the response's debug field.
                bundle.putString("OTP", walletResponse.getBody().getOtpDebug());
                bundle.putString("OTPSMS", otpSms);
                bundle.putString("Alias", alias);
                bundle.putString("CVV", ActivateCardFragmentSCA.this.cvv);
                bundle.putString("SMM", expiryMonth);
                bundle.putString("SAA", expiryYear);

                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_ActivateCardFragment_to_InsertOTPFragmentSCA, bundle);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                WalletResponse walletResponse = response.body();
                // A rejected call shows the server's command result details as the dialog message
                // and reports them under the CVV page.
                DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), walletResponse.getHeaderResponse().getCommandResultDetails(), true, walletResponse.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardActivationCvvUrl);

            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                // A transport failure shows a generic connection error and no server text.
                DialogUtils.showConnectionError(getContext(), null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Registers the receiver only while retrieval runs and an activity is attached. onPause
        // unregisters it under the same condition, so the two calls stay paired.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            // Add the SMS broadcast listener when the activity is in the foreground.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (activity != null) {
                getActivity().registerReceiver(messageReceiver, intentFilter);
            }
        }

        // The title is set on every resume, so it is restored when returning from other screens.
        getPosteToolbar().setTitleText(R.string.toolbar_title_add_card);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume. Unregistering a receiver that was never registered
        // would throw.
        if (SmsRetrieverHelper.getSmsRetrieverRunning() && getActivity() != null) {
            getActivity().unregisterReceiver(messageReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The receiver and the retrieval request are created here, before onResume tries to
        // register the receiver.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            messageReceiver = new MessageReceiver();
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the static listener only if it is still this instance's own, so a listener set by
        // a newer instance is kept.
        if (smsCodeListener != null && MessageReceiver.listener == smsCodeListener) {
            MessageReceiver.listener = null;
        }
        smsCodeListener = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_activate_card;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the editor action keep its default handling.
        return false;
    }

}
