/*
 * Runs the logged user's profile screen: it builds a greeting from the stored username, shows or
 * hides the wallet sections and switches, and opens the settings activities. Changes to the wallet
 * all go through startPosteIdFlow. It first gets a challenge; when no code is held it launches
 * InsertPosteIdActivity with request 1002, and onActivityResult calls it again with the returned
 * code. With a code, it dispatches on currentAction to a method that signs the challenge and calls
 * DataProvider. currentAction and requestedState are fields so they survive that round trip.
 * switchesReady keeps programmatic setChecked calls from acting as user input. The marketing
 * switch stores consent for each username and starts or stops SwrveManager and NeosuranceManager;
 * location is requested with code 13 and finished in onRequestPermissionsResult.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotifichePreferitoActivity;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.ModalitaAccessoActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AggiungiMailMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.GestioneIndirizziMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.AggiungiIndirizzoMBFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.callbacks.ResultCallbacks;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment del profilo utente.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Shown only when ConfigData has a non-empty more-information URL; refreshProfile sets both
     * its visibility and its click listener on each refresh.
     */
    @BindView(R.id.tv_ulteriori_info)
    protected TextView tv_ulteriori_info;

    /**
     * Notification entry and the requests row below it are both visible only when WalletManager
     * reports this device as preferred; requestPreferredDevice changes them again after the server
     * answers.
     */
    @BindView(R.id.profile_notifiche)
    protected TextView mprofile_notifiche;
    @BindView(R.id.rl_richieste)
    protected RelativeLayout mrl_richieste;
    /**
     * Clicking it, as wired in refreshProfile, opens NotifichePreferitoActivity, running a
     * PfmManager sync first when one is still pending.
     */
    @BindView(R.id.iv_right_consent)
    protected ConstraintLayout layoutImpostazioniNotifiche;
    /**
     * Holds the greeting built in refreshProfile from the part of the logged username before the
     * first dot.
     */
    @BindView(R.id.tv_profile_username)
    protected TextView tv_profile_username;

    /**
     * Its checked state is loaded from WalletManager.isReceivingP2P; a user toggle reaches
     * RiceviRichieste, which starts the PosteID flow for the P2P setting.
     */
    @BindView(R.id.switch_request)
    protected SwitchButton switch_request;

    /**
     * Its checked state is loaded from the consent that AppPrefs stores for the logged username; a
     * user toggle reaches richiesteMarketing.
     */
    @BindView(R.id.switch_marketing)
    protected SwitchButton switch_marketing;

    /**
     * Visible only when a wallet exists and is associated; updateSwitches sets it on every
     * refresh.
     */
    @BindView(R.id.m_ll_container)
    protected LinearLayout m_ll_container;
    /**
     * Only ever hidden, in the no-wallet branch of updateSwitches; the associated-wallet branch
     * leaves its visibility as it is.
     */
    @BindView(R.id.ll_no_wallet_section)
    protected View ll_no_wallet_section;
    @BindView(R.id.rl_manage_cards)
    protected LinearLayout rl_manage_cards;
    /**
     * With an associated wallet it is visible unless SecurePrefs marks the product disabled; it is
     * hidden when there is no wallet and right after a successful wallet deletion.
     */
    @BindView(R.id.ll_no_wallet_section2)
    protected View ll_no_wallet_section2;
    /**
     * Clicks on this row are handled by startPosteId through the ButterKnife binding.
     */
    @BindView(R.id.rl_manage_poste_id)
    protected RelativeLayout rl_manage_poste_id;
    @BindView(R.id.rl_manage_indirizzi_mail)
    protected RelativeLayout rl_manage_indirizzo_mail;
    @BindView(R.id.rl_manage_indirizzo_fatturazione)
    protected RelativeLayout rl_manage_indirizzo_fatturazione;
    @BindView(R.id.rl_manage_indirizzi)
    protected RelativeLayout rl_manage_indirizzi;

    /**
     * refreshProfile fills it with a fixed version label rather than one read at runtime.
     */
    @BindView(R.id.tv_version)
    CustomTextView mTvVersion;

    /**
     * Selects the request that startPosteIdFlow sends once a code is known: 2 goes to
     * requestPreferredDevice, 3 to requestDeleteWallet, 4 to requestPeerToPeerReceive and 7 to
     * placeholderUpdate. The starting value 1 matches none of these cases.
     */
    private int currentAction = 1;
    /**
     * False while code is setting switch states, so that richiesteMarketing and RiceviRichieste
     * ignore the checked-change events those calls fire. Every place that sets it false sets it
     * back to true afterwards.
     */
    private boolean switchesReady = false;
    /**
     * Set in each refreshProfile from SettingsActivity.resolveWsList. While it is true, the P2P
     * switch and the wallet deletion skip the PosteID flow.
     */
    private boolean isStubEnvironment = false;
    /**
     * Target state for the P2P switch, saved before code entry is launched, so onActivityResult
     * can pass it back into startPosteIdFlow along with currentAction.
     */
    private boolean requestedState = false;

    /**
     * Gives the BaseFragment the layout resource to inflate for this screen.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_profile;
    }


    /**
     * Runs after code entry (1002) or the access-mode screen (8). It hides the loading dialog
     * first, since startPosteIdFlow leaves it showing while InsertPosteIdActivity is open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DialogUtils.hideLoading();
        if (requestCode == 1002) {

            if (resultCode == Activity.RESULT_OK) {

                // If the extra is missing, poste_id is null and startPosteIdFlow launches code
                // entry again instead of dispatching the saved currentAction.
                String voucherRedeemCode = data.getStringExtra("poste_id");

                startPosteIdFlow(getActivity(), voucherRedeemCode, currentAction, requestedState);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling code entry sends no request, so refreshing reloads the switches from
                // stored state and drops the pending change.
                refreshProfile();
            }

        } else if (requestCode == 8) {

            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return from ModalitaAccessoActivity reloads the profile; any
                // other result leaves the screen as it is.
                refreshProfile();
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before refreshProfile, because every step in it reads the bound
        // fields.
        ButterKnife.bind(this, view);
        refreshProfile();

    }

    /**
     * Metodo che effettua l'init di tutti i riferimenti
     */
    protected void refreshProfile() {
        // Rebuilds the whole screen from AppPrefs, SecurePrefs, WalletManager and ConfigData. It
        // runs on view creation, after some activity results and after failed or rejected flows.
        // Each run adds listeners again rather than stacking them, since setOnClickListener
        // replaces the previous one.
        switchesReady = false;
        //Aggiornamento username
        String username = "";
        mTvVersion.setText("v 3.15.69");
        if (AppPrefs.getInstance(getContext()).getLoggedUsername() != null) {

            // Example: a stored username of "mario.rossi" gives indexOfDot 5 and tmp "mario", so
            // username becomes "Mario" and the greeting is the ciao string followed by ", Mario!".
            // With no dot, username stays empty and the greeting ends in ", !".
            int indexOfDot = AppPrefs.getInstance(getContext()).getLoggedUsername().indexOf(".");
            if (indexOfDot != -1) {
                String tmp = AppPrefs.getInstance(getContext()).getLoggedUsername().substring(0, indexOfDot);
                username = (tmp.substring(0, 1).toUpperCase() + tmp.substring(1).toLowerCase());
            }
            tv_profile_username.setText(getString(R.string.ciao) + ", " + username + "!");
        } else {
            // With no logged username, only the plain ciao string is shown, with no comma or name.
            tv_profile_username.setText(R.string.ciao);
        }
        // updateSwitches drops and restores switchesReady itself, so the flag is already true when
        // the stub check below runs.
        updateSwitches();

        // Reads the configured web-service list each refresh, so a change made in SettingsActivity
        // takes effect the next time this screen refreshes.
        if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
            isStubEnvironment = true;
        } else {
            isStubEnvironment = false;
        }
        // Set true again only after every programmatic setChecked in this refresh has fired, so
        // user toggles from here on are handled.
        switchesReady = true;

        // Visibility and listener both depend on the same check. The listener reads the URL again
        // at click time instead of capturing it now.
        tv_ulteriori_info.setVisibility(TextUtils.isEmpty(ConfigData.get().getUrlUlterioriInformazioni()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(ConfigData.get().getUrlUlterioriInformazioni())) {
            tv_ulteriori_info.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PostePayUtils.openCustomTab(getActivity(), R.color.primary2, ConfigData.get().getUrlUlterioriInformazioni());
                        }
                    });
        }


        // A screen-view analytics event is sent on each refresh, not only on the first display.
        ReportController.sendReport(AnalyticsPageNames.settingsUrl, AnalyticsPageNames.settingsName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));

        layoutImpostazioniNotifiche.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Se necessario sincronizza i dati prima di aprire le impostazioni delle notifiche
                        if (PfmManager.getInstance().getSyncState() != 0 && !PfmManager.getInstance().isSynced()) {
                            // Sync runs only when PfmManager reports a non-zero sync state and is
                            // not yet synced; otherwise the settings activity opens at once.
                            DialogUtils.showLoading(getActivity());
                            PfmManager
                                    .getInstance()
                                    .sync(getActivity(),
                                            new PfmManager.BooleanCallback() {
                                                @Override
                                                public void onResult(boolean status) {
                                                    // The activity opens whatever the status passed to
                                                    // the callback, so a failed sync still leads to the
                                                    // notification settings.
                                                    DialogUtils.hideLoading();
                                                    Intent i = new Intent(getActivity(), NotifichePreferitoActivity.class);
                                                    startActivity(i);
                                                }
                                            });
                        } else {
                            Intent i = new Intent(getActivity(), NotifichePreferitoActivity.class);
                            startActivity(i);
                        }
                    }
                });

        // This button is not bound with ButterKnife, so it is looked up in the root view and
        // hidden when the product is flagged disabled.
        if (SecurePrefs.getInstance(getContext()).isProductDisabled()) {
            View bt = getView().findViewById(R.id.bt_disabilita_prodotto);
            bt.setVisibility(View.GONE);
        }
    }

    /**
     * Metodo che mostra gli switch in base anche alla disponibilità di un wallet
     */
    private void updateSwitches() {
        // Also called from the wallet-refresh callbacks outside refreshProfile, so it guards its
        // own setChecked calls with switchesReady.
        switchesReady = false;
        // Both a wallet object and an association are needed; a wallet that is present but not
        // associated takes the no-wallet branch.
        if (WalletManager.getWallet() != null && WalletManager.isAssociated()) {
            m_ll_container.setVisibility(View.VISIBLE);
            switch_request.setChecked(WalletManager.isReceivingP2P());
            // Consent is stored for each logged username, so switching accounts shows that
            // account's own marketing choice.
            switch_marketing.setChecked(AppPrefs.getInstance(getActivity()).isMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername()));
            // The second section depends on the product flag even when a wallet is associated.
            ll_no_wallet_section2.setVisibility(SecurePrefs.getInstance(getActivity()).isProductDisabled() ? View.GONE : View.VISIBLE);

            // The notification entry and the requests row are shown or hidden together, depending
            // on whether this device is the preferred one.
            if (WalletManager.isPreferredDevice()) {
                mprofile_notifiche.setVisibility(View.VISIBLE);
                mrl_richieste.setVisibility(View.VISIBLE);
            } else {
                mprofile_notifiche.setVisibility(View.GONE);
                mrl_richieste.setVisibility(View.GONE);
            }
        } else {
            // With no associated wallet, the P2P switch is forced off, but the marketing switch
            // still reflects the stored consent.
            m_ll_container.setVisibility(View.GONE);
            ll_no_wallet_section.setVisibility(View.GONE);
            ll_no_wallet_section2.setVisibility(View.GONE);
            switch_request.setChecked(false);
            switch_marketing.setChecked(AppPrefs.getInstance(getActivity()).isMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername()));
        }
        switchesReady = true;
    }


    /**
     * Metodo che imposta il risultato e torna alla pagina precedente
     */
    public void finishWithResult() {
        // Sets RESULT_OK on the host activity and then triggers its back navigation; it is the
        // positive action of the no-wallet dialog in deleteWallet.
        final Intent result = new Intent();
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().onBackPressed();
    }


    @OnCheckedChanged(R.id.switch_marketing)
    protected void richiesteMarketing(boolean isChecked, CompoundButton cb) {
        if (switchesReady) {
            if (isChecked) {
                AppPrefs.getInstance(getActivity()).setMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername(), true);
                // init runs before updateUser, so the consent attribute is sent through an
                // initialised manager.
                SwrveManager
                        .getInstance()
                        .init(PostePayApplication.getInstance(),
                                AppTexts.codeFor(PostePayUtils.isReleaseBuild()),
                                AppTexts.labelFor(PostePayUtils.isReleaseBuild()),
                                false);
                Map<String, String> extra = new HashMap<>();
                extra.put(AppTexts.marketingConsentKey, "true");
                SwrveManager.getInstance().updateUser(getActivity(), extra);
                // From Android M up, geo tracking starts at once if fine location is granted;
                // otherwise permission request 13 is issued and the start happens in
                // onRequestPermissionsResult. Below M nothing is started here.
                if (SwrveManager.getInstance().isEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            com.swrve.sdk.geo.SwrveGeoSDK.start(getActivity());
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 13);
                        }
                    }
                }
                // Same permission pattern as for SwrveManager. If both managers are enabled and
                // permission is missing, request 13 may be issued twice, and both requests end in
                // the same handler.
                if (NeosuranceManager.getInstance().isEnabled(getActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            NeosuranceManager.getInstance().ensureSetup();
                            // The loading dialog stays until registerUserWithCallback reports
                            // back, whatever the success flag says.
                            DialogUtils.showLoading(getActivity());
                            NeosuranceManager
                                    .getInstance()
                                    .registerUserWithCallback(
                                            getActivity(),
                                            NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(getActivity()).getLoggedUsername()),
                                            new ResultCallbacks.ResultListener() {
                                                @Override
                                                public void onResult(boolean success, int code, String msg) {
                                                    DialogUtils.hideLoading();
                                                }
                                            });
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 13);
                        }
                    }
                }
                // The tutorial flag for this user is set false in both branches.
                AppPrefs.getInstance(getActivity()).setMarketingSwrveTutorial(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
                // The crunch event is sent only in debug builds.
                if (PostePayUtils.isDebugBuild()) {
                    NeosuranceManager.getInstance().sendCrunchEvent(getActivity());
                }
            } else {
                // SwrveManager is initialised even when turning off, so the "false" consent can
                // reach the user profile. Only after that is it marked uninitialised and the geo
                // SDK stopped.
                SwrveManager
                        .getInstance()
                        .init(PostePayApplication.getInstance(),
                                AppTexts.codeFor(PostePayUtils.isReleaseBuild()),
                                AppTexts.labelFor(PostePayUtils.isReleaseBuild()),
                                false);

                Map<String, String> extra = new HashMap<>();
                extra.put(AppTexts.marketingConsentKey, "false");
                SwrveManager.getInstance().updateUser(getActivity(), extra);
                SwrveManager.getInstance().setInitialized(false);
                com.swrve.sdk.geo.SwrveGeoSDK.stop(getActivity());

                // Turning consent off also logs the user out of NeosuranceManager.
                NeosuranceManager.getInstance().logout(getActivity());

                AppPrefs.getInstance(getActivity()).setMarketingSwrveTutorial(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
                // The consent flag is cleared last, after the services have been told about the
                // opt-out.
                AppPrefs.getInstance(getActivity()).setMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
            }
        }

    }


    /**
     * Modifica la ricezione delle richieste P2P sul wallet presente
     */

    @OnCheckedChanged(R.id.switch_request)
    protected void RiceviRichieste(boolean isChecked, CompoundButton cb) {
        // Set before the guard, so a toggle ignored while switchesReady is false or in a stub
        // environment still changes currentAction to 4.
        this.currentAction = 4;
        // In a stub environment the toggle sends no request at all.
        if (switchesReady && !isStubEnvironment) {
            if (WalletManager.getWallet() != null) {

                // Both states start the flow without a code; the new checked value becomes
                // requestedState and later the riceviRichieste flag of the P2P request.
                if (isChecked) {
                    startPosteIdFlow(getActivity(), null, currentAction, true);

                } else {

                    startPosteIdFlow(getActivity(), null, currentAction, false);

                }

            } else {

                final MaterialDialog.SingleButtonCallback positiveMsgCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishWithResult();
                    }
                };
                final MaterialDialog.SingleButtonCallback negativeMsgCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switchesReady = false;

                        switch_request.setChecked(WalletManager.isReceivingP2P());
                        switchesReady = true;
                    }
                };

                // Without a wallet, an attention dialog about the device not being preferred is
                // shown, and refreshProfile reloads the switches from stored state.
                DialogUtils
                        .showDialogAndReport(getActivity(), getString(R.string.attention),
                                getString(R.string.error_change_request_device_not_favourite),
                                false, "", "");
                refreshProfile();
            }
            switch_request.setChecked(!isChecked);
        }
    }


    /**
     * Cancellazione effettiva del wallet e delle card dai salvati dell'utente
     **/
    @OnClick(R.id.btn_disassocia_carte)
    public void deleteWallet() {

        // Runs only after the user confirms the first dialog. It sets currentAction to 3 and sends
        // an analytics screen view. With an associated wallet outside a stub environment it starts
        // code entry for deletion; without one it offers a dialog whose positive button calls
        // finishWithResult.
        final MaterialDialog.SingleButtonCallback positiveEliminaCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                currentAction = 3;

                ReportController.sendReport(
                        AnalyticsPageNames.forgetAssociatedCardsUrl,
                        AnalyticsPageNames.forgetAssociatedCardsName,
                        ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));

                if (WalletManager.getWallet() != null && WalletManager.isAssociated()) {
                    // In a stub environment with an associated wallet, only the report above is
                    // sent and nothing else happens.
                    if (!isStubEnvironment) {
                        startPosteIdFlow(getActivity(), null, currentAction, false);

                    }

                } else {
                    final MaterialDialog.SingleButtonCallback positiveMsgCallback = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finishWithResult();
                        }
                    };


                    final MaterialDialog.SingleButtonCallback negativeMsgCallback = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    };


                    // This second dialog appears only when no associated wallet exists; its
                    // negative button does nothing.
                    DialogUtils.showConfirmDialog(getActivity(),
                            getString(R.string.avviso),
                            getString(R.string.no_wallet_profilo_delete),
                            getString(R.string.attiva),
                            getString(R.string.annulla),
                            positiveMsgCallback, negativeMsgCallback);
                }
            }
        };


        // Choosing No on the first confirmation closes the dialog and leaves every state
        // unchanged.
        final MaterialDialog.SingleButtonCallback negativeEliminaCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {}
        };

        // This first dialog is the only thing the button does directly; all the work lives in the
        // positive callback.
        DialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.conferma),
                getString(R.string.conferma_cancellazione_wallet),

                getString(R.string.yes),
                getString(R.string.no),
                positiveEliminaCallback, negativeEliminaCallback);
    }


    /**
     * Shows loading and asks ChallengeLoader for a challenge. If none is returned, it shows the
     * server text or a connection error after refreshing. With a challenge and no code, it
     * launches code entry. With a code, the action picks the signing request, passing the wallet
     * id as a string.
     */
    private void startPosteIdFlow(final FragmentActivity act, final String poste_id, final int action, final boolean isChecked) {

        DialogUtils.showLoading(act);
        //richiesta del challenge al ws
        ChallengeLoader
                .requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
                    /**
                     * @param result true se la richiesta del challenge del ws ha avuto successo, false altrimenti
                     * @param data   il challenge se richiesta andata a buon fine
                     */
                    @Override
                    public void onResult(boolean result, String data) {
                        if (result) {

                            // A successful result with an empty challenge is treated as a
                            // connection error, not as a server rejection.
                            if (!TextUtils.isEmpty(data)) {


                                if (poste_id == null) {

                                    Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);

                                    // Saved in fields because onActivityResult reads currentAction
                                    // and requestedState to resume the flow once code entry
                                    // returns.
                                    currentAction = action;

                                    // Page name and level are cleared just before the entry
                                    // activity opens.
                                    ReportController.setPageName("");
                                    ReportController.setPageLevel("");

                                    requestedState = isChecked;
                                    // The loading dialog is left showing here; onActivityResult
                                    // hides it when the entry screen returns.
                                    startActivityForResult(intent, 1002);
                                } else {

                                    // Example: deleteWallet sets action 3, code entry returns a
                                    // code, onActivityResult passes currentAction 3 back here, and
                                    // requestDeleteWallet signs and sends the deletion.
                                    switch (action) {
                                        case 2:
                                            requestPreferredDevice(String.valueOf(WalletManager.getWallet().getId()), data, poste_id);
                                            break;
                                        case 3:
                                            requestDeleteWallet(String.valueOf(WalletManager.getWallet().getId()), data, poste_id);
                                            break;
                                        case 4:
                                            requestPeerToPeerReceive(String.valueOf(WalletManager.getWallet().getId()), data, poste_id, isChecked);
                                            break;
                                        case 7:
                                            placeholderUpdate(String.valueOf(WalletManager.getWallet().getId()), data, poste_id, isChecked);
                                            break;
                                    }
                                }

                            } else {
                                DialogUtils.hideLoading();
                                DialogUtils.showConnectionError(getActivity(), null);
                            }

                        } else {
                            // Refreshing before the error dialog resets any switch the user moved
                            // to its stored state.
                            refreshProfile();
                            DialogUtils.hideLoading();
                            if (!TextUtils.isEmpty(data)) {
                                // The server-provided message is shown as the dialog text and also
                                // passed as the reported detail.
                                DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), data, true, data, AnalyticsPageNames.cardActivationCvvUrl);
                            } else {
                                DialogUtils.showConnectionError(getActivity(), null);
                            }
                        }
                    }


                });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Keeps a loading dialog from outliving the visible screen, for example while code entry
        // or another activity is on top.
        DialogUtils.hideLoading();
    }


    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        // Always false, whatever the saved state passed in.
        return false;
    }

    @OnClick(R.id.rl_manage_poste_id)
    void startPosteId() {
        // Opens the PosteID screen without waiting for a result, so the profile is not refreshed
        // when it returns.
        Intent intent = new Intent(getActivity(), PosteIDActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_modalita_di_accesso)
    void startModalitaAccesso() {
        Intent intent = new Intent(getActivity(), ModalitaAccessoActivity.class);
        // Request code 8 is the one onActivityResult matches in order to refresh after a RESULT_OK
        // return.
        startActivityForResult(intent, 8);
    }

    @OnClick(R.id.rl_manage_indirizzi_mail)
    void startManageIndirizziMail() {
        // The analytics screen view for the mail settings is sent before the mail activity opens.
        ReportController.sendReport(
                AnalyticsPageNames.settingsMailUrl,
                AnalyticsPageNames.settingsMailName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
        Intent intent = new Intent(getActivity(), AggiungiMailMBActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_manage_indirizzi)
    void startManageIndirizzi() {
        // Shipping addresses: KEY_FATTURAZIONE false with address type 0.
        Intent intent = new Intent(getActivity(), GestioneIndirizziMBActivity.class)
                .putExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, false)
                .putExtra(GestioneIndirizziMBActivity.tipoIndirizzo, 0);
        startActivity(intent);
    }

    @OnClick(R.id.rl_manage_indirizzo_fatturazione)
    void startManageIndirizzoFatturazione() {
        // Billing address: the same activity with KEY_FATTURAZIONE true and address type 2.
        Intent intent = new Intent(getActivity(), GestioneIndirizziMBActivity.class)
                .putExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, true)
                .putExtra(GestioneIndirizziMBActivity.tipoIndirizzo, 2);
        startActivity(intent);
    }

    @OnClick(R.id.profile_notifiche_ll_container)
    void startNotifiche() {

    }

    @OnClick(R.id.btn_logout)
    void logout() {
        // Session, cookies, cached cards and secure preferences are cleared before LoginActivity
        // starts, so the login screen finds no leftover session data.
        ConnectManager.getInstance().resetInstance();
        PosteCookieManager.totalClear();
        PostePayApplication.getInstance().setCards(new ArrayList<>());
        SecurePrefs.getInstance(getActivity()).clear();
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the
        // task.
        startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Signs the challenge with the entered code through SecureAccountHelper. A non-empty signature
     * is sent with the wallet id to DataProvider.getDevicePreferito. An empty signature hides
     * loading and hands the key alias to ScaUtils.gestioneErrori.
     */
    private void requestPreferredDevice(final String id_wallet, String challenge, String VOUCHER) {


        SecureAccountHelper.signData(getActivity(), challenge, VOUCHER,
                new SecureAccountHelper.SignCallback() {
                    @Override
                    public void onSignResult(String signedCh, String privateKeyAlias) {
                        if (!TextUtils.isEmpty(signedCh)) {

                            DialogUtils.showLoading(getActivity());

                            final WalletRequest walletRequest = new WalletRequest();
                            final WalletRequestBody body = new WalletRequestBody();
                            body.setIdWallet(id_wallet);
                            body.setSignedChallenge(signedCh);
                            walletRequest.setBody(body);

                            DataProvider.getDevicePreferito(
                                    getActivity(),
                                    walletRequest,
                                    new ResponseCallback<WalletResponse>() {


                                        @Override
                                        public void onFailure(Call<WalletResponse> call, Throwable t) {
                                            DialogUtils.hideLoading();
                                            DialogUtils.showConnectionError(getContext(), null);

                                        }


                                        @Override
                                        public void onRejected(Response<WalletResponse> response) {

                                            DialogUtils.hideLoading();

                                            final WalletResponse result = response.body();

                                            // On rejection the notification entry becomes
                                            // INVISIBLE, keeping its space, and the requests row
                                            // becomes GONE; switchesReady is toggled around these
                                            // steps.
                                            switchesReady = false;
                                            mprofile_notifiche.setVisibility(View.INVISIBLE);
                                            mrl_richieste.setVisibility(View.GONE);
                                            switchesReady = true;

                                            DialogUtils.hideLoading();


                                            // Rejection reason PID-10 offers a retry that launches
                                            // code entry again with request 1002. currentAction
                                            // and requestedState are unchanged, so the returned
                                            // code resumes the same action.
                                            if (result.getHeaderResponse().getCommandResultReason().equals("PID-10")) {

                                                DialogUtils.showConfirmDialog(getActivity(),
                                                        getString(R.string.attention),
                                                        result.getHeaderResponse().getCommandResultDetails(),
                                                        getString(R.string.retry),
                                                        getString(R.string.pickerview_cancel),
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                                                startActivityForResult(intent, 1002);
                                                            }
                                                        }, null);
                                            } else {
                                                // Any other rejection reason shows the server's
                                                // detail text and reports it against the card
                                                // dashboard page.
                                                DialogUtils.showDialogAndReport(getActivity(), getActivity().getString(R.string.avviso), result.getHeaderResponse().getCommandResultDetails(), true, result.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardDashboardUrl);
                                            }

                                        }


                                        @Override
                                        public void onSuccess(Response<WalletResponse> response) {
                                            DialogUtils.hideLoading();
                                            final WalletResponse result = response.body();

                                            // The rows become visible at once. Switch states are
                                            // set only after WalletManager.refreshWallet completes
                                            // and onWalletRefreshed calls updateSwitches, whatever
                                            // the finished flag says.
                                            WalletManager.refreshWallet(getActivity(), finished -> onWalletRefreshed(finished));


                                            mprofile_notifiche.setVisibility(View.VISIBLE);
                                            mrl_richieste.setVisibility(View.VISIBLE);
                                        }


                                        private void onWalletRefreshed(boolean result) {

                                            DialogUtils.hideLoading();
                                            updateSwitches();
                                        }
                                    });
                        } else {
                            DialogUtils.hideLoading();
                            // The signature came back empty, so nothing is sent;
                            // ScaUtils.gestioneErrori receives the alias and its onFinish callback
                            // decides whether a dialog is shown.
                            ScaUtils.gestioneErrori(getActivity(), privateKeyAlias, new ScaUtils.SCAHelperErrorInterface() {
                                @Override
                                public void onFinish(boolean isConnectionError, boolean usePosteMobile, boolean usePRE) {
                                    if (!isConnectionError) {
                                        DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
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
     * Same signing step as requestPreferredDevice, but the signed challenge and wallet id go to
     * DataProvider.getdeleteWallet. Success clears the local wallet-related state; PID-10 offers a
     * retry through code entry, as above.
     */
    private void requestDeleteWallet(final String id_wallet, String challenge, String VOUCHER) {


        SecureAccountHelper.signData(
                getActivity(),
                challenge,
                VOUCHER,

                new SecureAccountHelper.SignCallback() {


                    @Override
                    public void onSignResult(String signedCh, String privateKeyAlias) {
                        if (!TextUtils.isEmpty(signedCh)) {

                            DialogUtils.showLoading(getActivity());

                            final WalletRequest walletRequest = new WalletRequest();
                            final WalletRequestBody body = new WalletRequestBody();
                            body.setIdWallet(id_wallet);
                            body.setSignedChallenge(signedCh);
                            walletRequest.setBody(body);

                            DataProvider.getdeleteWallet(
                                    getActivity(),
                                    walletRequest,
                                    new ResponseCallback<WalletResponse>() {


                                        @Override
                                        public void onFailure(Call<WalletResponse> call, Throwable t) {

                                            DialogUtils.hideLoading();
                                            DialogUtils.showConnectionError(getContext(), null);

                                        }


                                        @Override
                                        public void onRejected(Response<WalletResponse> response) {
                                            DialogUtils.hideLoading();
                                            final WalletResponse result = response.body();

                                            if (result.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                                                DialogUtils.showConfirmDialog(getActivity(),
                                                        getString(R.string.attention),
                                                        result.getHeaderResponse().getCommandResultDetails(),
                                                        getString(R.string.retry),
                                                        getString(R.string.pickerview_cancel),
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                                                startActivityForResult(intent, 1002);
                                                            }
                                                        }, null);
                                            } else {
                                                DialogUtils.showDialogAndReport(getActivity(), getActivity().getString(R.string.avviso), result.getHeaderResponse().getCommandResultDetails(), true, result.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardDashboardUrl);
                                            }

                                        }


                                        @Override
                                        public void onSuccess(Response<WalletResponse> response) {
                                            DialogUtils.hideLoading();
                                            final WalletResponse result = response.body();

                                            // After a successful deletion the user is logged out
                                            // of NeosuranceManager, because the wallet is gone.
                                            NeosuranceManager.getInstance().logout(getActivity());

                                            // The guard keeps the setChecked(false) on
                                            // switch_marketing from running richiesteMarketing's
                                            // off branch, so the stored marketing consent is not
                                            // cleared. updateSwitches later loads the marketing
                                            // switch from that consent again.
                                            switchesReady = false;
                                            switch_request.setChecked(false);
                                            switch_marketing.setChecked(false);
                                            switchesReady = true;
                                            // Clears the PosteID flag in SecurePrefs; the
                                            // confirmation dialog and conversion report follow.
                                            SecurePrefs.getInstance(getContext()).setPosteId(false);
                                            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso),
                                                    getString(R.string.messaggio_cancellazione_wallet),
                                                    false, "", "");
                                            ReportController.sendReport(AnalyticsPageNames.forgetAssociatedCardsUrl,
                                                    AnalyticsPageNames.forgetAssociatedCardsName,
                                                    ReportController.ReportAction.CONVERSION_EVENT,
                                                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                                                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel),
                                                    new KeyValuePair("WT.conv", AnalyticsPageNames.associatedCardsDeletedLabel));

                                            ll_no_wallet_section2.setVisibility(View.GONE);


                                            // Once the wallet refresh completes, updateSwitches
                                            // runs; with no associated wallet it takes the
                                            // no-wallet branch and hides the container.
                                            WalletManager.refreshWallet(getActivity(), finished -> onWalletRefreshed(finished));

                                        }


                                        private void onWalletRefreshed(boolean result) {
                                            updateSwitches();

                                        }
                                    });
                        } else {
                            // If signing returned no signature, only the loading dialog is hidden;
                            // no request or message follows.
                            DialogUtils.hideLoading();
                        }
                    }
                });

    }


    /**
     * tipo is the target P2P state from the switch; it is sent as riceviRichieste together with
     * the wallet id and the signed challenge in a PeerToPeerRequest.
     */
    private void requestPeerToPeerReceive(final String id_wallet, String challenge, String VOUCHER, final boolean tipo) {


        SecureAccountHelper.signData(getActivity(), challenge, VOUCHER,
                new SecureAccountHelper.SignCallback() {


                    @Override
                    public void onSignResult(String signedCh, String privateKeyAlias) {
                        if (!TextUtils.isEmpty(signedCh)) {

                            switchesReady = true;
                            DialogUtils.showLoading(getActivity());

                            final PeerToPeerRequest peerToPeerRequest = new PeerToPeerRequest();
                            final PeerToPeerBodyRequest body = new PeerToPeerBodyRequest();
                            body.setIdWallet(id_wallet);
                            body.setRiceviRichieste(tipo);
                            body.setSignedChallenge(signedCh);
                            peerToPeerRequest.setBody(body);

                            DataProvider
                                    .modificaRicezioneRichiesteP2P(
                                            getActivity(),
                                            peerToPeerRequest,
                                            new ResponseCallback<PeerToPeerResponse>() {


                                                @Override
                                                public void onFailure(Call<PeerToPeerResponse> call, Throwable t) {

                                                    DialogUtils.hideLoading();
                                                    DialogUtils.showConnectionError(getContext(), null);
                                                }


                                                @Override
                                                public void onRejected(Response<PeerToPeerResponse> response) {
                                                    DialogUtils.hideLoading();
                                                    final PeerToPeerResponse result = response.body();

                                                    // On rejection the switch is set back to the stored
                                                    // P2P state under the guard, so the revert does not
                                                    // start another flow.
                                                    switchesReady = false;

                                                    switch_request.setChecked(WalletManager.isReceivingP2P());
                                                    switchesReady = true;

                                                    DialogUtils.hideLoading();

                                                    // Same PID-10 retry handling as the wallet requests;
                                                    // currentAction still holds 4, so the retry resends
                                                    // the P2P change.
                                                    if (result.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                                                        DialogUtils.showConfirmDialog(getActivity(),
                                                                getString(R.string.attention),
                                                                result.getHeaderResponse().getCommandResultDetails(),
                                                                getString(R.string.retry),
                                                                getString(R.string.pickerview_cancel),
                                                                new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                        Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                                                        startActivityForResult(intent, 1002);
                                                                    }
                                                                }, null);
                                                    } else {
                                                        DialogUtils.showDialogAndReport(getActivity(), getActivity().getString(R.string.avviso), result.getHeaderResponse().getCommandResultDetails(), true, result.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardDashboardUrl);
                                                    }
                                                }


                                                @Override
                                                public void onSuccess(Response<PeerToPeerResponse> response) {
                                                    DialogUtils.hideLoading();
                                                    final PeerToPeerResponse result = response.body();
                                                    // The switch is not set straight from tipo; it takes
                                                    // the server state after the wallet refresh, through
                                                    // updateSwitches.
                                                    WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                                                        @Override
                                                        public void onFinish(boolean finished) {
                                                            DialogUtils.hideLoading();
                                                            updateSwitches();
                                                        }
                                                    });
                                                }
                                            });

                        } else {
                            DialogUtils.hideLoading();
                        }
                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permission, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Only request 13, from the marketing switch, is handled here, and only the first grant
        // result is checked, since a single permission is requested.
        if (requestCode == 13) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (SwrveManager.getInstance().isEnabled()) {
                        // Geo tracking starts here for a grant that arrives after the request made
                        // in richiesteMarketing.
                        com.swrve.sdk.geo.SwrveGeoSDK.start(getActivity());
                    }
                    if (NeosuranceManager.getInstance().isEnabled(getActivity())) {
                        // Registration also needs consent still stored for the current user, so a
                        // grant that arrives after consent was withdrawn does not register the
                        // user.
                        if (AppPrefs.getInstance(getActivity()).isMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername())) {
                            NeosuranceManager.getInstance().ensureSetup();
                            DialogUtils.showLoading(getActivity());
                            NeosuranceManager
                                    .getInstance()
                                    .registerUserWithCallback(
                                            getActivity(),
                                            NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(getActivity()).getLoggedUsername()),
                                            new ResultCallbacks.ResultListener() {
                                                @Override
                                                public void onResult(boolean success, int code, String msg) {
                                                    DialogUtils.hideLoading();
                                                }
                                            });
                        }
                    }
                }
            }
        }
    }

    private void placeholderUpdate(final String id_wallet, String challenge, String poste_id, final boolean tipo) {

    }

}
