/*
 * Hosts the access-mode settings screen and runs the flow that changes how the user logs in or
 * pays: Poste credentials, Poste ID, fingerprint login or pay with fingerprint. The root
 * ModalitaAccessoFragment reports a chosen mode through onLoginModeChanged, which stores it in
 * accessMode and pushes the Poste ID entry fragment; the entered value comes back through onInput.
 * A server challenge is then fetched, signed with the Poste ID and verified by the server. Only
 * after that does saveAccessMode write the SecurePrefs flags, possibly through a fingerprint
 * registration dialog. Most paths end by calling popBackStackDeferred and then updateUI on the
 * root fragment.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.ui.fragment.ModalitaAccessoFragment;
import sybevel.posteapp.apppostepay.ui.fragment.ModalitaAccessoInsertPosteIdFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.apppostepay.utils.listeners.LoginModeListener;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.fingerprintdialog.FingerprintConfig;
import sybevel.posteapp.fingerprintdialog.FingerprintDialog;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This activity handles the configuration of Poste ID, Fingerprint and Pay with Fingerprint.
 */
public class ModalitaAccessoActivity extends BaseActivity implements LoginModeListener, InputListener {

    private static final String TAG = "ModalitaAccessoActivity";

    /**
     * The root fragment added in onCreate; nearly every completion path below calls its updateUI,
     * so it must exist before any of these callbacks run.
     */
    ModalitaAccessoFragment fragment;

