/*
 * Shows one peer-to-peer activity and lets the user cancel a pending request or pay one they
 * received. The arguments supply the activity, an optional list and the wallet id. bindActivity
 * fills the labels, amount, date and state, and decides which buttons appear. Paying is a fixed
 * asynchronous chain: challenge, fetch of the request, PosteID entry in another screen returned
 * through onActivityResult, signing, then execution. pendingAction and posteId carry state between
 * those steps. The execute and cancel calls close the host activity and open
 * ConfirmTransactionActivity with an outcome code.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.DetailNotificationActivity;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.showcase.DetailActivitiesActivity;
import sybevel.posteapp.apppostepay.ui.adapters.ActivityDetailAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.NonScrollListView;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class DetailActivityFragment extends BaseFragment {
    private static final String TAG = DetailActivityFragment.class.getName();
    /**
     * Wallet id from the arguments, sent with the fetch and cancel requests.
     */
    String walletId;
    /**
     * The activity being shown; its transaction id goes into the fetch and cancel requests.
     */
    Attivita activity;
    /**
     * Optional list shown under the detail; when no list was passed, bindActivity sets it to a
     * list holding only this activity.
     */
    ArrayList<Attivita> activities;
    @BindView(R.id.textView3) TextView mTransictionType;
    @BindView(R.id.textView6) TextView mToFrom;
    @BindView(R.id.date) TextView mDate;
    @BindView(R.id.price) TextView mPrice;
    @BindView(R.id.desc) TextView mDesc;
    @BindView(R.id.state) TextView mState;
    @BindView(R.id.ns_lv) NonScrollListView mListView;
    @BindView(R.id.container_pending) View mContainerPending;
    @BindView(R.id.bt_delete) Button mButtonCancel;
    @BindView(R.id.bt_send) Button mButtonSend;

    /**
     * Values for pendingAction; only ACTION_SEND is acted on, both when fetchPaymentRequest
     * succeeds and when the PosteID screen returns.
     */
    private final int ACTION_CANCEL = 0;
    private final int ACTION_SEND = 1;
    /**
     * -1 means no button has been pressed yet; the click handlers set it before their network
     * calls so later callbacks know which flow is running.
     */
    private int pendingAction = -1;
    /**
     * Holds the non-empty message returned by ChallengeLoader, later passed to signData alongside
     * the PosteID the user entered.
     */
    private String posteId;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView, which writes to them straight away.
        ButterKnife.bind(this, view);

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_activity;
    }

    @Override
    public boolean onSupportBackPressed(Bundle eventData) {
        return false;
    }

    public void initView() {
        // Arguments are read without a null check, so the fragment must be created with a Bundle
        // carrying an Attivita under activities; list_activities and id_wallet may be absent and
        // then read as null.
        activity = (Attivita) getArguments().getSerializable("activities");
        activities = (ArrayList<Attivita>) getArguments().getSerializable("list_activities");
        walletId = getArguments().getString("id_wallet");

        // Any host other than DetailActivitiesActivity is cast to DetailNotificationActivity, so
        // the fragment must live in one of those two activities or the cast throws.
        if (getActivity() instanceof DetailActivitiesActivity) {
            ((DetailActivitiesActivity) getActivity()).setCustomTitle(getString(R.string.toolbar_title_dettaglio_p2p));
        } else {
            ((DetailNotificationActivity) getActivity()).setCustomTitle(getString(R.string.toolbar_title_dettaglio_p2p));
        }

        bindActivity(activity);

        // The adapter is set only when a list came in the arguments.
        if (activities != null) {
            ActivityDetailAdapter adapter = new ActivityDetailAdapter(getActivity(), activities);
            mListView.setAdapter(adapter);
        }

        // Records a screen view, with the app version and the side-menu label as extra keys.
        ReportController.sendReport(AnalyticsPageNames.SIDE_MENU_ACTIVITY_DETAIL_URL, AnalyticsPageNames.SIDE_MENU_ACTIVITY_DETAIL_NAME, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
    }

    /**
     * Labels default to the sent wording and are refined from the type and the user's role unless
     * the STUB service list is selected.
     */
    private void bindActivity(Attivita attivita) {
        // The execution date wins when present; otherwise the creation date is shown, both through
        // the same pattern.
        if (TextUtils.isEmpty(attivita.getDataEsecuzione())) {
            mDate.setText(PostePayUtils.formatDate(attivita.getDataCreazione(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")));
        } else if (!TextUtils.isEmpty(attivita.getDataEsecuzione())) {
            mDate.setText(PostePayUtils.formatDate(attivita.getDataEsecuzione(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")));
        }

        mDesc.setText(attivita.getCausale());
        mPrice.setText(MoneyFormatter.formatAmountPlain(getActivity(), (long) attivita.getImporto()));
        mToFrom.setText(R.string.attivita_a_chi);
        mTransictionType.setText(R.string.attivita_hai_inviato);

        // Under the STUB list the defaults set above stay, so every item reads as a payment the
        // user sent.
        if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB) {
            if (attivita != null) {
                if (attivita.getTipo() != null) {
                    // INVIO_P2P is a direct send, labelled by whether the user was the payer. Any
                    // other type is treated as a payment request, labelled by whether the user
                    // asked for it. For the requester, the cancel button also gets the annulla
                    // text.
                    if (attivita.getTipo().equals("INVIO_P2P")) {
                        if (attivita.isOrdinanteInvioP2P()) {
                            mToFrom.setText(R.string.attivita_a_chi);
                            mTransictionType.setText(R.string.attivita_hai_inviato);
                        } else {
                            mToFrom.setText(R.string.attivita_da_chi);
                            mTransictionType.setText(R.string.attivita_hai_ricevuto);
                        }
                    } else {
                        if (attivita.isRichiedenteRichiestaP2P()) {
                            mToFrom.setText(R.string.attivita_a_chi);
                            mTransictionType.setText(R.string.attivita_hai_richiesto);
                            mButtonCancel.setText(R.string.annulla);
                        } else {
                            mToFrom.setText(R.string.attivita_da_chi);
                            mTransictionType.setText(R.string.attivita_ti_hanno_richiesto);
                        }
                    }
                }
            }
        }

        // Only INSOSPESO items show the pending container. The send button is hidden for the
        // requester, so only the party asked to pay sees it. getStato must not be null here.
        if (attivita.getStato().equals("INSOSPESO")) {
            mContainerPending.setVisibility(View.VISIBLE);
            mState.setText(R.string.in_sospeso);
            if (attivita.isRichiedenteRichiestaP2P()) {
                mButtonSend.setVisibility(View.GONE);
            } else {
                mButtonSend.setVisibility(View.VISIBLE);
            }
        } else {
            mContainerPending.setVisibility(View.GONE);
            // ERRORE maps to the negato label; any other state shows its own text passed through
            // PostePayUtils.capitalize.
            if (attivita.getStato().equals("ERRORE")) {
                mState.setText(R.string.negato);
            } else {
                mState.setText(PostePayUtils.capitalize(attivita.getStato()));
            }
        }

        // When no list was passed, the list becomes a one-item list holding this activity.
        if (activities == null) {
            activities = new ArrayList<>();
            activities.add(attivita);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        DialogUtils.hideLoading();

        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // This local shadows the posteId field: it holds the entered PosteID, while the
                // field still holds the challenge message.
                String posteId = data.getStringExtra("poste_id");

                // Only a send continues to signing; ACTION_CANCEL or -1 leave the returned value
                // unused.
                switch (pendingAction) {
                    case ACTION_SEND:
                        authorizeWithPosteId(posteId);
                        break;
                }
            }
        }
    }

    @OnClick(R.id.bt_delete)
    protected void annullaRichiesta() {
        pendingAction = ACTION_CANCEL;
        getActivity().setResult(Activity.RESULT_OK);
        cancelPaymentRequest();
    }

    @OnClick(R.id.bt_send)
    protected void eseguiRichiesta() {
        pendingAction = ACTION_SEND;
        startChallenge();
    }

    /**
     * On success with a non-empty message, the message is stored in posteId and the request is
     * fetched. A success with an empty message, or a failure without text, shows a generic
     * connection error. A failure with text shows that text.
     */
    private void startChallenge() {
        DialogUtils.showLoading(getActivity());

        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String message) {
                DialogUtils.hideLoading();

                // error: message is the error
                if (success) {
                    // check challenge
                    if (!TextUtils.isEmpty(message)) {
                        posteId = message;
                        fetchPaymentRequest();
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                } else if (!TextUtils.isEmpty(message)) {
                    // show error
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), message, true, message, AnalyticsPageNames.cardActivationCvvUrl);
                } else {
                    DialogUtils.showConnectionError(getActivity(), null);
                }
            }
        });
    }

    /**
     * Re-reads the payment request by wallet and transaction id. On success with ACTION_SEND it
     * opens InsertPosteIdActivity for request 1002, which resumes in onActivityResult. A network
     * failure only shows an error and keeps the screen open. A rejection closes the screen and
     * opens the outcome screen.
     */
    private void fetchPaymentRequest() {
        DialogUtils.showLoading(getActivity());

        RichiestaPagamentoRequest request = new RichiestaPagamentoRequest();
        RichiestaPagamentoBodyRequest body = new RichiestaPagamentoBodyRequest();
        body.setIdWallet(walletId);
        body.setTransactionId(activity.getTransactionId());
        request.setBody(body);

        DataProvider.recuperaRichiestaPagamentoP2P(getActivity(), request, new ResponseCallback<RichiestaPagamentoResponse>() {
            @Override
            public void onFailure(Call<RichiestaPagamentoResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<RichiestaPagamentoResponse> response) {
                RichiestaPagamentoResponse resp = response.body();
                DialogUtils.hideLoading();

                getActivity().finish();
                // Mostro l'esito con messaggio custom
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                // Outcome code 1 with a message marks a server rejection; executePayment also uses
                // 0 for success and 2 for a network failure.
                intent.putExtra("success", 1);
                intent.putExtra("message", resp.getHeaderResponse().getCommandResultDetails());
                startActivity(intent);
            }

            @Override
            public void onSuccess(Response<RichiestaPagamentoResponse> response) {
                RichiestaPagamentoResponse resp = response.body();
                DialogUtils.hideLoading();

                if (pendingAction == ACTION_SEND) {
                    // Page name and level are cleared before leaving for the PosteID screen.
                    ReportController.setPageName("");
                    ReportController.setPageLevel("");
                    Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                    startActivityForResult(intent, 1002);
                }
            }
        });
    }

    /**
     * Signs using the stored challenge and the entered PosteID. A non-empty result goes to
     * executePayment. Otherwise ScaUtils handles the error message, and a connection error dialog
     * appears only when it reports that the user should not stay.
     */
    public void authorizeWithPosteId(String inputPosteId) {
        SecureAccountHelper.signData(getActivity(), posteId, inputPosteId, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String data, String message) {
                if (!TextUtils.isEmpty(data)) {
                    executePayment(data);
                } else {
                    DialogUtils.hideLoading();
                    ScaUtils.gestioneErrori(getActivity(), message, new ScaUtils.SCAHelperErrorInterface() {
                        @Override
                        public void onFinish(boolean shouldStay, boolean sessionExpired, boolean finishForBackup) {
                            if (!shouldStay) {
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
     * Sends only the signed challenge; wallet and transaction id are not set here. Each outcome
     * hides loading, clears the ActionThrottle entry for ACTIVITIES and finishes the host. It then
     * opens ConfirmTransactionActivity with 0, with 1 plus the server's detail message, or with 2
     * on network failure.
     */
    private void executePayment(String data) {
        DialogUtils.showLoading(getActivity());

        RichiestaPagamentoRequest request = new RichiestaPagamentoRequest();
        RichiestaPagamentoBodyRequest body = new RichiestaPagamentoBodyRequest();
        body.setSignedChallenge(data);
        request.setBody(body);

        DataProvider.eseguiRichiestaPagamentoP2P(getActivity(), request, new ResponseCallback<RichiestaPagamentoResponse>() {
            @Override
            public void onFailure(Call<RichiestaPagamentoResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                ActionThrottle.clearScreen(ActionThrottle.ScreenKey.ACTIVITIES);
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("success", 2);
                startActivity(intent);
            }

            @Override
            public void onRejected(Response<RichiestaPagamentoResponse> response) {
                RichiestaPagamentoResponse resp = response.body();
                DialogUtils.hideLoading();
                ActionThrottle.clearScreen(ActionThrottle.ScreenKey.ACTIVITIES);
                getActivity().finish();
                // Mostro l'esito con messaggio custom
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("success", 1);
                intent.putExtra("message", resp.getHeaderResponse().getCommandResultDetails());
                startActivity(intent);
            }

            @Override
            public void onSuccess(Response<RichiestaPagamentoResponse> response) {
                RichiestaPagamentoResponse resp = response.body();
                DialogUtils.hideLoading();
                ActionThrottle.clearScreen(ActionThrottle.ScreenKey.ACTIVITIES);
                getActivity().finish();
                // Mostro l'esito con messaggio standard
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("success", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Cancels the request by wallet and transaction id using the same outcome codes as
     * executePayment, but leaves ActionThrottle untouched. A success passes a custom title and
     * message with code 0.
     */
    private void cancelPaymentRequest() {
        DialogUtils.showLoading(getActivity());

        RichiestaPagamentoRequest request = new RichiestaPagamentoRequest();
        RichiestaPagamentoBodyRequest body = new RichiestaPagamentoBodyRequest();
        body.setIdWallet(walletId);
        body.setTransactionId(activity.getTransactionId());
        request.setBody(body);

        DataProvider.annullaRichiestaPagamentoP2P(getActivity(), request, new ResponseCallback<RichiestaPagamentoResponse>() {
            @Override
            public void onFailure(Call<RichiestaPagamentoResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                getActivity().finish();
                // Mostro l'esito con messaggio standard
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("success", 2);
                startActivity(intent);
            }

            @Override
            public void onRejected(Response<RichiestaPagamentoResponse> response) {
                DialogUtils.hideLoading();
                RichiestaPagamentoResponse resp = response.body();
                getActivity().finish();
                // Mostro l'esito con messaggio custom
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("success", 1);
                intent.putExtra("message", resp.getHeaderResponse().getCommandResultDetails());
                startActivity(intent);
            }

            @Override
            public void onSuccess(Response<RichiestaPagamentoResponse> response) {
                DialogUtils.hideLoading();
                RichiestaPagamentoResponse resp = response.body();
                getActivity().finish();
                // Mostro l'esito con messaggio standard
                Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
                intent.putExtra("title", getString(R.string.p2p_richiesta_annulla_title));
                intent.putExtra("message", getString(R.string.p2p_richiesta_annulla));
                intent.putExtra("success", 0);
                startActivity(intent);
            }
        });
    }
}
