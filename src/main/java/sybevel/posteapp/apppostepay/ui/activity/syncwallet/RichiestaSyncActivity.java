/*
 * Runs a wallet synchronisation request inside one activity by swapping fragments in
 * R.id.container and chaining network calls made through DataProvider. The listener methods
 * onText, onCertificate, onMessage, onCode, onInput and onValue store user input in fields and
 * start the next step. onText verifies an OTP; if the reply sets isCreatePosteID, the certificate
 * numbers are loaded, onCertificate sends an OTP to the chosen number, onMessage keeps the SMS OTP
 * and onCode sends PIN and SMS OTP together. After a successful verify or creation the wallet is
 * refreshed, and WalletManager.isAssociated plus SecurePrefs.isPosteId decide whether to finish,
 * open ConfirmCreateWalletActivity or offer activation through fetchCertificate and
 * activateSyncWallet. Because the fields are shared state cleared by resetState at each onText,
 * the later steps only work when called after that OTP step.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ConfirmCreateWalletActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncInserisciIdFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncCreaPosteIdFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncDispositivoPreferitoFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncInsertOTPDisabilitaFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncInsertOTPFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncIntroFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncSelectPhoneNumberFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.listeners.CertificateListener;
import sybevel.posteapp.apppostepay.utils.listeners.CodeListener;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.apppostepay.utils.listeners.MessageListener;
import sybevel.posteapp.apppostepay.utils.listeners.TextListener;
import sybevel.posteapp.apppostepay.utils.listeners.ValueListener;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each listener interface is answered by one method below, and those methods hand data to the
 * request chain through the instance fields rather than through arguments.
 */
public class RichiestaSyncActivity extends BaseActivity implements RichiestaSyncInsertOTPDisabilitaFragment.WalletCallback, TextListener, ValueListener, MessageListener, CertificateListener, CodeListener, InputListener {

    private static final String TAG = "RichiestaSyncActivity";

    /**
     * Per-attempt inputs: smsOtp comes from onMessage, otp from onText and posteIdPin from onCode
     * or onInput. pendingAccount is written only by onValue, and resetState does not clear it.
     */
    private String pendingAccount, smsOtp = null, otp = null, posteIdPin = null;

    /**
     * Copied from the verify response; when true, verifyOtpSync goes to loadCertificateNumbers
     * instead of refreshing the wallet.
     */
    private boolean createPosteId = false;

    /**
     * Set by onCertificate and read by sendCertificateOtp for its getIdTelefono value, so it must
     * be non-null before that request is built.
     */
    private NumeroCertificato certificate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // The title and toolbar are set up before the first fragment is placed, so the cancel
        // action exists from the intro screen on.
        setCustomTitle(getString(R.string.sync_wallet_richiesta_toolbar_title));
        setupToolbar();
        getPosteToolbar().setToolbarVisible(true);

