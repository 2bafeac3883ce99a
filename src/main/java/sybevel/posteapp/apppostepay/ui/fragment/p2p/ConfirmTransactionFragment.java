/*
 * Shows the final outcome screen of a payment or transfer flow, built entirely from the fragment
 * arguments. onViewCreated binds the views with ButterKnife and then calls readArguments, which
 * copies the arguments into fields and hands off to updateUI; updateUI writes to bound views, so
 * binding has to come first. updateUI picks one of three layouts from status, sends analytics and
 * event-tracking reports, and wires the close buttons; the failure layout may also reload the
 * wallet and, for one specific result reason, the CGS list. The button handlers end the host
 * activity with a result that tells the caller whether to retry, close normally or close the whole
 * flow.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.ModalitaAccessoActivity;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialDialog;
import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialItem;

public class ConfirmTransactionFragment extends BaseFragment {

    private static final String LOG_TAG = "ConfirmTransactionFragment";

    @BindView(R.id.iv_transaction)
    protected ImageView mImageTransaction;
    @BindView(R.id.tv_transaction_header)
    protected TextView mTransactionHeader;

    @BindView(R.id.tv_transaction_description)
    protected TextView mTransactionDescription;

    @BindView(R.id.bt_save_contact)
    protected Button mSaveContactButton;

    @BindView(R.id.bt_close)
    protected Button mCloseButton;

    @BindView(R.id.bt_close_bollettino)
    protected Button mCloseBollettinoButton;

    @BindView(R.id.bt_close_2)
    protected Button mCloseButton_2;

    @BindView(R.id.confirm_transaction_base_layout)
    protected RelativeLayout mconfirm_transaction_base_layout;

    @BindView(R.id.tv_transaction_assistenza)
    protected TextView mtv_transaction_assistenza;

    @BindView(R.id.tv_transaction_abilitafingerprint)
    protected TextView mtv_transaction_abilitafingerprint;

    @BindView(R.id.bt_try_again)
    protected Button mbt_try_again;

    @BindView(R.id.text_title_cof)
    protected TextView text_title_cof;

    @BindView(R.id.text_nome_cof)
    protected TextView text_nome_cof;

    @BindView(R.id.cardina_cof)
    protected ConstraintLayout cardina_cof;

    /**
     * Outcome of saving the card to the wallet, read from cof_status and used only when
     * onboardingUseCase is 35: 0 shows the saved message, 2 hides the card panel, and any other
     * value shows the failure text.
     */
    private int cofStatus = 0;
    /**
     * Masked card number placed inside the saved-card message; readArguments falls back to an
     * empty string when the argument is missing, so the message never contains the word null.
     */
    private String cofMaskedPan = "";
    /**
     * Phone number offered for saving to contacts; the save button is made visible only on success
     * and only when this is non-empty.
     */
    protected String contactPhone;
    protected int status;
    /**
     * Optional image override: any non-zero value replaces the outcome icon and swaps both close
     * buttons for the bollettino close button.
     */
    protected int imageResId;
    protected String title;
    protected String message;
    /**
     * Read only by the failure layout, where it decides whether the retry button is visible.
     */
    protected boolean showRetry;
    /**
     * On success a non-empty value replaces the default description; on an unknown outcome a
     * non-empty value selects the new-wallet variant of the message.
     */
    protected String newWalletCode;
    protected String alias;
    /**
     * Operation code: 21 and 22 choose a feedback link, 35 shows the saved-card panel, and every
     * value is turned into the operation title sent with the completion event.
     */
    protected int onboardingUseCase;
    /**
     * On success, true hides the description entirely, even when a message argument is present.
     */
    protected boolean subTransaction;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_p2p_confirm_transaction;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // readArguments ends in updateUI, which writes to the views bound on the previous line.
        readArguments();
    }

    /**
     * getArguments must be non-null here. Missing int and boolean keys fall back to 0 and false,
     * so a missing success key is treated as status 0 (success), and a missing image key means no
     * image override.
     */
    public void readArguments(){
        status = getArguments().getInt("success");
        imageResId = getArguments().getInt("image");
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        showRetry = getArguments().getBoolean("show_retry");
        newWalletCode = getArguments().getString("new_wallet_code");
        alias = getArguments().getString("alias");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
        contactPhone = getArguments().getString("save_contact");
        subTransaction = getArguments().getBoolean("sub_trans");
        cofStatus = getArguments().getInt("cof_status");
        cofMaskedPan = getArguments().getString("cof_pan_oscurato", "");
        updateUI();
    }

    /**
     * Called once from readArguments; each case sets every widget it depends on, because the
     * layout defaults are all that remains for anything a case leaves alone.
     */
    protected void updateUI(){
        LogKt.info(LOG_TAG, "loadUI");

        // status: 0 = success, 1 = error, 2 = outcome unknown
        switch (status){
            case 0:
                getPosteToolbar().hideLeftActions();
                getPosteToolbar().hideRightActions();
                getPosteToolbar().setTitleText("");
                getPosteToolbar().setBackgroundColorWithDivider(R.color.primary2, false);

                // The screen-view report reads the current page name and step before setPageName
                // and setPageLevel clear them; the conversion event sent after the reset carries
                // the authorization method instead.
                ReportController.sendReport(AnalyticsPageNames.authPostepayIdThankYouUrl, AnalyticsPageNames.authPostepayIdThankYouName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle), new KeyValuePair("WT.si_n", ReportController.getPageName()), new KeyValuePair("WT.si_x", ReportController.computeStep(null)), new KeyValuePair("WT.si_cs", "1"));
                ReportController.setPageName("");
                ReportController.setPageLevel("");
                ReportController.sendReport(AnalyticsPageNames.authPostepayIdThankYouUrl, AnalyticsPageNames.authPostepayIdThankYouName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle), new KeyValuePair("DCSext.App_metodo_autorizzativo", ReportController.getPosteId()), new KeyValuePair("WT.conv", AnalyticsPageNames.postepayIdAuthDoneLabel));
                ActionThrottle.clearTime(alias);

                mImageTransaction.setImageResource(R.drawable.ic_transaction);
                mTransactionHeader.setText(R.string.p2p_transtaction_confirm_header);
                // The description is decided in layers: the default string, then newWalletCode if
                // set, then message if set. Example: with both newWalletCode and message set, the
                // message is what remains on screen.
                if(TextUtils.isEmpty(newWalletCode)){
                    mTransactionDescription.setText(R.string.p2p_transaction_confirm_desc);
                } else {
                    mTransactionDescription.setText(newWalletCode);
                }
                if(subTransaction){
                    mTransactionDescription.setVisibility(View.GONE);
                } else {
                    mTransactionDescription.setVisibility(View.VISIBLE);
                }
                // Title and message override the texts set above but leave visibility untouched,
                // so a sub-transaction still keeps the description hidden.
                if (!TextUtils.isEmpty(message)) mTransactionDescription.setText(message);
                if (!TextUtils.isEmpty(title)) mTransactionHeader.setText(title);
                mtv_transaction_assistenza.setVisibility(View.GONE);
                mbt_try_again.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                mCloseButton_2.setVisibility(View.GONE);
                // The bollettino close button becomes visible only through the imageResId override
                // at the end; on success it closes the same way as bt_close, including the rating
                // dialog.
                mCloseBollettinoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickClose();
                    }
                });
                // This branch only shows the save-contact button and never hides it, so its hidden
                // state depends on the layout default.
                if(contactPhone != null && !contactPhone.isEmpty()) {
                    mSaveContactButton.setVisibility(View.VISIBLE);
                }

                // The fingerprint prompt appears only when the device has the sensor, fingerprint
                // payment is still off and the tutorial preference is still on.
                if(PostePayUtils.hasFingerprintHardware(getActivity())&&!SecurePrefs.getInstance(getContext()).isPayWithFingerprint()&& AppPrefs.getInstance(getContext()).isTutorialPayWithFingerprint()){
                    mtv_transaction_abilitafingerprint.setText(getString(R.string.transaction_tv_abilitafingerprint));
                    mtv_transaction_abilitafingerprint.setVisibility(View.VISIBLE);

                    mtv_transaction_abilitafingerprint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFingerprintTutorial();
                        }
                    });
                    // Use case 35 is checked only inside the fingerprint branch and replaces the
                    // prompt with the saved-card panel. Example: cofStatus 0 shows the panel with
                    // the success title and masked PAN, 1 shows the failure texts, and 2 hides the
                    // panel although its texts are still set.
                    if(onboardingUseCase == 35) {
                        mtv_transaction_abilitafingerprint.setVisibility(View.GONE);
                        cardina_cof.setVisibility(cofStatus == 2 ? View.GONE : View.VISIBLE);
                        text_title_cof.setText(cofStatus == 0 ? "Carta salvata correttamente!" : "Impossibile salvare la carta");
                        text_nome_cof.setText(cofStatus == 0
                                ? "La carta " + cofMaskedPan + " è stata aggiunta al tuo portafoglio."
                                : "Per problemi tecnici non è stato possibile aggiungere la carta al tuo portafoglio.");
                    }
                } else{
                    // Without the fingerprint prompt, use cases 21 and 22 reuse the same text view
                    // as a feedback link that opens a web page; every other use case hides it.
                    switch (onboardingUseCase){
                        case 21:
                            mtv_transaction_abilitafingerprint.setText(getString(R.string.transaction_tv_link_ascolto));
                            mtv_transaction_abilitafingerprint.setVisibility(View.VISIBLE);

                            mtv_transaction_abilitafingerprint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PostePayUtils.openWebLink(getContext(), "https://feedback.example/aiutaciamigliorare/APP_acquistoGB");
                                }
                            });
                            break;
                        case 22:
                            mtv_transaction_abilitafingerprint.setText(getString(R.string.transaction_tv_link_ascolto));
                            mtv_transaction_abilitafingerprint.setVisibility(View.VISIBLE);

                            mtv_transaction_abilitafingerprint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PostePayUtils.openWebLink(getContext(), "https://feedback.example/aiutaciamigliorare/APP_trasferimentoGB");
                                }
                            });
                            break;
                        default:
                            mtv_transaction_abilitafingerprint.setVisibility(View.GONE);
                            break;
                    }
                }
                // The completion event carries the operation title derived from onboardingUseCase.
                Map<String, String> parametri = new HashMap<>();
                parametri.put(AppTexts.KEY_OPERATION, AppTexts.titleForCode(getActivity(), onboardingUseCase));
                SwrveManager.getInstance().sendEvent(getActivity(), "Payment.completed", parametri);
                break;

            case 1:

                getPosteToolbar().hideLeftActions();
                getPosteToolbar().hideRightActions();
                getPosteToolbar().setTitleText("");
                // The failure and unknown layouts both switch the toolbar and page background to
                // grey, in contrast to the primary color used on success.
                getPosteToolbar().setBackgroundColorWithDivider(R.color.sfondo_grey, false);

                ReportController.sendReport(AnalyticsPageNames.authPostepayIdKoUrl, AnalyticsPageNames.authPostepayIdKoName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle));
                ReportController.setPageName("");
                ReportController.setPageLevel("");

                // A non-empty title argument replaces the default error header; an empty title is
                // treated the same as a missing one.
                mImageTransaction.setImageResource(R.drawable.ic_transaction_bad);
                if (!TextUtils.isEmpty(title)) {
                    mTransactionHeader.setText(title);
                } else {
                    mTransactionHeader.setText(R.string.header_transaction_error);
                }
                // A null message leaves only the generic error text. A non-null message, even an
                // empty one, is followed by a blank line and then the generic text.
                if(message != null) {
                    mTransactionDescription.setText(message + "\n\n" + getString(R.string.message_transaction_error));
                }else{
                    mTransactionDescription.setText(getString(R.string.message_transaction_error));
                }
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));

                if(showRetry){
                    mbt_try_again.setVisibility(View.VISIBLE);
                } else {
                    mbt_try_again.setVisibility(View.GONE);
                }

                // The wallet is reloaded only when cards are already cached in the application
                // object.
                if(PostePayApplication.getInstance().getCards()!=null){
                    refreshWallet();
                }

                // Failure shows the support link and the second close button, whose result asks
                // the caller to close the whole flow, and it hides save-contact.
                mtv_transaction_assistenza.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                mCloseButton_2.setVisibility(View.VISIBLE);
                mSaveContactButton.setVisibility(View.GONE);
                mCloseBollettinoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickClose_2();
                    }
                });

                // The failure event reports the server message, or the generic error text when
                // message is null.
                Map<String, String> parametri2 = new HashMap<>();
                parametri2.put(AppTexts.KEY_ERROR, message != null ? message : getString(R.string.message_transaction_error));
                SwrveManager.getInstance().sendEvent(getActivity(), "Payment.failed", parametri2);
                break;

            case 2:

                getPosteToolbar().hideLeftActions();
                getPosteToolbar().hideRightActions();
                getPosteToolbar().setTitleText("");
                getPosteToolbar().setBackgroundColorWithDivider(R.color.sfondo_grey, false);

                ReportController.sendReport(AnalyticsPageNames.authPostepayIdKoUrl, AnalyticsPageNames.authPostepayIdKoName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdTitle));
                ReportController.setPageName("");
                ReportController.setPageLevel("");

                // The unknown-outcome layout ignores the title and message arguments and offers
                // neither retry nor support.
                mImageTransaction.setImageResource(R.drawable.ic_support_landing_no_connection);
                mTransactionHeader.setText(R.string.header_transaction_unknown);
                if(!TextUtils.isEmpty(newWalletCode)){
                    mTransactionDescription.setText(R.string.message_transaction_unknown_new_wallet);
                } else {
                    mTransactionDescription.setText(R.string.message_transaction_unknown);
                }
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                mtv_transaction_assistenza.setVisibility(View.GONE);
                mbt_try_again.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.GONE);
                mCloseButton_2.setVisibility(View.VISIBLE);
                mSaveContactButton.setVisibility(View.GONE);
                mCloseBollettinoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickClose_2();
                    }
                });
                break;

            // Any other status leaves the layout defaults and binds no listener to the bollettino
            // button, although the image override below still applies.
            default:
        }

        // This runs after whichever case matched, so a non-zero imageResId always wins over the
        // case's icon and close-button choice.
        if(imageResId != 0){
            mImageTransaction.setImageResource(imageResId);
            mCloseButton.setVisibility(View.GONE); mCloseButton_2.setVisibility(View.GONE); mCloseBollettinoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the wallet asynchronously. On success WalletManager is reset before the new body is
     * stored, and then its state is recomputed from that body. On failure only the result reason
     * CGS-1 leads to fetchCgsList; every other failure is dropped without feedback.
     */
    private void refreshWallet() {
        PostePayDataLoader.loadWallet(getContext(), new PostePayDataLoader.WalletCallback() {
            @Override
            public void onResult(boolean success, WalletResponse response) {
                if (success) {
                    WalletManager.reset();
                    PostePayApplication.getInstance().setWalletResponse(response.getBody());
                    WalletManager.updateWalletState(getActivity());
                } else if (response != null && "CGS-1".equals(response.getHeaderResponse().getCommandResultReason())){
                    fetchCgsList();
                }
            }
        });
    }

    /**
     * Shows a loading dialog for the duration of the CGS load and hides it first thing in the
     * callback. A successful response that has entries opens the CGS screen; any other response
     * shows its result details in a dialog that is also reported.
     */
    private void fetchCgsList() {
        DialogUtils.showLoading(getActivity());

        CgsHelper.loadCgsIfActive(getActivity(), new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean success, RecCGSResponse response) {
                DialogUtils.hideLoading();
                if (success && CgsHelper.hasCgs(response)) {
                    CgsHelper.openCgsActivity(getActivity(), response.getBody().getCgsList());
                } else {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(), true, response.getHeaderResponse().getCommandResultDetails(), "");
                }
            }
        });
    }

    /**
     * Opens the system contact editor prefilled with contactPhone; the
     * finishActivityOnSaveCompleted extra asks the editor to close once it has saved. The host
     * activity is finished before the editor is started.
     */
    @OnClick(R.id.bt_save_contact)
    protected void saveContact() {
        Intent saveNumberIntent = new Intent(Intent.ACTION_INSERT);
        saveNumberIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        saveNumberIntent.putExtra(ContactsContract.Intents.Insert.PHONE,contactPhone );
        saveNumberIntent.putExtra("finishActivityOnSaveCompleted", true);

        getActivity().finish();

        startActivity(saveNumberIntent);
    }

    /**
     * Retry sets RESULT_OK with no extras and goes back; the finishActivity extra is what tells
     * this result apart from onClickClose_2.
     */
    @OnClick(R.id.bt_try_again)
    protected void riprova() {
        Intent returnIntent = new Intent();
        getActivity().setResult(Activity.RESULT_OK,returnIntent);
        getActivity().onBackPressed();
    }

    @OnClick(R.id.tv_transaction_assistenza)
    protected void assistenza() {
        startActivity(new Intent(getActivity(), AssistenzaActivity.class));
    }

    /**
     * When the rating preference is on, this shows a three-button dialog and finishes only after a
     * choice: no_grazie and vota turn the preference off (vota also opens the store page), while
     * non_ora keeps it on; these paths set no result. Otherwise, if the fragment is still
     * attached, it finishes with RESULT_OK and no extras.
     */
    @OnClick(R.id.bt_close)
    protected void onClickClose(){
        if (AppPrefs.getInstance(getActivity()).isRateDialog()) {
            new MaterialDialog.Builder(getActivity()) .title(R.string.rate_app_title) .content(R.string.rate_app_content) .positiveText(R.string.no_grazie) .neutralText(R.string.vota) .negativeText(R.string.non_ora) .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppPrefs.getInstance(getActivity()).setRateDialog(false);
                    getActivity().finish();
                }
            }) .onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppPrefs.getInstance(getActivity()).setRateDialog(false);
                    PostePayUtils.openPlayStore(getActivity());
                    getActivity().finish();
                }
            }) .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppPrefs.getInstance(getActivity()).setRateDialog(true);
                    getActivity().finish();
                }
            }) .show();

        }
        else if(isAdded()) {
            Intent returnIntent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
    }

    /**
     * Finishes with RESULT_OK and finishActivity set to true; it is reached from bt_close_2 and
     * from the bollettino button in the failure and unknown layouts.
     */
    @OnClick(R.id.bt_close_2)
    protected void onClickClose_2(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("finishActivity", true);
        getActivity().setResult(Activity.RESULT_OK,returnIntent);
        getActivity().finish();
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        return false;
    }

    /**
     * Returns early once the fragment is detached, because it needs the activity and the fragment
     * manager. It builds a one-page tutorial: the page button opens the access-mode screen and
     * finishes this activity, and the checkbox controls whether the prompt keeps showing.
     */
    private void showFingerprintTutorial() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        TutorialDialog tutorialDialog = new TutorialDialog();
        ArrayList<TutorialItem> items = new ArrayList<>();
        FragmentManager fm = getFragmentManager();

        TutorialItem item1 = new TutorialItem(R.drawable.ic_operazioni_veloci,
                getString(R.string.fingerprint_scopri_toolbar_title),
                getString(R.string.fingerprint_pay_scopri_title),
                getString(R.string.fingerprint_pay_scopri_desc),
                getString(R.string.fingerprint_register_alert_title), null, true,
                new TutorialItem.OnButtonClickListener() {
            @Override
            public void onButtonClick(){
                if(getActivity()!=null){
                    startActivity(new Intent(getActivity(), ModalitaAccessoActivity.class));
                    getActivity().finish();
                }
            }
        }, null, new TutorialItem.OnCheckClickListener() {
            @Override
            public void onCheckClick(boolean checked) {
                // A checked box means the prompt should stop showing, so the preference is stored
                // inverted; INVISIBLE rather than GONE keeps the link's space in the layout.
                AppPrefs.getInstance(getActivity()).setTutorialPayWithFingerprint(!checked);
                mtv_transaction_abilitafingerprint.setVisibility(checked?View.INVISIBLE:View.VISIBLE);
            }
        });
        items.add(item1);

        tutorialDialog.setItems(items);
        tutorialDialog.show(fm, "tutorial_pay_with_fingerprint");
        // The tutorial screen-view report is sent right after show is called and does not wait for
        // the dialog to appear.
        ReportController.sendReport("tutorial_post_dispositiva_paga_con_impronta.app", "Tutorial post dispositiva-paga con impronta digitale", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", "Tutorial"));
    }
}
