/*
 * Runs the app's launch sequence and sends the user to login, intro, onboarding or the main
 * screen. onCreate installs the security provider, resets login flags and hands deep links off.
 * After an optional root warning it calls initDevice, which registers the device and leads through
 * showStartupAlerts and continueStartup to verifySecureHolder. The SecureHolder result and the
 * account status code from SecureAccountHelper then choose between routeByStatus, the PosteId
 * prompt and the two login flows, loginWithPosteId and loginWithArcot; both flows end in an SCA
 * status check that picks goToMain, goToOnboarding or goToLoginOrIntro. State is shared through
 * the SecurePrefs and AppPrefs singletons (logged, PosteId and new-PosteId flags), the isScaUser
 * and retryAllowed fields, and the extras of the launching intent, which are forwarded to
 * whichever screen comes next.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.calnenix.mobile.analytics.WTDataCollector;

import it.postelibrary.logincontentprovider.provider.LoginContentProvider;

import java.net.HttpCookie;
import java.util.List;

import org.syroto.mobile.android.openid.values.JodAuthResult;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.deeplink.DeepLinkHandler;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletVerificaOnboardingResponse;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.restclient.RegistrazioneFacade;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.OnboardingObbligatorioActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.apppostepay.utils.notifications.NotificationTokenManager;
import sybevel.posteapp.apppostepay.utils.postepay.AppCheckHelper;
import sybevel.posteapp.apppostepay.utils.postepay.AppConfigHelper;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.PosteIdCertificateLoader;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.fingerprintdialog.FingerprintHelper;
import sybevel.posteapp.postelibrary.SecureHolder.SecureHolderCallback;
import sybevel.posteapp.postelibrary.SecureHolder.SecureHolderManager;
import sybevel.posteapp.postelibrary.login.LoginFacade;
import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.network.model.Response;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;

import static sybevel.posteapp.apppostepay.utils.LogKt.debug;
import static sybevel.posteapp.apppostepay.utils.LogKt.error;
import static sybevel.posteapp.apppostepay.utils.LogKt.info;
import static sybevel.posteapp.apppostepay.utils.LogKt.warning;

/**
 * The splash finishes itself in goToMain and goToLoginOrIntro as soon as it starts the next
 * screen; until then it stays open while dialogs and asynchronous callbacks drive the flow.
 */
