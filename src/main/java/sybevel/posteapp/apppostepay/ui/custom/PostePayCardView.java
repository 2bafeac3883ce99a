/*
 * Shows one payment card's detail and settings screen and drives the card's Google Pay enrollment.
 * refreshAbilitazioni fetches the card's permissions from the server, and refreshCardView maps
 * them onto the contactless, limits, geographic-area and merchant-group sections, while
 * updateCardDetailsView reflects the wallet and favourite state held by WalletManager. Google Pay
 * runs as a chain of callbacks: initGpay connects a GoogleApiClient, onConnected reads the active
 * wallet id through TapAndPay, and checkGpayOnboarding asks the server about the card and sets the
 * switch. onInput signs a server challenge with a PosteID and feeds the signature back into
 * checkGpayWalletStatus, which then calls activateGpay (followed by push tokenization) or
 * deactivateGpay. Many methods cast the context to an activity type, so it must be the hosting
 * MainActivity.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.kyleduo.switchbutton.SwitchButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import me.grantland.widget.AutofitTextView;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.GruppiMcc;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.Massimali;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.AreaGeografica;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayResponse;
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayResponse;
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AliasCartaMBActivity;
import sybevel.posteapp.apppostepay.ui.callback.OpenCloseListener;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

import retrofit2.Call;
import retrofit2.Response;

import sybevel.posteapp.apppostepay.utils.LogKt;

import static sybevel.posteapp.apppostepay.utils.LogKt.debug;
import static sybevel.posteapp.apppostepay.utils.LogKt.error;
import static sybevel.posteapp.apppostepay.utils.LogKt.info;
import static sybevel.posteapp.apppostepay.utils.LogKt.verbose;
import static sybevel.posteapp.apppostepay.utils.LogKt.warning;

/**
 * Acts as its own GoogleApiClient connection listener and as the InputListener that receives the
 * PosteID used to sign Google Pay changes.
 */
public class PostePayCardView extends RelativeLayout implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, InputListener {

    public ConstraintLayout gpayContainer;
    public Switch gpaySwitch;
    /**
     * Active Google Pay wallet id from the last status-0 result of checkGpayWalletStatus, also
     * copied into the application's session id; it is set to null when status 15002 reports no
     * wallet.
     */
    private String walletId;
    protected Context context;
    /**
     * pendingActivation records whether gpaySwitch was checked when a signature arrived, and
     * checkGpayWalletStatus uses it to choose activation or deactivation; gpayUnavailable is set
     * when the onboarding check is rejected or fails.
     */
    private boolean pendingActivation, gpayUnavailable;
    /**
     * Built once by initGpay with the Tap and Pay API and reused afterwards; checkGpayOnboarding
     * does nothing while it is null, and every TapAndPay call here goes through it.
     */
    private GoogleApiClient apiClient;
    /**
     * The card this view shows: every server request uses its alias, and the refresh methods
     * dereference it without a null check, so it must be set before any of them runs.
     */
    private CartaPostePay card;
    private String pendingChallenge;
    /**
     * Onboarding state string from the last enableable server answer; it selects the switch state
     * and is sent as the GPAY_status analytics value.
     */
    private String gpayStatus;


    /**
     * Permissions body from the last completed refreshAbilitazioni; while it is null,
     * refreshCardView applies only the wallet-based enabling and skips every permission section.
     */
    private RecuperaAbilitazioniBodyResponse abilitazioniBody;


    /**
     * The refresh methods dereference these view references without null checks, so they must be
     * assigned before refreshAbilitazioni or refreshCardView is called.
     */
    public CreditCard creditCardView;
    public LinearLayout favouriteContainer, cardContainer;
    public View contactlessSection;
    public View limitsSection;
    public View geoSection;
    public View contactlessDetail;
    public View contactlessOptions;

    public View mccSection;
    public View mccRow;

    public View aliasRow;

    /**
     * Visible while the card is not in the wallet; updateCardDetailsView hides it once
     * WalletManager contains the card.
     */
    public CustomButton setupButton;

    public TextView favouriteLabel;
    public CheckBox favouriteCheckBox;

    public TextView dailyLimitText;
    public TextView cashLimitText;
    public TextView singlePaymentLimitText;
    public TextView monthlyLimitText;

    public SwitchButton contactlessSwitch;
    public SwitchButton mccSwitch;
    public TextView mccCountText;
    public TextView gpayOptionText;
    private AutofitTextView aliasText;

    protected ProgressWheel progressWheel;

    /**
     * refreshCardView checks one of these two from the first geographic area, and only when the
     * permissions allow geographic edits.
     */
    RadioButton geoEnabledRadio, geoDisabledRadio;

    protected OpenCloseListener openCloseCallback;
    /**
     * True only while this class is itself changing gpaySwitch. Each programmatic change is
     * wrapped so the flag is set just before it and cleared just after, which lets code watching
     * the switch tell these changes apart from the user's.
     */
    private boolean switchUpdating;