        RichiestaSyncIntroFragment fragment = new RichiestaSyncIntroFragment();
        Bundle bundle = new Bundle();
        // Forwards the launching intent's flag to the intro fragment, defaulting to false when the
        // extra is absent; the serializable notification extra on the next line is passed on as
        // is, null included.
        bundle.putBoolean("richiedi_sync_intro", getIntent().getBooleanExtra("richiedi_sync_intro", false));
        bundle.putSerializable("notification_richiedi_sync",getIntent().getSerializableExtra("notification_richiedi_sync"));
        fragment.setArguments(bundle);
        // The first screen is placed with both flags false, while every later step in this class
        // passes true, true.
        FragmentNavigator.replaceFragment(this, R.id.container, RichiestaSyncIntroFragment.class.getName(), fragment, false, false);
    }

    public void setupToolbar() {
        // Cancel finishes without calling setResult, so by Android's rules the caller receives
        // RESULT_CANCELED unless a result was set earlier.
        getPosteToolbar().setLeftActionWithColor(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, ContextCompat.getColor(this, R.color.TextGrey1));
    }

    @Override
    public void onMessage(String message) {
        // Keeps the SMS OTP for createPosteIdSync; it survives only until the next onText, because
        // resetState clears it.
        this.smsOtp = message;
        FragmentNavigator.replaceFragment(this, R.id.container, RichiestaSyncCreaPosteIdFragment.class.getName(), new RichiestaSyncCreaPosteIdFragment(), true, true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container;
    }

    @Override
    protected int getToolbarId() {
        // Returns 0 where the base class asks for a toolbar id; only getPosteToolbarId supplies a
        // real view id.
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogKt.info(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the StrumentoPagamentoActivity launch in onWalletRemoved; the
        // chosen card's alias then goes to WalletManager.handleCardAction with the same value 12
        // used there.
        if (requestCode == 100) {
            // preso dalla scelta del metodo di pagamento
            if (resultCode == RESULT_OK) {

                CartaPostePay carta = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
                // A missing or cancelled selection falls through, so the activity simply stays
                // open.
                if (carta != null) {
                    WalletManager.handleCardAction(this, carta.getAlias(), 12);
                    return;
                }
            }

        } else if (requestCode == 373 || requestCode == 1501 || requestCode == 1500) {

            // For these three request codes an OK result closes this activity with RESULT_OK too,
            // passing the success back to its own caller; any other result leaves it open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the fragment in the container the first chance to consume back; only when
        // onSupportBackPressed returns false does the default behaviour pop the back stack or
        // close the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null))
                return;
        }

        super.onBackPressed();
    }

    @Override
    public void onText(String text) {
        // Clearing first means every OTP submission starts a fresh attempt: any earlier SMS OTP,
        // certificate, PIN and createPosteId value are dropped before the new otp is stored.
        resetState();

        this.otp = text;
        verifyOtpSync();

    }

    @Override
    public void onCertificate(NumeroCertificato certificato) {
        // Stores the chosen number before sending, because sendCertificateOtp reads it from the
        // field rather than from a parameter.
        this.certificate = certificato;
        sendCertificateOtp();
    }

    @Override
    public void onCode(String code) {
        // Stored in the field so that, after a successful creation, the activation prompt can pass
        // the same PIN to fetchCertificate without asking for it again.
        this.posteIdPin = code;
        createPosteIdSync();
    }

    /**
     * Sends the PIN together with the SMS OTP stored earlier by onMessage, so both steps must have
     * run first. Every path hides the loading here; success does so once the wallet refresh ends.
     */
    private void createPosteIdSync() {
        DialogUtils.showLoading(this);

        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        requestBody.setPosteIDPin(posteIdPin);
        requestBody.setSmsOTP(smsOtp);
        request.setBody(requestBody);

        DataProvider.creaPosteIDSyncWallet(this, request, new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call<SyncWalletResponse> call, Throwable t) {
                // hide loading
                DialogUtils.hideLoading();

                // connection error
                DialogUtils.showConnectionError(RichiestaSyncActivity.this, null);
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                // hide loading
                DialogUtils.hideLoading();

                SyncWalletResponse responseBody = response.body();
                // A rejection with reason "OTP-1" and a retry count offers a new OTP entry; for
                // example otpRetry 2 shows the numero_tentativi text followed by " 2". Its button
                // places a new RichiestaSyncInsertOTPFragment in the container.
                if (responseBody.getHeaderResponse().getCommandResultReason().equals("OTP-1") && responseBody.getBody().getOtpRetry() != null) {

                    DialogUtils.showDialogWithButton(RichiestaSyncActivity.this, RichiestaSyncActivity.this.getString(R.string.avviso), RichiestaSyncActivity.this.getString(R.string.numero_tentativi) + " " + responseBody.getBody().getOtpRetry(), RichiestaSyncActivity.this.getString(R.string.numero_tentativi) + " " + responseBody.getBody().getOtpRetry(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            FragmentNavigator.replaceOrAddFragment(RichiestaSyncActivity.this, R.id.container, RichiestaSyncInsertOTPFragment.class.getName(), new RichiestaSyncInsertOTPFragment(), true, true);
                        }
                    });
                } else {
                    // hide loading
                    DialogUtils.hideLoading();
                    // alert
                    DialogUtils.showDialogAndReport(RichiestaSyncActivity.this, RichiestaSyncActivity.this.getString(R.string.attention), responseBody.getHeaderResponse().getCommandResultDetails(), false, responseBody.getHeaderResponse().getCommandResultDetails(), "");

                }
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {

                SyncWalletResponse responseBody = response.body();
                // A non-empty certificate string in the reply is provisioned through
                // SecureAccountHelper before the wallet refresh, so the account is set up by the
                // time the activation prompt can call signData.
                if (responseBody.getBody().getPosteIDcertificate() != null) {
                    LogKt.warning("Certificato : ", "" + responseBody.getBody().getPosteIDcertificate());
                    if (!TextUtils.isEmpty(responseBody.getBody().getPosteIDcertificate())) {
                        SecureAccountHelper.provisionAccount(RichiestaSyncActivity.this, responseBody.getBody().getPosteIDcertificate());
                    }
                }

                // The loading stays visible across the refresh. Its outcome picks one of three
                // ends: associated with isPosteId already true finishes and opens the confirmation
                // screen; associated without it asks whether to activate; not associated just
                // finishes with RESULT_OK.
                WalletManager.refreshWallet(RichiestaSyncActivity.this, new WalletManager.OnFinishListener() {
                    @Override
                    public void onFinish(boolean isReset) {
                        // hide loading
                        DialogUtils.hideLoading();
                        if (WalletManager.isAssociated()) {
                            if (SecurePrefs.getInstance(RichiestaSyncActivity.this).isPosteId()) {
                                setResult(RESULT_OK);
                                finish();
                                startActivity(new Intent(RichiestaSyncActivity.this, ConfirmCreateWalletActivity.class).putExtra("richiesta_da_sync_wallet", true));
                            } else {
                                DialogUtils.showConfirmDialog(RichiestaSyncActivity.this, getString(R.string.posteid_alert_ricorda_title), getString(R.string.posteid_alert_ricorda_message), getString(R.string.sync_attiva), getString(R.string.not_now), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Here posteIdPin was set by onCode, so this usually goes
                                        // straight to fetchCertificate with that PIN. An empty PIN
                                        // asks for it through AutorizzaSyncInserisciIdFragment,
                                        // which is expected to answer through onInput.
                                        if (TextUtils.isEmpty(posteIdPin)) {
                                            FragmentNavigator.replaceOrAddFragment(RichiestaSyncActivity.this, R.id.container, AutorizzaSyncInserisciIdFragment.class.getName(), new AutorizzaSyncInserisciIdFragment(), true, true);
                                        } else {
                                            fetchCertificate(RichiestaSyncActivity.this);
                                        }
                                    }
                                }, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick (@NonNull MaterialDialog dialog, @NonNull DialogAction which){
                                        setResult(RESULT_OK);
                                        finish();
                                        startActivity(new Intent(RichiestaSyncActivity.this, ConfirmCreateWalletActivity.class).putExtra("richiesta_da_sync_wallet", true));
                                    }
                                });
                            }

                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks ChallengeLoader for a challenge and hides the loading before branching. On success a
     * non-empty challenge goes to activateSyncWallet with the stored posteIdPin, and an empty one
     * is treated as a connection error whose button closes the activity. On failure a non-empty
     * challenge is shown as the error text itself.
     */
    private void fetchCertificate(final FragmentActivity activity) {
        DialogUtils.showLoading(activity);
        ChallengeLoader.requestChallenge(activity, new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String challenge) {
                // hide loading
                DialogUtils.hideLoading();

                if (success) {
                    if (!TextUtils.isEmpty(challenge)) {
                        activateSyncWallet(activity, challenge, posteIdPin);
                    } else {
                        // connection error
                        DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                activity.finish();
                            }
                        });
                    }
                } else {
                    if (!TextUtils.isEmpty(challenge)) {
                        DialogUtils.showDialogAndReport(activity, getString(R.string.attention), challenge, true, challenge, "");
                    } else {
                        // connection error
                        DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                activity.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Signs the challenge with the given code through SecureAccountHelper; a non-empty signed
     * value counts as success, and an empty one hands the status to ScaUtils.gestioneErrori.
     */
    private void activateSyncWallet(final FragmentActivity activity, String challenge, String code) {

        DialogUtils.showLoading(activity);

        SecureAccountHelper.signData(activity, challenge, code, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String signed, String status) {
                if (!TextUtils.isEmpty(signed)) {
                    // hide loading
                    DialogUtils.hideLoading();
                    // After a successful signature the preferences record the activation, and the
                    // logged and fingerprint flags are reset to false, before the activity
                    // finishes with RESULT_OK and opens ConfirmCreateWalletActivity.
                    SecurePrefs.getInstance(RichiestaSyncActivity.this).setPosteId(true);
                    SecurePrefs.getInstance(RichiestaSyncActivity.this).setLogged(false);
                    SecurePrefs.getInstance(RichiestaSyncActivity.this).setFingerprint(false);

                    setResult(RESULT_OK);
                    finish();
                    startActivity(new Intent(RichiestaSyncActivity.this, ConfirmCreateWalletActivity.class).putExtra("richiesta_da_sync_wallet", true));
                } else {
                    // hide loading
                    DialogUtils.hideLoading();
                    // error handling
                    ScaUtils.gestioneErrori(RichiestaSyncActivity.this, status, new ScaUtils.SCAHelperErrorInterface() {
                        @Override
                        public void onFinish(boolean error, boolean returnFromLogin, boolean goToDashboard) {
                            // When gestioneErrori reports error as false, a connection-error
                            // dialog is shown with a button that does nothing, so the user stays
                            // on the current screen.
                            if (!error) {
                                DialogUtils.showConnectionError(RichiestaSyncActivity.this, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends no loading indicator of its own; its failure paths call hideLoading, which closes
     * whatever loading an earlier step left open.
     */
    private void sendCertificateOtp() {
        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        requestBody.setNumeroCertificatoId(this.certificate.getIdTelefono());
        request.setBody(requestBody);

        DataProvider.sendOtpPosteIDSyncWallet(this, request, new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call<SyncWalletResponse> call, Throwable t) {
                // hide loading
                DialogUtils.hideLoading();

                // connection error
                DialogUtils.showConnectionError(RichiestaSyncActivity.this, null);
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                // hide loading
                DialogUtils.hideLoading();

                SyncWalletResponse responseBody = response.body();

                // alert
                DialogUtils.showDialogAndReport(RichiestaSyncActivity.this, getString(R.string.avviso), responseBody.getHeaderResponse().getCommandResultDetails(), true, responseBody.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                Bundle bundle = new Bundle();
                // The getOtpDebug value from the reply is passed under "OTPSMS" to the OTP entry
                // fragment; it may be null, and the fragment receives it as is.
                bundle.putString("OTPSMS", response.body().getBody().getOtpDebug());

                RichiestaSyncInsertOTPFragment fragment = new RichiestaSyncInsertOTPFragment();
                fragment.setArguments(bundle);
                FragmentNavigator.replaceOrAddFragment(RichiestaSyncActivity.this, R.id.container, RichiestaSyncInsertOTPFragment.class.getName(), fragment, true, true);
            }
        });
    }

    /**
     * Sends only the OTP just stored by onText; the loading shown here is hidden in every branch
     * except createPosteId true, where loadCertificateNumbers takes over hiding it.
     */
    private void verifyOtpSync() {
        DialogUtils.showLoading(this);

        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        requestBody.setOtp(this.otp);
        request.setBody(requestBody);

        DataProvider.verifyOtpSyncWallet(this, request, new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call<SyncWalletResponse> call, Throwable t) {
                // hide loading
                DialogUtils.hideLoading();

                // connection error
                DialogUtils.showConnectionError(RichiestaSyncActivity.this, null);
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                // hide loading
                DialogUtils.hideLoading();

                // A retry count is required together with ResponseCodes.OTP_NOT_VALID; without it
                // the rejection falls to the generic branch. This branch reports the
                // "tentativi_esauriti" screen, while "SYN-2" and the generic case report
                // "codice_errato".
                if (response.body().getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_NOT_VALID) && (response.body().getBody().getOtpRetry() != null)) {

                    // alert otp non valido
                    DialogUtils.showDialogAndReport(RichiestaSyncActivity.this, RichiestaSyncActivity.this.getString(R.string.sync_wallet_alert_otpnonvalido_title), RichiestaSyncActivity.this.getString(R.string.sync_wallet_alert_otpnonvalido_desc), true, RichiestaSyncActivity.this.getString(R.string.sync_wallet_alert_otpnonvalido_title), "abilita_prodotto/abilita_dispositivo/inserisci_codice/tentativi_esauriti.app");
                    ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice/tentativi_esauriti.app", "Abilita prodotto in app-abilita dispositivo-inserisci codice_tentativi esauriti", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", "Onboarding prodotti"));

                } else if (response.body().getHeaderResponse().getCommandResultReason().equals("SYN-2")) {

                    // alert otp errato
                    DialogUtils.showConfirmDialog(RichiestaSyncActivity.this, RichiestaSyncActivity.this.getString(R.string.sync_wallet_alert_otpnonvalido_title), RichiestaSyncActivity.this.getString(R.string.otp_errato_desc), RichiestaSyncActivity.this.getString(R.string.riprova), RichiestaSyncActivity.this.getString(R.string.chiudi), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // "Riprova" only notifies the current fragment when it is a
                            // RichiestaSyncDispositivoPreferitoFragment; on any other screen, and
                            // on "chiudi", the dialog just closes.
                            Fragment fragment = RichiestaSyncActivity.this.getSupportFragmentManager().findFragmentById(R.id.container);
                            if (fragment != null && fragment instanceof RichiestaSyncDispositivoPreferitoFragment) {
                                ((RichiestaSyncDispositivoPreferitoFragment) RichiestaSyncActivity.this.getSupportFragmentManager().findFragmentById(R.id.container)).notifyOtpWrong();
                            }
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // noop

                        }
                    });

                    ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice/codice_errato.app", "Abilita prodotto in app-abilita dispositivo-inserisci codice-codice errato", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
                } else {
                    // alert otp non valido
                    DialogUtils.showDialogAndReport(RichiestaSyncActivity.this, RichiestaSyncActivity.this.getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails(), true, response.body().getHeaderResponse().getCommandResultDetails(), "abilita_prodotto/abilita_dispositivo/inserisci_codice/codice_errato.app");
                    ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice/codice_errato.app", "Abilita prodotto in app-abilita dispositivo-inserisci codice-codice errato", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
                }
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                final SyncWalletResponse responseBody = response.body();

                // The flag from the response decides the whole next stage: true goes to
                // phone-number selection for a new certificate, false refreshes the wallet and
                // ends the flow as in createPosteIdSync.
                createPosteId = responseBody.getBody().isCreatePosteID();

                if (createPosteId) {
                    loadCertificateNumbers();
                } else {
                    WalletManager.refreshWallet(RichiestaSyncActivity.this, new WalletManager.OnFinishListener() {
                        @Override
                        public void onFinish(boolean isReset) {
                            // hide loading
                            DialogUtils.hideLoading();
                            if (WalletManager.isAssociated()) {
                                if (SecurePrefs.getInstance(RichiestaSyncActivity.this).isPosteId()) {
                                    setResult(RESULT_OK);
                                    finish();

                                    startActivity(new Intent(RichiestaSyncActivity.this, ConfirmCreateWalletActivity.class).putExtra("richiesta_da_sync_wallet", true));

                                } else {
                                    DialogUtils.showConfirmDialog(RichiestaSyncActivity.this, getString(R.string.posteid_alert_ricorda_title), getString(R.string.posteid_alert_ricorda_message), getString(R.string.sync_attiva), getString(R.string.not_now), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // On this path resetState cleared posteIdPin before
                                            // the request, so unless onCode or onInput set it
                                            // meanwhile, the empty check picks the fragment that
                                            // asks for the code.
                                            if (TextUtils.isEmpty(posteIdPin)) {
                                                FragmentNavigator.replaceOrAddFragment(RichiestaSyncActivity.this, R.id.container, AutorizzaSyncInserisciIdFragment.class.getName(), new AutorizzaSyncInserisciIdFragment(), true, true);
                                            } else {
                                                fetchCertificate(RichiestaSyncActivity.this);
                                            }
                                        }
                                    }, new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            setResult(RESULT_OK);
                                            finish();
                                            startActivity(new Intent(RichiestaSyncActivity.this, ConfirmCreateWalletActivity.class).putExtra("richiesta_da_sync_wallet", true));

                                        }
                                    });
                                }
                            } else {
                                // Not associated after the refresh: the flow ends with RESULT_OK
                                // and no confirmation screen.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadCertificateNumbers() {
        // Sends an empty SyncWalletRequest and still relies on the loading left open by
        // verifyOtpSync, hiding it in every callback.
        DataProvider.listaNumeriCertificatiSyncWallet(this, new SyncWalletRequest(), new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // hide loading
                DialogUtils.hideLoading();
                //connection error
                DialogUtils.showConnectionError(RichiestaSyncActivity.this, null);
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                // hide loading
                DialogUtils.hideLoading();
                /// ERRORE
                DialogUtils.showDialogAndReport(RichiestaSyncActivity.this, RichiestaSyncActivity.this.getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails(), true, response.body().getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                // hide loading
                DialogUtils.hideLoading();
                RichiestaSyncSelectPhoneNumberFragment fragment = new RichiestaSyncSelectPhoneNumberFragment();
                Bundle bd = new Bundle();
                // The whole response body is passed under "numeri_certificati" for the selection
                // fragment; the chosen entry comes back through onCertificate.
                bd.putSerializable("numeri_certificati", response.body().getBody());
                fragment.setArguments(bd);
                FragmentNavigator.replaceFragment(RichiestaSyncActivity.this, R.id.container, RichiestaSyncSelectPhoneNumberFragment.class.getName(), fragment, true, true);
            }
        });
    }

    /**
     * pendingAccount is left untouched, so a value given to onValue persists across OTP attempts.
     */
    private void resetState() {
        smsOtp = null;
        otp = null;
        createPosteId = false;
        certificate = null;
        posteIdPin = null;
    }

    @Override
    public void onValue(String text) {
        this.pendingAccount = text;
    }

    @Override
    public void onInput(String text) {

        // Only null skips activation; an empty string is not null, so it is stored as the PIN and
        // still runs fetchCertificate.
        if( text == null) {
            // nessun codice: conferma senza attivazione
            setResult(RESULT_OK);
            finish();

            startActivity(new Intent(RichiestaSyncActivity.this, ConfirmCreateWalletActivity.class).putExtra("richiesta_da_sync_wallet", true));
        } else {
            // codice inserito: attivazione
            this.posteIdPin = text;
            fetchCertificate(this);
        }
    }

    @Override
    public void onWalletRemoved() {
        // Refreshes the wallet before reading the card list, so the count below reflects the state
        // after removal.
        DialogUtils.showLoading(this);
        WalletManager.refreshWallet(this, new WalletManager.OnFinishListener() {
            @Override
            public void onFinish(boolean isReset) {
                DialogUtils.hideLoading();

                List<CartaPostePay> carte = PostePayApplication.getInstance().getCards();

                // Picks the card to act on: exactly one card uses its alias directly; several
                // cards use WalletManager.getCardAlias when it is non-empty, otherwise the picker
                // is opened. For example, 3 cards and an empty stored alias open
                // StrumentoPagamentoActivity. With zero cards no branch matches and nothing
                // further happens.
                if (carte.size() == 1) {
                    WalletManager.handleCardAction(RichiestaSyncActivity.this, carte.get(0).getAlias(), 12);
                } else if (carte.size() > 1 && !TextUtils.isEmpty(WalletManager.getCardAlias())) {
                    WalletManager.handleCardAction(RichiestaSyncActivity.this, WalletManager.getCardAlias(), 12);
                } else if (carte.size() > 1) {
                    // si va a scegliere una carta tra quelle disponibili
                    Intent intent = new Intent(RichiestaSyncActivity.this, StrumentoPagamentoActivity.class);
                    intent.putExtra("ONBOARDINGUSECASE", 12);
                    // The picker's result comes back in onActivityResult under request code 100,
                    // where the chosen card gets the same handleCardAction call with value 12.
                    startActivityForResult(intent, 100);
                }
            }
        });
    }
}
