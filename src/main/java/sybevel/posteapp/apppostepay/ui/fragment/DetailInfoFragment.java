/*
 * Shows one notification passed in the fragment arguments and lets the user accept or refuse it.
 * For the SYNC_WALLET type, accepting opens a code-entry activity under request 1002. The returned
 * code is used to sign a server challenge obtained through ChallengeLoader, and the signature goes
 * to the server in the request body. The delete button, made visible for that type, sends the same
 * request flagged as a cancellation. Any other type just closes the screen on accept. Server
 * success replaces this screen with the confirmation activity; failures show a dialog, and the
 * loading dialog shown before each network step is hidden in every callback path.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaResponse;
import sybevel.posteapp.apppostepay.model.ws.notification.Informativa;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.ConfirmInfoNotificationActivity;
import sybevel.posteapp.apppostepay.ui.activity.DetailInfoNotificationActivity;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class DetailInfoFragment extends BaseFragment {

    private static final String FRAGMENT_TAG = DetailInfoFragment.class.getName();

    /**
     * Holds the last challenge from ChallengeLoader, the value passed to signData with the entered
     * code.
     */
    private String sessionToken;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_desc)
    TextView mDesc;

    @BindView(R.id.tv_subtitle)
    TextView mSubtitle;

    @BindView(R.id.container_pending)
    View mContainerPending;

    @BindView(R.id.bt_send)
    Button mButtonSend;

    @BindView(R.id.bt_delete)
    Button mButtonDelete;

    /**
     * Read from the arguments in showNotification and used by the click handlers, so it is set
     * before either button can act.
     */
    Informativa notification;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        showNotification();
    }

    public void showNotification() {
        // The arguments must hold a serializable Informativa under notification, and the host must
        // be DetailInfoNotificationActivity for the title cast; a blank screen title falls back to
        // the generic string.
        notification = (Informativa) getArguments().getSerializable("notification");
        if (!TextUtils.isEmpty(notification.getTitoloSchermata())) {
            ((DetailInfoNotificationActivity) getActivity()).setCustomTitle(notification.getTitoloSchermata());
        } else {
            ((DetailInfoNotificationActivity) getActivity()).setCustomTitle(getString(R.string.informativa));
        }
        // getTipo must be non-null here; only SYNC_WALLET reveals the refuse button, and other
        // types keep the layout's visibility.
        if (notification.getTipo().equals("SYNC_WALLET")) {
            mButtonDelete.setVisibility(View.VISIBLE);
        }
        populateViews(notification);
        ReportController.sendReport(AnalyticsPageNames.sideMenuActivityDetailUrl, AnalyticsPageNames.sideMenuActivityDetailName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
    }

    /**
     * Each text view is either filled or set to GONE when its text is null or empty, so an absent
     * title frees its space; the button keeps its layout label when no label is supplied.
     */
    private void populateViews(Informativa aNotification) {
        if (!TextUtils.isEmpty(notification.getDescrizione())) {
            mDesc.setText(aNotification.getDescrizione());
        } else {
            mDesc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(notification.getTitolo())) {
            mTitle.setText(aNotification.getTitolo());
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(notification.getSottotitolo())) {
            mSubtitle.setText(aNotification.getSottotitolo());
        } else {
            mSubtitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(notification.getTestoBottone())) {
            mButtonSend.setText(notification.getTestoBottone());
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_info;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any loading dialog first, whatever the request or result.
        DialogUtils.hideLoading();
        switch (requestCode) {
            // PosteID entered in InsertPosteIdActivity
            case 1002:
                // A cancelled entry does nothing beyond hiding the dialog; only RESULT_OK
                // continues with the returned code.
                if (resultCode == Activity.RESULT_OK) {
                    authorizeWithPosteId(data.getStringExtra("poste_id"));
                }
                break;
        }
    }

    @OnClick(R.id.bt_send)
    protected void eseguiRichiesta() {
        // SYNC_WALLET opens code entry under request code 1002, which onActivityResult matches;
        // other types need no server call and the activity closes.
        if (notification.getTipo().equals("SYNC_WALLET")) {
            startActivityForResult(new Intent(getActivity(), InsertPosteIdActivity.class).putExtra("title",
                    "PosteID"), 1002);
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.bt_delete)
    protected void rifiutaRichiesta() {
        // Refusal skips the challenge and signing steps; the request carries only the cancel flag.
        sendInformativaRequest(true, null);
    }

    public void authorizeWithPosteId(String posteId) {
        DialogUtils.showLoading(getActivity());
        // Success with a challenge goes on to signing, and success without one shows the generic
        // connection error. Failure with a non-empty string shows that string as the message and
        // reports it; failure without one shows the generic error.
        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String challenge) {
                DialogUtils.hideLoading();
                if (success) {
                    if (!TextUtils.isEmpty(challenge)) {
                        sessionToken = challenge;
                        SecureAccountHelper.signData(getActivity(), sessionToken, posteId, new SecureAccountHelper.SignCallback() {
                            @Override
                            public void onSignResult(String signedString, String keyType) {
                                // An empty signature ends the flow after hiding the loading
                                // dialog, with no message shown.
                                if (!TextUtils.isEmpty(signedString)) {
                                    sendInformativaRequest(false, signedString);
                                } else {
                                    DialogUtils.hideLoading();
                                }
                            }
                        });
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                } else {
                    if (!TextUtils.isEmpty(challenge)) {
                        DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), challenge, true, challenge,
                                AnalyticsPageNames.cardActivationCvvUrl);
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });
    }

    private void sendInformativaRequest(boolean isAnnulla, String signedString) {
        DialogUtils.showLoading(getActivity());

        EseguiInformativaRequest request = new EseguiInformativaRequest();
        EseguiInformativaBodyRequest bodyRequest = new EseguiInformativaBodyRequest();
        // Exactly one of the two fields is set: a cancellation carries annulla true and no
        // signature, an approval carries the signed challenge and no cancel flag.
        if (isAnnulla) {
            bodyRequest.setAnnulla(isAnnulla);
        } else {
            bodyRequest.setSignedChallenge(signedString);
        }

        request.setBody(bodyRequest);
        DataProvider.eseguiRichiestaNewWallet(getActivity(), request, new ResponseCallback<EseguiInformativaResponse>() {
            @Override
            public void onSuccess(Response<EseguiInformativaResponse> response) {
                // Resets the ActionThrottle entry for the ACTIVITIES screen before this screen
                // closes.
                ActionThrottle.clearScreen(ActionThrottle.ScreenKey.ACTIVITIES);
                DialogUtils.hideLoading();
                // finish only schedules the close, so the activity can still start the
                // confirmation screen on the following lines.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ConfirmInfoNotificationActivity.class);
                // A successful response must have a body; its inner body is passed on as the
                // notification extra.
                intent.putExtra("notification", response.body().getBody());
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<EseguiInformativaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                // The dialog's button closes this screen after a transport failure.
                DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onRejected(Response<EseguiInformativaResponse> response) {
                // A rejection without a body gets the generic error with no button action. One
                // with a body shows the server's command result details, and its Close button
                // closes the screen.
                EseguiInformativaResponse ws = response.body();
                if (ws == null) {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(getActivity(), null);
                } else {
                    DialogUtils.hideLoading();
                    DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), ws.getHeaderResponse().getCommandResultDetails(),
                            getString(R.string.close), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getActivity().finish();
                                }
                            });
                }
            }
        });
    }
}