    /**
     * Reloads the whole card. It starts the Google Pay check, resets the wallet and favourite
     * rows, and then asks the server for the card's permissions by alias. silentLoading true skips
     * the blocking loading dialog. The card loader and progress wheel are hidden on every outcome,
     * whether success, rejection or network failure.
     */
    public void refreshAbilitazioni(boolean silentLoading) {

        // initGpay runs first and on its own, so its Google Pay callbacks may finish before or
        // after the permissions response.
        initGpay();

        if (!silentLoading) {
            DialogUtils.showLoading((Activity) context);
        }

        // Applies the local wallet state right away, so the favourite controls are correct before
        // the server answers.
        updateCardDetailsView();

        RecuperaAbilitazioniRequest recuperaAbilitazioniRequest = new RecuperaAbilitazioniRequest();
        RecuperaAbilitazioniBodyRequest recuperaAbilitazioniBodyRequest = new RecuperaAbilitazioniBodyRequest();
        recuperaAbilitazioniBodyRequest.setAlias(card.getAlias());
        recuperaAbilitazioniRequest.setBody(recuperaAbilitazioniBodyRequest);

        DataProvider.recuperaAbilitazioniPostepay(context, recuperaAbilitazioniRequest, new ResponseCallback<RecuperaAbilitazioniResponse>() {
            @Override
            public void onSuccess(Response<RecuperaAbilitazioniResponse> response) {
                creditCardView.hideLoader();
                final RecuperaAbilitazioniResponse recuperaAbilitazioniResponse = response.body();

                // The response is applied only while creditCardView is enabled; otherwise only the
                // card loader is hidden.
                if (creditCardView.isEnabled()) {
                    creditCardView.hideLoader();

                    progressWheel.setVisibility(GONE);
                    DialogUtils.hideLoading();

                    // Success requires status COMPLETED and command result "0". Any other pair
                    // shows the server's detail text as a warning and leaves abilitazioniBody
                    // unchanged.
                    if (recuperaAbilitazioniResponse.getHeaderResponse().getStatus().equals("COMPLETED") && "0".equals(recuperaAbilitazioniResponse.getHeaderResponse().getCommandResult())) {
                        DialogUtils.hideLoading();
                        // Stored so later refreshCardView calls, such as after a failed favourite
                        // request, can redraw without fetching again.
                        abilitazioniBody = recuperaAbilitazioniResponse.getBody();
                        refreshCardView();
                    } else {
                        DialogUtils.hideLoading();
                        DialogUtils.showDialogAndReport(getContext(),
                                context.getString(R.string.avviso),
                                recuperaAbilitazioniResponse.getHeaderResponse().getCommandResultDetails(),
                                true,
                                recuperaAbilitazioniResponse.getHeaderResponse().getCommandResultDetails(),
                                "");
                    }

                }
            }

            // The warning text comes from the header in the body of the rejected response.
            @Override
            public void onRejected(Response<RecuperaAbilitazioniResponse> response) {
                creditCardView.hideLoader();
                progressWheel.setVisibility(GONE);
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getContext(),
                        context.getString(R.string.avviso),
                        response.body().getHeaderResponse().getCommandResultDetails(),
                        true,
                        response.body().getHeaderResponse().getCommandResultDetails(),
                        "");
            }

            // A network failure carries no server detail, so a generic connection error is shown.
            @Override
            public void onFailure(Call<RecuperaAbilitazioniResponse> call, Throwable t) {
                creditCardView.hideLoader();
                progressWheel.setVisibility(GONE);
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }
        });
    }

    /**
     * Asks the server whether the card can be enrolled in the wallet whose id is the session id,
     * then sets the Google Pay row from the answer. It does nothing unless checkGpayWalletStatus
     * has already stored a wallet id as the session id and the API client exists.
     */
    public void checkGpayOnboarding() {
        if (PostePayApplication.getInstance().getSessionId() != null && apiClient != null) {
            DialogUtils.showLoading((Activity) context);

            VerificaGpayOnboardingRequest request = new VerificaGpayOnboardingRequest();
            VerificaGpayOnboardingBodyRequest body = new VerificaGpayOnboardingBodyRequest();
            body.setAliasCarta(card.getAlias());
            body.setIdGpayWallet(PostePayApplication.getInstance().getSessionId());
            request.setBody(body);

            DataProvider.verificaGpayOnboarding(context, request, new ResponseCallback<VerificaGpayOnboardingResponse>() {
                @Override
                public void onSuccess(Response<VerificaGpayOnboardingResponse> response) {
                    DialogUtils.hideLoading();

                    // When the server marks the card as not enableable, the whole Google Pay row
                    // is hidden and no dashboard analytics is sent.
                    if (response != null && response.body().getBody().isAbilitabile()) {
                        gpayContainer.setVisibility(VISIBLE);
                        gpayContainer.setAlpha(1);
                        gpayStatus = response.body().getBody().getStatoOnboarding();

                        // Example: "onboardabile" on a device where PostePayUtils.isEnabled is
                        // true leaves the switch unchecked but usable and shows the option text.
                        // "onboardata" checks the switch and hides the text. If isEnabled is
                        // false, both enrolled states fall back to the greyed, unchecked switch.
                        switch (gpayStatus) {
                            case "onboardata":
                                if (!PostePayUtils.isEnabled(context)) {
                                    showGpayNotOnboardable();
                                    break;
                                }
                                switchUpdating = true;
                                gpaySwitch.setChecked(true);
                                gpaySwitch.setEnabled(true);
                                gpayOptionText.setVisibility(GONE);
                                gpayOptionText.setEnabled(false);
                                switchUpdating = false;
                                break;
                            case "onboardabile":
                                if (!PostePayUtils.isEnabled(context)) {
                                    showGpayNotOnboardable();
                                    break;
                                }
                                switchUpdating = true;
                                gpaySwitch.setChecked(false);
                                gpaySwitch.setEnabled(true);
                                gpayOptionText.setVisibility(VISIBLE);
                                gpayOptionText.setEnabled(true);
                                switchUpdating = false;
                                break;
                            // Cards the server rules out, and cards in any state not listed, both
                            // have their row hidden; only the analytics page that is reported
                            // differs.
                            case "non_onboardabile":
                                ReportController.sendReport(AnalyticsPageNames.googlePayUnsupportedCardUrl,
                                        AnalyticsPageNames.googlePayUnsupportedCardName,
                                        ReportController.ReportAction.SCREEN_VIEW,
                                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                                        new KeyValuePair("WT.cg_n", "Google Pay"));
                                gpayContainer.setVisibility(GONE);
                                break;
                            default:
                                ReportController.sendReport(AnalyticsPageNames.googlePayDisabledCardUrl,
                                        AnalyticsPageNames.googlePayDisabledCardName,
                                        ReportController.ReportAction.SCREEN_VIEW,
                                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                                        new KeyValuePair("WT.cg_n", "Google Pay"));
                                gpayContainer.setVisibility(GONE);
                                break;
                        }

                        // Sent after every enableable answer, including the fallback cases, and
                        // carries the status string just read.
                        ReportController.sendReport(AnalyticsPageNames.cardDashboardUrl,
                                AnalyticsPageNames.cardDashboardTitle,
                                ReportController.ReportAction.SCREEN_VIEW,
                                new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("DCSext.GPAY_status", gpayStatus),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel));
                    } else {
                        gpayContainer.setVisibility(GONE);
                    }
                }

                // Rejection and network failure end the same way: the row stays visible, the
                // switch is forced off and disabled, and the option text is hidden.
                @Override
                public void onRejected(Response<VerificaGpayOnboardingResponse> response) {
                    DialogUtils.hideLoading();
                    DialogUtils.showDialogAndReport(context,
                            context.getString(R.string.avviso),
                            context.getString(R.string.errore_gpay),
                            true,
                            context.getString(R.string.errore_gpay),
                            AnalyticsPageNames.cardDashboardUrl);
                    gpayContainer.setVisibility(VISIBLE);
                    gpayContainer.setEnabled(false);
                    switchUpdating = true;
                    gpaySwitch.setChecked(false);
                    gpaySwitch.setEnabled(false);
                    switchUpdating = false;
                    gpayUnavailable = true;
                    gpayOptionText.setVisibility(GONE);
                    gpayOptionText.setEnabled(false);
                }

                @Override
                public void onFailure(Call<VerificaGpayOnboardingResponse> call, Throwable t) {
                    DialogUtils.hideLoading();
                    DialogUtils.showDialogAndReport(context,
                            context.getString(R.string.avviso),
                            context.getString(R.string.errore_gpay),
                            true,
                            context.getString(R.string.errore_gpay),
                            AnalyticsPageNames.cardDashboardUrl);
                    gpayContainer.setVisibility(VISIBLE);
                    gpayContainer.setEnabled(false);
                    switchUpdating = true;
                    gpaySwitch.setChecked(false);
                    gpaySwitch.setEnabled(false);
                    switchUpdating = false;
                    gpayUnavailable = true;
                    gpayOptionText.setVisibility(GONE);
                    gpayOptionText.setEnabled(false);
                }
            });
        }
    }

    /**
     * Shows the row with the switch unchecked and disabled and the option text hidden, so Google
     * Pay is visible but cannot be toggled.
     */
    private void showGpayNotOnboardable() {
        gpayContainer.setVisibility(VISIBLE);
        switchUpdating = true;
        gpaySwitch.setChecked(false);
        gpaySwitch.setEnabled(false);
        gpayOptionText.setVisibility(GONE);
        gpayOptionText.setEnabled(false);
        gpayContainer.setEnabled(true);
        switchUpdating = false;
    }

    /**
     * Sets the same state as showGpayNotOnboardable; it is called when checkGpayWalletStatus
     * reports that the device has no active wallet.
     */
    private void showGpayOnboardingDisabled() {
        gpayContainer.setVisibility(VISIBLE);
        switchUpdating = true;
        gpaySwitch.setChecked(false);
        gpaySwitch.setEnabled(false);
        gpayOptionText.setVisibility(GONE);
        gpayOptionText.setEnabled(false);
        gpayContainer.setEnabled(true);
        switchUpdating = false;
    }

    /**
     * Starts Google Pay handling only for a card whose tipologia is "86" or "89" when the remote
     * configuration enables Google Pay. Any other card just sends analytics that report Google Pay
     * as off and the card as unsupported. Example: tipologia "89" with the flag on takes the else
     * branch, while "86" with the flag off does not.
     */
    public void initGpay() {
        // && binds tighter than ||, so the test reads as "neither 86 nor 89, or the flag is off".
        if (!card.getTipologia().equals("86") && !card.getTipologia().equals("89") || !ConfigData.get().getgPayEnabled()) {
            ReportController.sendReport(AnalyticsPageNames.cardDashboardUrl,
                    AnalyticsPageNames.cardDashboardTitle,
                    ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("DCSext.GPAY_status", "OFF"),
                    new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel));
            ReportController.sendReport(AnalyticsPageNames.googlePayUnsupportedCardUrl,
                    AnalyticsPageNames.googlePayUnsupportedCardName,
                    ReportController.ReportAction.SCREEN_VIEW,
                    new KeyValuePair("DCSext.appversion", "3.15.69"),
                    new KeyValuePair("WT.cg_n", "Google Pay"));
        } else {
            // An existing client is reused. If it is connected the onboarding check runs now, or
            // the wallet check when no session id exists yet; otherwise onConnected continues.
            if (apiClient != null) {
                // With a stored session id the onboarding check can run at once. Without one, the
                // wallet status check must first obtain the wallet id.
                if (apiClient.isConnected() && PostePayApplication.getInstance().getSessionId() != null) {
                    checkGpayOnboarding();
                } else if (apiClient.isConnected()) {
                    checkGpayWalletStatus(null);
                } else {
                    apiClient.connect();
                }
            } else {
                // On the first call a blocking loading dialog stays open until one of the three
                // connection callbacks hides it. The row stays disabled and half transparent until
                // checkGpayOnboarding gets an enableable answer.
                DialogUtils.showLoading((Activity) context);
                apiClient = new GoogleApiClient.Builder(context)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(TapAndPay.TAP_AND_PAY_API)
                        .build();
                apiClient.connect();
                gpayContainer.setEnabled(false);
                gpaySwitch.setEnabled(false);
                gpayOptionText.setEnabled(false);
                gpayContainer.setAlpha(0.5f);
            }
        }
    }

    /**
     * Resets the favourite and setup controls to the card-not-in-wallet state. Then, unless the
     * web-service list resolves to STUB, it shows the favourite controls when WalletManager holds
     * the card. The checkbox is enabled only for a wallet card that is not yet the favourite, so
     * an existing favourite stays checked and cannot be unchecked here.
     */
    private void updateCardDetailsView() {
        mccRow.setVisibility(GONE);
        setupButton.setVisibility(View.VISIBLE);
        favouriteLabel.setVisibility(GONE);
        favouriteContainer.setVisibility(GONE);
        favouriteCheckBox.setEnabled(false);
        favouriteCheckBox.setChecked(false);
        creditCardView.setIsFavourite(false);
        ((MainActivity) context).setToolbarTitle(context.getString(R.string.dettaglio_carta));

        if (SettingsActivity.resolveWsList(getContext()) != ConstantsLogin.WS_LIST.STUB) {
            if (WalletManager.containsCard(card.getAlias())) {
                favouriteContainer.setVisibility(VISIBLE);
                setupButton.setVisibility(GONE);
                favouriteLabel.setVisibility(VISIBLE);

                if (WalletManager.getWallet().isPreferita(card.getAlias())) {
                    favouriteCheckBox.setChecked(true);
                    creditCardView.setIsFavourite(true);
                } else {
                    favouriteCheckBox.setEnabled(true);
                    favouriteCheckBox.setChecked(false);
                    creditCardView.setIsFavourite(false);
                }
            }
        }
    }

    /**
     * Changes only the in-memory card; the alias label shows the new nickname after the next
     * refreshCardView.
     */
    public void setNickname(String nickname) {
        this.card.setNickname(nickname);
    }

    /**
     * Recomputes the wallet state, then the alias row, then the sections driven by the stored
     * permissions body, without any server call.
     */
    public void refreshCardView() {
        updateCardDetailsView();
        // findViewById searches this view's children, so tv_alias_carta must already be present in
        // the layout when this runs.
        aliasText = findViewById(R.id.tv_alias_carta);

        if (!TextUtils.isEmpty(card.getNickname()))
            aliasText.setText(card.getNickname());
        else
            aliasText.setText(R.string.inserisci_un_alias);

        // Each refresh installs a new listener that replaces the previous one. A tap opens the
        // alias editor with request code 1505, and the result goes to the hosting activity rather
        // than to this view.
        aliasRow.setOnClickListener(new OnClickListener() {
            // Reset on every click, so a card without a nickname sends an empty string rather than
            // the value from an earlier tap.
            public String nickname = "";

            public void onClick(View i) {
                nickname = "";

                if (card != null && card.getNickname() != null) {
                    nickname = card.getNickname();
                }

                ReportController.sendReport(AnalyticsPageNames.dashboardAliasUrl,
                        AnalyticsPageNames.cardDashboardAliasName,
                        ReportController.ReportAction.BUTTON_CLICK,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.tapDashboardChooseAlias));

                ((Activity) context).startActivityForResult(
                        new Intent(context, AliasCartaMBActivity.class)
                                .putExtra("alias", card.getAlias())
                                .putExtra("nickname_carta", nickname),
                        1505);
            }
        });

        // Sections are drawn when there is no body yet, no status description, or the description
        // "ATTIVA". For any other card state the sections keep their previous look.
        if (abilitazioniBody == null || abilitazioniBody.getDescrizioneStato() == null || abilitazioniBody.getDescrizioneStato().equals("ATTIVA")) {


            // Cards outside the wallet have every control in cardContainer disabled and the three
            // main sections dimmed to half opacity.
            if (WalletManager.containsCard(card.getAlias())) {
                PostePayUtils.setEnabledRecursive(true, cardContainer);
            } else {
                PostePayUtils.setEnabledRecursive(false, cardContainer);
            }

            if (WalletManager.containsCard(card.getAlias())) {
                contactlessSection.setAlpha(1f);
                limitsSection.setAlpha(1f);
                geoSection.setAlpha(1f);
            } else {
                contactlessSection.setAlpha(0.5f);
                limitsSection.setAlpha(0.5f);
                geoSection.setAlpha(0.5f);
            }

            // Each section below is only ever made visible here, never hidden, so a false edit
            // flag leaves the section as it was.
            if (abilitazioniBody != null && abilitazioniBody.isAbilitazioneModificaAreeGeo()) {
                geoSection.setVisibility(VISIBLE);
                // Only the first geographic area is read. The enabled radio is checked when its
                // code is GEO002 and it is enabled, the disabled radio otherwise, and an empty
                // list checks neither.
                if (abilitazioniBody.getAreeGeografiche().size() > 0) {
                    AreaGeografica areaGeografica = abilitazioniBody.getAreeGeografiche().get(0);
                    if (areaGeografica.getCodice().equals("GEO002") && areaGeografica.isAbilitazione()) {
                        geoEnabledRadio.setChecked(true);
                    } else {
                        geoDisabledRadio.setChecked(true);
                    }
                }
            }

            if (abilitazioniBody != null && abilitazioniBody.isAbilitazioneModificaContactless()) {
                contactlessSection.setVisibility(VISIBLE);
                contactlessDetail.setVisibility(VISIBLE);
                contactlessOptions.setVisibility(VISIBLE);
                contactlessSwitch.setChecked(abilitazioniBody.isOperativitaContactless());
            }

            if (abilitazioniBody != null && abilitazioniBody.isAbilitazioneModificaMassimali()) {
                limitsSection.setVisibility(VISIBLE);
                // Each limit code fills one text with the amount formatted by MoneyFormatter, and
                // codes other than MAX001 to MAX004 are ignored. For MAX002 and MAX004 the value
                // 999999900 shows the nessun_limite string instead of an amount.
                for (Massimali massimale : abilitazioniBody.getMassimali()) {
                    if (massimale.getCodice().equals("MAX001")) {
                        singlePaymentLimitText.setText(MoneyFormatter.formatAmountPlain(getContext(), massimale.getValoreMassimale()));
                    }
                    if (massimale.getCodice().equals("MAX002")) {
                        if (massimale.getValoreMassimale() == 999999900) {
                            monthlyLimitText.setText(context.getString(R.string.nessun_limite));
                        } else {
                            monthlyLimitText.setText(MoneyFormatter.formatAmountPlain(getContext(), massimale.getValoreMassimale()));
                        }
                    }
                    if (massimale.getCodice().equals("MAX003")) {
                        dailyLimitText.setText(MoneyFormatter.formatAmountPlain(getContext(), massimale.getValoreMassimale()));
                    }
                    if (massimale.getCodice().equals("MAX004")) {
                        if (massimale.getValoreMassimale() == 999999900) {
                            cashLimitText.setText(context.getString(R.string.nessun_limite));
                        } else {
                            cashLimitText.setText(MoneyFormatter.formatAmountPlain(getContext(), massimale.getValoreMassimale()));
                        }
                    }
                }
            }

            // Turning on merchant-group editing also makes the contactless section visible, even
            // if contactless editing is off.
            if (abilitazioniBody != null && abilitazioniBody.isAbilitazioneModificaMCC()) {
                mccRow.setEnabled(true);
                mccRow.setVisibility(VISIBLE);
                contactlessSection.setVisibility(VISIBLE);
                mccSection.setVisibility(VISIBLE);
                int enabledCount = 0;
                // Counts the groups allowed on virtual terminals, and the switch is on when any
                // group is. Example: three allowed groups give "3 su 12" with the switch checked,
                // and none gives "0 su 12" unchecked. The denominator is fixed text, not the size
                // of the list.
                for (GruppiMcc mcc : abilitazioniBody.getGruppiMCC()) {
                    if (mcc.isAbilitazioneTerminaliVirtuali()) {
                        enabledCount++;
                    }
                }
                mccSwitch.setChecked(enabledCount > 0);
                mccCountText.setText(enabledCount + " su 12");
            }

            // Closes the dialog opened by refreshAbilitazioni or by the favourite flow; this is
            // reached only inside the branch that draws the sections.
            DialogUtils.hideLoading();
        }
    }

    /**
     * With a connected client the signature goes straight to the wallet check. Otherwise only
     * connect is started, and onConnected then runs the wallet check with a null signature, which
     * leads to the onboarding check rather than to activation or deactivation.
     */
    private void connectAndCheckWallet(String signedChallenge) {
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                checkGpayWalletStatus(signedChallenge);
            } else {
                apiClient.connect();
            }
        }
    }

    /**
     * Asks the server to make this card the favourite, authorised by signedChallenge. The wallet
     * id is sent only when the card is already in the wallet, while the alias is always sent. On
     * success the local wallet is reloaded before the view is refreshed, so updateCardDetailsView
     * sees the new favourite.
     */
    public void setCartaPreferitaWS(final String signedChallenge) {

        DialogUtils.showLoading((AppCompatActivity) context);

        WalletRequest request = new WalletRequest();
        WalletRequestBody body = new WalletRequestBody();
        body.setSignedChallenge(signedChallenge);

        if (WalletManager.containsCard(card.getAlias())) {
            body.setIdWallet(String.valueOf(WalletManager.getWallet().getId()));
        }

        body.setAlias(card.getAlias());
        request.setBody(body);

        DataProvider.setCartaPreferita(context, request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onSuccess(final Response<WalletResponse> response) {
                final WalletResponse walletResponse = response.body();
                WalletManager.refreshWallet((AppCompatActivity) context,
                            this::onWalletRefreshed);
            }

            // Runs after WalletManager reloads, whatever done reports. refreshAbilitazioni(false)
            // reopens the loading dialog that was closed just before it.
            private void onWalletRefreshed(boolean done) {
                DialogUtils.hideLoading();
                refreshAbilitazioni(false);
                creditCardView.setIsFavourite(true);
                DialogUtils.showDialogAndReport(context,
                        context.getString(R.string.avviso),
                        context.getString(R.string.nuova_carta_preferita),
                        false,
                        "",
                        "");
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                DialogUtils.hideLoading();

                final WalletResponse walletResponse = response.body();

                // Reason PID-10 offers a retry button that opens the PosteID entry screen with
                // request code 1002; any other reason only shows the detail text.
                if (walletResponse.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                    DialogUtils.showDialogWithButton(context, context.getString(R.string.attention), walletResponse.getHeaderResponse().getCommandResultDetails(), context.getString(R.string.retry),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent posteIDIntent = new Intent(context, InsertPosteIdActivity.class);
                                    ((Activity) context).startActivityForResult(posteIDIntent, 1002);
                                }
                            });
                } else {
                    DialogUtils.showDialogAndReport(context,
                            context.getString(R.string.avviso),
                            walletResponse.getHeaderResponse().getCommandResultDetails(),
                            true,
                            walletResponse.getHeaderResponse().getCommandResultDetails(),
                            AnalyticsPageNames.cardDashboardUrl);
                }
                // Redraws from the stored state, so the favourite controls return to whatever the
                // wallet currently holds.
                refreshCardView();
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                error(TAG, t.getLocalizedMessage(), t);
                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(context, null);
                refreshCardView();
            }
        });
    }

    public void setOpenCloseCallBack(OpenCloseListener openCloseCallback) {
        this.openCloseCallback = openCloseCallback;
    }

    /**
     * Reads the active Google Pay wallet id asynchronously and acts on the status code. A null
     * signedChallenge means a plain status check, which ends in checkGpayOnboarding. A signature
     * means a signed change, which activates or deactivates according to pendingActivation.
     */
    public void checkGpayWalletStatus(final String signedChallenge) {
        info(TAG, "checkGPayWalletStatus");

        TapAndPay
                .TapAndPay.getActiveWalletId(apiClient)
                .setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        onWalletIdResult((TapAndPay.GetActiveWalletIdResult) result);
                    }

                    public void onWalletIdResult(@NonNull TapAndPay.GetActiveWalletIdResult result) {
                        int statusCode = result.getStatus().getStatusCode();
                        verbose(TAG, "TapAndPayStatusCode: " + statusCode);

                        // Tap and Pay status codes: 15002 no active wallet, 15003 token not found, 15009 unavailable
                        switch (statusCode) {
                            // No token exists for this card on the device, so the device's own
                            // tokenize flow starts instead of any server call.
                            case 15003:
                                startTokenize();
                                break;
                            // The wallet id becomes the application's session id, which
                            // checkGpayOnboarding requires and sends to the server as the wallet
                            // to check.
                            case 0:
                                walletId = result.getActiveWalletId();
                                verbose(TAG, "walletID: " + walletId);

                                PostePayApplication.getInstance().setSessionId(walletId);

                                if (signedChallenge != null) {
                                    if (pendingActivation) {
                                        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey18, ConfigKeys.configKey4);
                                        activateGpay(signedChallenge);
                                    } else {
                                        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey18, ConfigKeys.configKey5);
                                        deactivateGpay(walletId, signedChallenge);
                                    }
                                } else {
                                    checkGpayOnboarding();
                                }
                                break;
                            case 15002:
                                walletId = null;
                                showGpayOnboardingDisabled();
                                break;
                            // Unavailable: nothing is changed, so the row keeps whatever state it
                            // had.
                            case 15009:
                                break;
                            // Any other status code only leads to logging the stable hardware id;
                            // the row is left untouched.
                            default:
                                getStableHardwareId();
                                break;
                        }
                    }
                });
    }

    /**
     * Sends the signature to the server and passes the returned activation token to
     * pushTokenizeCard, which closes the loading dialog opened here. A rejection or failure turns
     * the switch back off.
     */
    private void activateGpay(final String signedChallenge) {
        DialogUtils.showLoading((Activity) context);

        final AttivaGpayRequest request = new AttivaGpayRequest();
        AttivaGpayBodyRequest body = new AttivaGpayBodyRequest();
        body.setAliasCarta(card.getAlias());
        body.setSignedChallenge(signedChallenge);
        pendingChallenge = null;
        request.setBody(body);

        DataProvider.attivaGpay(context, request, new ResponseCallback<AttivaGpayResponse>() {
            @Override
            public void onSuccess(Response<AttivaGpayResponse> response) {
                String activationToken = response.body().getBody().getActivationToken();
                pushTokenizeCard(activationToken);
            }

            @Override
            public void onRejected(Response<AttivaGpayResponse> response) {
                DialogUtils.hideLoading();
                DialogUtils.showErrorDialog(context,
                        context.getString(R.string.avviso),
                        response.body().getHeaderResponse().getCommandResultDetails(),
                        true);
                switchUpdating = true;
                gpaySwitch.setChecked(false);
                switchUpdating = false;
            }

            @Override
            public void onFailure(Call<AttivaGpayResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(context, null);
                switchUpdating = true;
                gpaySwitch.setChecked(false);
                switchUpdating = false;
            }
        });
    }

    /**
     * Asks the server to remove the card from the given wallet. Success re-reads the wallet
     * status, which ends in a fresh onboarding check, while a rejection or failure turns the
     * switch back on.
     */
    private void deactivateGpay(String walletId, final String signedChallenge) {
        DialogUtils.showLoading((Activity) context);

        DisattivaGpayRequest request = new DisattivaGpayRequest();
        DisattivaGpayBodyRequest body = new DisattivaGpayBodyRequest();
        body.setAliasCarta(card.getAlias());
        pendingChallenge = null;
        body.setSignedChallenge(signedChallenge);
        body.setIdGpayWallet(walletId);
        request.setBody(body);

        DataProvider.disattivaGpay(context, request, new ResponseCallback<DisattivaGpayResponse>() {
            @Override
            public void onSuccess(Response<DisattivaGpayResponse> response) {
                DialogUtils.hideLoading();
                checkGpayWalletStatus(null);
            }

            @Override
            public void onRejected(Response<DisattivaGpayResponse> response) {
                DialogUtils.hideLoading();
                DialogUtils.showErrorDialog(context,
                        context.getString(R.string.avviso),
                        response.body().getHeaderResponse().getCommandResultDetails(),
                        true);
                switchUpdating = true;
                gpaySwitch.setChecked(true);
                switchUpdating = false;
            }

            @Override
            public void onFailure(Call<DisattivaGpayResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(context, null);
                switchUpdating = true;
                gpaySwitch.setChecked(true);
                switchUpdating = false;
            }
        });
    }

    /**
     * Loads the billing addresses and, when at least one exists, pushes the card to Google Pay
     * using the activation token as opaque card data and request code 1607; the result reaches the
     * hosting activity. An empty list, a rejection or a failure only closes the loading dialog.
     */
    private void pushTokenizeCard(final String activationToken) {
        DataProvider.getIndirizziFatturazione(context, new ResponseCallback<IndirizziResponse>() {
            @Override
            public void onSuccess(Response<IndirizziResponse> response) {
                if (response.body().getBody().getIndirizzi().size() > 0) {
                    UserAddress address = null;
                    // Only the first address is used, and only when it is marked preferred;
                    // otherwise the request carries a null address.
                    if (response.body().getBody().getIndirizzi().get(0).getPreferito()) {
                        IndirizzoModel indirizzo = response.body().getBody().getIndirizzi().get(0);
                        address = UserAddress.newBuilder()
                                .setAddress1(indirizzo.getIndirizzo() + ", " + indirizzo.getCivico())
                                .setAddress2("")
                                .setCountryCode("IT")
                                .setLocality(indirizzo.getCitta())
                                .setAdministrativeArea(indirizzo.getProvincia())
                                .setName(indirizzo.getAliasIndirizzo())
                                .setPhoneNumber("")
                                .setPostalCode(indirizzo.getCap())
                                .build();
                    }

                    // Example: with no nickname and a masked pan of "************1234", the
                    // display name becomes "cartapostepay1234" and the last digits become "1234".
                    String displayName = TextUtils.isEmpty(card.getNickname()) ? "cartapostepay" + card.getMaskedPan().replace("*", "") : card.getNickname();
                    // getBytes with no argument encodes the token in the platform default charset.
                    byte[] cardInfo = activationToken.getBytes();
                    PushTokenizeRequest pushTokenizeRequest = new PushTokenizeRequest.Builder()
                            .setOpaquePaymentCard(cardInfo)
                            .setNetwork(getNetworkType(card))
                            .setTokenServiceProvider(getTokenServiceProvider(card))
                            .setDisplayName(displayName)
                            .setLastDigits(card.getMaskedPan().replace("*", ""))
                            .setUserAddress(address)
                            .build();
                    TapAndPay.TapAndPay.pushTokenize(apiClient, (Activity) context, pushTokenizeRequest, 1607);
                }
                DialogUtils.hideLoading();
            }

            @Override
            public void onRejected(Response<IndirizziResponse> response) {
                DialogUtils.hideLoading();
                info(TAG, "onError");
            }

            @Override
            public void onFailure(Call<IndirizziResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                info(TAG, "onFailure");
            }
        });
    }

    // Tap and Pay card network code for the card's circuit
    private int getNetworkType(@NonNull final CartaPostePay card) {
        // mapCardType turns the circuit into a card type name, and only Mastercard and Visa
        // Electron get their own codes. The card parameter is annotated non-null and is
        // dereferenced directly.
        switch (CreditCard.mapCardType(card.getCircuito())) {
            case "Mastercard":
                return 3;
            case "Visa Electron":
                return 4;
            default:
                return 6;
        }
    }

    // Tap and Pay token service provider code for the card's circuit
    private int getTokenServiceProvider(CartaPostePay card) {
        // A null card gets the same code as an unlisted card type.
        if (card == null) {
            return 1;
        }

        switch (CreditCard.mapCardType(card.getCircuito())) {
            case "Mastercard":
                return 3;
            case "Visa Electron":
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Starts the device's own tokenization flow with no card data and an empty display name, using
     * request code 1602; its result reaches the hosting activity.
     */
    private void startTokenize() {
        TapAndPay
                .TapAndPay.tokenize(apiClient,
                (Activity) context,
                null,
                getTokenServiceProvider(card),
                "",
                getNetworkType(card),
                1602);
    }

    /**
     * Only logs the hardware id or the failure status; nothing is stored and no state changes.
     */
    private void getStableHardwareId() {
        TapAndPay
                .TapAndPay.getStableHardwareId(apiClient)
                .setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        onHardwareIdResult((TapAndPay.GetStableHardwareIdResult) result);
                    }

                    public void onHardwareIdResult(@NonNull TapAndPay.GetStableHardwareIdResult result) {
                        if (result.getStatus().isSuccess()) {
                            verbose(TAG, "StableHardwareID: " + result.getStableHardwareId());
                        } else {
                            warning(TAG, "StableHardwareID not available: " + result.getStatus().toString());
                        }
                    }
                });
    }

    /**
     * Entry point after connect: closes the dialog shown by initGpay and starts the plain wallet
     * status check, which carries no signature.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        DialogUtils.hideLoading();
        checkGpayWalletStatus(null);
    }

    /**
     * Suspension and connection failure only close the dialog, so the Google Pay row keeps the
     * disabled, half-transparent look set by initGpay.
     */
    @Override
    public void onConnectionSuspended(int i) {
        DialogUtils.hideLoading();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        DialogUtils.hideLoading();
    }

    /**
     * Requests a challenge from the server, signs it with the given PosteID
     * and then checks the Google Pay wallet with the signature.
     *
     * @param posteId the PosteID used to sign the server challenge
     */
    @Override
    public void onInput(final String posteId) {
        verbose(TAG, "onPosteIDEntered");
        // A null PosteID, a failed or empty challenge, and an empty signature each stop the flow
        // with at most a log line, and no error is shown to the user.
        if (posteId == null) {
            LogKt.debug(TAG, "posteID null");
        } else {
            ChallengeLoader.requestChallenge(context, new ChallengeLoader.ChallengeCallback() {
                @Override
                public void onResult(boolean resultOK, String challenge) {
                    if (resultOK) {
                        if (!TextUtils.isEmpty(challenge)) {
                            SecureAccountHelper.signData(context, challenge, posteId, new SecureAccountHelper.SignCallback() {
                                @Override
                                public void onSignResult(String signature, String challengeServer) {
                                    if (!TextUtils.isEmpty(signature)) {
                                        // pendingActivation is read from the switch when the
                                        // signature arrives: checked leads to activation in
                                        // checkGpayWalletStatus, and unchecked leads to
                                        // deactivation.
                                        pendingActivation = gpaySwitch.isChecked();
                                        connectAndCheckWallet(signature);
                                    }
                                }
                            });
                        } else {
                            LogKt.debug(TAG, "posteID null");
                        }
                    } else {
                        LogKt.debug(TAG, "resultOK false");
                    }
                }
            });
        }
    }

    private static final String TAG = "sybevel.posteapp.apppostepay.ui.custom.a";

    /**
     * Only stores the context. Other methods cast it to Activity, AppCompatActivity and
     * MainActivity, so it must be the hosting MainActivity.
     */
    @SuppressWarnings("unused")
    public PostePayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
