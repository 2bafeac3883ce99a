/*
 * Shows a payment prefilled from the host activity's intent extras. Pressing confirm runs a chain
 * of asynchronous steps: fetch a challenge through ChallengeLoader, collect a PosteID from
 * InsertPosteIdActivity under request 1002, sign the challenge, then send the signature through
 * AssistantProvider. The challenge field is the only state carried between these steps, so it must
 * hold the fetched value before onActivityResult reaches executePayment. Signing goes through
 * ScaHelper or SecureAccountHelper depending on SecurePrefs. Both paths meet in
 * executeAlexaPayment, whose outcome opens ConfirmTransactionActivity or shows a dialog.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaRequest;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaRequestBody;
import sybevel.posteapp.apppostepay.model.ws.assistant.EseguiAlexaResponse;
import sybevel.posteapp.apppostepay.restclient.assistant.AssistantProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.custom.CustomButton;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The view fields are looked up in onCreateView on the view returned by BaseFragment, so they are
 * null before that call.
 */
public class AlexaPaymentFragment extends BaseFragment {


    private CustomButton confirmButton;
    private EditText beneficiaryEditText;
    private EditText amountEditText;
    private EditText causalEditText;
    private CustomTextView payWithTextView;
    /**
     * Package-private and written from several callbacks, so executePayment signs whatever value
     * was stored last; it stays null when the activity has no extras and no fetch has succeeded
     * yet.
     */
    String challenge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        confirmButton = (CustomButton) view.findViewById(R.id.bt_confirm_payment_assistant);
        amountEditText = (EditText) view.findViewById(R.id.et_importo);
        beneficiaryEditText = (EditText) view.findViewById(R.id.et_beneficiario);
        causalEditText = (EditText) view.findViewById(R.id.et_causale);
        payWithTextView = (CustomTextView) view.findViewById(R.id.tv_paga_con);

