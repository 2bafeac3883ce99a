/*
 * Hosts an onboarding fragment and handles the results of the screens started from it. Successful
 * results lead to checkOnboardingStatus, which reloads wallet and balances. On success it clears
 * the task and opens the main screen, forwarding notification-related extras. A "CGS-1" failure
 * reason switches to loadCgsList, and other failures show a dialog. The only state shared across
 * methods is the skippable flag, read once in onCreate. That flag decides whether the toolbar
 * offers a cancel action and whether back asks to log out.
 */
package sybevel.posteapp.apppostepay.ui.activity.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivitySCA;
import sybevel.posteapp.apppostepay.ui.fragment.onboarding.OnboardingObbligatorioFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class OnboardingObbligatorioActivity extends BaseActivity {

    public static String SKIPPABLE_EXTRA = "skippable";
    private boolean skippable = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Defaults to false when the extra is absent. That gives the mandatory flow: no cancel
        // action, and a logout confirmation on back.
        skippable = getIntent().getBooleanExtra(SKIPPABLE_EXTRA, false);

        FragmentNavigator.replaceFragment(this, R.id.container, OnboardingObbligatorioFragment.class.getName(), new OnboardingObbligatorioFragment(), false, false);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Codes 373 and 1501 share the 1500 handling: only RESULT_OK triggers a status
            // recheck. Any other result, or an unlisted request code, does nothing here.
            case 373:
            case 1501:
                if (resultCode == Activity.RESULT_OK) {
                    checkOnboardingStatus();
                }
                break;
            case 100:

                // carta aggiunta: avvia l'attivazione
                if (resultCode == Activity.RESULT_OK) {

                    // The added card arrives as a Serializable under "strumento_pagamento";
                    // without it nothing is started. isScaEnabled picks the activation screen.
                    // Both variants get the same extras and request code 1500, so either result
                    // lands in the 1500 branch below.
                    CartaPostePay card = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");

                    if (card != null) {

                        if (PostePayApplication.isScaEnabled()) {

                            Intent intent = new Intent(this, ActivateCardActivitySCA.class);
                            intent.putExtra("WALLET_ACTION", 200);
                            intent.putExtra("alias", card.getAlias());
                            startActivityForResult(intent, 1500);

                        } else {

                            Intent intent = new Intent(this, ActivateCardActivity.class);
                            intent.putExtra("WALLET_ACTION", 200);
                            intent.putExtra("alias", card.getAlias());
                            startActivityForResult(intent, 1500);

                        }
                    }

                }

                break;
            case 1500:
                if (resultCode == Activity.RESULT_OK) {
                    checkOnboardingStatus();
                }
                break;
        }
    }

    void checkOnboardingStatus() {
        // The loading indicator is shown before the asynchronous load and hidden first thing in
        // the callback, so every branch below runs with it dismissed.
        DialogUtils.showLoading(this);
        PostePayDataLoader.loadWalletAndBalances(this, new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean result, BaseResponse resultDetail) {
                DialogUtils.hideLoading();
                if (result) {
                    Intent homeActivity = new Intent(OnboardingObbligatorioActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the current task, so back from the main
                    // screen cannot return here. finish() then ends this instance.
                    homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (getIntent() != null) {
                        // Forwards action_nsr and action_mb, with -1 when absent. The
                        // NotificationData extra is forwarded only when present, so the main
                        // screen receives what was passed to onboarding.
                        homeActivity.putExtra("action_nsr", getIntent().getIntExtra("action_nsr", -1));
                        homeActivity.putExtra("action_mb", getIntent().getIntExtra("action_mb", -1));

                        NotificationData data = (NotificationData) getIntent().getSerializableExtra(NotificationData.class.getName());
                        if(data != null)
                            homeActivity.putExtra(NotificationData.class.getName(), data);
                    }
                    startActivity(homeActivity);
                    finish();
                } else if (resultDetail != null && resultDetail.getHeaderResponse() != null) {

                    // A failure reason equal to "CGS-1" leads to loadCgsList instead of an error.
                    // Any other reason shows its details text. A null response or header gives the
                    // connection error instead.
                    if ("CGS-1".equals(resultDetail.getHeaderResponse().getCommandResultReason())) {
                        loadCgsList();
                    } else {
                        DialogUtils.showDialogAndReport(
                                OnboardingObbligatorioActivity.this,
                                getString(R.string.avviso),
                                resultDetail.getHeaderResponse().getCommandResultDetails(),
                                true,
                                resultDetail.getHeaderResponse().getCommandResultDetails(),
                                ""
                        );
                    }

                } else {
                    DialogUtils.showConnectionError(OnboardingObbligatorioActivity.this, null);
                }
            }
        });

    }

    private void loadCgsList() {
        DialogUtils.showLoading(this);
        CgsHelper.loadCgsIfActive(this, new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean result, RecCGSResponse resultData) {
                DialogUtils.hideLoading();
                // Opens the list screen only when the load succeeded and hasCgs confirms there are
                // entries. Otherwise a non-null response shows its header details.
                if (result && CgsHelper.hasCgs(resultData)) {
                    CgsHelper.openCgsActivity(OnboardingObbligatorioActivity.this, resultData.getBody().getCgsList());
                } else if (resultData != null) {
                    DialogUtils.showDialogAndReport(
                            OnboardingObbligatorioActivity.this,
                            getString(R.string.avviso),
                            resultData.getHeaderResponse().getCommandResultDetails(),
                            true,
                            resultData.getHeaderResponse().getCommandResultDetails(),
                            ""
                    );
                } else {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(OnboardingObbligatorioActivity.this, null);
                }
            }
        });
    }


    @Override
    protected void onResume() {

        super.onResume();

        setCustomTitle(getString(R.string.tutorial_onboarding_carta_main));

        if (skippable) {
            getPosteToolbar().setRightAction(R.string.annulla, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling reads the skip count stored under the logged-in username, adds
                    // one and writes it back. It then runs the same status check as a finished
                    // activation, so a skip still reaches the main screen once the wallet loads.
                    AppPrefs.getInstance(OnboardingObbligatorioActivity.this).setOnSkipCount(
                            AppPrefs.getInstance(OnboardingObbligatorioActivity.this).getLoggedUsername(),
                            AppPrefs.getInstance(OnboardingObbligatorioActivity.this).getOnSkipCount(AppPrefs.getInstance(OnboardingObbligatorioActivity.this).getLoggedUsername()) + 1
                    );
                    checkOnboardingStatus();
                }
            });
        } else {
            // Right actions are reset on every resume. The left action is always hidden, so
            // leaving this screen takes the device back key or the cancel action.
            getPosteToolbar().hideRightActions();
        }

        getPosteToolbar().hideLeftActions();
    }

    @Override
    public void setCustomTitle(String customTitle) {
        getPosteToolbar().setTitleText(customTitle);
    }

    @Override
    public void onBackPressed() {

        // When skippable, this override does nothing and never calls super. Back then never closes
        // the activity, and the toolbar cancel is the way out.
        if (!skippable)
            DialogUtils.showConfirmDialog(OnboardingObbligatorioActivity.this,
                    "Avviso",
                    "E' obbligatorio attivare almeno un prodotto",
                    "ok",
                    "esci",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // The exit button clears the in-memory user state held by the managers
                            // below, resets the cookies and logged-in flag, and empties the card
                            // list. It opens login with CLEAR_TOP, then clears secure prefs and
                            // finishes this activity.
                            PfmManager.getInstance().clearData();

                            ConnectManager.getInstance().resetInstance();
                            PosteCookieManager.totalClear();
                            SessionManager.getInstance().setLoggedIn(false);
                            NeosuranceManager.getInstance().reset();
                            PostePayApplication.getInstance().setCards(new ArrayList<CartaPostePay>());

                            startActivity(new Intent(OnboardingObbligatorioActivity.this, LoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                            SecurePrefs.getInstance(OnboardingObbligatorioActivity.this).clear();
                            OnboardingObbligatorioActivity.this.finish();

                        }
                    });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recover;
    }

    @Override
    protected int getToolbarId() {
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
}
