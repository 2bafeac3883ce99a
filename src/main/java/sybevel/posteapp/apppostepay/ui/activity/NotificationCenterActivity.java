/*
 * Turns an incoming launch intent, coming either from a push notification or from another app or
 * browser, into a NotificationData and sends the user to the screen that handles that kind of
 * notification. Outside the stub web-service list, onCreate first initialises the device,
 * registers the app when needed and checks the app version; only then does
 * loadNotificationFromIntent read the extras. The same extras-to-NotificationData mapping appears
 * in both loadNotificationFromIntent and onNewIntent, and the result is kept in the shared
 * notificationData field. onNewIntent switches on the notification type and calls a per-type
 * loader, which mostly fetches data from a service, starts a detail, confirmation or splash screen
 * and finishes this activity. The Alexa path runs as a chain: fetch the request, ask for contacts
 * permission, resolve the contact's number, verify the transfer, then open the confirmation
 * screen.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.assistant.ContactsResolverHelper;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaRequestBody;
import sybevel.posteapp.apppostepay.model.ws.assistant.RecuperaDatiAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaRequestBody;
import sybevel.posteapp.apppostepay.model.ws.assistant.VerificaAlexaResponse;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.notification.RecuperaInformativaRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.RecuperaInformativaResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.RecuperAttivitaResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.RecuperaAttivitaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaResponse;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotificheDispositiveActivity;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.restclient.RegistrazioneFacade;
import sybevel.posteapp.apppostepay.restclient.assistant.AssistantProvider;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.DetailMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.AssistantP2PActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.AutorizzaSyncActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletAutorizzaActivitySCA;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.AppCheckHelper;
import sybevel.posteapp.apppostepay.utils.postepay.AppConfigHelper;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.PaymentAuthorizer;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayContacts;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Has no toolbar and no content of its own beyond a loading dialog. All visible work is done by
 * dialogs or by the activities it starts, and almost every path ends in finish().
 */
public class NotificationCenterActivity extends BaseActivity {

    private static final String LOG_TAG = NotificationCenterActivity.class.getName();

    /**
     * Rebuilt from the current intent each time loadNotificationFromIntent or onNewIntent runs.
     * loadAlexaAuthorization reads it back instead of taking a parameter, so it must be set before
     * that method runs.
     */
    private NotificationData notificationData;

    /**
     * Filled only in the onSuccess of the Alexa data fetch. resolveBeneficiaryNumber and
     * verifyAlexaTransfer both dereference it, so neither may run before that fetch has succeeded.
     */
    private RecuperaDatiAlexaResponse alexaData;
    /**
     * Holds the number found in the device contacts for the Alexa beneficiary name.
     * verifyAlexaTransfer overwrites it with its normalised form before building the request.
     */
    private String beneficiaryNumber;

