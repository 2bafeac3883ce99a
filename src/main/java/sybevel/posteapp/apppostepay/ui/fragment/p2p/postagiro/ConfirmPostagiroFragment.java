/*
 * Shows the summary of a postagiro transfer and carries it through PosteID signing to submission.
 * onViewCreated binds the views, then reads the fragment arguments: the previous step's response,
 * the challenge, the card alias, the amount, the IBAN and the causale. It fills the summary from
 * these values and from the card found by alias. Tapping confirm opens the PosteID entry screen,
 * and its result signs the challenge by one of two flows before submitPostagiro sends the request.
 * The server outcome then opens ConfirmTransactionActivity with a success code of 0, 1 or 2, or
 * shows a dialog in place of that screen.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostagiroRequest;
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

public class ConfirmPostagiroFragment extends BaseFragment {

    @BindView(R.id.et_postagiro_amount)
    protected EditText mEditTotaleSpese;
    @BindView(R.id.et_intestatario_carta)
    protected EditText mEditIntestatario;
    @BindView(R.id.et_numero_carta)
    protected EditText mEditNumeroCarta;
    @BindView(R.id.et_numero_conto)
    protected EditText mEditNumeroConto;
    @BindView(R.id.bt_confirm)
    protected Button mConfirmButton;
    @BindView(R.id.et_commissioni)
    protected EditText mCommissioni;
    @BindView(R.id.et_causale)
    protected EditText mCausale;
    @BindView(R.id.et_intestatario_carta_posta)
    protected EditText mIntestatario;
    @BindView(R.id.et_iban)
    protected EditText mIban;
    @BindView(R.id.etv_causale)
    protected View mvCausale;

    /**
     * These values are filled only by loadArguments and read later by showSummary and by the
     * submission callbacks, so they must be loaded before any confirm action.
     */
    protected PostaGiroBodyResponse postagiroResponse;
    protected String challenge;
    protected String alias;
    protected int onboardingUseCase;
    protected int amount;
    protected String iban;
    protected String causale;

    private static final String TAG = ConfirmPostagiroFragment.class.getName();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before loadArguments, because showSummary writes straight into these
        // view fields and would otherwise meet nulls.
        ButterKnife.bind(this,view);

        loadArguments();
    }

    /**
     * This requires a non-null arguments bundle. A missing key gives null for the string values
     * and 0 for the int values, so a missing amount shows as zero.
     */
    public void loadArguments() {
        postagiroResponse = (PostaGiroBodyResponse) getArguments().getSerializable("p2p_response");
        challenge = getArguments().getString("challenge");
        alias = getArguments().getString("alias");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
        amount = getArguments().getInt("amount");
        iban = getArguments().getString("iban");
        causale = getArguments().getString("CAUSALE");
        showSummary();
    }

    protected void showSummary() {

        // A screen-view analytics event is sent every time the summary is built, even when there
        // is no response to show.
        ReportController.sendReport(
                AnalyticsPageNames.postagiroSummaryUrl,
                AnalyticsPageNames.postagiroSummaryName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel),
                new KeyValuePair("WT.si_n", "i_pos"),
                new KeyValuePair("WT.si_x", "2")
        );

        // The whole summary, including the confirm button's total, is filled only when the
        // previous step's response is present; otherwise the fields keep their layout defaults.
        if (postagiroResponse != null) {
            mEditTotaleSpese.setText(MoneyFormatter.formatEuroMoney(getActivity(), amount));
            int spese = 0;
            // The fee arrives as a string. If it is null or not an integer, the exception path
            // shows zero and spese stays 0. For example, a fee of "abc" leaves the total equal to
            // amount.
            try {

                spese = Integer.parseInt(postagiroResponse.getSpese());
                mCommissioni.setText(MoneyFormatter.formatEuroMoney(getActivity(), spese));

            } catch (Exception e) {
                mCommissioni.setText(MoneyFormatter.formatEuroMoney(getActivity(), 0));
            }
            // When the causale is null or empty, both the field and its container are hidden, so
            // no blank row appears in the summary.
            if (causale == null || causale.toString().contentEquals("")) {
                mCausale.setVisibility(View.GONE);
                mvCausale.setVisibility(View.GONE);
            } else {
                mCausale.setVisibility(View.VISIBLE);
                mvCausale.setVisibility(View.VISIBLE);
                mCausale.setText(causale);
            }
            // Payer name and IBAN come from the locally stored card matching the alias. If no card
            // matches, those fields are left unchanged.
            CartaPostePay card = PostePayApplication.getInstance().findCardByAlias(alias);
            if (card != null) {
                mIntestatario.setText(card.getIntestazione());
                mIban.setText(card.getIban());
            }
            mEditIntestatario.setText(postagiroResponse.getIntestazioneContoBeneficiario());
            mEditNumeroConto.setText(iban);
            // The button shows the amount plus the fee. For example, amount 1000 and fee "150"
            // give a total of 1150, which is passed to the formatted confirm string.
            int total = spese + amount;
            mConfirmButton.setText(MoneyFormatter.formatResourceAmount(getActivity(), R.string.ricarica_postepay_confirm_format, total));

            if (card != null && card.getMaskedPan() != null) {
                mEditNumeroCarta.setText("**** " + card.getMaskedPan());
            }
        }


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_postagiro_confirm;
    }

    @OnClick(R.id.bt_confirm)
    protected void confirmButton() {
        // Request code 1002 links the PosteID entry result back to onActivityResult, which then
        // starts the signing step.
        startActivityForResult(new Intent(getActivity(), InsertPosteIdActivity.class).putExtra("title", getString(R.string.toolbar_postagiro_title)), 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The entered PosteID comes back in the "poste_id" extra. It is used only when the entry
        // screen returns RESULT_OK.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            confirmWithPosteId(data.getStringExtra("poste_id"));
        }
        if (requestCode == 1650 && resultCode == Activity.RESULT_OK) {
            FragmentNavigator.popBackStackDeferred(getActivity());
        }
        // The hosting activity is closed only when the transaction screen returns OK and
        // explicitly sets "finishActivity" to true.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("finishActivity", false)) {
            getActivity().finish();
            return;
        }
    }

    public void confirmWithPosteId(final String secureAccountPassword) {

        // Sign the challenge through the flow matching the stored PosteID type
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {

            // In this flow both a painted flag and a non-empty signed challenge are required
            // before submitting. Any other outcome is passed as an error to
            // ScaUtils.gestioneErrori.
            ScaHelper.signChallenge(getActivity(), challenge, secureAccountPassword, new ScaCallback() {
                @Override
                public void onResult(boolean painted, String signedChallenge) {
                    if (painted && !TextUtils.isEmpty(signedChallenge)) {
                        submitPostagiro(signedChallenge);
                    } else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(getActivity(), signedChallenge, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean shouldShowDialog, boolean finishActivity, boolean isCritical) {
                                // The generic connection error dialog is shown only when the error
                                // handler reports that it did not show a dialog of its own; its
                                // button callback does nothing more.
                                if (!shouldShowDialog) {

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
            // The return stops the new-PosteID path from also running the older signing flow
            // below.
            return;
        }
        // In the other flow a non-empty signed response alone triggers submission. Otherwise the
        // error message goes through the same error handling as above.
        SecureAccountHelper.signData(getActivity(), challenge, secureAccountPassword, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String signedResponse, String errorMessage) {
                if (!TextUtils.isEmpty(signedResponse)) {
                    submitPostagiro(signedResponse);
                } else {
                    DialogUtils.hideLoading();
                    ScaUtils.gestioneErrori(getActivity(), errorMessage, new ScaUtils.SCAHelperErrorInterface() {
                        @Override
                        public void onFinish(boolean shouldShowDialog, boolean finishActivity, boolean isCritical) {
                            if (!shouldShowDialog) {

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
     * The request body carries only the signed challenge. The loading dialog shown here is
     * dismissed at the start of each of the three callbacks.
     */
    private void submitPostagiro(String xmlencoded) {
        DialogUtils.showLoading(getActivity());
        PostagiroRequest request = new PostagiroRequest();
        PostaGiroBodyRequest bodyRequest = new PostaGiroBodyRequest();
        bodyRequest.setSignedChallenge(xmlencoded);
        request.setBody(bodyRequest);
        DataProvider.eseguiPostagiro(getActivity(), request, new ResponseCallback<PostaGiroResponse>() {
            @Override
            public void onFailure(Call<PostaGiroResponse> call, Throwable t) {
                //http failure

                DialogUtils.hideLoading();

                // A transport failure closes the hosting activity and opens the transaction screen
                // with success code 2.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                intent.putExtra("success", 2);
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onRejected(Response<PostaGiroResponse> response) {
                DialogUtils.hideLoading();

                // Reason "PID-10" shows a retry dialog that opens PosteID entry again under
                // request code 1002, so the signing and submission cycle can repeat.
                if (response.body().getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                    DialogUtils.showDialogWithButton(getActivity(
                    ), getString(R.string.attention), response.body().getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                            startActivityForResult(intent, 1002);
                        }
                    });
                } else if (ResponseCodes.isHandledError(response.body().getHeaderResponse().getCommandResultReason())) {
                    // Reasons that ResponseCodes treats as handled show only an OK dialog and stay
                    // on this summary.
                    DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), response.body().getHeaderResponse().getCommandResultDetails(), getString(R.string.ok), null);
                } else {
                    // Any other rejection opens the transaction screen with success code 1 and the
                    // server's result details. The same details are logged to analytics.
                    PostaGiroResponse responseBody = response.body();
                    Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                    intent.putExtra("success", 1);

                    intent.putExtra("message", responseBody.getHeaderResponse().getCommandResultDetails());
                    startActivityForResult(intent, 1003);

                    AnalyticsHelper.getInstance().logEventWithParams(ConfigKeys.configKey9,ConfigKeys.configKey2,responseBody.getHeaderResponse().getCommandResultDetails());


                }


            }

            @Override
            public void onSuccess(Response<PostaGiroResponse> response) {
                //success
                DialogUtils.hideLoading();
                // Success closes the hosting activity, then opens the transaction screen with
                // success code 0.
                PostaGiroResponse result = response.body();
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("ONBOARDINGUSECASE", onboardingUseCase);
                intent.putExtra("success", 0);
                // A non-empty in-charge alert message replaces the screen's title and message with
                // the pending-transaction header and that message.
                if(!TextUtils.isEmpty(result.getBody().getGetPresoInCaricoAlertMessage())){
                    intent.putExtra( "title",getString(R.string.header_transaction_pending) );
                    intent.putExtra( "message",result.getBody().getGetPresoInCaricoAlertMessage() );
                }


                // Unlike the other outcomes, this launch does not ask for a result, so the
                // finishActivity check in onActivityResult does not apply here.
                startActivity(intent);


                AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey9, ConfigKeys.configKey3);


            }


        });

    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set again on every resume, because the activity's shared toolbar may have
        // been changed while another screen was shown.
        getPosteToolbar().setTitleText(R.string.toolbar_riepilogo_postagiro_title);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, this::onBackClicked, R.string.acs_toolbar_back);
        getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClicked);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Close ends the whole hosting activity, while back only forwards to the activity's normal
     * back handling.
     */
    private void onCloseClicked(View view) {
        getActivity().finish();
    }
}