    /**
     * Set only by onLoginModeChanged and read by startAuthentication and saveAccessMode; it must
     * be set before a Poste ID is entered, since switching on a null enum reference throws
     * NullPointerException.
     */
    private LoginModeListener.LoginMode accessMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        fragment = new ModalitaAccessoFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ModalitaAccessoFragment.class.getName(),
                fragment, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogKt.info(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the one selectPaymentInstrument uses for the card picker; the chosen
        // card's alias goes to WalletManager with the same action value 10 used there for the
        // single-card case.
        if (requestCode == 100) {
            // Selezione strumento di pagamento
            if (resultCode == RESULT_OK) {
                CartaPostePay carta = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
                if (carta != null) {
                    WalletManager.handleCardAction(this, carta.getAlias(), 10);
                }
            }
        } else if (requestCode == 1501 || requestCode == 1500 || requestCode == 373) {
            // For these three request codes only RESULT_OK matters: it becomes this activity's own
            // result, and the root fragment is told onboarding finished, guarded by isAdded so a
            // detached fragment is not touched.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                if (fragment != null && fragment.isAdded()) {
                    fragment.notifyOnboardingCompleted();
                }
            }
        }
    }

    @Override
    public void onInput(final String pin) {
        LogKt.info(TAG, "onPosteIDEntered");
        // Processa eventuale ottenimento del Poste ID
        if (pin == null) {
            FragmentNavigator.popBackStackDeferred(this);
            fragment.updateUI();
        } else {
            validatePosteId(pin);
        }
    }

    private void validatePosteId(final String posteId) {
        // The loading dialog shown here is dismissed in the callback before either branch runs.
        PosteDialogs.showLoadingDialog(this);
        ChallengeLoader.requestChallenge(this, new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean result, String message) {
                PosteDialogs.dismissLoadingDialog();
                // On success the challenge string arrives in message; on failure message holds the
                // error text, and a null message is shown as a connection error instead.
                if (result) {
                    startAuthentication(message, posteId);
                } else {
                    if (message == null) {
                        PosteDialogs.showConnectionErrorDialog(ModalitaAccessoActivity.this, null);
                    } else {
                        PosteDialogs.showErrorDialog((Context) ModalitaAccessoActivity.this, getString(R.string.attention),
                                message, (String) null);
                    }
                }
            }
        });
    }

    private void startAuthentication(String challenge, String posteId) {
        // All four listed modes take the same signing path, and the mode matters again only in
        // saveAccessMode; any other value ends the flow here with nothing open, since the loading
        // dialog was already dismissed.
        switch (accessMode) {

            case CREDENZIALI_POSTE:
            case LOGIN_POSTE_ID:
            case PAY_WITH_FINGERPRINT:
            case LOGIN_FINGERPRINT:
                signChallengeAndVerify(challenge, posteId);
                break;

            default:
                break;
        }
    }

    private void signChallengeAndVerify(final String challenge, final String posteId) {
        // A second loading dialog covers both signing and server verification; each branch below
        // dismisses it before showing anything else.
        PosteDialogs.showLoadingDialog(this);
        SecureAccountHelper.signData(this, challenge, posteId, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String result, String resultDetails) {
                // An empty or null signature ends the flow without a preference change: the dialog
                // is dismissed, the entry screen popped and the root refreshed.
                if (!TextUtils.isEmpty(result)) {
                    PosteIDRequest posteIDRequest = new PosteIDRequest();
                    PosteIDBodyRequest posteIDBodyRequest = new PosteIDBodyRequest();
                    posteIDBodyRequest.setSignedChallenge(result);
                    posteIDRequest.setBody(posteIDBodyRequest);
                    DataProvider.verifyPosteIDChallenge(ModalitaAccessoActivity.this, posteIDRequest, new ResponseCallback<PosteIDResponse>() {
                        @Override
                        public void onFailure(Call<PosteIDResponse> call, Throwable t) {
                            PosteDialogs.dismissLoadingDialog();
                            PosteDialogs.showConnectionErrorDialog(ModalitaAccessoActivity.this, null);
                        }

                        @Override
                        public void onRejected(Response<PosteIDResponse> response) {
                            PosteIDResponse posteIDResponse = response.body();
                            PosteDialogs.dismissLoadingDialog();
                            // The reason code PID-10 gets a confirm dialog offering retry or
                            // cancel, whose callback pops the entry screen and refreshes the root;
                            // any other rejection shows the server's details text in an error
                            // dialog and navigates nowhere.
                            if (posteIDResponse.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                                // Dialog di errore PID-10
                                PosteDialogs.showConfirmDialog(ModalitaAccessoActivity.this,
                                        getString(R.string.attention),
                                        posteIDResponse.getHeaderResponse().getCommandResultDetails(),
                                        getString(R.string.retry),
                                        getString(R.string.pickerview_cancel), null, new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                                                fragment.updateUI();
                                            }
                                        });
                            } else {
                                PosteDialogs.showErrorDialog(ModalitaAccessoActivity.this, getString(R.string.avviso),
                                        posteIDResponse.getHeaderResponse().getCommandResultDetails(),
                                        posteIDResponse.getHeaderResponse().getCommandResultDetails());
                            }
                        }

                        @Override
                        public void onSuccess(Response<PosteIDResponse> response) {
                            PosteIDResponse posteIDResponse = response.body();
                            // Only a verified challenge reaches saveAccessMode; the response body
                            // itself is not used.
                            PosteDialogs.dismissLoadingDialog();
                            //SharedPrefs refreshing
                            saveAccessMode(posteId);
                        }
                    });
                } else {
                    PosteDialogs.dismissLoadingDialog();
                    FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                    fragment.updateUI();
                }
            }
        });
    }

    /**
     * Writes the SecurePrefs flags for the mode just verified; the two plain login modes set all
     * three flags outright, CREDENZIALI_POSTE turning PosteId, Logged and Fingerprint off, and
     * LOGIN_POSTE_ID turning PosteId on and the other two off.
     */
    private void saveAccessMode(final String posteId) {
        switch (accessMode) {

            case CREDENZIALI_POSTE:
                FragmentNavigator.popBackStackDeferred(this);
                SecurePrefs.getInstance(this).setPosteId(false);
                SecurePrefs.getInstance(this).setLogged(false);
                SecurePrefs.getInstance(this).setFingerprint(false);
                fragment.updateUI();
                break;

            case LOGIN_POSTE_ID:
                FragmentNavigator.popBackStackDeferred(this);
                SecurePrefs.getInstance(this).setPosteId(true);
                SecurePrefs.getInstance(this).setLogged(false);
                SecurePrefs.getInstance(this).setFingerprint(false);
                fragment.updateUI();
                break;

            // The two fingerprint modes act as toggles: a flag already on is switched off right
            // here, while a flag that is off goes through the enable method, which may defer the
            // pop and refresh to dialog callbacks.
            case LOGIN_FINGERPRINT:
                // Disable fingerprint
                if (SecurePrefs.getInstance(this).isFingerprint()) {
                    FragmentNavigator.popBackStackDeferred(this);
                    SecurePrefs.getInstance(this).setFingerprint(false);
                    fragment.updateUI();
                    // Enable fingerprint
                } else {
                    enableFingerprint(posteId);
                }
                break;

            case PAY_WITH_FINGERPRINT:
                // Disable pay with fingerprint
                if (SecurePrefs.getInstance(this).isPayWithFingerprint()) {
                    FragmentNavigator.popBackStackDeferred(this);
                    SecurePrefs.getInstance(this).setPayWithFingerprint(false);
                    fragment.updateUI();
                    // Enable pay with fingerprint
                } else {
                    enablePayWithFingerprint(posteId);
                }
                break;

            default:
                break;
        }
    }

    private void enableFingerprint(final String posteId) {
        LogKt.info(TAG, "enableFingerprint");
        // Below API 23 (M) this does nothing, so the entry screen stays and no flag changes;
        // otherwise hasFingerprintData decides between registering through a dialog and enabling
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if fingerprint for Poste ID Login or Pay with Fingerprint were already activated
            if (!SecurePrefs.getInstance(ModalitaAccessoActivity.this).hasFingerprintData()) {
                // If not - register fingerprint
                FingerprintDialog fingerprintDialog = FingerprintDialog.newLoginInstance();
                // The login-type dialog receives the verified Poste ID and the default config, and
                // its callback is attached before show so every outcome is handled.
                fingerprintDialog.setPosteId(posteId);
                fingerprintDialog.setConfig(FingerprintConfig.createDefault());
                fingerprintDialog.setCallback(new FingerprintDialog.FingerprintDialogCallback() {
                    @Override
                    public void onAuthenticated(String posteId) {
                        // Enable fingerprint
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setPosteId(true);
                        // Successful registration sets the same flags as the already-registered
                        // branch below: PosteId and Fingerprint on, Logged off.
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setFingerprint(true);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setLogged(false);
                        FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                        fragment.updateUI();
                    }

                    @Override
                    public void onCancelled(boolean atFirstLogin) {
                        // Cancelling turns the fingerprint login flag off and leaves PosteId and
                        // Logged as they were, then leaves the entry screen and refreshes the
                        // root.
                        FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                        // Disable fingerprint
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setFingerprint(false);
                        FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                        fragment.updateUI();
                    }

                    // A dismissal leaves the dialog to itself; neither prefs nor fragments change here.
                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onFingerprintChanged() {
                        // A changed fingerprint enrollment shows a reported notice, turns off both
                        // fingerprint flags and then calls clear on SecurePrefs; unlike the other
                        // callbacks it neither pops the stack nor refreshes the root.
                        DialogUtils.showDialogAndReport(ModalitaAccessoActivity.this, getString(R.string.avviso), getString(R.string.fingerprint_modificato),
                                true, getString(R.string.fingerprint_modificato), AnalyticsPageNames.authPostepayIdInputUrl);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setFingerprint(false);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setPayWithFingerprint(false);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).clear();
                    }
                });
                fingerprintDialog.show(getSupportFragmentManager(), "FINGERPRINT_DIALOG");
            } else {
                // Fingerprint already registered - enable fingerprint
                SecurePrefs.getInstance(this).setPosteId(true);
                // Already registered, so no dialog is shown: the login flags are set directly and
                // the flow ends as it does after a successful registration.
                SecurePrefs.getInstance(this).setFingerprint(true);
                SecurePrefs.getInstance(this).setLogged(false);
                FragmentNavigator.popBackStackDeferred(this);
                fragment.updateUI();
            }
        }
    }

    private void enablePayWithFingerprint(final String posteId) {
        LogKt.info(TAG, "enablePayWithFingerprint");
        // Mirrors enableFingerprint with the payment dialog and the pay flag: on success it sets
        // only PayWithFingerprint on and Logged off, leaving PosteId and Fingerprint as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if fingerprint for Poste ID Login or Pay with Fingerprint were already activated
            if (!SecurePrefs.getInstance(ModalitaAccessoActivity.this).hasFingerprintData()) {
                // If not - register fingerprint
                FingerprintDialog fingerprintDialog = FingerprintDialog.newPaymentInstance();
                fingerprintDialog.setPosteId(posteId);
                fingerprintDialog.setConfig(FingerprintConfig.createDefault());
                fingerprintDialog.setCallback(new FingerprintDialog.FingerprintDialogCallback() {
                    @Override
                    public void onAuthenticated(String posteId) {
                        // Enable fingerprint
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setPayWithFingerprint(true);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setLogged(false);
                        FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                        fragment.updateUI();
                    }

                    @Override
                    public void onCancelled(boolean atFirstLogin) {
                        FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                        // Disable fingerprint
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setPayWithFingerprint(false);
                        FragmentNavigator.popBackStackDeferred(ModalitaAccessoActivity.this);
                        fragment.updateUI();
                    }

                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onFingerprintChanged() {
                        DialogUtils.showDialogAndReport(ModalitaAccessoActivity.this, getString(R.string.avviso), getString(R.string.fingerprint_modificato),
                                true, getString(R.string.fingerprint_modificato), AnalyticsPageNames.authPostepayIdInputUrl);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setFingerprint(false);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).setPayWithFingerprint(false);
                        SecurePrefs.getInstance(ModalitaAccessoActivity.this).clear();
                    }
                });
                // A tag distinct from the login dialog's keeps the two dialogs apart in the
                // fragment manager.
                fingerprintDialog.show(getSupportFragmentManager(), "PAY_WITH_FINGERPRINT_DIALOG");
            } else {
                // Fingerprint already registered - enable fingerprint
                SecurePrefs.getInstance(this).setPayWithFingerprint(true);
                SecurePrefs.getInstance(this).setLogged(false);
                FragmentNavigator.popBackStackDeferred(this);
                fragment.updateUI();
            }
        }
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // The fragment currently in the container gets the first chance: if it is a BaseFragment
        // and onSupportBackPressed returns true, the press is consumed and nothing else happens.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null &&
                getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment &&
                ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)) {
            return;
        }

        // Otherwise the root fragment is refreshed before the default back handling runs.
        fragment.updateUI();
        super.onBackPressed();
    }

    @Override
    public void onLoginModeChanged(final LoginModeListener.LoginMode mode) {
        // The mode is stored before the entry fragment is shown, because the Poste ID it collects
        // is later handled according to this value.
        accessMode = mode;
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ModalitaAccessoInsertPosteIdFragment.class.getName(), new ModalitaAccessoInsertPosteIdFragment(), false, true);
    }

    public void openSecuritySettings() {
        // Request code 0 matches no branch of onActivityResult, so the return from settings only
        // triggers logging and the super call; the current screen is popped and the back toolbar
        // set up right away.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(intent, 0);
        FragmentNavigator.popBackStackDeferred(this);
        setupBackToolbar();
    }

    public void selectPaymentInstrument() {
        // One card is handled directly, two or more open the picker whose choice returns through
        // onActivityResult with code 100, and an empty list does neither; in every case the
        // current screen is popped and the back toolbar restored.
        List<CartaPostePay> cartaPostePays = PostePayApplication.getInstance().getCards();
        if (cartaPostePays.size() == 1) {
            WalletManager.handleCardAction(this, cartaPostePays.get(0).getAlias(), 10);
        } else if (cartaPostePays.size() > 1) {
            Intent i = new Intent(ModalitaAccessoActivity.this, StrumentoPagamentoActivity.class);
            i.putExtra("ONBOARDINGUSECASE", 14);
            startActivityForResult(i, 100);
        }
        FragmentNavigator.popBackStackDeferred(this);
        setupBackToolbar();
    }

    public void setupBackToolbar() {
        // Each toolbar setup returns early when the activity has no Poste toolbar; the left arrow
        // routes through onBackPressed, so the container fragment can still intercept it.
        if (getPosteToolbar() == null) return;
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        getPosteToolbar().setTitleText(R.string.impostazioni_sicurezza_tv2_title);
    }

    public void setupFingerprintToolbar() {
        if (getPosteToolbar() == null) return;
        getPosteToolbar().setTitleText(R.string.fingerprint_register_alert_title);
        // Cancel also goes through onBackPressed, so the same fragment interception applies.
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setupEnableProductToolbar() {
        if (getPosteToolbar() == null) return;
        getPosteToolbar().setTitleText(R.string.abilita_prodotto_in_app);
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // The layout provides the fragment container and the toolbar whose id getPosteToolbarId
        // returns.
        return R.layout.layout_toolbar_container;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }
}