    /**
     * Package of the app or browser that launched the payment. It is set from getCallingActivity()
     * in the transactionId branch of onNewIntent, or from the browser application id extra for
     * PULSANTEPOSTEPAY. It is otherwise left null or holding its earlier value, and it is passed
     * on to the merchant request and to the Postepay request body.
     */
    private String callerPackage;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notification_center;
    }

    /**
     * Like the other two toolbar getters, this returns 0, so BaseActivity receives no toolbar,
     * toolbar shadow or Poste toolbar resource id for this screen.
     */
    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return 0;
    }

    /**
     * A result from a started activity either ends this screen or replays the routing. Replaying
     * means calling onNewIntent with getIntent(), the intent this activity was started with, not
     * the returned data, so the same notification is processed again from the start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the request code, so any cancelled result finishes the activity whatever
        // screen it came from. The later checks still run afterwards; for example, a cancelled
        // 1500 result both finishes and logs the warning.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
        // For request code 9000, only a RESULT_OK retries the routing; other results do nothing
        // beyond the cancel check above.
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            onNewIntent(getIntent());
        }
        // Request codes 1500 and 1501 behave the same way: RESULT_OK replays the notification, and
        // any other result only logs a warning, without closing the screen unless the result was
        // also RESULT_CANCELED.
        if (requestCode == 1500) {
            if (resultCode == Activity.RESULT_OK) {
                onNewIntent(getIntent());
            } else {
                LogKt.warning(LOG_TAG, "Qualcosa \u00e8 andato storto durante il tentativo di onboarding, verificare");
            }
        } else if (requestCode == 1501) {
            if (resultCode == Activity.RESULT_OK) {
                onNewIntent(getIntent());
            } else {
                LogKt.warning(LOG_TAG, "Qualcosa \u00e8 andato storto durante il tentativo di onboarding, verificare");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loading dialog is shown at once. Every path that reaches loadNotificationFromIntent
        // hides it, and every failure path hides it before showing an error.
        super.onCreate(savedInstanceState);
        DialogUtils.showLoading(this);

        if (getIntent() != null) {
            // With the stub web-service list, device initialisation, registration and the version
            // check are skipped, and the intent is read straight away.
            if (SettingsActivity.resolveWsList(this) == ConstantsLogin.WS_LIST.STUB) {
                loadNotificationFromIntent();
            } else {
                // Initialises the device with the stored push token. Only when this succeeds does
                // the code go on to registration or to the version check.
                RegistrazioneFacade.initDevice(this, new RegistrazioneFacade.OnFinishInterface() {
                    @Override
                    public void onFinish(Context context, boolean result) {
                        if (result) {
                            // The registration flag decides whether registerApp must run first; in
                            // both cases the flow continues with checkAppVersion.
                            boolean isRegistration = AppPrefs.getInstance(NotificationCenterActivity.this).isRegistration();
                            if (!isRegistration) {
                                RegistrazioneFacade.registerApp(NotificationCenterActivity.this, new RegistrazioneFacade.OnFinishInterface() {
                                    @Override
                                    public void onFinish(Context context, boolean result) {
                                        if (result) {
                                            checkAppVersion();
                                        } else {
                                            // Registration failed: the loading dialog goes away,
                                            // and dismissing the connection error closes the
                                            // screen without reading the notification.
                                            DialogUtils.hideLoading();
                                            DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                checkAppVersion();
                            }
                        } else {
                            DialogUtils.hideLoading();
                            // Device initialisation failed, so the registration flag is cleared,
                            // and isRegistration() reads false on the next attempt.
                            AppPrefs.getInstance(NotificationCenterActivity.this).setRegistration(false);
                            DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                        }
                    }
                }, SecurePrefs.getInstance(this).getGcmToken());
            }
        }
    }

    /**
     * Runs the remote app check and then decides, from the response stored on PostePayApplication,
     * whether the notification may be processed. The configuration fetch at the end is started
     * right after the check, with no callback, so the two requests run without waiting for each
     * other.
     */
    private void checkAppVersion() {
        AppCheckHelper.checkAppVersion(this, new AppCheckHelper.AppCheckCallback() {
            @Override
            public void onResult(boolean success) {

                // The callback ignores its success flag and reads the stored app check response
                // body instead. An error code equal to "1" leads to a dialog whose buttons all
                // finish the activity, so the notification is never processed on that path.
                if (PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorCode() != null && PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorCode().equals("1")) {

                    //blocco app
                    if (!TextUtils.isEmpty(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid())) {
                        DialogUtils.showConfirmDialog(NotificationCenterActivity.this, getString(R.string.attention),
                                PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorMessage(),
                                getString(R.string.ok), getString(R.string.vai_allo_store), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                }, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid())));
                                        finish();
                                    }
                                }
                        );
                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.attention),
                                PostePayApplication.getInstance().getAppCheckResponse().getBody().getErrorMessage(),
                                getString(R.string.ok),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                });
                    }
                } else if (!TextUtils.isEmpty(PostePayApplication.getInstance().getAppCheckResponse().getBody().getAlertMessage())) {
                    if (!TextUtils.isEmpty(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid())) {
                        DialogUtils.showConfirmDialog(NotificationCenterActivity.this, getString(R.string.attention),
                                PostePayApplication.getInstance().getAppCheckResponse().getBody().getAlertMessage(),
                                getString(R.string.ok), getString(R.string.vai_allo_store), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                }, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(PostePayApplication.getInstance().getAppCheckResponse().getBody().getLinkStoreAndroid())));
                                        finish();
                                    }
                                }
                        );
                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.attention),
                                PostePayApplication.getInstance().getAppCheckResponse().getBody().getAlertMessage(),
                                getString(R.string.ok),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        loadNotificationFromIntent();
                                    }
                                });
                    }
                } else {
                    // No blocking error and no alert, so the notification is read at once.
                    loadNotificationFromIntent();
                }
            }
        });
        AppConfigHelper.fetchConfig(this, null);
    }

    /**
     * Maps the launch intent to a NotificationData, checking the extras in a fixed order where the
     * first match wins. The order is: tipoNotifica "AUTORIZZAZIONE_ALEXA" with a transactionId,
     * then any transactionId (merchant payment), then "PULSANTEPOSTEPAY", then "RicaricaCOF", then
     * a serialized NotificationData extra. For example, tipoNotifica "RicaricaCOF" together with a
     * transactionId extra becomes PAGAMENTO_MERCHANT, because the transactionId check comes first.
     */
    void loadNotificationFromIntent() {
        // Hidden before mapping, so when no notification is found the screen stays open with
        // nothing shown over it.
        DialogUtils.hideLoading();

        // getStringExtra and getExtras().getString read the same extras map. The transactionId
        // must be non-null here, whereas onNewIntent only needs the key to be present.
        if (getIntent().getStringExtra("tipoNotifica") != null &&
                getIntent().getStringExtra("tipoNotifica").contentEquals("AUTORIZZAZIONE_ALEXA")
                && getIntent().getExtras().getString("transactionId") != null) {
            notificationData = new NotificationData("AUTORIZZAZIONE_ALEXA","AUTORIZZAZIONE_ALEXA",getIntent().getExtras().getString("transactionId"));
        } else if(getIntent().getExtras().getString("transactionId") != null){
            notificationData = new NotificationData("PAGAMENTO_MERCHANT","PAGAMENTO_MERCHANT",getIntent().getExtras().getString("transactionId"));
        } else if (getIntent().getStringExtra("tipoNotifica") != null &&
                getIntent().getStringExtra("tipoNotifica").contentEquals("PULSANTEPOSTEPAY")){

            // Only the browser application id extra gives a caller package for this type; without
            // it, callerPackage keeps whatever value it already had.
            if(getIntent().getStringExtra("com.android.browser.application_id") != null){

                callerPackage = getIntent().getStringExtra("com.android.browser.application_id");


            }

            // Stores callerPackage even when it is null, replacing any package saved earlier.
            SecurePrefs.getInstance(this).setPackageName(callerPackage);
            // Relabelled as PULSANTEPOSTEPAY2 so that the switch in onNewIntent checks
            // registration before opening the request. The id is read from the idTransazione extra
            // rather than from transactionId.
            notificationData = new NotificationData("PULSANTEPOSTEPAY2", "PULSANTEPOSTEPAY2", getIntent().getStringExtra("idTransazione"));

        } else if ( getIntent().getStringExtra("tipoNotifica") != null &&
                    getIntent().getStringExtra("tipoNotifica").contentEquals("RicaricaCOF")  )
        {
            // The order number from the link is kept in the idTransazione field; the RicaricaCOF
            // case later treats it as a token to convert.
            notificationData = new NotificationData("RicaricaCOF","RicaricaCOF", getIntent().getStringExtra("numeroOrdine"));
        }
        else {
            notificationData = (NotificationData) getIntent().getSerializableExtra(NotificationData.class.getName());
        }
        // The mapping above only decides whether to dispatch. onNewIntent repeats the same mapping
        // from getIntent() before switching on the type.
        if (notificationData != null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (getIntent().getStringExtra("tipoNotifica") != null &&
                getIntent().getStringExtra("tipoNotifica").contentEquals("AUTORIZZAZIONE_ALEXA")
                && getIntent().getExtras().getString("transactionId") != null) {
            notificationData = new NotificationData("AUTORIZZAZIONE_ALEXA","AUTORIZZAZIONE_ALEXA",getIntent().getExtras().getString("transactionId"));
        } else if (getIntent().hasExtra("transactionId")) {
            String transactionId = getIntent().getStringExtra("transactionId");

            LogKt.verbose(LOG_TAG, "extra id: " + transactionId);

            // getCallingActivity() is non-null only when this activity was started with
            // startActivityForResult. That is the only way this branch learns the caller package;
            // otherwise callerPackage and the stored package name keep their earlier values.
            ComponentName componentName = getCallingActivity();
            if (componentName != null){
                callerPackage = componentName.getPackageName();
                SecurePrefs.getInstance(this).setPackageName(callerPackage);

                LogKt.verbose(LOG_TAG, "calling activity package name: " + componentName.getPackageName() + " | " + componentName.getShortClassName());
            }
            else {
                LogKt.verbose(LOG_TAG, "calling component name not valid");
            }

            notificationData = new NotificationData("PAGAMENTO_MERCHANT","PAGAMENTO_MERCHANT", transactionId);

        } else if(getIntent().getStringExtra("tipoNotifica") != null &&
                getIntent().getStringExtra("tipoNotifica").contentEquals("PULSANTEPOSTEPAY")){

            if(getIntent().getStringExtra("com.android.browser.application_id") != null){

                callerPackage = getIntent().getStringExtra("com.android.browser.application_id");


            }

            // As in loadNotificationFromIntent, this overwrites the stored package even when no
            // browser id was supplied.
            SecurePrefs.getInstance(this).setPackageName(callerPackage);

            notificationData = new NotificationData("PULSANTEPOSTEPAY2", "PULSANTEPOSTEPAY2", getIntent().getStringExtra("idTransazione"));

        }
        else if ( getIntent().getStringExtra("tipoNotifica") != null &&
                getIntent().getStringExtra("tipoNotifica").contentEquals("RicaricaCOF") )
        {
            notificationData = new NotificationData("RicaricaCOF","RicaricaCOF", getIntent().getStringExtra("numeroOrdine"));
        }
        else {
            // Only this fallback looks at the intent parameter, reading the NotificationData
            // serialized under the class name.
            notificationData = (NotificationData) intent.getSerializableExtra(NotificationData.class.getName());
        }
        if (notificationData != null) {
            // Each case either starts another activity and finishes, or starts an asynchronous
            // load whose callbacks finish the screen later.
            switch (notificationData.getTipoNotifica()) {
                case "connect":
                    // This activity finishes first, and then MainActivity is opened with the
                    // notification type.
                    finish();
                    Intent intentBacheca = new Intent(this, MainActivity.class);
                    intentBacheca.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setFlags replaces the CLEAR_TOP value set on the line above, so the intent
                    // carries only NEW_TASK and CLEAR_TASK, and the main screen starts a fresh
                    // task.
                    intentBacheca.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentBacheca.putExtra("tipo_notifica", notificationData.getTipoNotifica());
                    startActivity(intentBacheca);
                    LogKt.info(LOG_TAG, "notifica_connect");
                    break;

                // Reached only through the serialized-extra fallback, because the intent mapping
                // always relabels PULSANTEPOSTEPAY to PULSANTEPOSTEPAY2.
                case "PULSANTEPOSTEPAY":
                    openPostepayNotification(notificationData);
                    break;
                case "PULSANTEPOSTEPAY2":

                     // An unregistered app cannot open the request here, so the notification is
                     // handed to SplashActivity with action_mb 3 to go through registration first.
                     if (AppPrefs.getInstance(this).isRegistration()) {
                        openPostepayNotification(notificationData);
                    } else {
                        finish();
                        Intent intentEF = new Intent(this, SplashActivity.class);
                        intentEF.putExtra("action_mb", 3);
                        intentEF.putExtra(NotificationData.class.getName(), notificationData);

                        startActivity(intentEF);
                    }

                    break;
                case "PAGAMENTO_MERCHANT":

                    // A merchant payment also needs registration, except with the stub web-service
                    // list, where the request is opened directly.
                    if(!AppPrefs.getInstance(this).isRegistration()&& SettingsActivity.resolveWsList(this) != ConstantsLogin.WS_LIST.STUB){
                        finish();
                        Intent intentEF = new Intent(this, SplashActivity.class);
                        intentEF.putExtra("action_mb", 3);
                        intentEF.putExtra(NotificationData.class.getName(), notificationData);

                        startActivity(intentEF);
                    }else{
                        openMerchantPayment(notificationData);
                    }
                    break;
                case "RicaricaCOF":

                        // The top-up needs an active session. Without one, SplashActivity gets the
                        // notification with action_mb 3 and this screen finishes.
                        if(SessionManager.getInstance().isActive())
                        {
                            // With no order token, the confirmation screen opens with success 1
                            // and no message, and no request is made.
                            if(TextUtils.isEmpty(notificationData.getIdTransazione()))
                            {
                                Intent intentDeepLinkRicarica = new Intent(this, ConfirmTransactionActivity.class);
                                intentDeepLinkRicarica.putExtra("success", 1);
                                startActivity(intentDeepLinkRicarica);
                                finish();
                            }
                            else {
                                // The token from the link is first turned into a payload by the
                                // registration facade, and the resulting id is what
                                // loadRicaricaCof sends as the order number.
                                RegistrazioneFacade.generaPayloadFromToken(this, notificationData.getIdTransazione(), new RegistrazioneFacade.OnPayloadRecoverInterface() {
                                    @Override
                                    public void onFinish(Context context, String idTransaction) {
                                        loadRicaricaCof(idTransaction);
                                    }
                                });
                            }
                        }
                        else {
                            finish();
                            Intent intentRicaricaCof = new Intent(this, SplashActivity.class);
                            intentRicaricaCof.putExtra("action_mb", 3);
                            intentRicaricaCof.putExtra(NotificationData.class.getName(), notificationData);

                            startActivity(intentRicaricaCof);
                        }
                    break;
                case "PULSANTEMASTERPASS":
                    openMasterpassNotification(notificationData);
                    break;
                case "AUTORIZZAZIONE_ALEXA":
                    loadAlexaAuthorization();
                    break;
                case "pfm":
                    openPfmNotification(notificationData);
                    break;
                default:
                    // Any type not listed above is first checked against the account status. A
                    // status of 1 only shows a notice and closes the screen; every other status
                    // loads the notification.
                    if (SecureAccountHelper.checkAccountStatus(this) == 1) {
                        DialogUtils.showDialogWithButton(this, getString(R.string.avviso), getString(R.string.altri_certificati_wallet),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                });
                    } else {
                        if (notificationData.getTipoNotifica().equals("INFORMATIVA")) {
                            loadInformativaNotification(notificationData);
                        } else if (notificationData.getTipoNotifica().equals("SYNC_WALLET")) {
                            loadSyncWallet(notificationData);
                        } else {
                            // Other activity notifications are loaded only when a wallet is
                            // associated. Without one, nothing is started and the screen stays
                            // open.
                            if (WalletManager.isAssociated()) {
                                loadActivityNotification(notificationData);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Without the SM session cookie, SplashActivity receives a "pfm" marker and the notification
     * so that it can sign in first. Otherwise the notification is passed to
     * NotificheDispositiveActivity under EXTRA_PFM_ID_NOTIFICA.
     */
    private void openPfmNotification(NotificationData notificationData) {
        if(PosteCookieManager.getSmsession() == null) {
            finish();
            Intent intentSplash = new Intent(this, SplashActivity.class);
            intentSplash.putExtra("pfm", "pfm");
            intentSplash.putExtra(NotificationData.class.getName(), notificationData);
            startActivity(intentSplash);
        } else {
            final Intent i = new Intent(this, NotificheDispositiveActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("EXTRA_PFM_ID_NOTIFICA", notificationData);
            i.putExtras(extras);
            this.startActivity(i);
            this.finish();
        }
    }

    /**
     * Fetches the wallet synchronisation request whose id arrived in the notification and opens
     * the matching authorisation screen. The idTransazione of the notification is sent as the
     * transactionId of the request.
     */
    private void loadSyncWallet(NotificationData notificationData) {

        DialogUtils.showLoading(this);

        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody body = new SyncWalletRequestBody();

        body.setTransactionId(notificationData.getIdTransazione());

        request.setBody(body);

        DataProvider.recuperaSyncWalletRequest(this, request, new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                // A rejected call with no body shows the connection error with no callback, so the
                // screen is not finished on that path.
                SyncWalletResponse sr = response.body();

                if (sr == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
                } else {

                    DialogUtils.hideLoading();
                    // The "CGS-1" reason is handled by the CGS flow. Without the SM session
                    // cookie, the notification goes to SplashActivity with hide_cgs; with it, the
                    // CGS list is loaded here.
                    if ("CGS-1".equals(sr.getHeaderResponse().getCommandResultReason())) {

                        if (PosteCookieManager.getSmsession() == null) {
                            finish();
                            Intent intentCgs = new Intent(NotificationCenterActivity.this, SplashActivity.class);
                            intentCgs.putExtra("hide_cgs", true);
                            intentCgs.putExtra(NotificationData.class.getName(), notificationData);

                            startActivity(intentCgs);
                        } else {
                            showCgsList();
                        }

                    } else {

                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), sr.getHeaderResponse().getCommandResultDetails(),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // After the server message is acknowledged, the app is
                                        // relaunched when no other activity is on top, so that
                                        // closing this screen does not leave the user with nothing
                                        // open.
                                        if (PostePayUtils.hasNoTopActivity(NotificationCenterActivity.this)) {
                                            PostePayApplication.getInstance().relaunch();
                                        }
                                        finish();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {

                SyncWalletResponse syncWalletResponse = response.body();
                if (syncWalletResponse == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
                } else {
                    // The screen is opened only when the body is present. With a null body nothing
                    // else happens and this screen stays open.
                    if (syncWalletResponse.getBody() != null) {
                        String idWallet = WalletManager.getWallet() != null ? WalletManager.getWallet().getId() : "1";

                        Intent intent;
                        // Wallet access decides which authorisation screen is used: the SCA
                        // variant when isWalletAccessAllowed(..., true) is true, the older one
                        // otherwise. Both receive the body and its challenge.
                        if (PostePayUtils.isWalletAccessAllowed(NotificationCenterActivity.this, true)) {
                            intent = new Intent(NotificationCenterActivity.this, SyncWalletAutorizzaActivitySCA.class);
                        } else {
                            intent = new Intent(NotificationCenterActivity.this, AutorizzaSyncActivity.class);
                        }

                        intent.putExtra("notification_autorizza_sync", syncWalletResponse.getBody());
                        intent.putExtra("EXTRA_CHALLENGE", response.body().getBody().getChallenge());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Fetches the Postepay button payment request for the last used wallet and opens the payment
     * detail screen. On failure it falls back to the session-dependent flows shared with
     * openMasterpassNotification.
     */
    private void openPostepayNotification(final NotificationData notificationData) {
        DialogUtils.showLoading(this);

        PaymentAuthorizer.fetchPostepayRequest(NotificationCenterActivity.this, AppPrefs.getInstance(this).getLastWallet(), notificationData.getIdTransazione(), new PaymentAuthorizer.RecuperaListener() {
            @Override
            public void onResult(boolean success, RecuperaRichiestaResponse response) {
                DialogUtils.hideLoading();
                if (success) {
                    // Copies the caller package into the response body before it is passed to
                    // DetailMBActivity as "activities".
                    response.getBody().setPackageName(callerPackage);

                    Intent i = new Intent(NotificationCenterActivity.this, DetailMBActivity.class);
                    i.putExtra(NotificationData.class.getName(), notificationData);
                    i.putExtra("activities", response.getBody());
                    i.putExtra(NotificationData.class.getName(), notificationData);
                    // action_mb is forwarded from the launch intent, with -1 when the intent has
                    // none.
                    i.putExtra("action_mb", getIntent().getIntExtra("action_mb", -1));
                    i.putExtra("id_wallet", AppPrefs.getInstance(NotificationCenterActivity.this).getLastWallet());
                    i.putExtra("PULSANTEMASTERPASS", false);
                    startActivity(i);

                    finish();
                } else if (response == null) {
                    // A failure with no response shows a connection error. On dismissal,
                    // SplashActivity is reopened with the notification only when there is no valid
                    // session and no other activity on top; the screen finishes in every case.
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (!hasValidSession(true) && PostePayUtils.hasNoTopActivity(NotificationCenterActivity.this)) {
                                Intent intentSplash = new Intent(NotificationCenterActivity.this, SplashActivity.class);
                                intentSplash.putExtra(NotificationData.class.getName(), notificationData);
                                startActivity(intentSplash);
                            }
                            finish();
                        }
                    });
                } else {
                    // A response with a failure reason is either "CGS-1", which leads to the CGS
                    // flow, or another reason, whose details are shown in a dialog that closes the
                    // screen.
                    if ("CGS-1".equals(response.getHeaderResponse().getCommandResultReason())) {

                        if (!hasValidSession(true)) {
                            Intent intentCgs = new Intent(NotificationCenterActivity.this, SplashActivity.class);
                            intentCgs.putExtra("hide_cgs", true);
                            intentCgs.putExtra(NotificationData.class.getName(), notificationData);
                            startActivity(intentCgs);
                            finish();
                        } else {
                            showCgsList();
                        }
                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (PostePayUtils.hasNoTopActivity(NotificationCenterActivity.this)) {
                                            PostePayApplication.getInstance().relaunch();
                                        }
                                        finish();
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Executes the card-on-file top-up for the given order token and always reports the outcome
     * through ConfirmTransactionActivity, except on network failure.
     */
    private void loadRicaricaCof(String tokencof)
    {
        DialogUtils.showLoading(this);

        RicaricaPostePayRequest requestRicaricaCof = new RicaricaPostePayRequest();
        RicaricaPostePayBodyRequest bodyRicaricaCof = new RicaricaPostePayBodyRequest();

        bodyRicaricaCof.setNumeroOrdine(tokencof);
        requestRicaricaCof.setBody(bodyRicaricaCof);

        DataProvider.eseguiRicaricaPostepayCof(this, requestRicaricaCof, new ResponseCallback<RicaricaPostePayResponse>() {
            @Override
            public void onFailure(Call<RicaricaPostePayResponse> call, Throwable t) {
                // Network failure shows a connection error with no callback, so this screen is not
                // finished.
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
            }

            @Override
            public void onRejected(Response<RicaricaPostePayResponse> response) {

                // A rejected top-up opens the confirmation screen with success 1 and the server's
                // detail text, and logs that same text as an analytics event.
                DialogUtils.hideLoading();
                RicaricaPostePayResponse ricaricaResponse = response.body();

                Intent intentConfirmTrnasction = new Intent(NotificationCenterActivity.this, ConfirmTransactionActivity.class);
                intentConfirmTrnasction.putExtra("success", 1);
                intentConfirmTrnasction.putExtra("message", ricaricaResponse.getHeaderResponse().getCommandResultDetails());
                AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey6,
                        ConfigKeys.configKey1,
                        ricaricaResponse.getHeaderResponse().getCommandResultDetails());
                startActivity(intentConfirmTrnasction);
                finish();

            }

            @Override
            public void onSuccess(Response<RicaricaPostePayResponse> response) {

                DialogUtils.hideLoading();
                RicaricaPostePayResponse cofResponse = response.body();
                // Finishing before the next start is fine, because the activity can still start
                // intents until it is destroyed.
                finish();

                Intent intentConfirmTrnasction = new Intent(NotificationCenterActivity.this, ConfirmTransactionActivity.class);
                intentConfirmTrnasction.putExtra("title", getString(R.string.transaction_confirm_header));

                // A missing body, or one whose outcome is marked as undefined, only tells the user
                // to check the transaction status in Bacheca.
                if(cofResponse == null || cofResponse.getBody() == null || cofResponse.getBody().isStatoIndefinito())
                {
                    intentConfirmTrnasction.putExtra("message", "Verifica lo stato della transazione in Bacheca");
                }
                else {
                    // A body carrying an error message prefixes it with the standard confirmation
                    // text, joined by ".\n"; otherwise a plain thank-you message is used.
                    if (cofResponse != null && cofResponse.getBody() != null && !TextUtils.isEmpty(cofResponse.getBody().getErrorMessage())) {
                        intentConfirmTrnasction.putExtra("message", getString(R.string.p2p_transaction_confirm_desc) + ".\n" + cofResponse.getBody().getErrorMessage());
                    } else {
                        intentConfirmTrnasction.putExtra("message", "Grazie per aver effettuato la ricarica");
                    }
                }

                intentConfirmTrnasction.putExtra("ONBOARDINGUSECASE", 35);


                // Card-saving status for the confirmation screen: -1 when there is no body, 0 when
                // saving was requested and the card was saved, 1 when saving was requested but the
                // card is not saved, and 2 when saving was not requested. For example,
                // salvataggioRichiesto true with cartaSalvata false gives 1.
                int status_cof = -1;
                if (cofResponse == null || cofResponse.getBody() == null) {
                    status_cof = -1;
                } else if (cofResponse.getBody().isSalvataggioRichiesto() && cofResponse.getBody().isCartaSalvata()) {
                    status_cof = 0;
                } else if (cofResponse.getBody().isSalvataggioRichiesto()) {
                    status_cof = 1;
                } else {
                    status_cof = 2;
                }

                intentConfirmTrnasction.putExtra("image", R.drawable.ic_transazione_ok);
                intentConfirmTrnasction.putExtra("cof_status", status_cof);
                intentConfirmTrnasction.putExtra("cof_pan_oscurato", cofResponse != null && cofResponse.getBody() != null ? cofResponse.getBody().getPanOscurato() : null);
                // The success path sends success 0, while the rejected path above and
                // finishWithMessage send 1.
                intentConfirmTrnasction.putExtra("success", 0);

                startActivity(intentConfirmTrnasction);

            }
        });

    }

    /**
     * Decides whether the user can be treated as logged in. With the new Poste ID and isCgs true,
     * the result depends only on a non-empty session id. With isCgs false, the SCA helper is
     * initialised with the release config path, or the one resolved from the current web-service
     * list, and the result is always true. Without the new Poste ID, the result is whether the SM
     * session cookie exists. Every call in this activity passes true.
     */
    private boolean hasValidSession(boolean isCgs) {
        boolean hasValidSession;
        if (SecurePrefs.getInstance(this).isNewPosteId()) {
            if (isCgs) {
                hasValidSession = !TextUtils.isEmpty(SessionManager.getInstance().getSessionId());
            } else {
                String url = PostePayUtils.isReleaseBuild() ? "conf/jod_sca_property_prod.json" : ConstantsLogin.resolverConfigurazioneSecure(SettingsActivity.resolveWsList(this));
                ScaHelper.init(PostePayApplication.getInstance(), url);
                hasValidSession = true;
            }
        } else {
            hasValidSession = PosteCookieManager.getSmsession() != null;
        }
        return hasValidSession;
    }

    private void loadAlexaAuthorization() {

        // Runs only for an Alexa notification with a transaction id; any other state ends at the
        // confirmation screen with no message.
        if (notificationData != null && notificationData.getIdTransazione() != null
                && notificationData.getTipoNotifica().contentEquals("AUTORIZZAZIONE_ALEXA")) {
            DialogUtils.showLoading(this);

            RecuperaDatiAlexaRequest request = new RecuperaDatiAlexaRequest();
            RecuperaDatiAlexaRequestBody body = new RecuperaDatiAlexaRequestBody();

            String idTrans = notificationData.getIdTransazione();
            body.setTransactionId(idTrans);

            request.setBody(body);

            // Fetches the pending Alexa request. Failure and rejection both end at the
            // confirmation screen with an error text, while success stores the data and moves on
            // to the contacts permission.
            AssistantProvider.recuperaDatiAlexa(this, request, new ResponseCallback<RecuperaDatiAlexaResponse>() {
                @Override
                public void onFailure(Call<RecuperaDatiAlexaResponse> call, Throwable t) {
                    finishWithMessage(true, getString(R.string.message_connection_problem));

                }

                @Override
                public void onRejected(Response<RecuperaDatiAlexaResponse> response) {
                    // When the rejected body has no header, an empty message is used, which
                    // finishWithMessage treats as "no message extra".
                    finishWithMessage(true, response.body().getHeaderResponse() != null ? response.body().getHeaderResponse().getCommandResultDetails() : "");
                }

                @Override
                public void onSuccess(Response<RecuperaDatiAlexaResponse> response) {
                    DialogUtils.hideLoading();

                    alexaData = response.body();

                    checkContactsPermission();
                }
            });
        } else {
            finishWithMessage(true, "");
        }
    }

    /**
     * Common exit for the Alexa flow: hides the loading dialog, finishes, and, when asked, opens
     * ConfirmTransactionActivity with no retry, success 1 and the message. An empty or null
     * message adds no message extra.
     */
    private void finishWithMessage(boolean openTransactionConfirm, String message) {
        DialogUtils.hideLoading();

        finish();

        if (openTransactionConfirm) {
            Intent intent = new Intent(this, ConfirmTransactionActivity.class);
            intent.putExtra("show_retry", false);
            intent.putExtra("success", 1);
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("message", message);
            }
            startActivity(intent);
        }
    }

    /**
     * The number lookup reads the device contacts. Without permission the request is made with
     * code 15, and the flow resumes in onRequestPermissionsResult.
     */
    private void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    15);
        } else {
            resolveBeneficiaryNumber();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 15: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resolveBeneficiaryNumber();
                } else {
                    // When the permission is denied or the request is dismissed, the confirmation
                    // screen opens with no extras, and this activity finishes.
                    Intent intent = new Intent(this, ConfirmTransactionActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Turns the beneficiary name from the Alexa request into a phone number by searching the
     * device contacts. A name matching several entries ends with assistant_error1, and a name with
     * no number ends with assistant_error2.
     */
    private void resolveBeneficiaryNumber() {

        DialogUtils.showLoading(this);
        //Risoluzione del numero
        String beneficiario = alexaData.getBody().getBeneficiario();
        try {
            beneficiaryNumber = ContactsResolverHelper.findNumberFromContactName(this, beneficiario);
            verifyAlexaTransfer();
        } catch (ContactsResolverHelper.MultiReceiverException e1) {
            finishWithMessage(true, getString(R.string.assistant_error1));
        } catch (ContactsResolverHelper.NumberNotFoundException e2) {
            finishWithMessage(true, getString(R.string.assistant_error2));
        }
    }

    /**
     * Checks the Alexa transfer with the service before asking the user to authorise it. The
     * request always holds a single beneficiary built from the normalised number, the fixed prefix
     * "0039" and the Alexa amount.
     */
    private void verifyAlexaTransfer() {

        DialogUtils.showLoading(this);
        beneficiaryNumber = PostePayUtils.normalizePhoneNumber(beneficiaryNumber);

        Beneficiario beneficiario = new Beneficiario();
        beneficiario.setPrefisso("0039");
        beneficiario.setNumero(beneficiaryNumber);
        // The Alexa amount comes as a string and must hold a plain integer: "1500" parses to 1500,
        // while a value such as "15,00" makes parseInt throw NumberFormatException.
        beneficiario.setImporto(Integer.parseInt(alexaData.getBody().getImporto()));

        VerificaAlexaRequest request = new VerificaAlexaRequest();
        VerificaAlexaRequestBody body = new VerificaAlexaRequestBody();

        ArrayList<Beneficiario> list = new ArrayList<>();
        list.add(beneficiario);

        body.setBeneficiari(list);
        body.setCausale("---");

        request.setBody(body);

        AssistantProvider.verificaAlexa(this, request, new ResponseCallback<VerificaAlexaResponse>() {
            @Override
            public void onFailure(Call<VerificaAlexaResponse> call, Throwable t) {
                finishWithMessage(true, getString(R.string.message_connection_problem));
            }

            @Override
            public void onRejected(Response<VerificaAlexaResponse> response) {
                finishWithMessage(true, response.body().getHeaderResponse() != null ? response.body().getHeaderResponse().getCommandResultDetails() : "");
            }

            @Override
            public void onSuccess(Response<VerificaAlexaResponse> response) {
                // A non-empty list of invalid beneficiaries is shown in a dialog whose button does
                // nothing, so the screen stays open behind it.
                if (response.body() != null && response.body().getBody().getBeneficiariNonValidi() != null && response.body().getBody().getBeneficiariNonValidi().size() > 0) {
                    PostePayContacts.showBeneficiariDialog(NotificationCenterActivity.this, getString(R.string.p2p_beneficiari_non_validi),
                            response.body().getBody().getBeneficiariNonValidi(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    //Non ci sono errori, apro il pop up di conferma trasferimento e rimando l'esecuzione all'autorizzazione.
                    Intent intent = new Intent(NotificationCenterActivity.this, AssistantP2PActivity.class);

                    // Every value shown on the P2P confirmation comes from the verification
                    // response, not from the Alexa data, together with the challenge used for
                    // authorisation.
                    intent.putExtra("ALEXA_IMPORTO", response.body().getBody().getImporto());
                    intent.putExtra("ALEXA_CAUSALE", response.body().getBody().getCausale());
                    intent.putExtra("ALEXA_BENEFICIARIO", response.body().getBody().getBeneficiario());
                    intent.putExtra("NUM_CARTA", response.body().getBody().getPan());
                    intent.putExtra("COMMISSIONE", response.body().getBody().getCommissioni());
                    intent.putExtra("challenge", response.body().getBody().getChallenge());

                    startActivity(intent);
                    // Called with false so that it only hides the loading dialog and finishes,
                    // leaving AssistantP2PActivity as the next screen.
                    finishWithMessage(false, "");

                }
            }
        });
    }

    /**
     * Same flow as openPostepayNotification, but it fetches the Masterpass request and marks the
     * detail screen with PULSANTEMASTERPASS true. It does not copy the caller package into the
     * response body.
     */
    private void openMasterpassNotification(NotificationData notificationData) {
        DialogUtils.showLoading(this);

        PaymentAuthorizer.fetchMasterpassRequest(NotificationCenterActivity.this, AppPrefs.getInstance(this).getLastWallet(), notificationData.getIdTransazione(), new PaymentAuthorizer.RecuperaListener() {
            @Override
            public void onResult(boolean success, RecuperaRichiestaResponse response) {
                DialogUtils.hideLoading();
                if (success) {
                    // Finishes before starting the detail screen; the intent below is still built
                    // from getIntent(), which stays readable after finish().
                    finish();

                    Intent i = new Intent(NotificationCenterActivity.this, DetailMBActivity.class);
                    i.putExtra(NotificationData.class.getName(), notificationData);
                    i.putExtra("activities", response.getBody());
                    i.putExtra("action_mb", getIntent().getIntExtra("action_mb", -1));
                    i.putExtra("id_wallet", AppPrefs.getInstance(NotificationCenterActivity.this).getLastWallet());
                    i.putExtra("PULSANTEMASTERPASS", true);
                    startActivity(i);

                } else if (response == null) {
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (!hasValidSession(true) && PostePayUtils.hasNoTopActivity(NotificationCenterActivity.this)) {
                                Intent intentSplash = new Intent(NotificationCenterActivity.this, SplashActivity.class);
                                intentSplash.putExtra(NotificationData.class.getName(), notificationData);
                                startActivity(intentSplash);
                            }
                            finish();
                        }
                    });
                } else {
                    if ("CGS-1".equals(response.getHeaderResponse().getCommandResultReason())) {

                        if (!hasValidSession(true)) {
                            Intent intentCgs = new Intent(NotificationCenterActivity.this, SplashActivity.class);
                            intentCgs.putExtra("hide_cgs", true);
                            intentCgs.putExtra(NotificationData.class.getName(), notificationData);
                            startActivity(intentCgs);
                            finish();
                        } else {
                            showCgsList();
                        }
                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (PostePayUtils.hasNoTopActivity(NotificationCenterActivity.this)) {
                                            PostePayApplication.getInstance().relaunch();
                                        }
                                        finish();
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Fetches the merchant payment request with the logged-in username, the transaction id and the
     * caller package, and opens the detail screen flagged as a merchant payment. There is no CGS
     * handling here: every failure ends with a dialog whose button closes the screen.
     */
    private void openMerchantPayment(final NotificationData notificationData) {
        DialogUtils.showLoading(this);

        PaymentAuthorizer.fetchMerchantRequest(NotificationCenterActivity.this, AppPrefs.getInstance(this).getLoggedUsername(), notificationData.getIdTransazione(),callerPackage, new PaymentAuthorizer.RecuperaMerchantListener() {
            @Override
            public void onResult(boolean success, RecuperaRichiestaResponse response) {
                if(success) {
                    RecuperaRichiestaBodyResponse resBody = response.getBody();
                    DialogUtils.hideLoading();
                    Intent i = new Intent(NotificationCenterActivity.this, DetailMBActivity.class);
                    i.putExtra(NotificationData.class.getName(), notificationData);
                    i.putExtra("activities", resBody);
                    // The transactionId is read again from the launch intent rather than from
                    // notificationData; both come from the same extra in the merchant branch.
                    i.putExtra("transactionId",getIntent().getExtras().getString("transactionId"));
                    i.putExtra("action_mb", getIntent().getIntExtra("action_mb", -1));
                    i.putExtra("PAGAMENTO_MERCHANT", true);
                    i.putExtra("PULSANTEPOSTEPAY", false);
                    i.putExtra("PULSANTEMASTERPASS", false);
                    startActivity(i);
                    finish();
                }else {
                    if (response == null) {
                        DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            finish();
                            }
                        });
                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            finish();
                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * Loads the CGS list, if active, and opens the CGS screen with it. If the load fails or the
     * list is empty, the header detail is shown in a dialog that closes this screen. On success
     * this screen is left open underneath.
     */
    private void showCgsList() {
        DialogUtils.showLoading(this);
        CgsHelper.loadCgsIfActive(this, new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean success, RecCGSResponse response) {
                DialogUtils.hideLoading();
                if (success && CgsHelper.hasCgs(response)) {
                    CgsHelper.openCgsActivity(NotificationCenterActivity.this, response.getBody().getCgsList());
                } else {
                    DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),
                            getString(R.string.close), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                }
            }
        });
    }

    /**
     * Fetches a single activity for a generic notification and shows it in
     * DetailNotificationActivity. The wallet id falls back to "1" when no wallet is loaded.
     */
    private void loadActivityNotification(final NotificationData not) {
        DialogUtils.showLoading(this);
        String id = WalletManager.getWallet() != null ? WalletManager.getWallet().getId() : "1";

        DataProvider.recuperaAttivita(this, new RecuperaAttivitaRequest(id, not.getIdTransazione(), not.getTipoNotifica()), new ResponseCallback<RecuperAttivitaResponse>() {
            @Override
            public void onFailure(Call<RecuperAttivitaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }

            @Override
            public void onRejected(Response<RecuperAttivitaResponse> response) {
                RecuperAttivitaResponse rar = response.body();

                if (rar == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
                } else {
                    DialogUtils.hideLoading();
                    // Unlike the other loaders, "CGS-1" goes straight to the CGS list without
                    // checking the session.
                    if ("CGS-1".equals(rar.getHeaderResponse().getCommandResultReason())) {
                        showCgsList();
                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), rar.getHeaderResponse().getCommandResultDetails(),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onSuccess(Response<RecuperAttivitaResponse> response) {
                RecuperAttivitaResponse recuperaAttivitaResponse = response.body();

                if (recuperaAttivitaResponse == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
                } else {
                    // The screen is opened only when an activity is returned; otherwise nothing
                    // follows and this screen stays open.
                    if (recuperaAttivitaResponse.getBody().getAttivita() != null) {
                        String idWallet = WalletManager.getWallet() != null ? WalletManager.getWallet().getId() : "1";

                        // The detail screen receives the single activity both on its own and as a
                        // one-element list under list_activities.
                        List list = new ArrayList<>();
                        list.add(recuperaAttivitaResponse.getBody().getAttivita());

                        Intent intent = new Intent(NotificationCenterActivity.this, DetailNotificationActivity.class);
                        intent.putExtra("activities", recuperaAttivitaResponse.getBody().getAttivita());
                        intent.putExtra("list_activities", new ArrayList(list));
                        intent.putExtra("id_wallet", idWallet);
                        // The flag is true only when the notification type is exactly
                        // "PULSANTEMASTERPASS".
                        intent.putExtra("PULSANTEMASTERPASS", not.getTipoNotifica().equals("PULSANTEMASTERPASS"));
                        startActivity(intent);

                        finish();
                    }
                }
            }
        });
    }

    /**
     * Fetches the content of an INFORMATIVA notification and opens DetailInfoNotificationActivity
     * with it. Rejections follow the same CGS and relaunch rules as loadSyncWallet, but they use
     * hasValidSession(true) for the session check.
     */
    private void loadInformativaNotification(final NotificationData not) {
        DialogUtils.showLoading(this);
        String id = WalletManager.getWallet() != null ? WalletManager.getWallet().getId() : "1";

        DataProvider.recuperaInformativa(this, new RecuperaInformativaRequest(id, not.getIdTransazione(), not.getTipoNotifica()), new ResponseCallback<RecuperaInformativaResponse>() {
            @Override
            public void onFailure(Call<RecuperaInformativaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(NotificationCenterActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }

            @Override
            public void onRejected(Response<RecuperaInformativaResponse> response) {
                RecuperaInformativaResponse rpa = response.body();

                if (rpa == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
                } else {
                    DialogUtils.hideLoading();
                    if ("CGS-1".equals(rpa.getHeaderResponse().getCommandResultReason())) {

                        if (!hasValidSession(true)) {
                            finish();
                            Intent intentCgs = new Intent(NotificationCenterActivity.this, SplashActivity.class);
                            intentCgs.putExtra("hide_cgs", true);
                            intentCgs.putExtra(NotificationData.class.getName(), not);

                            startActivity(intentCgs);
                        } else {
                            showCgsList();
                        }

                    } else {
                        DialogUtils.showDialogWithButton(NotificationCenterActivity.this, getString(R.string.avviso), rpa.getHeaderResponse().getCommandResultDetails(),
                                getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (PostePayUtils.hasNoTopActivity(NotificationCenterActivity.this)) {
                                            PostePayApplication.getInstance().relaunch();
                                        }
                                        finish();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onSuccess(Response<RecuperaInformativaResponse> response) {
                RecuperaInformativaResponse infoNotRes = response.body();
                if (infoNotRes == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(NotificationCenterActivity.this, null);
                } else {
                    if (infoNotRes.getBody() != null) {
                        String idWallet = WalletManager.getWallet() != null ? WalletManager.getWallet().getId() : "1";

                        Intent intent = new Intent(NotificationCenterActivity.this, DetailInfoNotificationActivity.class);
                        // The body is tagged as "INFORMATIVA" before it is passed on, so the
                        // detail screen receives the type along with the content.
                        infoNotRes.getBody().setTipo("INFORMATIVA");
                        intent.putExtra("notification", infoNotRes.getBody());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
