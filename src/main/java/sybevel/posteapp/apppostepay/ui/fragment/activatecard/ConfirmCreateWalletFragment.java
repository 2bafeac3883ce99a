/*
 * Shows the closing screen of card activation and wallet setup, choosing its texts, image,
 * background and button visibility from the fragment arguments, the SCA status and WalletManager's
 * action code, and sending analytics and Swrve events. After the views are bound, readArguments
 * stores the arguments and calls loadUI. Both buttons restart the app when the arguments mark a
 * reboot. Otherwise they reload the wallet and then the card list, and finish the activity with
 * RESULT_OK, sometimes first opening MainActivity in a fresh task or mandatory onboarding. loadUI
 * hides the toolbar, and onDestroy shows it again.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.ListaCarteResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletVerificaOnboardingResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivitySCA;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.OnboardingObbligatorioActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ConfirmCreateWalletFragment extends BaseFragment {

    private static final String TAG = "ConfirmCreateWalletFragment";
    /**
     * The four protected fields here are filled only by readArguments.
     */
    protected boolean success;
    protected String message;
    protected String alias;
    protected int onboardingUseCase;
    @BindView(R.id.confirm_create_wallet_root)
    protected ConstraintLayout confirm_create_wallet_root;
    @BindView(R.id.iv_transaction)
    protected ImageView mImageTransaction;
    @BindView(R.id.tv_transaction_header)
    protected TextView mTransactionHeader;
    @BindView(R.id.tv_transaction_description)
    protected TextView mTransactionDescription;
    @BindView(R.id.bt_new_payment)
    protected Button mNewPaymentButton;
    @BindView(R.id.bt_close)
    protected Button mCloseButton;
    /**
     * Defaults to an empty string when the bundle lacks the key.
     */
    private String posteId;
    /**
     * These defaults are kept when the fragment has no arguments bundle.
     */
    private boolean fromWalletSync = false;
    private boolean onboardingReboot = false;
    /**
     * Defaults to true, so the not-ready screen needs an explicit false in the arguments.
     */
    private boolean onboardingScaSuccess = true;

    private boolean fromLogin;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before readArguments, because loadUI writes to the bound views.
        ButterKnife.bind(this, view);
        readArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recolors the toolbar only when one is present.
        if (getPosteToolbar() != null)
            getPosteToolbar().setBackgroundColor(R.color.primary2);
        //Hide the system bars in the SCA activation flow.
        if (getActivity() instanceof ActivateCardActivitySCA) {
            getActivity()
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void readArguments() {
        // Requires an arguments bundle. Missing keys read as false, null or 0.
        this.success = getArguments().getBoolean("success");
        this.message = getArguments().getString("message");
        this.alias = getArguments().getString("alias");
        this.onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
        loadUI();
    }

    protected void loadUI() {
        // The toolbar stays hidden for the fragment's lifetime, until onDestroy restores it.
        getPosteToolbar().setVisibility(View.GONE);
        LogKt.info(TAG, "loadUI");

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads the flags with explicit defaults, for example a missing onboarding_sca_success
            // gives true.
            onboardingScaSuccess = arguments.getBoolean("onboarding_sca_success", true);
            fromWalletSync = arguments.getBoolean("richiesta_da_sync_wallet", false);
            fromLogin = arguments.getBoolean("EXTRA_FROM_LOGIN", false);
            onboardingReboot = arguments.getBoolean("onboarding_sca_reboot", false);
            posteId = arguments.getString("poste_id", "");
        }

        // In a reboot both buttons only restart the app, so the new-payment action is not offered.
        if (onboardingReboot)
            mNewPaymentButton.setVisibility(View.INVISIBLE);


        // A wallet-sync result uses a fixed page name for both the screen view and the conversion.
        // Any other result uses the page values tracked in ReportController.
        if (fromWalletSync) {
            mTransactionDescription.setText(R.string.sync_wallet_confirmcreatewallet_desc);
            mImageTransaction.setImageResource(R.drawable.ic_transazione_ok);
            ReportController.sendReport("abilita_prodotto/abilita_dispositivo/dispositivo_abilitato.app", "Abilita prodotto in app-dispositivo abilitato", ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.si_n", "abilita_dispositivo"),
                    new KeyValuePair("WT.si_x", "7"),
                    new KeyValuePair("WT.si_cs", "1"),
                    new KeyValuePair("WT.cg_n", "Onboarding prodotti")
            );
            ReportController.sendReport("abilita_prodotto/abilita_dispositivo/dispositivo_abilitato.app", "Abilita prodotto in app-dispositivo abilitato", ReportController.ReportAction.CONVERSION_EVENT,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", "Onboarding prodotti"),
                    new KeyValuePair("WT.conv", "Dispositivo abilitato")
            );

            SwrveManager.getInstance().sendEvent(getActivity(), "wallet_sync.complete", null);

        } else {
            SwrveManager.getInstance().sendEvent(getActivity(), "wallet_setup.complete", null);
            ReportController.sendReport(AnalyticsPageNames.authPostepayIdThankYouUrl, AnalyticsPageNames.authPostepayIdThankYouName, ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle),
                    new KeyValuePair("WT.si_n", ReportController.getPageName()),
                    new KeyValuePair("WT.si_x", ReportController.computeStep(null)),
                    new KeyValuePair("WT.si_cs", "1"));

            ReportController.sendReport(AnalyticsPageNames.authPostepayIdThankYouUrl, AnalyticsPageNames.authPostepayIdThankYouName, ReportController.ReportAction.CONVERSION_EVENT,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle),
                    new KeyValuePair("WT.conv", AnalyticsPageNames.cardActivationDoneLabel));

            // The extra conversion is sent only when the tracked page name is exactly
            // Attivazione_Carta_Senza_PosteID, and it must be checked before the reset below.
            if (ReportController.getPageName().contentEquals("Attivazione_Carta_Senza_PosteID"))
            ReportController.sendReport(AnalyticsPageNames.authPostepayIdThankYouUrl, AnalyticsPageNames.authPostepayIdThankYouName, ReportController.ReportAction.CONVERSION_EVENT,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle),
                    new KeyValuePair("WT.conv", AnalyticsPageNames.postepayIdLiveActivationDoneLabel));
            // Clears the page name and level read above once this screen has reported them.
            ReportController.setPageName("");
            ReportController.setPageLevel("");
        }

        // In onboarding or migration mode this replaces the texts set above. The grey not-ready
        // screen appears only when SCA failed and a reboot is pending. For example, a failure
        // without a reboot still shows the get-ready text on primary2.
        if (PostePayApplication.isOnboardingModeAllowed() || SessionManager.getInstance().getScaStatus() == ScaUtils.STATUS.MIGRAZIONE) {
            if (!onboardingScaSuccess && onboardingReboot) {
                mImageTransaction.setImageResource(R.drawable.time);
                confirm_create_wallet_root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                mTransactionHeader.setText(R.string.create_wallet_not_ready);
                mTransactionDescription.setText(R.string.errore_creazione_wallet);
            } else {
                confirm_create_wallet_root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary2));
                mTransactionHeader.setText(R.string.create_wallet_get_ready);
                mTransactionDescription.setText(R.string.posteid_inserisci_confirmwallet_message_sca);

            }

        }

        // Action codes for which a new payment is not offered
        if (WalletManager.getActionCode() == 10 ||
                WalletManager.getActionCode() == 12 ||
                WalletManager.getActionCode() == 14)
            mNewPaymentButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_confirm_create_wallet;
    }

    @OnClick(R.id.bt_new_payment)
    protected void onClickNewPayment() {
        // A reboot restarts the app instead of reloading any data.
        if (onboardingReboot)
            PostePayApplication.restartApp();
        else {


            // The loader stays visible through both loads. The card list is requested only after
            // the wallet callback, and the next steps run whatever each success flag says.
            DialogUtils.showLoading(getActivity());
            PostePayDataLoader.loadWallet(getActivity(), new PostePayDataLoader.WalletCallback() {
                @Override
                public void onResult(boolean success, WalletResponse response) {
                    PostePayDataLoader.loadCardList(getActivity(), new PostePayDataLoader.CardListCallback() {
                        @Override
                        public void onResult(boolean success, ListaCarteResponse response) {
                            DialogUtils.hideLoading();

                            Intent intent = new Intent();
                            if (getArguments() != null) {
                                for (final String key : getArguments().keySet()) {
                                    if (getArguments().get(key) instanceof String) {
                                        intent.putExtra(key, getArguments().getString(key));
                                    }
                                }
                            }
                            // The activity is finished with RESULT_OK first. MainActivity then
                            // opens in a new, cleared task only when the flow came from wallet
                            // sync or login and SecurePrefs reports a new PosteId.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();

                            if (fromWalletSync || fromLogin) {
                                if (SecurePrefs.getInstance(getContext()).isNewPosteId()) {
                                    Intent walletCreationIntent = new Intent(getContext(), MainActivity.class);
                                    walletCreationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(walletCreationIntent);

                                }

                            }
                        }
                    });

                }
            });
        }
    }

    @OnClick(R.id.bt_close)
    protected void onClickClose() {

        if (onboardingReboot)
            PostePayApplication.restartApp();

        else if (PostePayUtils.isWalletAccessAllowed((Context) getActivity(), true)) {
            ScaHelper.getInstance().startSca(getActivity(), new ScaHelper.OnScaStatusListener() {
                @Override
                public void onStatus(ScaUtils.STATUS status, WalletVerificaOnboardingResponse onboardingResponse, String transaction) {
                    // With FULL status and at least one cached card, mandatory onboarding opens
                    // and this activity is not finished. Any other status, a null card list or an
                    // empty one falls through to finishFlow.
                    if (status == ScaUtils.STATUS.FULL && (PostePayApplication.getInstance().getCards() != null && PostePayApplication.getInstance().getCards().size() > 0)) {
                        Intent onboarding = new Intent(getActivity(), OnboardingObbligatorioActivity.class);
                        // Skippable while the logged user's skip count is below the session
                        // maximum, for example 2 skips against a maximum of 3 gives true.
                        onboarding.putExtra(OnboardingObbligatorioActivity.SKIPPABLE_EXTRA, AppPrefs.getInstance(getActivity()).getOnSkipCount(AppPrefs.getInstance(getActivity()).getLoggedUsername()) < SessionManager.getInstance().getMaxSkipCount());
                        startActivity(onboarding);
                    } else {
                        finishFlow();
                    }
                }
            });
        } else {
            finishFlow();
        }
    }

    /**
     * Shared close path: it loads the wallet, then the card list, and hides the loader. Unlike the
     * new-payment path, it starts MainActivity only for wallet sync with a new PosteId, not for
     * login. It always finishes with RESULT_OK, even when the loads fail.
     */
    private void finishFlow() {
        DialogUtils.showLoading(getActivity());
        PostePayDataLoader.loadWallet(getActivity(), new PostePayDataLoader.WalletCallback() {
            @Override
            public void onResult(boolean success, WalletResponse response) {
                PostePayDataLoader.loadCardList(getActivity(), new PostePayDataLoader.CardListCallback() {
                    @Override
                    public void onResult(boolean success, ListaCarteResponse response) {
                        DialogUtils.hideLoading();

                        if ((fromWalletSync) && (SecurePrefs.getInstance(getContext()).isNewPosteId())) {
                            Intent walletCreationIntent = new Intent(getContext(), MainActivity.class);
                            walletCreationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(walletCreationIntent);


                        }

                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes loadUI's toolbar changes so the next screen finds the toolbar white and visible.
        getPosteToolbar().setBackgroundColor(R.color.white);
        getPosteToolbar().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportBackPressed(Bundle resultBundle) {
        return false;
    }
}
