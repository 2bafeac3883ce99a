/*
 * Shows a summary of a top-up to another card, built from an earlier server response passed in the
 * fragment arguments, and carries the user through confirming it. onViewCreated binds the views,
 * then loadArguments copies the arguments into fields and populateViews fills the summary from
 * them. The confirm button takes one of two paths. When the isCof argument is set, it fetches a
 * token, rewrites the stored URL, checks the billing address, and then either opens the URL or
 * shows the address form. Otherwise it launches an ID entry screen; on its result,
 * authorizeTransaction signs the stored challenge and executeRicarica sends it, routing to an
 * outcome screen or an error dialog.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.RegistrazioneFacade;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.fragment.IndirizzoFragment;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fields below are only filled once the view exists, so every method that reads them assumes
 * onViewCreated has already run.
 */
public class ConfirmRicaricaPostePayFragment extends BaseFragment
{
    /**
     * Holds the fully qualified class name as a literal, so it has to be edited by hand if the
     * class is moved or renamed.
     */
    public static final String FRAGMENT_CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay.ConfirmRicaricaPostePayFragment";

    /**
     * Bound by ButterKnife in onViewCreated; these fields stay null before that bind and again
     * after the binding's unbind.
     */
    @BindView(R.id.et_totale_ricarica)
    protected EditText mTotaleRicarica;

    @BindView(R.id.et_destinatario_ricarica)
    protected EditText mDestinatarioRicarica;

    @BindView(R.id.tv_card_pan)
    protected TextView mCardPan;

    @BindView(R.id.et_commissione)
    protected EditText mCommissione;

    @BindView(R.id.et_my_pan_card)
    protected EditText mMyPan;

    @BindView(R.id.bt_confirm)
    protected Button mButtonConfirm;

    @BindView(R.id.ti_intestatario_carta_ricaricante)
    protected TextInputLayout ti_intestatario_carta_ricaricante;

    @BindView(R.id.tv_ricorrenza)
    protected TextView tv_ricorrenza;

    @BindView(R.id.et_causale_ricarica)
    protected EditText et_causale_ricarica;

    @BindView(R.id.et_intestatario_carta_ricaricante)
    protected EditText mDestinatarioRicaricante;

    @BindView(R.id.ll_ricorrente)
    protected LinearLayout ll_ricorrente;

    @BindView(R.id.ll_testo_antifrode)
    protected LinearLayout ll_testo_antifrode;

    @BindView(R.id.paga_con)
    protected TextInputLayout paga_con;

    /**
     * Comes from the earlier step; supplies the amounts, the names and the PANs shown here, and
     * its order number becomes the transaction id in executeRicarica.
     */
    protected RicaricaPostePayBodyResponse p2pResponse;
    /**
     * The string that authorizeTransaction signs together with the entered ID.
     */
    protected String challenge;
    private String causale;
    /**
     * Used to look up the paying card in the application and forwarded unchanged to the outcome
     * screen.
     */
    protected String alias;
    /**
     * Read with getInt, so it is 0 when the argument is absent; it is only forwarded to the
     * outcome screen.
     */
    protected int onboardingUseCase;

    /**
     * Argument keys read in loadArguments; callers must store their values under these exact keys.
     */
    public static String EXTRA_IS_COF = "isCof";
    public static String EXTRA_NUMERO_ORDINE_COF = "numeroOrdineCof";
    public static String EXTRA_URL_COF = "urlCof";
    /**
     * Selects the flow in populateViews and confirmButton; urlCof is overwritten in place once the
     * token arrives.
     */
    private boolean isCof;
    private String numeroOrdineCof;
    private String urlCof;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before loadArguments, because populateViews writes to the bound
        // views.
        ButterKnife.bind(this, view);

