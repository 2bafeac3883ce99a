/*
 * Drives the app's strong customer authentication flows from one shared instance. It asks the
 * server for the user's onboarding state and moves to the matching next step. It also signs
 * challenges for login, and runs PosteID migration and onboarding completion. checkScaStatus is
 * the hub: the server reply picks a status, which is stored in SessionManager and reported to an
 * OnScaStatusListener, sometimes after starting an activity with a request code the caller must
 * handle. The register token and the signed challenge are kept in fields between asynchronous
 * calls, so completeOnboarding depends on an earlier LIGHT status check or migratePosteId having
 * stored a token.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.postelibrary.logincontentprovider.provider.LoginContentProvider;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.syroto.mobile.android.openid.values.JodAuthResult;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.MigraRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.MigraRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletVerificaOnboardingResponse;
import sybevel.posteapp.apppostepay.posteID.activities.TutorialSCAMigrazioneActivity;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ConfirmCreateWalletActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.CreatePosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.cgs.CGSActivity;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.PosteIdCertificateLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.SecureHolderHelper;
import sybevel.posteapp.postelibrary.login.LoginFacade;
import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.network.model.Response;
import sybevel.posteapp.postelibrary.login.network.model.sca.StrumentoSCA;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.ScaDialogFragment;
import sybevel.posteapp.postelibrary.utils.SessionManager;

import retrofit2.Call;

/**
 * Keeps flow state between asynchronous steps. The flow methods return nothing and report their
 * outcome only through callbacks, listeners or started activities.
 */
public class ScaHelper {

    /**
     * Set by the LIGHT branch of the status check or by migratePosteId, and used as the login
     * token in completeOnboarding. Stays null until one of them stores a value.
     */
    private String registerToken;
    /**
     * Filled by startMigrationTutorial with whatever ChallengeLoader returns, whether or not the
     * request succeeded, and read back through getSignedChallenge.
     */
    private String signedChallenge;

    /**
     * Holder for a value that other classes set and read; it starts as the empty string, not null.
     */
    String pendingValue = "";

    /**
     * Created lazily on the first getInstance call; that check uses no locking.
     */
    private static ScaHelper instance = null;
    private static final String TAG = "o";
    /**
     * Cleared when the server answers ONB-1, and set back to true on every successful status
     * reply.
     */
    private boolean onboardable = true;
    /**
     * Allows one automatic repeat of loginWithChallenge after error result 5. No shown code sets
     * it back to true, so once it is cleared it stays false for this singleton.
     */
    private boolean retryAllowed = true;


    //singleton
    private ScaHelper() {
    }

    public void setOnboardable(boolean onboardable) {
        this.onboardable = onboardable;
    }

    public boolean getOnboardable() {
        return onboardable;
    }


    public String getSignedChallenge() {
        return signedChallenge;
    }



    public String getRegisterToken2() {
        return registerToken;
    }

    public static ScaHelper getInstance() {
        if (instance == null) {
            instance = new ScaHelper();
        }
        return instance;
    }


    /**
     * Receives the outcome of checkScaStatus. response is non-null only for SCA_ENABLED and FULL.
     * source is set only in the LIGHT case, to INSERISCI or CREA, depending on which PosteID
     * screen was opened.
     */
    public interface OnScaStatusListener {
        void onStatus(ScaUtils.STATUS status, WalletVerificaOnboardingResponse response, String source);
    }

