/*
 * Runs a two-step card entry on a CreditCard view, expiry date first and then CVV, and sends the
 * result to one of two init calls: wallet creation when walletAction is 200, card association
 * otherwise. When an init call succeeds, an OTP screen opens with request code 1102.
 * onActivityResult sends that result either to an account-creation screen (1202) or straight to
 * the matching confirm call, and the confirm call refreshes the wallet and finishes the host
 * activity. Fields carry the card data, OTP, wallet alias and posteId across these activity round
 * trips, so each must be set before the screen or call that reads it. When SmsRetrieverHelper
 * reports retrieval running, an SMS receiver is created in onCreateView, registered in onResume
 * and unregistered in onPause, and received codes are stored in otpSms.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.app.Activity;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertOTPActivity;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ConfirmCreateWalletActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.CreatePosteIdActivity;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.PosteIdCertificateLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

import static sybevel.posteapp.apppostepay.AnalyticsPageNames.cardActivationCvvName;
import static sybevel.posteapp.apppostepay.AnalyticsPageNames.cardActivationCvvUrl;
import static sybevel.posteapp.apppostepay.AnalyticsPageNames.cardActivationExpiryName;
import static sybevel.posteapp.apppostepay.AnalyticsPageNames.cardActivationExpiryUrl;
import static sybevel.posteapp.apppostepay.AnalyticsPageNames.cardActivationLabel;

/**
 * Fragment holding the card-activation state machine; the step field selects which input the next
 * button validates, and the request codes 400, 1002, 1102 and 1202 tie launched screens back to
 * onActivityResult.
 */
public class ActivateCardFragment extends BaseFragment implements TextView.OnEditorActionListener {

    @BindView(R.id.cc_card)
    protected CreditCard mCreditCard;

    @BindView(R.id.tv_insert_step_desc)
    protected TextView mInsertStep;

    @BindView(R.id.bt_next)
    protected Button mNextButton;

    /**
     * Suggested wallet alias from the init response, forwarded to the OTP screen as
     * ALIAS_WALLET_SUGGESTED.
     */
    private String suggestedAlias;

    /**
     * OTP value returned in the init response body, forwarded to every OTP screen launch under the
     * "OTP" extra.
     */
    private String otpDebug;

    /**
     * Card alias taken from the fragment arguments; used both to look up the card locally and as
     * the alias sent in init requests.
     */
    protected String alias;

    /**
     * Selects the flow: 200 routes to createWallet and createWalletWithOtp, any other value to
     * associateCard and confirmAssociationOtp.
     */
    protected int walletAction;

    /**
     * Set from the wallet refresh after createWalletWithOtp and read by verifyPosteId to decide
     * whether to show the confirmation screen.
     */
    private boolean walletCreated;

    /**
     * Current entry step: 1 is expiry date, 2 is CVV; performNext and onSupportBackPressed both
     * branch on it, and 0 lets back handling fall through to the default.
     */
    private int step = 1;

    /**
     * Stays empty when the card has no masked PAN, in which case setupCard finishes the host
     * activity.
     */
    private String maskedPan = "";

    private String cvv = "";

    /**
     * Month part of the expiry text, filled in step 1 and sent as scadenzaMM and as the SMM extra.
     */
    private String expiryMonth = "";

    /**
     * Year part of the expiry text, filled in step 1 and sent as scadenzaAA and as the SAA extra.
     */
    private String expiryYear = "";

    /**
     * OTP returned by the OTP screen (request 1102); kept so the 1202 path can still confirm with
     * it after account creation.
     */
    private String otp = null;

    /**
     * Wallet alias chosen on the OTP screen, or the stored wallet's alias when the screen returns
     * none; sent by createWalletWithOtp.
     */
    private String aliasWallet;

    private String pendingOtpCode = null;

    /**
     * Stays null until a 1002, 400 or 1202 result supplies it; createWalletWithOtp sends it as the
     * pin, and verifyPosteId opens the login screen while it is null.
     */
    private String posteId = null;

    /**
     * Card found by alias in the application's card list; null makes setupCard finish the host
     * activity.
     */
    private CartaPostePay card;

    /**
     * Copied from the wallet-creation init response; when true, a successful OTP step leads to the
     * account-creation screen before the wallet is created.
     */
    private boolean createPosteIdRequired = false;

    /**
     * Static, so one receiver is shared by all instances; onCreateView replaces it each time SMS
     * retrieval is running.
     */
    private static MessageReceiver smsReceiver;

