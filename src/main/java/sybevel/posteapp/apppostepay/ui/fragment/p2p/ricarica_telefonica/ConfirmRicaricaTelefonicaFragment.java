/*
 * Shows the summary of a phone top-up before it is sent, and runs the confirmation flow.
 * loadArguments copies the fragment arguments into fields and fills the views. The confirm button
 * opens the PosteID entry screen under request code 1002, and its result comes back through
 * onActivityResult to confirmWithPosteId. That method signs the stored challenge with one of two
 * signing helpers, chosen by a secure preference, and on success submitRicarica posts the amount
 * together with the signed challenge. Each server outcome ends either in a dialog or in
 * ConfirmTransactionActivity, whose "success" extra is 0, 1 or 2.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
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
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmRicaricaTelefonicaFragment extends BaseFragment {

    public static final String CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica.ConfirmRicaricaTelefonicaFragment";

    @BindView(R.id.et_totale_ricarica) protected EditText mEditTotaleRicarica;
    @BindView(R.id.et_destinatario_ricarica) protected EditText mDestinatarioRicarica;
    @BindView(R.id.tv_telephone_number) protected TextView mTelephoneNumber;
    @BindView(R.id.et_operatore) protected TextView mOperatore;
    @BindView(R.id.et_commissione) protected EditText mEditCommissione;
    @BindView(R.id.et_my_pan_card) protected EditText mMyCardPan;
    @BindView(R.id.bt_confirm) protected Button mConfirmButton;

    /**
     * Copied from the fragment arguments in loadArguments. amount is an int passed unchanged both
     * to MoneyFormatter and to the request body, so its unit is whatever those two expect.
     */
    protected String alias;
    protected int amount;
    protected String phoneNumber;
    protected String provider;

    /**
     * The unsigned challenge from the arguments, which confirmWithPosteId signs. onboardingUseCase
     * is passed on only to the result screen opened after a success.
     */
    protected String challenge;
    protected int onboardingUseCase;

    /**
     * Must run after ButterKnife.bind, because populateViews writes to the bound views;
     * onViewCreated keeps that order. A missing key gives a null string or a zero int rather than
     * an error.
     */
    public void loadArguments() {
        challenge = getArguments().getString("challenge");
        alias = getArguments().getString("alias");
        amount = getArguments().getInt("amount");
        phoneNumber = getArguments().getString("phone_number");
        provider = getArguments().getString("provider");

        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");

        populateViews();
    }

    protected void populateViews() {
        // The commission is always shown as zero euro, and the button label embeds the same amount
        // shown in the total field.
        mEditTotaleRicarica.setText(MoneyFormatter.formatEuroMoney(getActivity(), amount));
        mDestinatarioRicarica.setText(phoneNumber);
        mOperatore.setText(provider);
        mEditCommissione.setText("\u20ac 0,00");
        mConfirmButton.setText(MoneyFormatter.formatResourceAmount(getActivity(), R.string.ricarica_telefonica_confirm_format, amount));

        // The card row is filled only when the alias matches a known card that has a masked PAN;
        // otherwise the field keeps its layout text.
        CartaPostePay cartaPostePay = PostePayApplication.getInstance().findCardByAlias(alias);
        if (cartaPostePay != null && cartaPostePay.getMaskedPan() != null){
            mMyCardPan.setText("**** "+cartaPostePay.getMaskedPan());
        }

        // Records a screen view of the top-up summary for reporting, next to the analytics event
        // logged just below.
        ReportController.sendReport(
                AnalyticsPageNames.phoneTopUpSummaryUrl,
                AnalyticsPageNames.phoneTopUpSummaryName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel),
                new KeyValuePair("WT.si_n", "i_ric_tel"),
                new KeyValuePair("WT.si_x", "2"));

        AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey8, ConfigKeys.configKey2);

    }

    @OnClick(R.id.bt_confirm)
    protected void confirmButton(){
        startActivityForResult(new Intent(getActivity(), InsertPosteIdActivity.class)
                .putExtra("title", getString(R.string.toolbar_ricarica_telefonica_title)), 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1002 carries the entered PosteID in the "poste_id" extra and starts the
        // signing; a cancelled entry does nothing.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK)
            confirmWithPosteId(data.getStringExtra("poste_id"));

        // A successful result under 1650 clears the whole fragment back stack of the host
        // activity.
        if (requestCode == 1650 && resultCode == Activity.RESULT_OK) {
            FragmentNavigator.clearBackStack(getActivity());
        }

        // 1003 is the result screen opened after a rejection or a failure. The host activity is
        // closed only when that screen sets "finishActivity" to true.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            if(data.getBooleanExtra("finishActivity", false)) {
                getActivity().finish();
                return;
            }
        }

    }

    /**
     * The isNewPosteId preference picks the signing path. The SCA path counts as successful only
     * when its flag is true and the signed text is not empty; the other path only when the signed
     * text is not empty. Both paths pass the signed text to submitRicarica. On failure they hide
     * the loading dialog, let ScaUtils.gestioneErrori handle the error, and show a connection
     * error unless that handler asks for a PIN reset.
     */
    public void confirmWithPosteId(String posteId) {
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
            ScaHelper.signChallenge(getActivity(), challenge, posteId, new ScaCallback() {
                @Override
                public void onResult(boolean success, String signedChallenge) {
                    if (success && !TextUtils.isEmpty(signedChallenge)) {
                        //Success
                        submitRicarica(signedChallenge);
                    } else {
                        DialogUtils.hideLoading();
                        // On this path the value handed to the error handler is the
                        // signedChallenge value itself, not a separate error string.
                        ScaUtils.gestioneErrori(getActivity(), signedChallenge, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean shouldResetPin, boolean dispositivoDisattivato, boolean enroll) {
                                if (!shouldResetPin) {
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
        } else {
            // Here the callback returns the signed data and a separate error string, and only that
            // error string reaches the error handler.
            SecureAccountHelper.signData(getActivity(), challenge, posteId, new SecureAccountHelper.SignCallback() {
                @Override
                public void onSignResult(String s, String error) {

                    if(!TextUtils.isEmpty(s))
                    {
                        //Success
                        submitRicarica(s);
                    }
                    else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(getActivity(), error, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean shouldResetPin, boolean dispositivoDisattivato, boolean enroll) {
                                if(!shouldResetPin) {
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
    }

    /**
     * The parameter is the signed challenge and hides the unsigned field of the same name. The
     * request body carries only the amount and this signature. Each callback first hides the
     * loading dialog shown here.
     */
    private void submitRicarica(String challenge){
        DialogUtils.showLoading(getActivity());
        RicaricaSimRequest ricaricaSimRequest = new RicaricaSimRequest();

        RicaricaSimBodyRequest bodyRequest = new RicaricaSimBodyRequest();
        bodyRequest.setImporto(amount);
        bodyRequest.setSignedChallenge(challenge);


        ricaricaSimRequest.setBody(bodyRequest);

        DataProvider.eseguiRicaricaSim(getActivity(), ricaricaSimRequest, new ResponseCallback<RicaricaSimResponse>() {
            @Override
            public void onSuccess(Response<RicaricaSimResponse> response) {
                DialogUtils.hideLoading();

                RicaricaSimResponse complete = response.body();

                getActivity().finish();

                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                intent.putExtra("success", 0);
                startActivity(intent);

                AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey8, ConfigKeys.configKey3);


            }

            @Override
            public void onRejected(Response<RicaricaSimResponse> response) {
                DialogUtils.hideLoading();

                RicaricaSimResponse rejected = response.body();

                // A rejection is handled in one of three ways. Reason "PID-10" offers a retry that
                // reopens PosteID entry under 1002, so signing runs again. A reason that
                // ResponseCodes reports as an error shows the server details with a plain OK
                // button. Any other reason opens the result screen with success 1 and the details
                // as its message, awaiting a result under 1003.
                if (rejected.getHeaderResponse().getCommandResultReason().equals("PID-10")){
                    DialogUtils.showDialogWithButton(getActivity(),
                            getString(R.string.attention),
                            rejected.getHeaderResponse().getCommandResultDetails(),
                            getString(R.string.retry),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent temp = new Intent(getActivity(), InsertPosteIdActivity.class);
                                    startActivityForResult(temp, 1002);
                                }
                            });
                } else if (ResponseCodes.isErrorReason(rejected.getHeaderResponse().getCommandResultReason())){
                    DialogUtils.showDialogWithButton(getActivity(),
                            getString(R.string.attention),
                            rejected.getHeaderResponse().getCommandResultDetails(),
                            getString(R.string.ok),
                            null);
                }else {
                    Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("success", 1);
                    intent.putExtra("message", rejected.getHeaderResponse().getCommandResultDetails());
                    startActivityForResult(intent, 1003);

                    AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey8, ConfigKeys.configKey2, rejected.getHeaderResponse().getCommandResultDetails());

                }
            }

            @Override
            public void onFailure(Call<RicaricaSimResponse> call, Throwable t) {
                DialogUtils.hideLoading();

                getActivity().finish();

                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("success", 2);
                startActivityForResult(intent, 1003);

            }
        });
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        // Every id bound above must be in this layout, because the generated binding requires each
        // one.
        return R.layout.fragment_ricarica_telefonica_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        loadArguments();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and back arrow are set again on every resume; the arrow hands off to the
        // activity's own back handling.
        getPosteToolbar().setTitleText(R.string.toolbar_riepilogo_ricarica_title);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, this::onToolbarBackClick, R.string.acs_toolbar_back);
    }

    private void onToolbarBackClick(View v) {
        getActivity().onBackPressed();
    }

}
