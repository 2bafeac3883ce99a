/*
 * Shows a read-only summary of a giga transfer to a chosen recipient and carries the send through
 * PosteID entry, challenge signing and the transfer call. loadData reads amounts from the
 * ConnectManager singleton and recipient details from the fragment arguments, then populateViews
 * fills the fields, the scaled progress bar and the toolbar. The send button opens the PosteID
 * screen, and its result leads to verifyPosteId, which fetches a challenge, signs it and passes
 * the signed value to sendTransfer, whose callback ends in showResult. onActivityResult links
 * these steps through request codes 77, 1002 and 1003.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.model.ws.connect.CredentialsConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaRequest;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.RegalaGigaActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.SelezionaDestinatarioActivity;
import sybevel.posteapp.apppostepay.ui.custom.ConnectProgressBar;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class RiepilogoInviaGigaFragment extends BaseFragment {
    private static final String TAG = RiepilogoInviaGigaFragment.class.getCanonicalName();
    @BindView(R.id.et_destinatario)
    protected CustomEditText mEtDestinatario;
    @BindView(R.id.et_giga)
    protected CustomEditText mEtGiga;
    @BindView(R.id.iv_edit_destinatario)
    protected ImageView mTvEdit;
    @BindView(R.id.tv_giga)
    protected CustomTextView mTvGiga;
    @BindView(R.id.tv_giga_tot)
    protected CustomTextView mTvGigaTotali;
    @BindView(R.id.indicatore_giga)
    protected CustomTextView mTvIndice;
    @BindView(R.id.progressBar)
    protected ConnectProgressBar mProgress;
    @BindView(R.id.tv_desc)
    protected CustomTextView mTvDesc;
    @BindView(R.id.btn_invia)
    protected CustomDrawMeButton mBtnInvia;
    @BindView(R.id.container_progress)
    protected RelativeLayout mContainerProgress;
    /**
     * Recipient name and number start empty and are replaced from the arguments in loadData and
     * again from the recipient picker result; numberRecipient is the value sendTransfer puts in
     * the request.
     */
    String nameRecipient = "";
    String numberRecipient = "";
    /**
     * Read from the arguments and only forwarded, unchanged, to the success confirmation screen.
     */
    String saveContact;
    RegalaGigaActivity regalaActivity;
    /**
     * Monthly allowance, remaining amount and amount to send, in GB; each stays 0 when
     * ConnectManager has no catalog, product or connect info.
     */
    float gigaMax;
    float gigaTotal;
    float gigaAmount;

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_invia_giga_riepilogo;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadData();
    }

    public void loadData() {
        // The cast throws ClassCastException unless the host is a RegalaGigaActivity, and later
        // code calls its card alias, toolbar and finish methods.
        regalaActivity = (RegalaGigaActivity) getActivity();

        // Both the catalog and its product are checked, so a missing one leaves gigaAmount at its
        // previous value rather than throwing.
        if(ConnectManager.getInstance().getCatalog() != null && ConnectManager.getInstance().getCatalog().getG2gProduct() != null)
            gigaAmount = ConnectManager.getInstance().getCatalog().getG2gProduct().getGiga();

        if(ConnectManager.getInstance().getConnectInfo() !=null) {
            gigaTotal = ConnectManager.getInstance().getConnectInfo().getGbRemaining();
            gigaMax = ConnectManager.getInstance().getConnectInfo().getGbMonthly();
        }

        // With no arguments the recipient keeps its empty defaults; Bundle.getString returns null
        // for a missing key, so a partial bundle can set null values.
        Bundle bundle = getArguments();

        if (bundle != null) {
            nameRecipient = bundle.getString("extra_name_destinatario");
            numberRecipient = bundle.getString("extra_number_destinatario");
            saveContact = bundle.getString("save_contact");
        }
        // A screen-view report is sent on every call, so it fires once per view creation.
        ReportController.sendReport("sim_connect/invio_giga/riepilogo_dati.app", "Invio Giga - Riepilogo Dati", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "invio_giga"), new KeyValuePair("WT.si_x", "3"));

        populateViews();
    }

    private void populateViews() {
        mEtDestinatario.setText(nameRecipient);
        mEtGiga.setText(DataUtils.formatAmount(gigaAmount, " GB"));
        // Removing the key listener blocks typing while keeping the text visible, which makes both
        // fields display-only.
        mEtDestinatario.setKeyListener(null);
        mEtGiga.setKeyListener(null);
        mTvGiga.setText(DataUtils.formatAmount(gigaAmount, " GB"));
        mTvGigaTotali.setText("/ su " + DataUtils.formatAmount(gigaTotal, "GB"));

        // The same three strings fill the summary template and are passed to highlightWords to be
        // colored; the last one is what remains after sending, e.g. 4.25 total minus 1 sent gives
        // 3.25 GB.
        String[] words = {DataUtils.formatAmount(gigaAmount, "Giga"), nameRecipient, DataUtils.formatAmount(gigaTotal - gigaAmount, "GB")};
        String summary = getResources().getString(R.string.regala_giga_riepilogo, words[0], words[1], words[2]);
        mTvDesc.setText(PostePayUtils.highlightWords(summary, words, ContextCompat.getColor(getContext(), R.color.darkGrey)));

        // Values are scaled by 100 because the bar takes ints, keeping two decimals: gigaMax 10.5
        // gives max 1050, gigaTotal 4.25 gives secondary 425, and sending 1 gives progress 325.
        mProgress.setMax((int) Math.floor(gigaMax * 100));
        mProgress.setSecondaryProgress((int) Math.floor(gigaTotal * 100));
        mProgress.setProgress((int) Math.floor((gigaTotal - gigaAmount) * 100));
        mTvIndice.setText(DataUtils.formatAmount(gigaTotal, "GB"));

        // Places the indicator label under the secondary progress, clamped to the container's right edge
        mContainerProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the label is placed once after
                // layout gives real widths; below API 16 only the older method name exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainerProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainerProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                RelativeLayout.LayoutParams paddingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Label center follows the secondary progress: secondary 425, container width 1000
                // and max 1050 give 425*1000/1050 = 404 by integer division, minus half an
                // 80-pixel label gives 364; a max of 0 avoids dividing by zero.
                int margin = (mProgress.getMax() > 0 ? mProgress.getSecondaryProgress() * mContainerProgress.getWidth() / mProgress.getMax() : 0) - mTvIndice.getWidth() / 2;

                // Clamps the label so its right edge stays inside the container: with width 1000
                // and label 80, any margin of 920 or more becomes 920.
                if (margin >= mContainerProgress.getWidth() - mTvIndice.getWidth())
                    margin = mContainerProgress.getWidth() - mTvIndice.getWidth();
                paddingLayoutParams.setMargins(margin, 0, 0, 0);
                mTvIndice.setLayoutParams(paddingLayoutParams);
            }
        });

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 77 sends the picker's result back to onActivityResult, which
                // replaces the recipient and calls populateViews again.
                startActivityForResult(new Intent(regalaActivity, SelezionaDestinatarioActivity.class).putExtra("extra_alias_carta", regalaActivity.getCardAlias()), 77);
                regalaActivity.overridePendingTransition(0, 0);
            }
        });

        mBtnInvia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPosteIdActivity();
            }
        });

        // Cancel closes the whole host activity, and the left actions are hidden so the toolbar
        // offers no other way back.
        regalaActivity.getPosteToolbar().setRightAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regalaActivity.finish();
            }
        });
        regalaActivity.getPosteToolbar().hideLeftActions();
        regalaActivity.getPosteToolbar().setTitleText(R.string.regala_giga_titolo);
    }


    private void startPosteIdActivity() {
        // Request code 1002 brings the entered PosteID back to onActivityResult, which starts
        // verification.
        startActivityForResult(new Intent(getActivity(), InsertPosteIdActivity.class).putExtra("title", getString(R.string.regala_giga_titolo)), 1002);
    }


    /**
     * Builds a transfer request from the card alias, the signed challenge, the recipient number
     * and the product quantity, and sends it through ConnectManager. The loading dialog shown by
     * verifyPosteId stays visible until one of the branches here hides it.
     */
    private void sendTransfer(String challenge) {
        // Without a product there is no quantity to send, so the loading dialog is hidden and a
        // connection error shown before any request is built.
        if (ConnectManager.getInstance().getCatalog() == null || ConnectManager.getInstance().getCatalog().getG2gProduct() == null) {
            DialogUtils.hideLoading();
            DialogUtils.showConnectionError(getActivity(), null);
            return;
        }
        DialogUtils.showLoading(getActivity());
        CredentialsConnectBodyRequest requestSender = new CredentialsConnectBodyRequest();
        TransferGigaRequest transferGigaRequest = new TransferGigaRequest();
        TransferGigaBodyRequest transferGigaBodyRequest = new TransferGigaBodyRequest();

        requestSender.setAliasPp(regalaActivity.getCardAlias());
        transferGigaBodyRequest.setChallenge(challenge);
        transferGigaBodyRequest.setMsisdnReceiving(numberRecipient);
        // Quantity comes from the catalog again at send time, not from the gigaAmount field shown
        // on screen.
        transferGigaBodyRequest.setQuantity(String.valueOf(ConnectManager.getInstance().getCatalog().getG2gProduct().getGiga()));

        transferGigaRequest.setBody(transferGigaBodyRequest);
        transferGigaRequest.setAppPPConnectCredentialBean(requestSender);

        ConnectManager.getInstance().transferGiga(regalaActivity, transferGigaRequest, new ConnectManager.ConnectCallback() {
            @Override
            public void onResult(boolean success, String message, String errorResultCode) {
                DialogUtils.hideLoading();
                if (success) {
                    showResult(true, message);
                } else {
                    // A failure with no message is shown as a generic connection error; otherwise
                    // the result code picks the dialog.
                    if (!TextUtils.isEmpty(message)) {
                        switch (ConnectManager.getInstance().nullToEmpty(errorResultCode)) {
                            // This code offers a retry that reopens the PosteID screen, running
                            // the whole verification again.
                            case "PID-10":
                                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), message, getString(R.string.riprova), getString(R.string.chiudi),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                startPosteIdActivity();
                                            }
                                        }, null);
                                break;
                            // This code only shows the message with a close button and leaves the
                            // user on the summary.
                            case "PID-9":
                                DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), message, getString(R.string.chiudi), null);
                                break;
                            default:
                                showResult(false, message);
                                break;
                        }
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });
    }

    /**
     * Opens ConfirmTransactionActivity with a success flag of 0 or 1, an image and a message. On
     * success the host is finished after starting it; on failure the screen is started for result
     * 1003 so onActivityResult can decide whether to close the host.
     */
    private void showResult(boolean isSuccess, String message) {
        if (isSuccess) {
            ReportController.sendReport("sim_connect/invio_giga/invio_confermato.app", "Invio Giga - Invio Confermato", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "invio_giga"), new KeyValuePair("WT.si_x", "4"), new KeyValuePair("WT.si_cs", "1"));
            ReportController.sendReport("sim_connect/invio_giga/invio_confermato.app", "Invio Giga - Invio Confermato", ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.conv", "Invio giga"));

            Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
            intent.putExtra("success", 0);
            intent.putExtra("image", R.drawable.ic_connect_success);
            intent.putExtra("ONBOARDINGUSECASE", 22);

            // The title repeats the sent amount from gigaAmount; the save_contact value is passed
            // on so the confirmation screen gets it.
            String title = getString(R.string.regala_giga_conferma_title, DataUtils.formatAmount(gigaAmount, " Giga"));
            String marquee = getString(R.string.regala_giga_conferma_desc);

            intent.putExtra("title", title);
            intent.putExtra("save_contact", saveContact);
            intent.putExtra("message", marquee);

            startActivity(intent);
            // Finishing the host after starting confirmation keeps back navigation from returning
            // to the completed summary.
            getActivity().finish();

        } else {
            Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
            intent.putExtra("image", R.drawable.ic_bollettino_no);
            intent.putExtra("success", 1);
            intent.putExtra("ONBOARDINGUSECASE", 22);

            intent.putExtra("message", message);
            startActivityForResult(intent, 1003);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 77) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    nameRecipient = data.getExtras().getString("extra_name_destinatario");
                    numberRecipient = data.getExtras().getString("extra_number_destinatario");
                    populateViews();
                }
            }
        }

        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            String posteId = data.getStringExtra("poste_id");
            // With the stub service list selected, verification and the transfer are skipped and
            // the success screen opens directly.
            if (SettingsActivity.resolveWsList(getContext()) == ConstantsLogin.WS_LIST.STUB) {
                showResult(true, null);
            } else {
                verifyPosteId(posteId);
            }
        }

        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // The failure screen decides whether to end the flow; with the extra missing or false
            // the user stays on the summary.
            if (data.getBooleanExtra("finishActivity", false)) {
                getActivity().finish();
            }
        }
    }


    /**
     * Shows the loading dialog, requests a challenge, then signs it with the PosteID; a signed
     * value goes to sendTransfer, and every other path hides the loading dialog and shows an
     * error.
     */
    public void verifyPosteId(final String posteId) {

        DialogUtils.showLoading(getActivity());
        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean checkRegistrationSCAResponse, String challenge) {
                if (checkRegistrationSCAResponse) {
                    if (!TextUtils.isEmpty(challenge)) {
                        SecureAccountHelper.signData(getActivity(), challenge, posteId, new SecureAccountHelper.SignCallback() {
                            @Override
                            public void onSignResult(String signedChallenge, String errorPid) {
                                if (!TextUtils.isEmpty(signedChallenge)) {
                                    // Loading is not hidden here because sendTransfer's callback
                                    // hides it.
                                    sendTransfer(signedChallenge);
                                } else {
                                    DialogUtils.hideLoading();
                                    // Signing errors go to ScaUtils first; the generic connection
                                    // error, whose button does nothing, is shown only when
                                    // ScaUtils reports the error as not handled.
                                    ScaUtils.gestioneErrori(getActivity(), errorPid, new ScaUtils.SCAHelperErrorInterface() {
                                        @Override
                                        public void onFinish(boolean handledError, boolean networkError, boolean maxAttemptReached) {
                                            if (!handledError) {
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
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                } else {
                    DialogUtils.hideLoading();
                    // When registration fails, the challenge string is used as the error text,
                    // shown and reported; an empty one falls back to the connection error.
                    if (!TextUtils.isEmpty(challenge)) {
                        DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), challenge, true, challenge, AnalyticsPageNames.masterPassSummaryUrl);
                    } else {
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
            }
        });
    }
}
