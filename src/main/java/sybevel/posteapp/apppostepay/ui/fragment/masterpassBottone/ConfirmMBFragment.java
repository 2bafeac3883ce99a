/*
 * Shows the final outcome of a payment flow and decides where the user goes when it is closed.
 * onViewCreated binds the views, then readArguments copies the arguments bundle into fields and
 * calls updateResultView. updateResultView picks the icon, texts, background, visible button
 * container and analytics screen from resultCode. The ok, timeout and denied close buttons all go
 * through closeFlow, which returns to a calling app by package and activity name, opens a return
 * URL, or just finishes. The retry button finishes with a result code instead.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ConfirmMBFragment extends BaseFragment {
    
    /**
     * These fields are filled once by readArguments from the arguments bundle and read later by
     * updateResultView and the click handlers. A missing key leaves null, false or 0.
     */
    protected String packageName;
    protected String activityName;
    protected String returnUrl;
    protected boolean merchantPayment;
    protected boolean subTransaction;
    protected boolean showPostepayButton;
    protected boolean showMasterpassButton;
    protected int onboardingUseCase;
    protected String alias;
    protected String title;
    protected String message;
    protected int resultCode;
    @BindView(R.id.bt_call)
    protected Button mCallCallCenter;
    @BindView(R.id.bt_close_ok)
    protected Button mCloseOk;
    @BindView(R.id.bt_close_timeout)
    protected Button mCloseTimeout;
    @BindView(R.id.bt_close_denied)
    protected Button mCloseDenied;
    @BindView(R.id.bt_try_again)
    protected Button bt_try_again;
    @BindView(R.id.iv_checkout_transaction)
    protected ImageView mImageTransaction;
    @BindView(R.id.tv_checkout_transaction_header)
    protected TextView mTransactionHeader;
    @BindView(R.id.tv_checkout_transaction_description)
    protected TextView mTransactionDescription;
    @BindView(R.id.confirm_checkout_transaction_base_layout)
    protected RelativeLayout mconfirm_transaction_base_layout;
    @BindView(R.id.container_bt_ok)
    protected LinearLayout rl_ok;
    @BindView(R.id.tv_checkout_call_center)
    protected TextView mtv_transaction_assistenza;
    @BindView(R.id.container_bt_timeout)
    protected RelativeLayout rl_timeout;
    @BindView(R.id.container_bt_denied)
    protected LinearLayout ll_denied;
    
    
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_checkout_confirm_transaction;
    }
    
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        
        // readArguments ends by updating bound views, so it must run after ButterKnife.bind.
        readArguments();
    }
    
    private void readArguments() {
        returnUrl = getArguments().getString("urlDiRitorno");
        activityName = getArguments().getString("actvityName");
        packageName = getArguments().getString("packageName");
        subTransaction = getArguments().getBoolean("sub_trans");
        merchantPayment = getArguments().getBoolean("PAGAMENTO_MERCHANT");
        showMasterpassButton = getArguments().getBoolean("PULSANTEMASTERPASS");
        showPostepayButton = getArguments().getBoolean("PULSANTEPOSTEPAY");
        alias = getArguments().getString("alias");
        onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        // getInt returns 0 when the "success" key is absent, so a bundle without it renders the
        // success layout.
        resultCode = getArguments().getInt("success");
        updateResultView();
    }
    
    
    protected void updateResultView() {
        
        // A resultCode outside 0 to 4 matches no case, leaving every view as inflated and sending
        // no analytics.
        switch (resultCode) {
            case 0: // esito positivo
                // Only the success path clears the ActionThrottle time stored for this alias.
                ActionThrottle.clearTime(alias);
                mImageTransaction.setImageResource(R.drawable.ic_transaction_ok);
                mTransactionHeader.setText(R.string.checkout_ok);
                mTransactionDescription.setText(R.string.checkout_confirm_desc);
                // For sub-transactions the description is hidden, and it stays hidden even if a
                // message is set just below.
                if (subTransaction) {
                    mTransactionDescription.setVisibility(View.GONE);
                } else {
                    mTransactionDescription.setVisibility(View.VISIBLE);
                }
                // title and message replace the default texts only when non-empty. For example,
                // message "" keeps checkout_confirm_desc.
                if (!TextUtils.isEmpty(message)) {
                    mTransactionDescription.setText(message);
                }
                if (!TextUtils.isEmpty(title)) {
                    mTransactionHeader.setText(title);
                }
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary2));
                mtv_transaction_assistenza.setVisibility(View.GONE);
                rl_ok.setVisibility(View.VISIBLE);
                rl_timeout.setVisibility(View.GONE);
                ll_denied.setVisibility(View.GONE);
                // Analytics on success check showPostepayButton first, then showMasterpassButton.
                // Each of these branches sends a screen view followed by a conversion event, and
                // when neither flag is set nothing is reported.
                if (showPostepayButton) {
                    ReportController.sendReport(AnalyticsPageNames.payWithPostepayCodeOkUrl, AnalyticsPageNames.payWithPostepayCodeOkName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                    ReportController.sendReport(AnalyticsPageNames.payWithPostepayCodeOkUrl, AnalyticsPageNames.payWithPostepayCodeOkName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.conv", AnalyticsPageNames.payWithPostepayAcceptedLabel));
                } else if (showMasterpassButton) {
                    ReportController.sendReport(AnalyticsPageNames.masterPassThankYouUrl, AnalyticsPageNames.masterPassThankYouName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                    ReportController.sendReport(AnalyticsPageNames.masterPassThankYouUrl, AnalyticsPageNames.masterPassThankYouName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.conv", AnalyticsPageNames.masterPassAuthorizedLabel));
                }
                break;
            case 1: // errore
                mImageTransaction.setImageResource(R.drawable.ic_transaction_bad);
                mTransactionHeader.setText(R.string.header_transaction_error);
                // The check is only for null. A message M becomes M, a blank line, then the
                // default error text, and an empty message still adds the two line breaks in front
                // of it.
                if (message != null) {
                    mTransactionDescription.setText(message + "\n\n" + getString(R.string.message_transaction_error));
                } else {
                    mTransactionDescription.setText(getString(R.string.message_transaction_error));
                }
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                mtv_transaction_assistenza.setVisibility(View.GONE);
                rl_ok.setVisibility(View.VISIBLE);
                rl_timeout.setVisibility(View.GONE);
                ll_denied.setVisibility(View.GONE);
                // The retry button is shown only for merchant-payment errors. The other cases do
                // not set its visibility.
                bt_try_again.setVisibility(merchantPayment ? View.VISIBLE : View.GONE);
                // Report priority here and in the denied and timeout cases: showPostepayButton
                // first, then merchantPayment, otherwise the masterPass pages.
                if (showPostepayButton) {
                    ReportController.sendReport(AnalyticsPageNames.payWithPostepayKoUrl, AnalyticsPageNames.payWithPostepayKoName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                } else if (merchantPayment) {
                    ReportController.sendReport(AnalyticsPageNames.vasPayKoUrl, AnalyticsPageNames.vasPayKoName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                } else {
                    ReportController.sendReport(AnalyticsPageNames.masterPassKoUrl, AnalyticsPageNames.masterPassKoName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                }
                break;
            case 2: // esito sconosciuto
                // An unknown outcome sends no analytics report.
                mImageTransaction.setImageResource(R.drawable.ic_support_landing_no_connection);
                mTransactionHeader.setText(R.string.header_transaction_unknown);
                mTransactionDescription.setText(R.string.message_transaction_unknown);
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                mtv_transaction_assistenza.setVisibility(View.GONE);
                rl_ok.setVisibility(View.VISIBLE);
                rl_timeout.setVisibility(View.GONE);
                ll_denied.setVisibility(View.GONE);
                
                break;
            case 3: // negata
                mImageTransaction.setImageResource(R.drawable.ic_transaction_denied);
                mTransactionHeader.setText(R.string.header_transaction_denied);
                mTransactionDescription.setText(R.string.message_transaction_denied);
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                mtv_transaction_assistenza.setVisibility(View.GONE);
                // Denied hides the ok container and shows the denied container, which holds the
                // bt_close_denied button.
                rl_ok.setVisibility(View.GONE);
                rl_timeout.setVisibility(View.GONE);
                ll_denied.setVisibility(View.VISIBLE);
                if (showPostepayButton) {
                    ReportController.sendReport(AnalyticsPageNames.payWithPostepayDeniedUrl, AnalyticsPageNames.payWithPostepayDeniedName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                } else if (merchantPayment) {
                    ReportController.sendReport(AnalyticsPageNames.vasPayDeniedUrl, AnalyticsPageNames.vasPayDeniedName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                } else {
                    ReportController.sendReport(AnalyticsPageNames.masterPassDeniedUrl, AnalyticsPageNames.masterPassDeniedName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                }
                break;
            case 4: // timeout
                mImageTransaction.setImageResource(R.drawable.ic_timeout);
                mTransactionHeader.setText(R.string.header_transaction_timeout);
                mTransactionDescription.setText(R.string.message_transaction_timeout);
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                mtv_transaction_assistenza.setVisibility(View.GONE);
                // Timeout shows only the timeout container with bt_close_timeout.
                rl_ok.setVisibility(View.GONE);
                rl_timeout.setVisibility(View.VISIBLE);
                ll_denied.setVisibility(View.GONE);
                if (showPostepayButton) {
                    ReportController.sendReport(AnalyticsPageNames.payWithPostepayTimeoutUrl, AnalyticsPageNames.payWithPostepayTimeoutName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                } else if (merchantPayment) {
                    ReportController.sendReport(AnalyticsPageNames.vasPayTimeoutUrl, AnalyticsPageNames.vasPayTimeoutName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
                } else {
                    ReportController.sendReport(AnalyticsPageNames.masterPassTimeoutUrl, AnalyticsPageNames.masterPassTimeoutName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
                }
                break;
        }
        resetState();
    }
    
    void resetState() {
        switch (resultCode) {
            case 0:
                
                break;
            case 3:
                
                break;
            case 4:
                
                break;
            case 2:
                
                break;
            case 1:
                
                break;
        }
    }
    
    /**
     * Close button of the ok container, which is visible in the success, error and unknown cases.
     */
    @OnClick(R.id.bt_close_ok) protected void onClickClose() {
        
        closeFlow();
        
    }
    
    
    /**
     * Destination priority: merchantPayment goes first to the caller's activity, then a non-empty
     * returnUrl is opened, and otherwise the activity just finishes.
     */
    private void closeFlow() {
        if (merchantPayment) {
            //Nel caso di pagamenti merchant si apre l'app chiamante e non BW
            launchActivity(packageName, activityName);
        } else if (!TextUtils.isEmpty(returnUrl)) {
            //in questo caso è presente l'URL di ritorno.
            openReturnUrl();
        } else {
            getActivity().finish();
        }
        // Checked after the navigation above. When there is no session cookie, the application
        // relaunches itself.
        if (PosteCookieManager.getSmsession() == null) {
            PostePayApplication.getInstance().relaunch();
        }
    }
    
    
    /**
     * On retry, a merchant payment returns RESULT_CANCELED and any other flow returns RESULT_OK,
     * so the caller can tell the two apart.
     */
    private void finishWithResult() {
        if (merchantPayment) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
    
    /**
     * Apro l'url di ritorno
     */
    public void openReturnUrl() {
        // finishAndRemoveTask, available from API 21, also removes the task from recents. Older
        // versions only finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().finishAndRemoveTask();
        else
            getActivity().finish();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl));
        // NEW_TASK starts the URL handler in its own task, apart from the one being closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The first attempt targets packageName. If no activity there handles the URL, the package
        // is cleared so any handler can open it, and if that also fails the error is only logged.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                LogKt.debug("ConfirmMBFragment", "e " + e2);
            }
        }
    }
    
    /**
     * Apro l'app merchant chiamante
     */
    public void launchActivity(String packageName, String activityName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches set RESULT_OK before finishing, so the result is set whichever API
            // level applies.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finishAndRemoveTask();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        try {
            Intent i = new Intent();
            // The class name is the package plus "." plus activityName; for example "a.b" and
            // "Main" give "a.b.Main". Any exception, such as a missing activity, is logged and
            // swallowed.
            i.setClassName(packageName, packageName + "." + activityName);
            startActivity(i);
        } catch (Exception e) {
            LogKt.debug("ConfirmMBFragment", "e " + e);
        }
    }
    
    /**
     * The timeout close button shares closeFlow with the other close buttons.
     */
    @OnClick(R.id.bt_close_timeout) protected void onClickClose_2() {
        closeFlow();
    }
    
    @OnClick(R.id.bt_try_again) protected void onClickRetry() {
        finishWithResult();
    }
    
    /**
     * The denied close button also goes through closeFlow.
     */
    @OnClick(R.id.bt_close_denied) protected void onClickClose_3() {
        closeFlow();
    }
    
    @OnClick(R.id.bt_call) protected void onClickCall() {
        // Dials the number stored in the tel_call_center_disable_poste_id string resource.
        PostePayUtils.dialNumber(getString(R.string.tel_call_center_disable_poste_id), getActivity());
    }
    
    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
