/*
 * Drives authorising another device's wallet sync. onCreate reads the pending request body and an
 * optional challenge from the intent, then shows an intro fragment. The fragments report back
 * through onInput: null cancels the request, and a code starts signing. Signing takes one of two
 * paths. With the new PosteId flag set, the challenge stored from the intent is signed through
 * ScaHelper. Otherwise a fresh challenge is loaded and signed through SecureAccountHelper.
 * sendSyncWalletRequest then posts the signed challenge, or the cancel flag, and replaces the
 * container with a result fragment.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.os.Bundle;
import android.support.annotation.NonNull;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncAuthFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncIntroFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncVisualizzaCodeFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Response;

public class AutorizzaSyncActivity extends BaseActivity implements InputListener {
    private static final String logTag = "AutorizzaSyncActivity";
    /**
     * Comes from the launching intent and is later read for the device name shown on the
     * confirmation screen, so it must be present for a successful non-cancel request.
     */
    private SyncWalletResponseBody syncResponseBody;
    /**
     * Holds the code from the last onInput call and is used by both signing paths as the secret
     * that signs the challenge.
     */
    private String authCode;
    /**
     * Set only from the intent extra and used only by the new PosteId path. If the extra is absent
     * it stays null.
     */
    private String challenge;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.sync_wallet_autorizza_dispositivo));
        getPosteToolbar().requestLayout();

        syncResponseBody = (SyncWalletResponseBody) getIntent().getSerializableExtra("notification_autorizza_sync");
        if (getIntent().hasExtra("EXTRA_CHALLENGE"))
            this.challenge = getIntent().getStringExtra("EXTRA_CHALLENGE");
        AutorizzaSyncIntroFragment fragment = new AutorizzaSyncIntroFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("notification_autorizza_sync", syncResponseBody);
        fragment.setArguments(bundle);

        FragmentNavigator.replaceFragment(this, R.id.container, AutorizzaSyncIntroFragment.class.getName(), fragment, false, false);
    }

    @Override
    public void onBackPressed() {
        // The fragment in the container gets the first chance to handle back. The default
        // behaviour runs only when there is no BaseFragment there or it returns false.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
                boolean consume = ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null);
                if (consume)
                    return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onInput(String inputCode) {
        clearSelectedCode();

        this.authCode = inputCode;

        //annulla
        if (inputCode == null)
            sendSyncWalletRequest(true, null);
        else
            //esegui autorizza
            requestSyncAuthorization();
    }

    /**
     * The loading indicator shown here stays up through signing. Each failure branch hides it, and
     * on success sendSyncWalletRequest shows and later hides it again.
     */
    private void requestSyncAuthorization() {
        DialogUtils.showLoading(this);

        // The new PosteId path reuses the challenge delivered with the intent. The other path
        // first fetches a challenge and gives up silently, only hiding the loader, if that fails.
        if(SecurePrefs.getInstance(this).isNewPosteId()) {
            authorizeWithSignature(this.challenge);
        }
        else {
            ChallengeLoader.requestChallenge(AutorizzaSyncActivity.this, new ChallengeLoader.ChallengeCallback() {
                @Override
                public void onResult(boolean status, String challenge) {
                    if (status) {
                        authorizeWithSignature(challenge);
                    } else {
                        DialogUtils.hideLoading();
                    }
                }
            });
        }
    }

    private void authorizeWithSignature(String challenge) {
        if(SecurePrefs.getInstance(this).isNewPosteId()) {
            // On success the callback's string argument is forwarded as the request's signed
            // challenge.
            ScaHelper.signChallenge(this, challenge, authCode, new ScaCallback() {
                @Override
                public void onResult(boolean result, String error) {
                    if(result) {
                        sendSyncWalletRequest(false, error);
                    }
                    else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(AutorizzaSyncActivity.this, error, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean offline, boolean connError, boolean doLogout) {
                                // Offline with a connection error clears both PosteId flags and
                                // restarts the app. When not offline the error text is shown in a
                                // dialog. Separately, doLogout closes this screen in either case.
                                if(offline) {
                                    if (connError) {
                                        SecurePrefs.getInstance(AutorizzaSyncActivity.this).setPosteId(false);
                                        SecurePrefs.getInstance(AutorizzaSyncActivity.this).setNewPosteId(false);
                                        PostePayApplication.restartApp();
                                    }
                                }
                                else {
                                    PosteDialogs.showErrorDialog(AutorizzaSyncActivity.this, getString(R.string.avviso), error);
                                }
                                if (doLogout) {
                                    finish();
                                }
                            }
                        });
                    }
                }
            });
        }
        else {
            // The signed challenge returned here is what goes into the request body. A null result
            // counts as failure.
            SecureAccountHelper.signData(AutorizzaSyncActivity.this, challenge, authCode, new SecureAccountHelper.SignCallback() {
                @Override
                public void onSignResult(String signedChallenge, String signError) {
                    if (signedChallenge != null) {
                        sendSyncWalletRequest(false, signedChallenge);
                    } else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(AutorizzaSyncActivity.this, signError, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean offline, boolean b2, boolean b3) {
                                // On this path only the not-offline case shows a dialog: a generic
                                // connection error whose button does nothing beyond closing it.
                                if (!offline) {
                                    PosteDialogs.showConnectionErrorDialog(AutorizzaSyncActivity.this, new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * isAnnulla true sends a cancellation, with null in place of a signature. False sends the
     * signed challenge. The flag is captured by the callback to choose the follow-up screen.
     */
    private void sendSyncWalletRequest(boolean isAnnulla, final String challenge) {
        DialogUtils.showLoading(this);

        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody body = new SyncWalletRequestBody();
        body.setAnnulla(isAnnulla);
        body.setSignedChallenge(challenge);
        request.setBody(body);

        DataProvider.eseguiSyncWalletRequest(this, request, new ResponseCallback<SyncWalletResponse>() {

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                DialogUtils.hideLoading();

                // A cancel goes straight to the auth fragment. An authorisation shows the returned
                // code together with the device name taken from the intent's request body.
                if (isAnnulla) {
                    FragmentNavigator.replaceFragment(AutorizzaSyncActivity.this, R.id.container, AutorizzaSyncAuthFragment.class.getName(), new AutorizzaSyncAuthFragment(), true, true);
                } else {
                    AutorizzaSyncVisualizzaCodeFragment newFragment = new AutorizzaSyncVisualizzaCodeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("autorizza_sync_codice", response.body().getBody().getCodice());
                    bundle.putString("autorizza_sync_device", syncResponseBody.getDeviceName());
                    newFragment.setArguments(bundle);
                    FragmentNavigator.replaceFragment(AutorizzaSyncActivity.this, R.id.container, AutorizzaSyncVisualizzaCodeFragment.class.getName(), newFragment, true, true);
                }
            }


            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                DialogUtils.hideLoading();
                SyncWalletResponse mResponse = response.body();

                // Only the reason code "PID-10" keeps the user here with the server's detail text
                // and a retry button that has no callback. Every other rejection, like a network
                // failure, moves to the auth fragment.
                if (response.body().getHeaderResponse().getCommandResultReason().equals("PID-10"))
                    DialogUtils.showDialogWithButton(AutorizzaSyncActivity.this,
                            getString(R.string.attention),
                            mResponse.getHeaderResponse().getCommandResultDetails(),
                            getString(R.string.retry), null);
                else
                    FragmentNavigator.replaceFragment(AutorizzaSyncActivity.this, R.id.container, AutorizzaSyncAuthFragment.class.getName(), new AutorizzaSyncAuthFragment(), true, true);
            }

            @Override
            public void onFailure(Call<SyncWalletResponse> call, Throwable throwable) {
                DialogUtils.hideLoading();

                FragmentNavigator.replaceFragment(AutorizzaSyncActivity.this, R.id.container, AutorizzaSyncAuthFragment.class.getName(), new AutorizzaSyncAuthFragment(), true, true);
            }
        });
    }

    private void clearSelectedCode() {
        this.authCode = null;
    }
}