public class SplashActivity extends FragmentActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static fields are initialised when the class loads, before any instance exists, so
     * startupState starts at 2 even though sdkLevel is declared below this line;
     * verifySecureHolder assigns it again from sdkLevel.
     */
    private int startupState = sdkLevel;
    static int sdkLevel = 2;
    /**
     * Created in onCreate only when no deep link was handled; routeByStatus posts message 0 to it
     * to reach goToLoginOrIntro after a delay.
     */
    private Handler handler;
    /**
     * Read once in onCreate from LoginContentProvider. When true, continueStartup,
     * verifySecureHolder and routeByStatus clear the stored accounts instead of asking for a
     * PosteId.
     */
    private boolean isScaUser = false;
    /**
     * A single retry budget shared by loginWithPosteId and loginWithArcot. The first error mapped
     * to code 5 sets it to false and repeats the login. A second code 5 on this instance, in
     * either flow, falls through to the generic connection error dialog.
     */
    private boolean retryAllowed = true;

    /**
     * Continues the login chain after a screen started for a result returns. The request code
     * picks the branch, and most failures end in goToLoginOrIntro, which finishes this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of InsertPosteIdActivity, which every PosteId prompt in this class starts
            // with request code 1002. Only RESULT_OK with a non-empty poste_id extra goes on to a
            // login; anything else leads to login or intro.
            case 1002: // login con posteid

                if (resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("poste_id"))) {

                    String posteId = data.getStringExtra("poste_id") != null ? data.getStringExtra("poste_id") : "";

                    // Arcot status with no new PosteId: this starts two flows back to back without
                    // either waiting for the other. The first authenticates the PosteId stored in
                    // AppPrefs; the second runs the Arcot login with the PosteId just entered.
                    if (SessionManager.getInstance().getStatus() == ScaUtils.STATUS.ARCOT && !SecurePrefs.getInstance(SplashActivity.this).isNewPosteId()) {
                        loginWithPosteId(AppPrefs.getInstance(this).getStoredPosteId());
                        loginWithArcot(this, posteId);
                    } else if (!TextUtils.isEmpty(ScaHelper.getInstance().getSignedChallenge()) && SessionManager.getInstance().getStatus() == ScaUtils.STATUS.MIGRAZIONE) {
                        // Migration branch, taken when ScaHelper holds a signed challenge and the
                        // session status is MIGRAZIONE. The challenge is signed again with the
                        // entered PosteId, and the resulting signature is handed to
                        // migratePosteId.
                        SecureAccountHelper.signData(this, ScaHelper.getInstance().getSignedChallenge(), posteId, new SecureAccountHelper.SignCallback() {
                            @Override
                            public void onSignResult(String signature, String errorMessage) {
                                DialogUtils.hideLoading();
                                // An empty signature means signing failed. errorMessage goes to
                                // ScaUtils.gestioneErrori, and when that reports no retry, a
                                // connection error dialog is shown whose button does nothing
                                // further.
                                if (TextUtils.isEmpty(signature)) {
                                    ScaUtils.gestioneErrori(SplashActivity.this, errorMessage, new ScaUtils.SCAHelperErrorInterface() {
                                        @Override
                                        public void onFinish(boolean canRetry, boolean success, boolean disableFingerprint) {
                                            if (!canRetry) {
                                                DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                    // Returning here keeps migratePosteId from running with an
                                    // empty signature.
                                    return;
                                }
                                ScaHelper.getInstance().migratePosteId(SplashActivity.this, signature);
                            }
                        });
                    } else {
                        // Every other case, including Arcot with a new PosteId, logs in directly
                        // with the PosteId just entered.
                        loginWithPosteId(posteId);
                    }
                } else
                    goToLoginOrIntro();
                break;
            // On RESULT_OK the PosteId prompt opens, here without the INSERT_POSTE_ID_LOGIN extra;
            // its own result then arrives as request code 1002.
            case 1010:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, InsertPosteIdActivity.class);
                    startActivityForResult(intent, 1002);
                } else
                    goToLoginOrIntro();
                break;
            // Migration result: the returned poste_id completes onboarding only while the session
            // status is still MIGRAZIONE. With RESULT_OK and any other status nothing happens and
            // the splash stays open.
            case 1202: // migrazione

                if (resultCode == RESULT_OK) {

                    // A missing poste_id extra is passed on as an empty string.
                    String newPosteId = data.getStringExtra("poste_id") != null ? data.getStringExtra("poste_id") : "";

                    if (SessionManager.getInstance().getStatus() == ScaUtils.STATUS.MIGRAZIONE)
                        ScaHelper.getInstance().completeOnboarding(this, newPosteId);
                }
                else
                    goToLoginOrIntro();

                break;
            // Result codes 2010 to 2040 each reopen the PosteId prompt for login, and 2050 goes to
            // login or intro. Any other result code leaves the splash as it is, because the inner
            // switch has no default.
            case 2000:
                Intent intent = new Intent(this, InsertPosteIdActivity.class);
                intent.putExtra("INSERT_POSTE_ID_LOGIN", true);

                switch (resultCode) {
                    case 2010:
                    case 2020:
                    case 2030:
                        startActivityForResult(intent, 1002);
                        break;
                    case 2040:
                        startActivityForResult(intent, 1002);
                        break;
                    case 2050:
                        goToLoginOrIntro();
                        break;
                }
                break;
            // Loading is hidden first in both outcomes. On RESULT_OK the new-PosteId flag is set
            // before the restart, so the next successful SecureHolder verification opens the
            // PosteId prompt straight away.
            case 3335:
                DialogUtils.hideLoading();
                if (resultCode == RESULT_OK) {
                    SecurePrefs.getInstance(this).setNewPosteId(true);
                    PostePayApplication.restartApp();
                } else
                    goToLoginOrIntro();
                break;
            // On RESULT_OK this case breaks after goToMain; any other result falls through into
            // default and goes to login or intro.
            case 9000:
                if (resultCode == Activity.RESULT_OK) {
                    goToMain();
                    break;
                }
            // Also catches unknown request codes, so an unexpected result still moves the user off
            // the splash.
            default:
                goToLoginOrIntro();
                break;
        }
    }

    /**
     * Steps run in a fixed order. The security provider is installed first, the session flags are
     * reset, and a handled deep link ends setup early. Only after that is device initialisation
     * started, directly or behind the root warning.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Runs before the layout is set and before initDevice, so the provider update has been
        // attempted before the first network request of the startup chain.
        installSecurityProvider(this);
        setContentView(R.layout.activity_splash);

        isScaUser = LoginContentProvider.Helper.isSCAUser(this);

        // Non-release builds show a toast saying whether an SCA user was found; release builds
        // skip it.
        if (!PostePayUtils.isReleaseBuild()) {
            if (isScaUser)
                Toast.makeText(this, "TROVATO UTENTE SCA SUL DISPOSITIVO", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "NESSUN UTENTE SCA SUL DISPOSITIVO", Toast.LENGTH_LONG).show();
        }

        ScaHelper.getInstance().setOnboardable(true); // resetto il flag onboard

         // The logged flag is cleared on every start, so nothing left from a previous run counts
         // as logged in during this launch.
         SecurePrefs.getInstance(this).setLogged(false);

        // Registers the encoded Android ID as a custom analytics parameter with WTDataCollector.
        WTDataCollector.getInstance().setCustomParam("wt_dc_extra_params", PostePayUtils.getEncodedAndroidId(), true);

        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, getIntent());
        // When the deep link handler takes the intent, onCreate stops here. No handler is created
        // and initDevice never runs, so none of the routing below happens in this instance.
        if (deepLinkHandler.handleDeepLink())
            return;

        PostePayApplication.getInstance().setTabIndex(-1);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Using the current code as the default makes a first install look unchanged. Example: a
        // stored 640 differs from 645, so the rate dialog flag is set and 645 is written back; the
        // next start reads 645 and sets nothing.
        int version = sharedPreferences.getInt("VERSION_CODE", 645);
        if (version != 645)
            saveStartupFlag();

        sharedPreferences.edit().putInt("VERSION_CODE", 645).apply();

        // Message 0 is the only one handled. routeByStatus sends it with a two-second delay, so
        // the splash stays visible in the meantime before login or intro opens.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0)
                    goToLoginOrIntro();
            }
        };

        // When isRootAvailable() returns true, initDevice runs only after the user taps the dialog button.
        // NeosuranceManager setup runs only in the other branch.
        if (com.stericson.roottools.RootTools.isRootAvailable()) {
            DialogUtils.showDialogWithButton(this, getString(R.string.attention), getString(R.string.security_alert_root_enabled), getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                    initDevice();
                }
            });
        } else {
            initDevice();
            NeosuranceManager.getInstance().ensureSetup();
        }
    }

    /**
     * Called only when the stored version code differs from the current one; since the new code is
     * saved right after, the flag is raised once per change of version.
     */
    private void saveStartupFlag() {
        AppPrefs.getInstance(this).setRateDialog(true);
    }

    /**
     * Reads the stored push token and lets RegistrazioneFacade initialise the device. A null
     * context in the callback ends at login or intro. Otherwise the app is registered first if
     * AppPrefs says it is not yet registered, and the chain continues to showStartupAlerts or
     * continueStartup.
     */
    private void initDevice() {
        String token;

        // A failure reading the secure store is logged and treated as no token, so device
        // initialisation still runs, with null.
        try {
            token = SecurePrefs.getInstance(this).getGcmToken();
        } catch (Exception e) {
            error(TAG, "Exception", e);
            token = null;
        }

        RegistrazioneFacade.initDevice(this, new RegistrazioneFacade.OnFinishInterface() {
            @Override
            public void onFinish(final Context context, boolean success) {

                // disabilito la possibilità di abilitare le impronte.
                PostePayUtils.disableFingerprintOptions(SplashActivity.this, true);

                // Fingerprint options are disabled before this check, so they stay disabled when
                // the flow ends here.
                if (context == null) {
                    goToLoginOrIntro();
                    return;
                }

                // Already registered devices go straight to the version check. Otherwise the app
                // is registered first: success turns fingerprint options back on and runs the
                // version check, while failure skips the version check and continues startup.
                if (AppPrefs.getInstance(context).isRegistration())
                    showStartupAlerts();
                else {
                    RegistrazioneFacade.registerApp(context, new RegistrazioneFacade.OnFinishInterface() {
                        @Override
                        public void onFinish(Context context, boolean success) {
                            if (success) {
                                PostePayUtils.disableFingerprintOptions(SplashActivity.this, false);
                                showStartupAlerts();
                            } else
                                continueStartup();
                        }
                    });
                }
            }
        }, token);

        debug(TAG, "token " + SecurePrefs.getInstance(this).getGcmToken());
    }

    /**
     * Starts the app version check and, in the same call, a config fetch. The check callback
     * switches to the UI thread and decides from the response stored on PostePayApplication. An
     * errorCode of 1 forces the user out; otherwise an alert message is shown. Startup continues
     * only when there is an alert without a store link, or no alert at all.
     */
    private void showStartupAlerts() {
        // lancio una Async per il controllo della versione dell'app
        AppCheckHelper.checkAppVersion(this, new AppCheckHelper.AppCheckCallback() {
            @Override
            public void onResult(boolean success) {

                // verifico la response ricevuta:
                // - errorCode uguale a "1": visualizzo il messaggio di errore ed eventualmente il link allo store
                // - alertMessage valorizzato: visualizzo l'avviso ed eventualmente il link allo store
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An errorCode of 1 means an update is required. Every button of both
                        // dialogs finishes the splash, and the store link is opened first when one
                        // is present. The equals call runs only after the null check.
                        if (PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorCode() != null && PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorCode().equals("1")) {
                            // obbligo aggiornamento dell'app
                            if (!TextUtils.isEmpty(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid())) {
                                DialogUtils.showConfirmDialog(SplashActivity.this,
                                        getString(R.string.attention),
                                        PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorMessage(),
                                        getString(R.string.ok),
                                        getString(R.string.vai_allo_store),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        },
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Opening the store link is wrapped because parsing
                                                // or starting the view intent can throw; the splash
                                                // finishes even when no store screen opened.
                                                try {
                                                    String url = PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid();
                                                    Uri uri = Uri.parse(url);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    // c'e' un errore: l'utente non vede lo Store e non e' possibile aggiornare l'app
                                                }
                                                finish();
                                            }
                                        });

                            } else {
                                DialogUtils.showDialogWithButton(SplashActivity.this,
                                        getString(R.string.attention),
                                        PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorMessage(),
                                        getString(R.string.ok),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        });
                            }
                        } else {
                            // verifica del messaggio alert
                            if (!TextUtils.isEmpty(PostePayApplication.getInstance().getAppCheckResponse().getBody().getAlertMessage())) {

                                // An alert with a store link offers OK or the store, and both
                                // buttons finish the splash, so startup does not continue on this
                                // path.
                                if (!TextUtils.isEmpty(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid())) {
                                    // possibilita' di aggiornare l'app
                                    DialogUtils.showConfirmDialog(SplashActivity.this,
                                            getString(R.string.attention),
                                            PostePayApplication.getInstance().getAppCheckResponse().getBody().getAlertMessage(),
                                            getString(R.string.ok),
                                            getString(R.string.vai_allo_store),
                                            new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    finish();
                                                }
                                            },
                                            new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    Intent i = new Intent(Intent.ACTION_VIEW); // apro il link dello store e lascio all'utente l'aggiornamento
                                                    i.setData(Uri.parse(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid()));
                                                    startActivity(i);
                                                    finish();
                                                }
                                            });

                                } else {
                                    // An alert without a link is informational: its OK button is
                                    // the only way on to continueStartup.
                                    DialogUtils.showDialogWithButton(SplashActivity.this,
                                            getString(R.string.attention),
                                            PostePayApplication.getInstance().getAppCheckResponse().getBody().getAlertMessage(),
                                            getString(R.string.ok),
                                            new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    continueStartup();
                                                }
                                            });
                                }
                            } else {
                                // With no error code and no alert message, startup continues at
                                // once.
                                continueStartup();
                            }
                        }
                    }
                });
            }
        });

        // Called right after checkAppVersion with a null callback, so nothing in this flow waits
        // on the config result.
        AppConfigHelper.fetchConfig(this, null);
    }

    /**
     * Refreshes the push token when NotificationTokenManager asks for it and logs the device id.
     * It clears stored accounts for an SCA user who still has them, then always hands off to
     * verifySecureHolder.
     */
    private void continueStartup() {
        if (NotificationTokenManager.isTokenRefreshNeeded(this))
            NotificationTokenManager.refreshToken(this);

        String deviceId = PostePayUtils.getDeviceId(this);
        debug(TAG, "DeviceID = " + deviceId);

        // For an SCA user, accounts held by SecureAccountHelper are deleted and the flags reset
        // before verification, so the account status checks that follow run after the deletion.
        if (isScaUser && SecureAccountHelper.hasAccounts(this)) {
            clearSession();
        }

        verifySecureHolder();
    }

    /**
     * Deletes the stored accounts and clears the PosteId and logged flags. It passes false to
     * disableFingerprintOptions, the same value initDevice passes after a successful registration.
     */
    private void clearSession() {
        SecureAccountHelper.deleteAccounts(this);
        sybevel.posteapp.apppostepay.SecurePrefs.getInstance(getApplicationContext()).setPosteId(false);
        sybevel.posteapp.apppostepay.SecurePrefs.getInstance(getApplicationContext()).setLogged(false);
        PostePayUtils.disableFingerprintOptions(this, false);

    }

    /**
     * With the STUB web service list there is no verification and the main screen loads at once.
     * Otherwise SecureHolderManager verifies. On success, a pending new PosteId opens the prompt;
     * account status 0 or 1 clears that flag and routes by status; status 2 opens the prompt
     * unless the user is SCA, whose session is cleared first. A failed verification also clears
     * the flag and routes by status.
     */
    private void verifySecureHolder() {
        startupState = sdkLevel;

        if (SettingsActivity.resolveWsList(this) != ConstantsLogin.WS_LIST.STUB)
            SecureHolderManager.verify(this, new SecureHolderCallback() {
                @Override
                public void onResult(boolean success, String errorMessage) {
                    debug(TAG, "success = " + success + "Message : " + errorMessage);
                    if (success) {
                        if (sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isNewPosteId()) {
                            openInsertPosteId();
                        } else {
                            sybevel.posteapp.apppostepay.AppPrefs.getInstance(SplashActivity.this).getLoggedUsername();

                            // checkAccountStatus is read here and again inside routeByStatus;
                            // cases 0 and 1 do the same thing at this point, and the
                            // status-specific handling happens there. A value other than 0, 1 or 2
                            // does nothing and the splash stays.
                            switch (SecureAccountHelper.checkAccountStatus(SplashActivity.this)) {
                                case 0:
                                    sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(false);
                                    routeByStatus();
                                    break;
                                case 1:
                                    sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(false);
                                    routeByStatus();
                                    break;
                                case 2:
                                    if (!isScaUser) {
                                        openInsertPosteId();
                                    } else {
                                        clearSession();
                                        routeByStatus();
                                    }
                                    break;
                            }
                        }
                    } else {
                        sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(false);
                        routeByStatus();
                    }
                }
            });
        else
            goToMain();
    }

    /**
     * Clears the analytics page name and level before the prompt opens. The result comes back to
     * onActivityResult as request code 1002, which starts a login with the entered PosteId.
     */
    private void openInsertPosteId() {
        Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
        intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
        ReportController.setPageName("");
        ReportController.setPageLevel("");

        startActivityForResult(intent, 1002);
    }

    /**
     * Chooses the next step from the account status code once no new PosteId is pending.
     */
    private void routeByStatus() {
        switch (SecureAccountHelper.checkAccountStatus(this)) {
            // Status 0: both flags are cleared so no earlier session counts, then login or intro
            // opens.
            case 0:
                sybevel.posteapp.apppostepay.SecurePrefs.getInstance(getApplicationContext()).setLogged(false);
                sybevel.posteapp.apppostepay.SecurePrefs.getInstance(getApplicationContext()).setPosteId(false);
                goToLoginOrIntro();
                break;
            case 1:
                // Status 1 with the PosteId or logged flag still set: a notice about other
                // certificates is shown, and only its OK button clears the flags and moves on.
                // Without either flag the user goes straight to login or intro.
                if ( sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isPosteId() || sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isLogged()) {
                    MaterialDialog.SingleButtonCallback listener = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this.getApplicationContext()).setPosteId(false);
                            sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this.getApplicationContext()).setLogged(false);
                            goToLoginOrIntro();
                        }
                    };
                    DialogUtils.showDialogWithButton(this, getString(R.string.avviso), getString(R.string.altri_certificati), getString(R.string.ok), listener);
                } else {
                    goToLoginOrIntro();
                }
                break;
            case 2:
                // Status 2 for a non-SCA user: with the PosteId flag set, the prompt opens.
                // Otherwise the login screen view is reported and message 0 goes to the handler,
                // so login or intro opens two seconds later.
                if(!isScaUser) {
                    if (sybevel.posteapp.apppostepay.SecurePrefs.getInstance(this).isPosteId()) {
                        openInsertPosteId();
                    } else {
                        reportLoginScreen();
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessageDelayed(msg, 2000);
                    }
                } else {
                    // For an SCA user the session is cleared and this method runs again, reading
                    // the status afresh; where it leads depends on what checkAccountStatus returns
                    // after deleteAccounts.
                    clearSession();
                    routeByStatus();
                }
                break;
        }
    }

    /**
     * Builds the next intent from the launching intent's extras and finishes the splash. The
     * destination is settled by the block further down. pfm equal to 1 opens the notification
     * centre, and a first-time login opens the intro. Anything else opens login and carries the
     * quick-operation command extra, which defaults to -1.
     */
    private void goToLoginOrIntro() {
        Intent intent = new Intent();
        if(( sybevel.posteapp.apppostepay.AppPrefs.getInstance(this).isFirstTimeLogin() && getIntent().getIntExtra("action_mb", -1) == -1) || (getIntent().getIntExtra("action_mb", -1) != -1 && getIntent().getIntExtra("action_mb", -1) != 0 && getIntent().getIntExtra("action_mb", -1) != 1 && getIntent().getIntExtra("action_mb", -1) != 2 && getIntent().getIntExtra("action_mb", -1) != 3 && getIntent().getIntExtra("action_nsr", -1) != 0)){
            intent.setClass(this, IntroActivity.class);
        }else{
            intent.setClass(this, LoginActivity.class);
        }

        // hide_cgs, action_mb, action_nsr and any NotificationData are copied over unchanged;
        // missing int extras travel as -1 and a missing hide_cgs as false.
        intent.putExtra("hide_cgs", getIntent().getBooleanExtra("hide_cgs", false));

        if (getIntent() != null) {
            intent.putExtra("action_mb", getIntent().getIntExtra("action_mb", -1));
            intent.putExtra("action_nsr", getIntent().getIntExtra("action_nsr", -1));
            NotificationData data = (NotificationData) getIntent().getSerializableExtra(NotificationData.class.getName());

            if (data != null) {
                intent.putExtra(NotificationData.class.getName(), data);
            }
        }

        if(getIntent() != null && getIntent().getIntExtra("pfm", -1) == 1){
            intent.setClass(this, NotificationCenterActivity.class);
        }else if( sybevel.posteapp.apppostepay.AppPrefs.getInstance(this).isFirstTimeLogin()){
            intent.setClass(this, IntroActivity.class);
        }else {
            intent.setClass(this, LoginActivity.class);

            intent.putExtra("EXTRA_OPERAZIONE_VELOCE_COMMAND", getIntent().getLongExtra("EXTRA_OPERAZIONE_VELOCE_COMMAND", -1));
        }
        // Calling finish() right after starting the next screen means Back from that screen does
        // not return to the splash.
        startActivity(intent);
        finish();
    }

    /**
     * Arcot login: fetch a challenge, sign it with the PosteId through SecureAccountHelper, send
     * the signature to LoginFacade.loginArcot, then route on the SCA status. Error handling
     * matches loginWithPosteId. The differences are that ARCOT and unlisted statuses go to
     * checkFlowStatus, and WHITELIST_MODE has no case of its own.
     */
    @Deprecated
    private void loginWithArcot(final FragmentActivity activity, final String posteId) {
        ChallengeLoader.requestChallenge(activity, new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String challenge) {
                DialogUtils.hideLoading();
                // A successful request that returns an empty challenge is handled like a network
                // problem, in the else branch below.
                if (success) {
                    if (!TextUtils.isEmpty(challenge)) {
                        SecureAccountHelper.signData(activity, challenge, posteId, new SecureAccountHelper.SignCallback() {
                            @Override
                            public void onSignResult(String signature, String errorMessage) {
                                // una volta firmato il DATA eseguo la login
                                if (!TextUtils.isEmpty(signature)) {

                                    // Only a non-empty signature reaches the server; an empty one
                                    // clears the PosteId and logged flags in the else branch
                                    // below.
                                    LoginFacade.loginArcot(activity, signature, new LoginCallback() {
                                        @Override
                                        public void onError(final String errorCode, String errorMessage) {
                                            DialogUtils.hideLoading();
                                            ScaUtils.gestioneErroriNew(SplashActivity.this, errorCode, new ScaUtils.SCAHelperErrorInterfaceNew() {
                                                @Override
                                                public void onFinish(int code) {
                                                    // Code 0 from gestioneErroriNew needs nothing more.
                                                    // Code 5 retries the whole Arcot flow once. Code 3
                                                    // reopens the PosteId prompt, code 6 shows a
                                                    // connection error that leads to login or intro, and
                                                    // code 4 goes there directly. Any other code,
                                                    // including a second 5, shows a connection error
                                                    // with no follow-up.
                                                    if (code != 0) {

                                                        if (code == 5 && retryAllowed) {
                                                            retryAllowed = false;
                                                            loginWithArcot(SplashActivity.this, posteId);
                                                        } else if (code == 3) {
                                                            Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                                            intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                                            startActivityForResult(intent, 1002);
                                                        } else if (code == 6) {

                                                            DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    goToLoginOrIntro();
                                                                }
                                                            });

                                                        } else if (code == 4) {
                                                            goToLoginOrIntro();
                                                        } else {
                                                            DialogUtils.showConnectionError(SplashActivity.this, null);
                                                        }

                                                    }
                                                }
                                            });
                                        }

                                        // A transport failure shows a connection error whose
                                        // button reopens the PosteId prompt with request code
                                        // 1002.
                                        @Override
                                        public void onFailure(Throwable t) {
                                            DialogUtils.hideLoading();
                                            DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                                    intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                                    startActivityForResult(intent, 1002);
                                                }
                                            });
                                        }

                                        // This overload is left empty; the flow continues only in
                                        // the JodAuthResult overload below.
                                        @Override
                                        public void onSuccess(List<HttpCookie> cookies, String redirectUri, Response response) {
                                        }

                                        @Override
                                        public void onSuccess(List<HttpCookie> cookies, JodAuthResult response) {
                                            // condizioni d'uso obbligatorie del piano di verifica

                                            if (!response.getxQav().isEmpty() && response.getxQav().equals("1")) {
                                                // visualizzare il TEXT piano di verifica + tasto va al sito
                                                DialogUtils.showConfirmDialog(SplashActivity.this,
                                                        getString(R.string.attention),
                                                        getString(R.string.qav),
                                                        getString(R.string.go_site),
                                                        getString(R.string.pickerview_cancel),
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                String url = getString(R.string.url_site_poste);
                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                i.setData(Uri.parse(url));
                                                                startActivity(i);
                                                            }
                                                        }, null);

                                                // After the usage-conditions dialog the flow stops:
                                                // no cookies are stored and no screen opens. The
                                                // dialog's site button opens the site link, and the
                                                // cancel button has no callback.
                                                return;
                                            }

                                            // Cookies are stored and the session is marked online
                                            // before the SCA status check starts. The username
                                            // from xPi is saved only when it is non-empty.
                                            PosteCookieManager.setCookies(cookies);
                                            SessionManager.getInstance().setOnline(true); // memorizzo che l'utente era online!

                                            if (!response.getxPi().isEmpty())
                                                sybevel.posteapp.apppostepay.AppPrefs.getInstance(SplashActivity.this).setLoggedUsername(response.getxPi());

                                            WalletRequestSCA request = new WalletRequestSCA();
                                            request.setBody(new WalletRequestBodySCA());
                                            ScaHelper.getInstance().checkScaStatus(SplashActivity.this, true, new ScaHelper.OnScaStatusListener() {
                                                @Override
                                                public void onStatus(ScaUtils.STATUS status, WalletVerificaOnboardingResponse response, String errorCode) {
                                                    DialogUtils.hideLoading();

                                                    // Only SCA_ENABLED keeps the new-PosteId flag, and
                                                    // sets it; every other status clears it. ERROR and
                                                    // NETWORK_ERROR both end at login or intro.
                                                    if (status != ScaUtils.STATUS.SCA_ENABLED)
                                                        sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(false);

                                                    if (status == ScaUtils.STATUS.ERROR)
                                                        goToLoginOrIntro();
                                                    else if (status == ScaUtils.STATUS.NETWORK_ERROR)
                                                        goToLoginOrIntro();
                                                    else {
                                                        boolean skippable = true;

                                                        switch (status) {
                                                            case ARCOT:
                                                                // ARCOT, like any status not listed, goes to
                                                                // checkFlowStatus, which uses the account status to
                                                                // pick the main screen, a notice, or a further
                                                                // PosteId login.
                                                                checkFlowStatus();
                                                                break;
                                                            case MIGRAZIONE:
                                                                ScaHelper.getInstance().startMigrationTutorial(SplashActivity.this);
                                                                break;
                                                            case FULL:
                                                                // The onboarding can be skipped while the value
                                                                // returned by getOnSkipCount for this username stays
                                                                // below the server maximum. With a maximum of 3, a
                                                                // returned 2 gives skippable and a returned 3 does
                                                                // not.
                                                                skippable = sybevel.posteapp.apppostepay.AppPrefs.getInstance(SplashActivity.this).getOnSkipCount(sybevel.posteapp.apppostepay.AppPrefs.getInstance(SplashActivity.this).getLoggedUsername()) < SessionManager.getInstance().getMaxSkipCount();
                                                                goToOnboarding(skippable);
                                                                break;
                                                            case SCA_ENABLED:
                                                                sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(true);
                                                                goToMain();
                                                                break;
                                                            default:
                                                                checkFlowStatus();
                                                                break;
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {

                                    // Signing failed: both login flags are cleared before the
                                    // error is handled. When no retry is offered, the connection
                                    // error dialog's button does nothing more.
                                    sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setPosteId(false);
                                    sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setLogged(false);

                                    DialogUtils.hideLoading();
                                    ScaUtils.gestioneErrori(SplashActivity.this, errorMessage, new ScaUtils.SCAHelperErrorInterface() {
                                        @Override
                                        public void onFinish(boolean canRetry, boolean success, boolean disableFingerprint) {
                                            if (!canRetry)
                                                DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    }
                                                });
                                        }
                                    });
                                }
                                // Hides the loading indicator after either branch, in addition to
                                // the hides inside the callbacks.
                                DialogUtils.hideLoading();
                            }
                        });
                    } else {
                        // visualizzo che si deve riprovare!
                        DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The retry dialog reopens the PosteId prompt, with a login screen
                                // report, when the PosteId flag is set; without it the user goes
                                // to login or intro.
                                if ( sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isPosteId()) {
                                    Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                    intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                    startActivityForResult(intent, 1002);
                                    reportLoginScreen();
                                } else {
                                    goToLoginOrIntro();
                                }
                            }
                        });
                    }
                } else {
                    // When the challenge request fails, the callback's string is used as the error
                    // message. If present, it is shown and reported under page home/login.app;
                    // otherwise a connection error follows with the same routing as above.
                    if (!TextUtils.isEmpty(challenge)) {
                        DialogUtils.showDialogAndReport(SplashActivity.this, getString(R.string.attention), challenge, true, challenge, "home/login.app");
                    } else {
                        DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if ( sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isPosteId()) {
                                    Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                    intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                    startActivityForResult(intent, 1002);
                                    reportLoginScreen();
                                } else {
                                    goToLoginOrIntro();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Authenticates the PosteId with SecureHolderManager and, on success, sends the returned data
     * to LoginFacade.loginNew; a successful login stores cookies and username and routes on the
     * SCA status. On failure, data carries the error: PIN-ERR-3 offers a retry of the PosteId, and
     * anything else goes through ScaUtils.gestioneErrori.
     */
    private void loginWithPosteId(final String posteId) {
        SecureHolderManager.authenticate(this, posteId, new SecureHolderCallback() {
            @Override
            public void onResult(boolean success, String data) {
                // se la verifica avviene con successo eseguo la login
                if (success) {
                    LoginFacade.loginNew(SplashActivity.this, data, new LoginCallback() {
                        @Override
                        public void onError(final String errorCode, String errorMessage) {
                            DialogUtils.hideLoading();
                            ScaUtils.gestioneErroriNew(SplashActivity.this, errorCode, new ScaUtils.SCAHelperErrorInterfaceNew() {
                                @Override
                                public void onFinish(int code) {
                                    // Uses the same code mapping as loginWithArcot. Code 5 re-runs
                                    // this method with the same PosteId and spends the shared
                                    // retryAllowed budget.
                                    if (code != 0) {
                                        if (code == 5 && retryAllowed) {
                                            retryAllowed = false;
                                            loginWithPosteId(posteId);
                                        } else if (code == 3) {
                                            Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                            intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                            startActivityForResult(intent, 1002);
                                        } else if (code == 6) {
                                            DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    goToLoginOrIntro();
                                                }
                                            });
                                        } else if (code == 4) {
                                            goToLoginOrIntro();
                                        } else {
                                            DialogUtils.showConnectionError(SplashActivity.this, null);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            DialogUtils.hideLoading();
                            DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                    intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                    startActivityForResult(intent, 1002);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(List<HttpCookie> cookies, String redirectUri, Response response) {
                        }

                        @Override
                        public void onSuccess(List<HttpCookie> cookies, JodAuthResult response) {
                            // condizioni d'uso obbligatorie del piano di verifica

                            if (!response.getxQav().isEmpty() && response.getxQav().equals("1")) {
                                // visualizzare il TEXT piano di verifica + tasto va al sito
                                DialogUtils.showConfirmDialog(SplashActivity.this,
                                        getString(R.string.attention),
                                        getString(R.string.qav),
                                        getString(R.string.go_site),
                                        getString(R.string.pickerview_cancel),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                String url = getString(R.string.url_site_poste);
                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                i.setData(Uri.parse(url));
                                                startActivity(i);
                                            }
                                        }, null);

                                return;
                            }

                            PosteCookieManager.setCookies(cookies);
                            SessionManager.getInstance().setOnline(true); // memorizzo che l'utente era online!

                            if (!response.getxPi().isEmpty())
                                AppPrefs.getInstance(SplashActivity.this).setLoggedUsername(response.getxPi());

                            ScaHelper.getInstance().checkScaStatus(SplashActivity.this, true, new ScaHelper.OnScaStatusListener() {
                                @Override
                                public void onStatus(ScaUtils.STATUS status, WalletVerificaOnboardingResponse response, String errorCode) {
                                    // Loading is hidden as soon as the status arrives, before any
                                    // navigation starts.
                                    DialogUtils.hideLoading();

                                    if (status != ScaUtils.STATUS.SCA_ENABLED)
                                        SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(false);

                                    if (status == ScaUtils.STATUS.ERROR)
                                        goToLoginOrIntro();
                                    else if (status == ScaUtils.STATUS.NETWORK_ERROR)
                                        goToLoginOrIntro();
                                    else {
                                        boolean skippable = true;

                                        switch (status) {
                                            // Unlike loginWithArcot, ARCOT and WHITELIST_MODE go
                                            // straight to the main screen here, and unlisted
                                            // statuses go to login or intro instead of
                                            // checkFlowStatus.
                                            case ARCOT:
                                                goToMain();
                                                break;
                                            case WHITELIST_MODE:
                                                goToMain();
                                                break;
                                            case MIGRAZIONE:
                                                ScaHelper.getInstance().startMigrationTutorial(SplashActivity.this);
                                                break;
                                            case FULL:
                                                // Same skip rule as the Arcot flow: skippable only
                                                // while the value returned by getOnSkipCount is
                                                // below getMaxSkipCount().
                                                skippable = AppPrefs.getInstance(SplashActivity.this).getOnSkipCount(AppPrefs.getInstance(SplashActivity.this).getLoggedUsername()) < SessionManager.getInstance().getMaxSkipCount();
                                                goToOnboarding(skippable);
                                                break;
                                            case SCA_ENABLED:
                                                SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(true);
                                                goToMain();
                                                break;
                                            default:
                                                goToLoginOrIntro();
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    DialogUtils.hideLoading();
                    // PIN-ERR-3 opens the wrong-PosteId dialog; any other error string goes to
                    // gestioneErrori.
                    if (data.equals("PIN-ERR-3")) {
                        showWrongPosteIdDialog(SplashActivity.this);
                    } else {
                        ScaUtils.gestioneErrori(SplashActivity.this, data, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean canRetry, boolean success, boolean disableFingerprint) {

                                // Retry with success clears the PosteId and new-PosteId flags and
                                // restarts the app, so startup runs again from the beginning.
                                // Retry without success does nothing. No retry shows the error
                                // text, and its OK button leads to login or intro.
                                if (canRetry) {
                                    if (success) {
                                        sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setPosteId(false);
                                        sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).setNewPosteId(false);
                                        PostePayApplication.restartApp();
                                    }
                                } else {
                                    DialogUtils.showDialogWithButton(SplashActivity.this, SplashActivity.this.getString(R.string.avviso),
                                            data, SplashActivity.this.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    goToLoginOrIntro();
                                                }
                                            });
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Opens up an alert Dialog
     *
     * @param activity
     */
    private void showWrongPosteIdDialog(FragmentActivity activity) {
        // The retry button reopens the PosteId prompt with request code 1002; the second button
        // goes to login or intro.
        DialogUtils.showConfirmDialog(activity, getString(R.string.avviso),
                getString(R.string.codice_posteid_errato),
                getString(R.string.retry),
                getString(R.string.go_login),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                        intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                        startActivityForResult(intent, 1002);
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goToLoginOrIntro();
                    }
                });
    }

    /**
     * Onboarding opens only when no wallet is associated and the application holds at least one
     * card. A null or empty card list, or an associated wallet, loads the main screen instead. The
     * skippable flag travels as the SKIPPABLE_EXTRA extra.
     */
    private void goToOnboarding(boolean skippable) {
        if (!sybevel.posteapp.apppostepay.preferences.WalletManager.isAssociated() && PostePayApplication.getInstance().getCards() != null && PostePayApplication.getInstance().getCards().size() > 0) {
            Intent intent = new Intent(SplashActivity.this, OnboardingObbligatorioActivity.class);
            intent.putExtra(OnboardingObbligatorioActivity.SKIPPABLE_EXTRA, skippable);
            startActivity(intent);
        } else
            goToMain();
    }

    /**
     * Reached after an Arcot login whose SCA status is ARCOT or unlisted. Status 0 starts a
     * certificate fetch with no callback, clears both flags and loads the main screen. Status 1
     * shows the other-certificates notice and does the same on OK. Status 2 starts the main screen
     * load and then also a login with the PosteId stored in AppPrefs. Other values do nothing.
     */
    void checkFlowStatus() {
        switch (SecureAccountHelper.checkAccountStatus(this)) {
            case 0:
                PosteIdCertificateLoader.fetchCertificate(this, null);
                 SecurePrefs.getInstance(this).setLogged(false);
                 SecurePrefs.getInstance(this).setPosteId(false);
                goToMain();
                break;
            case 1:
                MaterialDialog.SingleButtonCallback listener = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                         SecurePrefs.getInstance(SplashActivity.this).setLogged(false);
                         SecurePrefs.getInstance(SplashActivity.this).setPosteId(false);
                        goToMain();
                    }
                };
                DialogUtils.showDialogWithButton(this, getString(R.string.avviso), getString(R.string.altri_certificati), getString(R.string.ok), listener);
                break;
            case 2:
                goToMain();
                loginWithPosteId(sybevel.posteapp.apppostepay.AppPrefs.getInstance(this).getStoredPosteId());
                break;
        }
    }

    /**
     * Loads wallet and balances first. Only a successful load opens MainActivity and finishes the
     * splash; it carries the same action and notification extras as goToLoginOrIntro.
     */
    private void goToMain() {
        PostePayDataLoader.loadWalletAndBalances(this, new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response) {
                DialogUtils.hideLoading();
                if (success) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    if (getIntent() != null) {
                        intent.putExtra("action_mb", getIntent().getIntExtra("action_mb", -1));
                        intent.putExtra("action_nsr", getIntent().getIntExtra("action_nsr", -1));
                        NotificationData data = (NotificationData) getIntent().getSerializableExtra(NotificationData.class.getName());

                        if (data != null) {
                            intent.putExtra(NotificationData.class.getName(), data);
                        }
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // A null response means no answer was received: a connection error dialog
                    // appears, then the PosteId prompt if the PosteId flag is set, or login or
                    // intro otherwise.
                    if (response == null) {
                        DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if ( sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isPosteId()) {
                                    Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                    intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                    startActivityForResult(intent, 1002);
                                } else {
                                    goToLoginOrIntro();
                                }
                            }
                        });
                    } else {
                        // Without a header there is no reason to show, so login or intro follows.
                        // The constant-first equals below stays null-safe when the result reason
                        // is missing.
                        if (response.getHeaderResponse() == null) {
                            goToLoginOrIntro();
                        } else if ("CGS-1".equals(response.getHeaderResponse().getCommandResultReason())) {
                            // Reason CGS-1 switches to loading the conditions list instead of
                            // showing an error.
                            showCgsList();
                        } else {
                            // Other reasons show the server's details text, and OK routes the same
                            // way as in the null-response case.
                            DialogUtils.showDialogWithButton(SplashActivity.this, SplashActivity.this.getString(R.string.attention),
                                    response.getHeaderResponse().getCommandResultDetails(), SplashActivity.this.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if ( sybevel.posteapp.apppostepay.SecurePrefs.getInstance(SplashActivity.this).isPosteId()) {
                                                Intent intent = new Intent(SplashActivity.this, InsertPosteIdActivity.class);
                                                intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                                startActivityForResult(intent, 1002);
                                            } else {
                                                goToLoginOrIntro();
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows loading and asks CgsHelper for the conditions. When the call succeeds and the response
     * holds conditions, their list opens in the conditions screen and the loading indicator is
     * left as is. Otherwise, a non-null response has its details shown and reported with an empty
     * page name, and a null response shows a connection error that leads to login or intro.
     */
    private void showCgsList() {
        DialogUtils.showLoading(this);
        CgsHelper.loadCgsIfActive(this, new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean success, RecCGSResponse response) {
                if (success && CgsHelper.hasCgs(response)) {
                    CgsHelper.openCgsActivity(SplashActivity.this, response.getBody().getCgsList());
                } else {
                    if (response != null) {
                        DialogUtils.hideLoading();
                        DialogUtils.showDialogAndReport(SplashActivity.this, SplashActivity.this.getString(R.string.avviso),
                                response.getHeaderResponse().getCommandResultDetails(), true,
                                response.getHeaderResponse().getCommandResultDetails(), "");
                    } else {
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(SplashActivity.this, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                goToLoginOrIntro();
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Sends the login screen view to analytics. From Android M on, a report goes out only when
     * fingerprint permission is held, a fingerprint is enrolled and fingerprint login is on in
     * SecurePrefs, and it is labelled as fingerprint login. Below M it is always sent, labelled as
     * PosteId login.
     */
    private void reportLoginScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PostePayUtils.hasFingerprintPermission(this)) {

                if (hasFingerprintEnrolled() &&  SecurePrefs.getInstance(this).isFingerprint()) {
                    ReportController.sendReport("home/login.app", "login Fingerprint", ReportController.ReportAction.SCREEN_VIEW,
                            new KeyValuePair("DCSext.appversion", "3.15.69"),
                            new KeyValuePair("WT.cg_n", "login"));
                }
            }
        } else {
            // -- Context.
            KeyValuePair pair1 = new KeyValuePair("DCSext.appversion", "3.15.69");
            KeyValuePair pair2 = new KeyValuePair("WT.cg_n", "login");

            // -- Report page view.
            ReportController.sendReport("home/login.app", "login con posteid", ReportController.ReportAction.SCREEN_VIEW, pair1, pair2);
        }
    }

    /**
     * reportAppVersion runs first so the user info is set before the conversion event goes out;
     * fingerPrint picks the fingerprint or PosteId label.
     */
    public void reportLoginConversion(boolean fingerPrint) {
        reportAppVersion();

        if (fingerPrint) {

            // Both conversion events carry the app version and a WT.conv text under page
            // home/login.app; only the label and that text differ.
            KeyValuePair pair1 = new KeyValuePair("DCSext.appversion", "3.15.69");
            KeyValuePair pair2 = new KeyValuePair("WT.conv", "login FingerPrint effettuato");

            // -- Report conversion
            ReportController.sendReport("home/login.app", "login Fingerprint", ReportController.ReportAction.CONVERSION_EVENT, pair1, pair2);

        } else {

            KeyValuePair pair1 = new KeyValuePair("DCSext.appversion", "3.15.69");
            KeyValuePair pair2 = new KeyValuePair("WT.conv", "login PosteId effettuato");

            // -- Report conversion
            ReportController.sendReport("home/login.app", "login con posteid", ReportController.ReportAction.CONVERSION_EVENT, pair1, pair2);
        }
    }

    /**
     * Outside production the version label names the web service list; with STUB, for example, it
     * becomes App_PPAY_STUB_3.15.69. Production uses the fixed label. The logged username goes
     * through rot13Base64Encode, or becomes an empty string when it is null, and is sent together
     * with the user or device id.
     */
    private void reportAppVersion() {
        String calneNixVersion;

        if (SettingsActivity.resolveWsList(this) != ConstantsLogin.WS_LIST.PRODUZIONE) {
            calneNixVersion = "App_PPAY_" + SettingsActivity.resolveWsList(this).name() + "_3.15.69";
        } else {
            calneNixVersion = "DCSext.appversion_3.15.69";
        }

        ReportController.setUserInfo(AppPrefs.getInstance(this).getLoggedUsername() != null &&  AppPrefs.getInstance(this).getLoggedUsername() != null ? PostePayUtils.rot13Base64Encode(AppPrefs.getInstance(this).getLoggedUsername()) : "", calneNixVersion, PostePayUtils.getUserOrDeviceId(this));
    }

    /**
     * Returns false below Android M or without the USE_FINGERPRINT permission; otherwise
     * FingerprintManager reports whether any fingerprint is enrolled.
     */
    private boolean hasFingerprintEnrolled() {
        boolean caso = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                return new FingerprintHelper()
                        .getFingerprintManager(this)
                        .hasEnrolledFingerprints();
            }
        }
        return caso;
    }

    /**
     * Asks Google Play services to update the security provider, blocking until it finishes. A
     * repairable failure asks GoogleApiAvailability for the matching error dialog, with request
     * code 0. When Play services are missing, only a warning is logged. In every case onCreate
     * continues afterwards.
     */
    private void installSecurityProvider(final Activity activity){
        try {
            ProviderInstaller.installIfNeeded(activity);
        }
        catch (GooglePlayServicesRepairableException exception) {
            GoogleApiAvailability.getInstance().getErrorDialog(activity, exception.getConnectionStatusCode(), 0);
        }
        catch (GooglePlayServicesNotAvailableException exception) {
            warning("SecurityException", "Google Play Services not available.");
        }
    }
}