        loadArguments();

    }

    /**
     * Assumes getArguments is not null. A missing string key yields null, isCof defaults to false
     * and onboardingUseCase to 0, and the views are populated only after every field is set.
     */
    public void loadArguments()
    {
        p2pResponse = (RicaricaPostePayBodyResponse) getArguments().getSerializable("p2p_response");
        challenge = getArguments().getString("challenge");
        alias = getArguments().getString("alias");
        causale = getArguments().getString("CAUSALE");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
        isCof = getArguments().getBoolean(EXTRA_IS_COF, false);
        numeroOrdineCof = getArguments().getString(EXTRA_NUMERO_ORDINE_COF);
        urlCof = getArguments().getString(EXTRA_URL_COF);
        populateViews();
    }

    /**
     * Popola le views
     */
    protected void populateViews()
    {

        // The recurrence row is hidden when "ricorrente" is absent or equals "-1"; for example
        // "-1" gives GONE, and any other value gives VISIBLE.
        ll_ricorrente.setVisibility(getArguments().getString("ricorrente", "-1").equals("-1") ? View.GONE : View.VISIBLE);

        // The recurrence text is set whether or not the row is visible.
        tv_ricorrenza.setText(getString(R.string.questa_operazione, getArguments().getString("ricorrente")));

        ll_testo_antifrode.setVisibility(View.VISIBLE);


        et_causale_ricarica.setText(causale);

        // Without a response, the fields below keep whatever the layout defines, while the
        // causale, recurrence and analytics steps still run.
        if (p2pResponse != null)
        {
            // The holder field is hidden in the isCof flow and shown otherwise.
            ti_intestatario_carta_ricaricante.setVisibility(isCofEnabled() ? View.GONE : View.VISIBLE);

            // Each amount is narrowed with intValue and widened to long before being passed to
            // MoneyFormatter.
            mTotaleRicarica.setText(MoneyFormatter.formatEuroMoney(getActivity(), (long) p2pResponse.getImportoRicarica().intValue()));
            mDestinatarioRicarica.setText(p2pResponse.getIntestazioneBeneficiario());
            // In the isCof flow this shows the paying card's masked PAN after the fixed "**** ****
            // **** " prefix; otherwise it shows the beneficiary PAN from the response.
            mCardPan.setText(isCofEnabled()
                    ? "**** **** **** " + PostePayApplication.getInstance().findCardByAlias(alias).getMaskedPan()
                    : p2pResponse.getPanBeneficiario());
            mCommissione.setText(MoneyFormatter.formatEuroMoney(getActivity(), (long) p2pResponse.getCommissione().intValue()));
            mButtonConfirm.setText(MoneyFormatter.formatResourceAmount(getActivity(), R.string.ricarica_postepay_confirm_format, p2pResponse.getImportoTotale().intValue()));
            // In the isCof flow the "pay with" field shows a generic other-method label instead of
            // the ordering PAN.
            mMyPan.setText(isCofEnabled()
                    ? getString(R.string.altro_metodo_pagamento)
                    : p2pResponse.getPanOrdinante());

            // Shown in both flows: the holder name of the card found by alias.
            mDestinatarioRicaricante.setText(PostePayApplication.getInstance().findCardByAlias(alias).getIntestazione());
        }

        // Sent on every call to populateViews, which means every time the view is created,
        // including after recreation.
        ReportController.sendReport(AnalyticsPageNames.topUpOtherSummaryUrl,
                AnalyticsPageNames.topUpOtherSummaryName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel),
                new KeyValuePair("WT.si_n", "i_ric_ppay"),
                new KeyValuePair("WT.si_x", "2"));

        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey6, ConfigKeys.configKey2);
    }

    /**
     * On click su conferma
     */
    @OnClick(R.id.bt_confirm)
    protected void confirmButton()
    {
        // The isCof path never asks for an ID or signs the challenge; it hands the payment over to
        // the rewritten URL.
        if (isCofEnabled()) {
            RegistrazioneFacade.generaTokenForTransaction(getActivity(), numeroOrdineCof, new RegistrazioneFacade.OnTokenRecoverInterface() {
                @Override
                public void onFinish(Context context, String token) {
                    // The token replaces the placeholder in the URL. For example,
                    // "...osName=OS&idTransazione=IDTAN" with token "abc" becomes
                    // "...osName=Android&idTransazione=abc"; if a placeholder is missing, that
                    // part of the URL stays unchanged.
                    String tokenParams = "idTransazione=" + token;

                    // Because urlCof is overwritten, a later tap finds no placeholder left and
                    // keeps the first token.
                    urlCof = urlCof.replace("osName=OS", "osName=Android").replace("idTransazione=IDTAN", tokenParams);
                    checkBillingAddress(new WalletManager.OnFinishListener() {
                        @Override
                        public void onFinish(boolean addressPresent) {
                            // With a usable address, the rewritten URL is opened and the host
                            // activity is closed.
                            if(addressPresent){
                                PostePayUtils.openWebLink(getActivity(), urlCof);
                                getActivity().finish();
                            } else {
                                // Without one, IndirizzoFragment replaces the container, and the
                                // rewritten URL is passed under returnKey; the GOTO value 35 is
                                // passed as is.
                                Bundle indirizzoArgs = new Bundle();
                                indirizzoArgs.putInt("GOTO", 35);
                                indirizzoArgs.putBoolean(IndirizzoFragment.gdprKey, false);
                                indirizzoArgs.putString(IndirizzoFragment.returnKey, urlCof);
                                IndirizzoFragment fragment = new IndirizzoFragment();
                                fragment.setArguments(indirizzoArgs);
                                FragmentNavigator.replaceOrAddFragmentAnimated(getActivity(), R.id.container, IndirizzoFragment.class.getName(), fragment, true);
                            }
                        }
                    });
                }
            });
        } else {
            // Request code 1002 brings the entered ID back to onActivityResult, which then calls
            // authorizeTransaction.
            startActivityForResult(
                    new Intent(getActivity(), InsertPosteIdActivity.class)
                            .putExtra("title", getString(R.string.toolbar_title_ricarica_postepay)),
                    1002);
        }
    }

    /**
     * Reports true only when the first address has a non-empty province and the email request then
     * succeeds; the email body is not read. An empty list, a blank province, or any rejection or
     * failure reports false, and each path calls the listener exactly once.
     */
    void checkBillingAddress(WalletManager.OnFinishListener listener) {

        DataProvider.getIndirizziFatturazione(getActivity(), new ResponseCallback<IndirizziResponse>() {

            @Override
            public void onSuccess(Response<IndirizziResponse> response) {
                List<IndirizzoModel> lista = response.body().getBody().getIndirizzi();
                // Only the first address is examined; any later entries are ignored.
                if (lista.size() > 0 && !TextUtils.isEmpty(lista.get(0).getProvincia())) {
                    // L'indirizzo del wallet è valido
                    DataProvider.getEmailWallet(getActivity(), new ResponseCallback<GetEmailResponse>() {
                        @Override
                        public void onSuccess(Response<GetEmailResponse> response) {
                            // The loading indicator is hidden before the listener runs, so the
                            // next step starts with no spinner showing.
                            DialogUtils.hideLoading();
                            listener.onFinish(true);
                        }

                        @Override
                        public void onRejected(Response<GetEmailResponse> response) {
                            DialogUtils.hideLoading();
                            listener.onFinish(false);
                        }

                        @Override
                        public void onFailure(Call<GetEmailResponse> call, Throwable t) {
                            DialogUtils.hideLoading();
                            listener.onFinish(false);
                        }
                    });
                    // The return keeps the fallback call below from firing a second onFinish.
                    return;
                }
                // indirizzo mancante o invalido
                listener.onFinish(false);
            }

            @Override
            public void onRejected(Response<IndirizziResponse> response) {
                DialogUtils.hideLoading();
                listener.onFinish(false);
            }

            @Override
            public void onFailure(Call<IndirizziResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                listener.onFinish(false);
            }
        });
    }

    /**
     * Returns the isCof value captured in loadArguments; it cannot change after that.
     */
    private boolean isCofEnabled() {
        return isCof;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled ID entry does nothing, and the summary stays on screen for another try.
        if (requestCode == 1002
                && resultCode == Activity.RESULT_OK)
        {
            String posteId = data.getStringExtra("poste_id");
            authorizeTransaction(posteId);
        }

        // A successful 1003 result pops the back stack first; when the extra finishActivity is
        // also true, the check below then finishes the host as well.
        if (requestCode == 1003
                && resultCode == Activity.RESULT_OK)
        {
            FragmentNavigator.popBackStackDeferred(getActivity());
        }
        if (requestCode == 1003
                && resultCode == Activity.RESULT_OK
                && data.getBooleanExtra("finishActivity", false))
        {
            getActivity().finish();
        }
    }

    /**
     * The loading shown here stays up through signing and is hidden only by an error branch or by
     * a callback in executeRicarica. The SecurePrefs flag decides which of the two signing helpers
     * handles the challenge.
     */
    private void authorizeTransaction(String posteId)
    {
        DialogUtils.showLoading(getActivity());
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId())
        {
            //flow nuovo con esp su firma in sca
            ScaHelper.signChallenge(getActivity(), challenge, posteId, new ScaCallback()
            {
                @Override
                public void onResult(boolean result, String signedFields)
                {
                    // Both a true result and non-empty signedFields are required; on failure,
                    // signedFields is passed to the error handler as the error value.
                    if (result && !TextUtils.isEmpty(signedFields))
                    {
                        executeRicarica(signedFields);
                    }
                    else
                    {
                        DialogUtils.hideLoading();
                        // When primoAccesso is false, a connection-error dialog is shown whose
                        // button does nothing beyond closing it.
                        ScaUtils.gestioneErrori(getActivity(), signedFields, new ScaUtils.SCAHelperErrorInterface()
                        {
                            @Override
                            public void onFinish(boolean primoAccesso, boolean trovato, boolean errate)
                            {
                                if (primoAccesso)
                                {
                                }
                                else
                                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback()
                                    {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                        {

                                        }
                                    });
                            }
                        });
                    }
                }
            });
        }
        else
        {

            // In this branch a non-empty signedData alone counts as success; otherwise
            // errorMessage goes to the same error routing as above.
            SecureAccountHelper.signData(getActivity(), challenge, posteId, new SecureAccountHelper.SignCallback()
            {
                @Override
                public void onSignResult(final String signedData, final String errorMessage)
                {

                    if (!TextUtils.isEmpty(signedData))
                        executeRicarica(signedData);
                    else
                    {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(getActivity(), errorMessage, new ScaUtils.SCAHelperErrorInterface()
                        {
                            @Override
                            public void onFinish(boolean primoAccesso, boolean trovato, boolean errate)
                            {
                                if (primoAccesso)
                                {
                                }
                                else
                                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback()
                                    {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                        {

                                        }
                                    });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * An empty signature only hides the loading. Otherwise the request carries the signature and
     * the order number from p2pResponse as its transaction id.
     */
    private void executeRicarica(String signedChallenge)
    {
        if (!TextUtils.isEmpty(signedChallenge))
        {
            RicaricaPostePayRequest request = new RicaricaPostePayRequest();
            RicaricaPostePayBodyRequest bodyRequest = new RicaricaPostePayBodyRequest();
            bodyRequest.setSignedChallenge(signedChallenge);
            bodyRequest.setTransactionId(p2pResponse.getNumeroOrdine());

            request.setBody(bodyRequest);

            // The three callbacks lead to three outcome codes passed as "success": 0 for accepted,
            // 1 for rejected and not handled, and 2 for failed.
            DataProvider.getEseguiRicaricaPostePay(getActivity(), request, new ResponseCallback<RicaricaPostePayResponse>()
            {

                @Override
                public void onSuccess(Response<RicaricaPostePayResponse> response)
                {
                    // Outcome screen message: a fixed thank-you text, unless the body carries an
                    // errorMessage. For example, errorMessage "X" gives the confirm description
                    // followed by ".\nX".
                    DialogUtils.hideLoading();
                    RicaricaPostePayResponse responseData = response.body();

                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    intent.putExtra("title", getString(R.string.transaction_confirm_header));
                    intent.putExtra("alias", alias);
                    intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                    if (responseData != null && responseData.getBody() != null && !TextUtils.isEmpty(responseData.getBody().getErrorMessage()))
                    {
                        intent.putExtra("message", getString(R.string.p2p_transaction_confirm_desc) + ".\n" + responseData.getBody().getErrorMessage());
                    }
                    else
                    {
                        intent.putExtra("message", "Grazie per aver effettuato la ricarica");


                    }
                    intent.putExtra("success", 0);
                    startActivity(intent);
                    // Logged only on this success path; the rejected path logs with the result
                    // details instead.
                    AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey6, ConfigKeys.configKey3);

                }

                @Override
                public void onRejected(Response<RicaricaPostePayResponse> response)
                {

                    DialogUtils.hideLoading();
                    RicaricaPostePayResponse data = response.body();


                    // Reason "PID-10" offers a retry that relaunches ID entry under 1002, so
                    // signing runs again with the same challenge.
                    if (data.getHeaderResponse().getCommandResultReason().equals("PID-10"))
                    {
                        DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), data.getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                            {

                                Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                startActivityForResult(intent, 1002);
                            }
                        });
                    }
                    else if (ResponseCodes.isHandledError(data.getHeaderResponse().getCommandResultReason()))
                    {
                        // Handled codes only show the server details with an OK button, leaving
                        // the user on the summary.
                        DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), data.getHeaderResponse().getCommandResultDetails(), getString(R.string.ok), null);

                    }
                    else
                    {
                        // Other rejections open the outcome screen under 1003, so its result can
                        // pop or finish this screen in onActivityResult.
                        Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                        intent.putExtra("alias", alias);
                        intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                        intent.putExtra("success", 1);
                        intent.putExtra("message", data.getHeaderResponse().getCommandResultDetails());

                        startActivityForResult(intent, 1003);
                    }
                    // The result details are logged for all three rejection branches.
                    AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey6, ConfigKeys.configKey2, data.getHeaderResponse().getCommandResultDetails());

                }

                @Override
                public void onFailure(Call<RicaricaPostePayResponse> call, Throwable t)
                {
                    // A transport failure opens the outcome screen with code 2 and no message
                    // extra.
                    DialogUtils.hideLoading();

                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                    intent.putExtra("success", 2);
                    startActivityForResult(intent, 1003);
                }

            });
        }
        else
        {

            DialogUtils.hideLoading();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        getPosteToolbar().setTitleText(R.string.toolbar_riepilogo_ricarica_title);
        // Set in onResume, so the title and back action are applied again each time the fragment
        // returns to the foreground.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, (View view) -> goBack(view), R.string.acs_toolbar_back);

    }

    private void goBack(View view)
    {
        // Going back is left to the activity's own back handling.
        getActivity().onBackPressed();
    }

    @Override
    public boolean onSupportBackPressed(Bundle arguments)
    {
        return false;
    }

    @Override
    protected int getLayoutResource()
    {
        // This layout must contain every id bound by the view binding, or binding fails when the
        // view is created.
        return R.layout.fragment_ricarica_postepay_confirm;
    }

}
