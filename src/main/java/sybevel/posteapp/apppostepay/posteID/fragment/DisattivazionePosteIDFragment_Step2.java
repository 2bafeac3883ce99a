/*
 * Shows the second deactivation screen, which has a call-center button, a close button and a
 * more-info link. When the view is created it reports a screen view, opens an encrypted preference
 * session and starts a wallet load. A successful load refreshes the app-wide wallet data. A failed
 * load falls back to fetching the CGS list behind a loading dialog, then opens the CGS screen if
 * there is one and shows an error otherwise. The buttons dial the deactivation number, close the
 * host activity or open the assistance screen.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.EncryptedPreferences;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class DisattivazionePosteIDFragment_Step2 extends BaseFragment {

    private final String TAG = DisattivazionePosteIDFragment_Step2.class.getSimpleName();

    @BindView(R.id.btchiama_destep2)
    protected Button btchiama_destep2;
    @BindView(R.id.btChiudi_destep2)
    protected Button btChiudi_destep2;
    @BindView(R.id.maggiori_info_disattiva)
    protected TextView maggiori_info_disattiva;
    protected EncryptedPreferences session;

    public DisattivazionePosteIDFragment_Step2() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_back);

        getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        ReportController.sendReport(AnalyticsPageNames.postepayIdDeactivateConfirmUrl, AnalyticsPageNames.postepayIdDeactivateConfirmName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel));

        session = EncryptedPreferences.getInstance(getActivity(), "SHARED_PREF_SPIM", "PREFS_PASSWORD_PLACEHOLDER", true);
        // The wallet request is asynchronous; its callback, not this method, decides whether the
        // CGS fallback runs.
        loadWallet();
    }

    private void loadWallet(){
        PostePayDataLoader.loadWallet(getContext(), new PostePayDataLoader.WalletCallback() {
            @Override
            public void onResult(boolean isOk, WalletResponse resp) {
                // On success the old wallet state is reset before the new body is stored and the
                // state recomputed from it, so stale data is not mixed with the fresh response.
                // resp is dereferenced only in this branch.
                if(isOk) {
                    WalletManager.reset();
                    PostePayApplication.getInstance().setWalletResponse(resp.getBody());
                    WalletManager.updateWalletState(getActivity());
                }else{
                    // Any wallet failure leads to the CGS check instead of an error message of its
                    // own.
                    loadCgsList();
                }
            }
        });
    }
    private void loadCgsList(){
        // baseContext must be an Activity here and a FragmentActivity for openCgsActivity, or the
        // casts throw ClassCastException.
        DialogUtils.showLoading((Activity) baseContext);
        CgsHelper.loadCgsIfActive((Activity) baseContext, new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean loaded, RecCGSResponse response) {
                // The loading dialog is hidden before either outcome, so it never stays up behind
                // the CGS screen or an error dialog.
                DialogUtils.hideLoading();
                // The CGS screen opens only when the load succeeded and hasCgs accepts the
                // response. A failed load and a response that hasCgs rejects both reach the error
                // branch.
                if(loaded && CgsHelper.hasCgs(response)) {
                    CgsHelper.openCgsActivity((FragmentActivity) baseContext, response.getBody().getCgsList());
                }else{
                    //Show general error to the user
                    if(response != null) {
                        // With a non-null response, its header's command result details serve as
                        // both the dialog message and the report text. With a null response, the
                        // generic connection error is shown instead.
                        DialogUtils.showDialogAndReport(baseContext, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(), true, response.getHeaderResponse().getCommandResultDetails(), "");
                    }else{
                        DialogUtils.showConnectionError(getContext(), null);
                    }
                }
            }
        });
    }


    @OnClick(R.id.maggiori_info_disattiva)
    void btmaggiori_info_disattiva() {
        startActivity(new Intent(getActivity(), AssistenzaActivity.class));
    }

    @OnClick(R.id.btchiama_destep2)
    void btchiama_destep2() {
        // The number comes from a string resource. The conversion event is reported after the dial
        // request whether or not a call is actually placed.
        PostePayUtils.dialNumber(getString(R.string.tel_call_center_disable_poste_id), getActivity());

        ReportController.sendReport(AnalyticsPageNames.postepayIdDeactivateUrl, AnalyticsPageNames.postepayIdDeactivateName, ReportController.ReportAction.CONVERSION_EVENT,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.conv", AnalyticsPageNames.postepayIdDeactivationRequiredLabel));
    }

    @OnClick(R.id.btChiudi_destep2)
    void btChiudi_destep2() {
        // Close finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PosteIDActivity) getActivity()).setCustomTitle(getString(R.string.poste_id_disattivazione_title_2));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_desecurity_step2;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

}