        // Each branch of confirmPayment's callback hides the loading dialog shown here before it
        // moves on or shows an error.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showLoading(getActivity());
                confirmPayment();
            }
        });

        // Either getActivity() or the intent's extras may be null; then the fields keep their
        // layout defaults and the button text is not set.
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        Bundle extras = intent != null ? intent.getExtras() : null;

        if (extras != null) {
            // Missing keys fall back to 0 or an empty string, so an intent without these keys
            // still shows a zero amount and blank texts.
            int importo = extras.getInt("ALEXA_IMPORTO", 0);
            String causale = extras.getString("ALEXA_CAUSALE", "");
            String beneficiario = extras.getString("ALEXA_BENEFICIARIO", "");
            String cartaNumero = extras.getString("NUM_CARTA", "");
            Integer commissione = extras.getInt("COMMISSIONE", 0);
            // The button shows the sum of amount and fee in the same integer unit passed to
            // MoneyFormatter; for example, importo 1500 and commissione 100 give total 1600.
            int total = commissione + importo;
            // Replaced by the challenge requested on confirm, which executePayment signs.
            challenge = extras.getString("challenge","");

            amountEditText.setText(MoneyFormatter.formatEuroMoney(getActivity(), importo));
            beneficiaryEditText.setText(beneficiario);
            causalEditText.setText(causale);
            // Every X is removed before trimming, so a masked number keeps only its visible part;
            // for example, "XXXX XXXX XXXX 1234" becomes "   1234" and then "1234".
            payWithTextView.setText(getString(R.string.paga_con_postepay_formatted, "", cartaNumero.replace("X", "").trim()));
            // this.view is a field reached through BaseFragment, not the local variable declared
            // above.
            confirmButton.setText(getString(R.string.paga_euro_formatter, MoneyFormatter.formatAmountPlain(this.view.getContext(), total)));
        }

        return view;
    }

    private void confirmPayment() {
        DialogUtils.showLoading(getActivity());
        // On a valid result a non-empty errMsg is the fetched challenge: it is kept for signing and
        // PosteID entry opens under request 1002. A valid result with an empty message shows a
        // connection error. An invalid result shows errMsg, or a connection error if errMsg is
        // empty.
        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean isValid, String errMsg) {
                if (isValid) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        challenge = errMsg;
                        DialogUtils.hideLoading();
                        Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                        // The entered PosteID comes back through onActivityResult, which passes it
                        // to executePayment together with the challenge just stored.
                        startActivityForResult(intent, 1002);
                    } else {
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                } else {
                    DialogUtils.hideLoading();
                    if (!TextUtils.isEmpty(errMsg)) {
                        DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), errMsg, true, errMsg, AnalyticsPageNames.ASSISTANT_PAYMENT);
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });

    }

    /**
     * Only RESULT_OK is acted on, so cancelling the PosteID screen does nothing more; loading was
     * already hidden before it opened. Request 1002 comes from confirmPayment or the PID-10 retry,
     * and the extra poste_id is read from data without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    executePayment(data.getStringExtra("poste_id"));
                    break;
                case 1604:
                    // Request 1604 empties the fragment back stack of the host activity through
                    // FragmentNavigator.
                    FragmentNavigator.clearBackStack(getActivity());
                    break;
            }
        }
    }

    /**
     * Picks the signing path with SecurePrefs.isNewPosteId(). Both paths sign the stored challenge
     * with the entered PosteID. On success the loading dialog stays visible until one of
     * executeAlexaPayment's callbacks hides it.
     */
    private void executePayment(String posteId) {
        DialogUtils.showLoading(getActivity());
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
            ScaHelper.signChallenge(getActivity(), challenge, posteId, new ScaCallback() {
                @Override
                public void onResult(boolean res, String signedChallenge) {
                    // A true result with an empty signature counts as a failure, and that empty
                    // string is what gets passed to ScaUtils.gestioneErrori.
                    if (res && !TextUtils.isEmpty(signedChallenge)) {
                        executeAlexaPayment(signedChallenge);
                    } else {
                        DialogUtils.hideLoading();
                        ScaUtils.gestioneErrori(getActivity(), signedChallenge, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean reiscrizioneOK, boolean erroreBloccante, boolean isCanale) {
                                // A connection error appears only when reiscrizioneOK is false;
                                // erroreBloccante and isCanale are not read, and the dialog's
                                // button callback does nothing.
                                if(!reiscrizioneOK)
                                {
                                    DialogUtils.showConnectionError(getActivity(),new MaterialDialog.SingleButtonCallback() {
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
            SecureAccountHelper.signData(getActivity(), challenge, posteId, new SecureAccountHelper.SignCallback() {
                @Override
                public void onSignResult(String signedChallenge, String errMsg) {
                    // On this path success is judged only by a non-empty signature; a failure with
                    // an empty errMsg hides loading and shows nothing.
                    if (!TextUtils.isEmpty(signedChallenge)) {
                        executeAlexaPayment(signedChallenge);
                    } else {
                        DialogUtils.hideLoading();
                        if (!TextUtils.isEmpty(errMsg))
                            DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), errMsg, getString(R.string.ok), null);
                    }
                }
            });
        }
    }

    /**
     * The request body carries only the signed challenge; nothing typed into the EditTexts is read
     * when paying.
     */
    private void executeAlexaPayment(String signedChallenge)
    {
        EseguiAlexaRequest eseguiAlexaRequest = new EseguiAlexaRequest();
        EseguiAlexaRequestBody eseguiAlexaRequestBody = new EseguiAlexaRequestBody();
        eseguiAlexaRequestBody.signedChallenge = signedChallenge;
        eseguiAlexaRequest.setBody(eseguiAlexaRequestBody);

        AssistantProvider.eseguiPagamentoAlexa(getActivity(), eseguiAlexaRequest, new ResponseCallback<EseguiAlexaResponse>() {

            @Override
            public void onSuccess(Response<EseguiAlexaResponse> response) {
                DialogUtils.hideLoading();
                // finish() only schedules the close, so getActivity() still returns the activity
                // when the Intent below is built.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);

                // The success extra is 1 when the response lists at least one beneficiary not
                // executed, and 0 when that list is null or empty; for example, a list with two
                // entries puts 1.
                if(response.body().getBody().getBeneficiariNonEseguiti() != null && response.body().getBody().getBeneficiariNonEseguiti().size() > 0)
                    intent.putExtra("success", 1);
                else
                    intent.putExtra("success", 0);

                startActivity(intent);
            }

            @Override
            public void onRejected(Response<EseguiAlexaResponse> response) {
                DialogUtils.hideLoading();
                // For reason PID-10 the dialog shows the server's details with a retry button that
                // reopens InsertPosteIdActivity under 1002, reusing the same stored challenge.
                if (response.body().getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                    DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention),response.body().getHeaderResponse().getCommandResultDetails(), getString(R.string.retry),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                    startActivityForResult(intent, 1002);
                                }
                            });
                } else {
                    // Any other reason shows a dialog only when ResponseCodes.isNonRetryableError
                    // accepts it; otherwise only the loading dialog is hidden and the user stays
                    // here.
                    boolean error10 = ResponseCodes.isNonRetryableError(response.body().getHeaderResponse().getCommandResultReason());
                    if (error10) {
                        // The HTTP status message is captured in a final local so the click
                        // handler can pass it on. It is added as the message extra only when
                        // non-empty, and show_retry is set to false.
                        final String message = response.message();
                        DialogUtils.showDialogWithButton(getActivity(),getString(R.string.attention),response.body().getHeaderResponse().getCommandResultDetails(), getString(R.string.ok),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        getActivity().finish();
                                        Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                                        intent.putExtra("show_retry", false);
                                        if (!TextUtils.isEmpty(message))
                                            intent.putExtra("message", message);
                                        startActivity(intent);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<EseguiAlexaResponse> call, Throwable t) {
                // Reached when no response is available at all; a generic connection error is
                // shown and the form stays open.
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(),null);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_p2p_assistant;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        // Returns false for every back press; what false means is decided by BaseFragment's
        // caller.
        return false;
    }
}