    /**
     * Code delivered by the SMS listener or returned by launched screens, forwarded as the OTPSMS
     * extra to the OTP and account-creation screens.
     */
    private String otpSms = "";
    /**
     * Kept so onDestroy can tell whether the static MessageReceiver.listener still points at this
     * fragment's listener.
     */
    private MessageReceiver.SmsCodeListener smsCodeListener;

    /**
     * Only delegates to the superclass; all setup happens in onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked with its own if, and every non-OK result hides the loading
        // dialog so the UI is not left blocked.
        super.onActivityResult(requestCode, resultCode, data);
        // Result from a 1002 launch: only the posteId and SMS code are stored, with no further
        // call started here.
        if (requestCode == 1002) {
            // ok
            if (resultCode == Activity.RESULT_OK) {
                this.posteId = data.getStringExtra("poste_id");
                this.otpSms = data.getStringExtra("OTPSMS");
            } else {

                DialogUtils.hideLoading();
            }
        }

        //Login Poste ID
        if (requestCode == 400) {
            //ok
            if (resultCode == Activity.RESULT_OK) {
                // Login result (request 400): after storing the posteId, verifyPosteId asks for a
                // fresh challenge and signs it with that id.
                this.posteId = data.getStringExtra("poste_id");
                this.otpSms = data.getStringExtra("OTPSMS");
                verifyPosteId(getActivity());
            } else {

                DialogUtils.hideLoading();
            }
        }
        //Attivazione Carta da OTPInsert
        if (requestCode == 1102) {
            // OTP screen result (request 1102), launched by startOtpActivity, associateCard or the
            // retry dialogs in createWalletWithOtp.
            if (resultCode == Activity.RESULT_OK) {
                otp = data.getStringExtra("OTP");
                this.aliasWallet = data.getStringExtra("ALIAS_WALLET");
                // The OTP screen may return no alias, so the alias of the wallet held by
                // WalletManager is used instead.
                if (this.aliasWallet == null) {
                    this.aliasWallet = WalletManager.getWallet().getAliasWallet();
                }

                //controllo account PosteId
                if (createPosteIdRequired) {
                    // Account creation comes first when the init response asked for it; its 1202
                    // result then runs the same create-or-confirm choice using the otp stored
                    // above.
                    ReportController.setPageName("Attivazione_Carta_Senza_PosteID");
                    Intent createPosteIntent = new Intent(getActivity(), CreatePosteIdActivity.class);
                    createPosteIntent.putExtra("OTPSMS", otpSms);
                    startActivityForResult(createPosteIntent, 1202);
                } else if (walletAction == 200) {
                    createWalletWithOtp();
                } else {
                    confirmAssociationOtp(otp);
                }

            } else {
                DialogUtils.hideLoading();
            }
        }
        //Registra Account PosteId
        if (requestCode == 1202) {
            // Account-creation result (request 1202): posteId and SMS code are replaced with the
            // returned ones before the wallet is created or the association confirmed.
            if (resultCode == Activity.RESULT_OK) {
                this.posteId = data.getStringExtra("poste_id");
                this.otpSms=data.getStringExtra("OTPSMS");

                if (walletAction == 200) {
                    createWalletWithOtp();
                } else {
                    confirmAssociationOtp(otp);
                }
            } else {
                DialogUtils.hideLoading();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupCard, which writes to mInsertStep and mCreditCard.
        ButterKnife.bind(this, view);
        setupCard();
    }

    /**
     * Reads the alias and WALLET_ACTION arguments and prepares the card view for step 1. A missing
     * card or an empty masked PAN finishes the host activity; the SMS listener setup below still
     * runs in that case.
     */
    protected void setupCard() {
        alias = getArguments().getString("alias");
        walletAction = getArguments().getInt("WALLET_ACTION");
        card = PostePayApplication.getInstance().findCardByAlias(alias);
        if (card != null) {
            maskedPan = card.getMaskedPan();
            mInsertStep.setText(R.string.insert_step_expire_date);
            mCreditCard.setViewType(3);
            mCreditCard.setInsertStep(1);
            if (!TextUtils.isEmpty(maskedPan))
                mCreditCard.setCardNumber(maskedPan);
            else {
                getActivity().finish();
            }
            // Routes the CVV field's IME actions to onEditorAction, which returns false so the
            // default handling still applies.
            mCreditCard.cvvInput.setOnEditorActionListener(this);
        } else {
            getActivity().finish();
        }


        // The listener is stored on a static field of MessageReceiver, so the most recently set-up
        // fragment receives codes; it only records the code in otpSms for later OTP screen
        // launches.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            MessageReceiver.listener = smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    otpSms = code;

                }
            };
        }
    }




    /**
     * Step 1 closes the host activity, step 2 returns the card view to expiry entry, and step 0
     * returns false so the caller applies its default back behaviour.
     */
    @Override
    public boolean onSupportBackPressed(Bundle outState) {
        PostePayUtils.hideKeyboard(getActivity(), (View) null);
        switch (step) {
            case 0:
                return false;
            case 1:
                getActivity().finish();
                return true;
            case 2:
                ((ActivateCardActivity) getActivity()).setBackButtonVisible(true);
                KeyboardUtils.hideKeyboard((FragmentActivity) baseContext);
                step = 1;
                mCreditCard.setInsertStep(1);
                mInsertStep.setText(R.string.insert_step_expire_date);
                return true;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the shared listener only if it is still this fragment's own, so a listener
        // installed by another instance is left in place.
        if (MessageReceiver.listener == smsCodeListener) MessageReceiver.listener = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_activate_card;
    }

    @OnClick(R.id.bt_next)
    void performNext() {
        switch (step) {
            case 1:
                SwrveManager.getInstance().sendEvent(getActivity(), "wallet_setup.started", null);
                ReportController.sendReport(cardActivationExpiryUrl, cardActivationExpiryName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", cardActivationLabel),
                        new KeyValuePair("WT.si_n", "Attivazione_Carta_Senza_PosteID;Attivazione_Carta_Con_PosteID"),
                        new KeyValuePair("WT.si_x", "1;1")
                );
                // Any "m" in the expiry text, upper or lower case, is treated as an unfilled
                // placeholder and stops the step with a validation dialog.
                if (mCreditCard.getExpiryDate().toLowerCase().contains("m")) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_card_length), true, getString(R.string.validation_card_length), cardActivationExpiryUrl);
                    return;
                }

                // The text is expected to hold one slash: for example "05/27" gives expiryMonth
                // "05" and expiryYear "27", both kept as strings.
                String[] arr = mCreditCard.getExpiryDate().split("/");
                expiryMonth = arr[0];
                expiryYear = arr[1];
                ((ActivateCardActivity) getActivity()).setBackButtonVisible(true);
                // Advancing the step here is what makes the next press run the CVV branch and a
                // back press return to expiry entry.
                step = 2;
                mCreditCard.setInsertStep(2);
                mInsertStep.setText(R.string.insert_card_step_cvv);

                break;

            case 2:
                ReportController.sendReport(cardActivationCvvUrl, cardActivationCvvName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", cardActivationLabel),
                        new KeyValuePair("WT.si_n", "Attivazione_Carta_Senza_PosteID;Attivazione_Carta_Con_PosteID"),
                        new KeyValuePair("WT.si_x", "2;2"));
                // An empty CVV, or one still containing an "x" placeholder in either case, is
                // rejected before anything is sent.
                if (TextUtils.isEmpty(mCreditCard.getCvv()) || mCreditCard.getCvv().toLowerCase().contains("x")) {

                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.validation_cvv), true, getString(R.string.validation_cvv), cardActivationCvvUrl);
                    return;
                }
                // Stored in the field because startOtpActivity and the retry dialogs later forward
                // it as the CVV extra.
                cvv = mCreditCard.getCvv();
                submitCard(walletAction, alias, cvv, expiryMonth, expiryYear);
                PostePayUtils.hideKeyboard(getActivity(), getView());
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on walletAction: 200 starts wallet creation, any other value starts association
     * with the existing wallet.
     */
    private void submitCard(int walletAction, String alias, String cvv, String expiryMonth, String expiryYear) {

        if (walletAction == 200) {
            createWallet(alias, cvv, expiryMonth, expiryYear);
        } else {
            associateCard(alias, cvv, expiryMonth, expiryYear);
        }
    }


    /**
     * First call of wallet creation. It sends alias, CVV and expiry, plus the current wallet id
     * when one exists. Its success decides whether an account is needed and how the OTP screen is
     * reached.
     */
    private void createWallet(String alias, String cvv, String expiryMonth, String expiryYear) {

        DialogUtils.showLoading(getActivity());
        WalletRequest request = new WalletRequest();
        WalletRequestBody body = new WalletRequestBody();
        body.setAlias(alias);
        body.setCvv(cvv);
        // The wallet id is only included when WalletManager already holds a wallet; otherwise the
        // body is sent without it.
        if (WalletManager.getWallet() != null)
            body.setIdWallet("" + WalletManager.getWallet().getId());
        body.setScadenzaMM(expiryMonth);
        body.setScadenzaAA(expiryYear);
        request.setBody(body);
        DataProvider.getinitCreaWallet(getActivity(), request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                // A WAL-1 reason leads to a wallet refresh and finishes with RESULT_OK once the
                // refresh reports an update; PID-5 and every other reason show the server's
                // details text.
                final WalletResponse walletResponse = response.body();
                DialogUtils.hideLoading();
                if ("WAL-1".equals(walletResponse.getHeaderResponse().getCommandResultReason())) {
                    // il wallet alla fine c'era, aggiorno
                    WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                        @Override
                        public void onFinish(boolean isUpdated) {
                            if (isUpdated) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                DialogUtils.showConnectionError(getContext(), null);
                            }
                        }
                    });

                } else if ("PID-5".equals(walletResponse.getHeaderResponse().getCommandResultReason())) {

                    // PID-5 shows the same details dialog as the fallback branch below.
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention),
                            walletResponse.getHeaderResponse().getCommandResultDetails(), true, walletResponse.getHeaderResponse().getCommandResultDetails(),
                            cardActivationCvvUrl);

                } else {
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention),
                            walletResponse.getHeaderResponse().getCommandResultDetails(), true, walletResponse.getHeaderResponse().getCommandResultDetails(),
                            cardActivationCvvUrl);
                }

            }

            @Override
            public void onSuccess(Response<WalletResponse> response) {
                WalletResponse walletResponse = response.body();
                DialogUtils.hideLoading();
                // These values are read later by startOtpActivity and by onActivityResult for
                // request 1102.
                suggestedAlias = walletResponse.getBody().getSuggestedAlias();
                otpDebug = walletResponse.getBody().getOtpDebug();
                createPosteIdRequired = walletResponse.getBody().isCreatePosteID();
                if (createPosteIdRequired) {
                    //Account poste Id non esistente
                    ReportController.setPageName("Attivazione_Carta_Senza_PosteID");
                    startOtpActivity();
                } else {
                    ReportController.setPageName("Attivazione_Carta_Con_PosteID");
                    //Account Poste ID esistente
                    if (SecureAccountHelper.checkAccountStatus(getContext()) == 0) {
                        final Context context = getContext();
                        PosteIdCertificateLoader.fetchCertificate(context, new PosteIdCertificateLoader.PosteIdCallback() {
                            @Override
                            public void onResult(boolean success, PosteIDResponse response) {

                                if (success) {
                                    // A command result of "0" continues to the OTP screen, and so
                                    // does any other successful result except the download-limit
                                    // error, which stops the flow with the server's details.
                                    if ("0".equals(response.getHeaderResponse().getCommandResult())) {
                                        startOtpActivity();
                                    } else if ("POSTEID_DOWNLOAD_LIMIT_REACHED_ERROR".equals(response.getHeaderResponse().getCommandResultDescription())) {
                                        DialogUtils.hideLoading();
                                        DialogUtils.showDialogAndReport(context, context.getString(R.string.attention),
                                                response.getHeaderResponse().getCommandResultDetails(), true,
                                                response.getHeaderResponse().getCommandResultDetails(),
                                                cardActivationCvvUrl);
                                    } else {
                                        startOtpActivity();
                                    }
                                } else {
                                    // A failed fetch with a null response is treated as a
                                    // connection error; a failed fetch with a response still
                                    // continues to the OTP screen.
                                    if (response == null) {
                                        // errore di connessione (tutti gli altri messaggi, in teoria, non sono
                                        // errori bloccanti)
                                        DialogUtils.hideLoading();
                                        DialogUtils.showConnectionError(context, null);
                                    }
                                    else {
                                        startOtpActivity();
                                    }

                                }
                            }
                        });
                    } else
                        startOtpActivity();
                }
            }
        });
    }

    /**
     * Opens the OTP screen with request code 1102. It copies the fields at call time, so
     * suggestedAlias, otpDebug, otpSms, cvv and the expiry parts must already hold the init
     * results.
     */
    private void startOtpActivity() {
        Intent otpIntent = new Intent(getActivity(), InsertOTPActivity.class);
        otpIntent.putExtra("ALIAS_WALLET_SUGGESTED", suggestedAlias);
        otpIntent.putExtra("OTP", otpDebug);
        otpIntent.putExtra("OTPSMS", otpSms);
        otpIntent.putExtra("Alias", alias);
        otpIntent.putExtra("CVV", cvv);
        otpIntent.putExtra("SMM", expiryMonth);
        otpIntent.putExtra("SAA", expiryYear);
        startActivityForResult(otpIntent, 1102);
    }

    // OTP verificato correttamente, lancia la creazione del wallet
    private void createWalletWithOtp() {

        // Confirms wallet creation after the OTP step by sending the otp, the chosen wallet alias
        // and posteId as the pin, then refreshes the wallet before closing.
        DialogUtils.showLoading(getActivity());
        WalletRequest request = new WalletRequest();

        WalletRequestBody body = new WalletRequestBody();
        body.setOtp(otp);
        body.setAliasWallet(aliasWallet);
        // posteId is null unless a login or account-creation result supplied one, in which case no
        // certificate handling follows.
        body.setPin(posteId);
        request.setBody(body);
        DataProvider.getCreaWallet(getActivity(), request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onSuccess(Response<WalletResponse> response) {
                final WalletResponse walletResponse = response.body();
                // A certificate from the response is provisioned only when a posteId was used and
                // the certificate text is non-empty; the log line only records whether it was
                // present.
                if (posteId != null) {
                    LogKt.warning("Certificato : ", TextUtils.isEmpty(walletResponse.getBody().getPosteIDCertificate()) ? "assente" : "presente");
                    if (!TextUtils.isEmpty(walletResponse.getBody().getPosteIDCertificate()))
                        SecureAccountHelper.provisionAccount(getActivity(), walletResponse.getBody().getPosteIDCertificate());
                }

                // The refresh result decides the screen flow: when the wallet is created, the back
                // stack is cleared and the confirmation screen opens, and in both cases the host
                // finishes with RESULT_OK.
                WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                    @Override
                    public void onFinish(boolean isCreated) {
                        // Stored so that a later verifyPosteId call knows the wallet exists.
                        walletCreated = isCreated;
                        if (isCreated && getActivity() != null) {
                            FragmentNavigator.clearBackStack(getActivity());
                            getActivity().startActivity(new Intent(getActivity(), ConfirmCreateWalletActivity.class)
                                    .putExtra("richiesta_da_sync_wallet", false));
                        }
                        // getActivity is checked because the refresh callback can arrive after the
                        // fragment has been detached.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                final WalletResponse walletResponse = response.body();
                // WAL-3 (shown as a wrong-alias message) offers a retry that reopens the OTP
                // screen with the server's alternative aliases instead of a single suggestion.
                if ("WAL-3".equals(walletResponse.getHeaderResponse().getCommandResultReason())) {
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.message_attention), getString(R.string.wrong_alias),
                            getString(R.string.retry), getString(R.string.pickerview_cancel), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent otpIntent = new Intent(getActivity(), InsertOTPActivity.class);
                                    otpIntent.putExtra("ALIAS_WALLET_SUGGESTED_LIST",
                                            new ArrayList(walletResponse.getBody().getAliasAlternativi()));
                                    otpIntent.putExtra("OTP", otpDebug);
                                    otpIntent.putExtra("OTPSMS", otpSms);
                                    otpIntent.putExtra("Alias", alias);
                                    otpIntent.putExtra("CVV", cvv);
                                    otpIntent.putExtra("SMM", expiryMonth);
                                    otpIntent.putExtra("SAA", expiryYear);
                                    startActivityForResult(otpIntent, 1102);
                                }

                            }, null);

                } else if ("OTP-1".equals(walletResponse.getHeaderResponse().getCommandResultReason()) && walletResponse.getBody().getOtpRetry() != null) {
                    // OTP-1 with a retry count shows the number of attempts and reopens the OTP
                    // screen on retry; OTP-1 without a count falls through to the later branches.
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.message_attention),
                            getActivity().getString(R.string.numero_tentativi) + " " + walletResponse.getBody().getOtpRetry(),
                            getString(R.string.retry), getString(R.string.pickerview_cancel), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent otpIntent = new Intent(getActivity(), InsertOTPActivity.class);
                                    otpIntent.putExtra("ALIAS_WALLET_SUGGESTED", suggestedAlias);
                                    otpIntent.putExtra("OTP", otpDebug);
                                    otpIntent.putExtra("OTPSMS", otpSms);
                                    otpIntent.putExtra("Alias", alias);
                                    otpIntent.putExtra("CVV", cvv);
                                    otpIntent.putExtra("SMM", expiryMonth);
                                    otpIntent.putExtra("SAA", expiryYear);
                                    startActivityForResult(otpIntent, 1102);
                                }

                            }, null);
                } else if ("WAL-1".equals(walletResponse.getHeaderResponse().getCommandResultReason())) {
                    // WAL-1 is handled as in createWallet: refresh, then finish with RESULT_OK
                    // once the wallet has been updated.
                    WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                        @Override
                        public void onFinish(boolean isUpdated) {
                            if (isUpdated) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                DialogUtils.showConnectionError(getContext(), null);
                            }
                        }
                    });
                } else {
                    // Any other reason shows the server's details text and keeps the user on this
                    // screen.
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention),
                            walletResponse.getHeaderResponse().getCommandResultDetails(), true, walletResponse.getHeaderResponse().getCommandResultDetails(),
                            cardActivationCvvUrl);
                }
            }
        });
    }

    /**
     * Returning false leaves the IME action to the default handling of the CVV field.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }


    /**
     * Requests a challenge and signs it with posteId. While posteId is null, the login screen
     * opens with request 400, and its OK result stores the id and calls this method again.
     */
    private void verifyPosteId(final FragmentActivity context) {

        DialogUtils.showLoading(context);
        //richiedo il challenge
        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String challenge) {
                // Loading is hidden before branching and shown again only when signing starts, so
                // the login screen and error dialogs appear without it.
                DialogUtils.hideLoading();
                if (success) {
                    if (!TextUtils.isEmpty(challenge)) {
                        if (posteId == null) {
                            Intent loginIntent = new Intent(getActivity(), InsertPosteIdActivity.class);
                            startActivityForResult(loginIntent, 400);
                            return;
                        } else {
                            DialogUtils.showLoading(context);
                            // The callback's posteId parameter shadows the field; only the signed
                            // result is checked to choose between success and error.
                            SecureAccountHelper.signData(context, challenge, posteId, new SecureAccountHelper.SignCallback() {
                                @Override
                                public void onSignResult(String result, String posteId) {
                                    if (!TextUtils.isEmpty(result)) {
                                        DialogUtils.hideLoading();
                                        // When a wallet was created earlier in this flow, the back
                                        // stack is cleared and the confirmation screen opens
                                        // before the host finishes.
                                        if (walletCreated) {
                                            FragmentNavigator.clearBackStack(getActivity());
                                            getActivity().setResult(Activity.RESULT_OK);
                                            getActivity().startActivity(new Intent(getActivity(), ConfirmCreateWalletActivity.class)
                                                    .putExtra("richiesta_da_sync_wallet", false));
                                        } else {
                                            getActivity().setResult(Activity.RESULT_OK);
                                        }
                                        getActivity().finish();
                                    } else {
                                        //errore lato device
                                        DialogUtils.hideLoading();
                                        // A signing failure still ends with RESULT_OK once the
                                        // dialog is confirmed, so the host closes either way.
                                        DialogUtils.showDialogWithButton(getContext(), getString(R.string.attention),
                                                getString(R.string.poste_id_attivazione_login_no), getString(R.string.ok),
                                                new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        getActivity().setResult(Activity.RESULT_OK);
                                                        getActivity().finish();
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    } else {
                        // A successful challenge request with an empty challenge is treated as a
                        // connection error and closes the host when the dialog is confirmed.
                        DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getActivity().finish();
                            }
                        });
                    }
                } else {
                    // On failure a non-empty challenge holds the message to show; an empty one is
                    // treated as a connection error.
                    if (!TextUtils.isEmpty(challenge))
                        DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), challenge, true, challenge,
                                cardActivationCvvUrl);
                    else {
                        DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getActivity().finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * First call of the association flow. WalletManager.getWallet() is dereferenced for its id, so
     * a wallet must already exist when walletAction is not 200.
     */
    private void associateCard(String alias, String cvv, String expiryMonth, String expiryYear) {

        DialogUtils.showLoading(getActivity());

        WalletRequest request = new WalletRequest();

        WalletRequestBody body = new WalletRequestBody();

        body.setAlias(alias);
        body.setCvv(cvv);
        body.setScadenzaMM(expiryMonth);
        body.setScadenzaAA(expiryYear);
        body.setIdWallet("" + WalletManager.getWallet().getId());
        request.setBody(body);
        DataProvider.getInitAssociaCartaWallet(getActivity(), request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                WalletResponse walletResponse = response.body();
                // Every rejection shows the server's details text; no reason codes are singled out
                // in this flow.
                DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention),
                        walletResponse.getHeaderResponse().getCommandResultDetails(), true, walletResponse.getHeaderResponse().getCommandResultDetails(),
                        cardActivationCvvUrl);
            }

            @Override
            public void onSuccess(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                WalletResponse walletResponse = response.body();
                // otpDebug and suggestedAlias are stored for the retry paths, although this launch
                // forwards no suggested alias.
                otpDebug = walletResponse.getBody().getOtpDebug();
                suggestedAlias = walletResponse.getBody().getSuggestedAlias();
                Intent otpIntent = new Intent(getActivity(), InsertOTPActivity.class);
                otpIntent.putExtra("OTP", otpDebug);
                otpIntent.putExtra("OTPSMS", otpSms);
                // The fields are used explicitly because the parameters shadow them; performNext
                // set them to the same values before submitCard.
                otpIntent.putExtra("Alias", ActivateCardFragment.this.alias);
                otpIntent.putExtra("CVV", ActivateCardFragment.this.cvv);
                otpIntent.putExtra("SMM", ActivateCardFragment.this.expiryMonth);
                otpIntent.putExtra("SAA", ActivateCardFragment.this.expiryYear);
                // The 1102 result returns here with walletAction not 200, so onActivityResult
                // calls confirmAssociationOtp, unless createPosteIdRequired is still true from an
                // earlier creation response.
                startActivityForResult(otpIntent, 1102);
            }
        });
    }

    /**
     * Sends only the OTP to confirm the association and, once the call is accepted, refreshes the
     * wallet and finishes the host.
     */
    private void confirmAssociationOtp(final String otp) {
        DialogUtils.showLoading(getActivity());
        WalletRequest request = new WalletRequest();
        WalletRequestBody body = new WalletRequestBody();
        body.setOtp(otp);
        request.setBody(body);
        DataProvider.getAssociaCartaWallet(getActivity(), request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                WalletResponse walletResponse = response.body();
                DialogUtils.hideLoading();
                // OTP-1 with a retry count shows the remaining attempts as a notice without
                // reopening the OTP screen; every other rejection shows the server's details.
                if (walletResponse.getHeaderResponse().getCommandResultReason().equals("OTP-1") && walletResponse.getBody().getOtpRetry() != null) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso),
                            getActivity().getString(R.string.numero_tentativi) + " " + walletResponse.getBody().getOtpRetry(), true,
                            getActivity().getString(R.string.numero_tentativi) + " " + walletResponse.getBody().getOtpRetry(),
                            cardActivationCvvUrl);
                } else {
                    DialogUtils.hideLoading();
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention),
                            walletResponse.getHeaderResponse().getCommandResultDetails(), true, "",
                            cardActivationCvvUrl);
                }
            }

            @Override
            public void onSuccess(Response<WalletResponse> response) {
                // The refresh outcome is not checked: the host finishes with RESULT_OK whether or
                // not the wallet was updated.
                WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                    @Override
                    public void onFinish(boolean isUpdated) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        // success
                    }
                });

            }
        });
    }


    /**
     * Registration is paired with the unregister in onPause, both gated on the same running check.
     */
    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            IntentFilter intentFilter = new IntentFilter();
            // Only the SMS Retriever broadcast action is matched, so the receiver gets only
            // retrieved-message intents.
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

            if (activity != null)

                getActivity().registerReceiver(smsReceiver, intentFilter);
        }
    }

    /**
     * Undoes the registration from onResume whenever retrieval is still reported running and an
     * activity is attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (SmsRetrieverHelper.getSmsRetrieverRunning() && getActivity() != null) {

            getActivity().unregisterReceiver(smsReceiver);
        }

    }

    /**
     * Creates the receiver and starts SMS retrieval before the view is built, so onResume has a
     * receiver to register when retrieval is running.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsReceiver =
                    new MessageReceiver();
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }

        return super.onCreateView(inflater, parent, bundle);
    }


}