    /**
     * Shows the SCA dialog with the onboarding timer as its argument, and forwards the dialog's
     * result after dismissing it. The activity must be a FragmentActivity, since it is cast to one
     * to reach the support fragment manager.
     */
    public void showSimpleSca(final Activity activity, final ScaUtils.SCAHelperSimpleInterface callback) {
        final ScaDialogFragment dialog = new ScaDialogFragment();
        final Bundle bundle = new Bundle();

        bundle.putInt(ScaDialogFragment.ARG_TIMER, PostePayApplication.getOnboardingTimer());
        dialog.setArguments(bundle);
        dialog.setOnFinishListener(new ScaUtils.SCAHelperSimpleInterface() {
            @Override
            public void onFinish(final boolean success) {
                dialog.dismiss();
                callback.onFinish(success);
            }
        });
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * Signs the challenge with the secure holder, then logs in with the signed value. On success,
     * callback gets true, the cookies, the xPi value and code 0. On failure it gets false, null
     * data and an int code from ScaUtils.
     */
    public void loginWithChallenge(final Activity activity, final String challenge, final ScaUtils.SCAHelperLoginInterface callback) {

        SecureHolderHelper.signChallenge(activity, challenge, new ScaCallback() {
            @Override
            public void onResult(boolean success, final String signedChallenge) {
                if (success) {

                    LoginFacade.loginNew(activity, signedChallenge, new LoginCallback() {
                        @Override
                        public void onSuccess(List<HttpCookie> cookies, JodAuthResult xpi) {
                            // The session is marked logged in before callback runs, so code inside
                            // the callback already sees the logged-in state.
                            SessionManager.getInstance().setLoggedIn(true);
                            callback.onFinish(true, cookies, xpi.getxPi(), 0);
                        }

                        @Override
                        public void onSuccess(List<HttpCookie> cookies, String xpi, Response response) {

                        }

                        @Override
                        public void onError(String code, String message) {
                            DialogUtils.hideLoading();
                            // ScaUtils maps the login error code to an int. A result of 0 stops
                            // here without calling callback at all.
                            ScaUtils.gestioneErroriNew(activity, code, new ScaUtils.SCAHelperErrorInterfaceNew() {
                                @Override
                                public void onFinish(int result) {
                                    if (result != 0) {
                                        // a single retry is allowed for error 5
                                        if (result == 5 && retryAllowed) {
                                            retryAllowed = false;
                                            // Repeats the whole sign-and-login sequence with the
                                            // same challenge and the same callback.
                                            loginWithChallenge(activity, challenge, callback);
                                        } else {
                                            callback.onFinish(false, null, null, result);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            DialogUtils.hideLoading();
                            callback.onFinish(false, null, null, 0);
                        }
                    });

                } else {
                    // When signing fails, signedChallenge holds the error code instead of a
                    // signature. USER-ERR-5 is reported as a plain failure with code 0 and skips
                    // the ScaUtils error handling.
                    if (signedChallenge.contentEquals("USER-ERR-5")) {
                        DialogUtils.hideLoading();
                        callback.onFinish(false, null, null, 0);
                    } else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErroriNew(activity, signedChallenge, new ScaUtils.SCAHelperErrorInterfaceNew() {
                            @Override
                            public void onFinish(int result) {
                                callback.onFinish(false, null, null, result);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Same as checkScaStatus with the loading dialog shown.
     */
    public void startSca(final Activity activity, final OnScaStatusListener listener) {
        checkScaStatus(activity, false, listener);
    }

    /**
     * Asks the server for the onboarding state and turns it into one ScaUtils.STATUS for listener.
     * silentCall only controls whether the loading dialog is shown; the result handling is the
     * same either way.
     */
    public void checkScaStatus(final Activity activity, boolean silentCall, final OnScaStatusListener listener) {
        if (!silentCall) {
            DialogUtils.showLoading(activity);
        }
        final WalletRequestSCA requestSCA = new WalletRequestSCA();
        requestSCA.setBody(new WalletRequestBodySCA());

        // When onboarding is disabled for the app, no request is sent. The login state is stored
        // as false, and ARCOT is both saved in SessionManager and reported.
        if (!PostePayApplication.isOnboardingAllowed()) {
            LoginContentProvider.Helper.insertLoginState(activity, false);
            SessionManager.getInstance().setScaStatus(ScaUtils.STATUS.ARCOT);
            listener.onStatus(ScaUtils.STATUS.ARCOT, null, null);
            return;
        }

        DataProvider.verificaOnboardingSCA(activity, requestSCA, new sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback<WalletVerificaOnboardingResponse>() {
            @Override
            public void onAborted(final retrofit2.Response<WalletVerificaOnboardingResponse> response) {
                DialogUtils.hideLoading();
                // The header reason picks the outcome. CGS-1 opens the CGS screen and reports no
                // status to listener. ONB-1 marks the user as not onboardable. Any other reason
                // reports NETWORK_ERROR, and a reply without a header reports ERROR; both happen
                // once the connection dialog button is pressed.
                if (response != null && response.body().getHeaderResponse() != null) {
                    if ("CGS-1".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                        openCgsActivity(activity);
                    } else if ("ONB-1".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                        setOnboardable(false);
                        listener.onStatus(ScaUtils.STATUS.NO_ONBORDABLE, null, null);
                    } else {
                        DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                listener.onStatus(ScaUtils.STATUS.NETWORK_ERROR, null, null);
                            }
                        });
                    }
                } else {
                    DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            listener.onStatus(ScaUtils.STATUS.ERROR, null, null);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<WalletVerificaOnboardingResponse> value) {
                DialogUtils.hideLoading();

                if (value != null) {
                    // The status goes into SessionManager before the switch, so every branch below
                    // reports to listener after it is stored.
                    SessionManager.getInstance().setScaStatus(ScaUtils.getStatoSCA(value.body().getBody()));

                    setOnboardable(true);

                    switch (ScaUtils.getStatoSCA(value.body().getBody())) {
                        case SCA_ENABLED:
                            // Marks a new PosteID in SecurePrefs and stores the login state as
                            // true before reporting, and passes the full response to listener.
                            SecurePrefs.getInstance(activity).setNewPosteId(true);
                            LoginContentProvider.Helper.insertLoginState(activity, true);
                            listener.onStatus(ScaUtils.STATUS.SCA_ENABLED, value.body(), null);
                            break;
                        case MIGRAZIONE:
                            // The local account state decides the step. With 1, the stored
                            // accounts are deleted and no status is reported. With 2, MIGRAZIONE
                            // is reported at once. With 0, the PosteID certificate is fetched
                            // first and MIGRAZIONE is reported only if the fetch succeeds. Other
                            // values do nothing.
                            switch (SecureAccountHelper.checkAccountStatus(activity)) {
                                case 1:
                                    SecureAccountHelper.deleteAccounts(activity);
                                    break;
                                case 2:
                                    listener.onStatus(ScaUtils.STATUS.MIGRAZIONE, null, null);
                                    break;
                                case 0:
                                    PosteIdCertificateLoader.fetchCertificate(activity, new PosteIdCertificateLoader.PosteIdCallback() {
                                        @Override
                                        public void onResult(boolean success, PosteIDResponse value) {
                                            if (success) {
                                                listener.onStatus(ScaUtils.STATUS.MIGRAZIONE, null, null);
                                            }
                                        }
                                    });
                                    break;
                            }
                            break;

                        case LIGHT:
                            // The loading dialog stays up through the secure holder login and is
                            // hidden in its callback.
                            DialogUtils.showLoading(activity);
                            // An empty token in the reply keeps the token already held, for
                            // example one stored by an earlier status check or by migratePosteId.
                            if (!TextUtils.isEmpty(value.body().getBody().getRegisterToken())) {
                                registerToken = value.body().getBody().getRegisterToken();
                            }
                            // Logs in with an empty PIN. Success opens the insert PosteID screen
                            // with request code 1003 and source INSERISCI. PIN-ERR-1 opens the
                            // create screen with request code 1004 and source CREA. Any other code
                            // is shown to the user as is and reported as NETWORK_ERROR.
                            SecureHolderHelper.login(activity, registerToken, "", new ScaCallback() {
                                @Override
                                public void onResult(boolean success, String responseLogin) {
                                    DialogUtils.hideLoading();
                                    if (success) {
                                        SecurePrefs.getInstance(activity).setNewPosteId(true);
                                        Intent intent = new Intent(activity, InsertPosteIdActivity.class);
                                        intent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                        activity.startActivityForResult(intent, 1003);
                                        listener.onStatus(ScaUtils.STATUS.LIGHT, null, "INSERISCI");
                                    } else {
                                        if (responseLogin.contentEquals("PIN-ERR-1")) {
                                            Intent intent = new Intent(activity, CreatePosteIdActivity.class);
                                            activity.startActivityForResult(intent, 1004);
                                            listener.onStatus(ScaUtils.STATUS.LIGHT, null, "CREA");
                                        } else {
                                            DialogUtils.showErrorDialog(activity, activity.getString(R.string.avviso), responseLogin, true);
                                            listener.onStatus(ScaUtils.STATUS.NETWORK_ERROR, null, null);
                                        }
                                    }
                                }
                            });


                            break;
                        case SYNC:
                            listener.onStatus(ScaUtils.STATUS.SYNC, null, null);
                            break;
                        case FULL:
                            // Rebuilds the card list from the postepay entries: the key becomes
                            // the alias, the value the masked PAN and the type the card type, with
                            // 86 used when the type is empty. For example, an entry with key A,
                            // value 1234 and an empty type gives alias A, masked PAN 1234 and type
                            // 86. Expiry, IBAN and balance are set to fixed values for every card.
                            ArrayList<CartaPostePay> cards = new ArrayList<CartaPostePay>();
                            for (int i = 0; i < value.body().getBody().getPostepay().size(); i++) {
                                CartaPostePay card = new CartaPostePay();
                                card.setAlias(value.body().getBody().getPostepay().get(i).getKey());
                                card.setMaskedPan(value.body().getBody().getPostepay().get(i).getValue());
                                card.setTipologia(TextUtils.isEmpty(value.body().getBody().getPostepay().get(i).getType()) ? "86" : value.body().getBody().getPostepay().get(i).getType());
                                card.setDataScadenza("04/19");
                                card.setIban("");
                                card.setSaldo(0);
                                cards.add(card);
                            }
                            // The list kept by PostePayApplication is replaced before FULL is
                            // reported, so the listener already sees the new cards.
                            PostePayApplication.getInstance().setCards(cards);
                            listener.onStatus(ScaUtils.STATUS.FULL, value.body(), null);
                            break;
                        case DELETE:
                            // Stored accounts are deleted before DELETE is reported.
                            SecureAccountHelper.deleteAccounts(activity);
                            listener.onStatus(ScaUtils.STATUS.DELETE, null, null);
                            break;
                        case WHITELIST_MODE:
                            listener.onStatus(ScaUtils.STATUS.WHITELIST_MODE, null, null);
                            break;
                        case ARCOT:
                            listener.onStatus(ScaUtils.STATUS.ARCOT, null, null);
                            break;
                        default:
                            //ARCOT
                            listener.onStatus(ScaUtils.STATUS.ARCOT, null, null);
                            break;
                    }
                } else {

                    if (value.body().getHeaderResponse().getCommandResultReason().contentEquals("WAL-20")) {
                        listener.onStatus(ScaUtils.STATUS.ARCOT, null, null);
                    } else if (value.body().getHeaderResponse().getCommandResultReason().contentEquals("ONB-1")) {
                        //NO onboarding
                        setOnboardable(false);
                        listener.onStatus(ScaUtils.STATUS.NO_ONBORDABLE, null, null);
                    } else {
                        //ERROR
                        DialogUtils.showOkCancelDialog(activity, activity.getString(R.string.avviso), value.body().getHeaderResponse().getCommandResultDetails(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                listener.onStatus(ScaUtils.STATUS.ERROR, null, null);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletVerificaOnboardingResponse> call, Throwable t) {
                DialogUtils.hideLoading();

                // A transport failure shows the connection error dialog and reports NETWORK_ERROR
                // when its button is pressed.
                DialogUtils.showConnectionError(activity, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onStatus(ScaUtils.STATUS.NETWORK_ERROR, null, null);
                    }
                });
            }
        });
    }


    /**
     * Loads the CGS list. If it has entries, CGSActivity opens with them under cgs_list and
     * request code 9000. Otherwise the server's error details are shown, or, when there is no
     * reply, the connection error.
     */
    private void openCgsActivity(final Activity activity) {
        CgsHelper.loadCgsIfActive(activity, new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean success, RecCGSResponse value) {
                DialogUtils.hideLoading();
                if (success && CgsHelper.hasCgs(value)) {
                    Intent intent = new Intent(activity, CGSActivity.class);
                    // The list is copied into an ArrayList so it can be put into the Intent as an
                    // extra.
                    intent.putExtra("cgs_list", new ArrayList<>(value.getBody().getCgsList()));
                    activity.startActivityForResult(intent, 9000);
                } else if (value != null) {
                    DialogUtils.showErrorDialog(activity, activity.getString(R.string.avviso), value.getHeaderResponse().getCommandResultDetails(), true);
                } else {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(activity, null);
                }
            }
        });
    }


    public String getPendingValue() {
        return pendingValue;
    }

    public void setPendingValue(String value) {
        pendingValue = value;
    }


    /**
     * Requests a challenge, stores the returned value in signedChallenge, then opens the migration
     * tutorial with request code 1010. The tutorial opens even when the request reports failure.
     */
    public void startMigrationTutorial(final FragmentActivity activity) {
        ChallengeLoader.requestChallenge(activity, new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String value) {
                signedChallenge = value;
                Intent intent = new Intent(activity, TutorialSCAMigrazioneActivity.class);
                activity.startActivityForResult(intent, 1010);
            }
        });
    }

    /**
     * Sends the given value to the migration service as the old signed challenge. On success it
     * disables the fingerprint options, stores the new register token, records a logged-in state
     * and logs in with an empty PIN. Rejections show the server's details, and failures show the
     * connection error.
     */
    public void migratePosteId(final Activity activity, String pin) {
        MigraRequestSCA requestSCA = new MigraRequestSCA();
        MigraRequestBodySCA body = new MigraRequestBodySCA();
        body.setOldSignedChallenge(pin);
        requestSCA.setBody(body);
        DataProvider.migraPosteID(activity, requestSCA, new ResponseCallback<WalletResponse>() {
            @Override
            public void onSuccess(retrofit2.Response<WalletResponse> value) {
                PostePayUtils.disableFingerprintOptions(activity, false);
                // Kept so completeOnboarding can later log in with this token and the new PIN.
                registerToken = value.body().getBody().getRegisterToken();
                //Fai un login normale
                LoginContentProvider.Helper.insertLoginState(activity, true);
                SecureHolderHelper.login(activity, value.body().getBody().getRegisterToken(), "", new ScaCallback() {
                    @Override
                    public void onResult(boolean success, String responseLogin) {
                        DialogUtils.hideLoading();
                        // Only PIN-ERR-1 moves the flow on, to the create PosteID screen flagged
                        // EXTRA_FROM_MIGRATION with request code 1202. Any other result only hides
                        // the loading dialog.
                        if (responseLogin.contentEquals("PIN-ERR-1")) {
                            Intent intent = new Intent(activity, CreatePosteIdActivity.class);
                            intent.putExtra("EXTRA_FROM_MIGRATION", true);
                            activity.startActivityForResult(intent, 1202);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(activity, null);
            }

            @Override
            public void onRejected(retrofit2.Response<WalletResponse> value) {
                DialogUtils.hideLoading();
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.avviso), value.body().getHeaderResponse().getCommandResultDetails(), true);
            }
        });
    }


    /**
     * Must run after registerToken was stored by the LIGHT status check or by migratePosteId.
     * Stored accounts are deleted first, then the secure holder login runs with that token and the
     * new PIN. On success, a new PosteID is marked and the wallet confirmation screen opens,
     * flagged onboarding_sca_reboot.
     */
    public void completeOnboarding(final Activity activity, final String pin) {

        DialogUtils.showLoading(activity);
        SecureAccountHelper.deleteAccounts(activity);

        //Facciamo un nuovo login con il nuovo PIN
        SecureHolderHelper.login(activity, registerToken, pin, new ScaCallback() {
            @Override
            public void onResult(boolean success, final String value) {
                DialogUtils.hideLoading();
                if (success) {
                    SecurePrefs.getInstance(activity).setNewPosteId(true);
                    activity.startActivity(new Intent(activity, ConfirmCreateWalletActivity.class).putExtra("onboarding_sca_reboot", true));
                } else {
                    // gestioneErrori decides the outcome. A result with reboot clears both PosteID
                    // flags and restarts the app. A result without reboot does nothing more. No
                    // result shows the raw error value in a dialog.
                    ScaUtils.gestioneErrori(activity, value, new ScaUtils.SCAHelperErrorInterface() {
                        @Override
                        public void onFinish(boolean result, boolean reboot, boolean isRefresh) {
                            if (result) {
                                if (reboot) {
                                    SecurePrefs.getInstance(activity).setPosteId(false);
                                    SecurePrefs.getInstance(activity).setNewPosteId(false);
                                    PostePayApplication.restartApp();
                                }
                            } else
                                DialogUtils.showErrorDialog(activity, activity.getString(R.string.avviso), value, true);
                        }
                    });
                }
            }
        });


    }
}
