/*
 * Shows the first PosteID deactivation screen. Once the view exists it binds the button, stops the
 * keyboard from resizing the window, puts a back arrow in the toolbar and reports a screen view.
 * Tapping proceed moves to DisattivazionePosteIDFragment_Step2 in the container, after first
 * removing the stored secure accounts unless the stub web-service list is active.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class DisattivazionePosteIDFragment_Step1 extends BaseFragment {

    private final String TAG = DisattivazionePosteIDFragment_Step1.class.getSimpleName();

    @BindView(R.id.btProcedi_destep1)
    protected Button buttonProcedi_step1;

    public DisattivazionePosteIDFragment_Step1() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The soft-input mode is set on the activity's window, so it stays in force for later
        // screens in the same activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_back);

        ReportController.sendReport(AnalyticsPageNames.postepayIdDeactivateUrl,
                AnalyticsPageNames.postepayIdDeactivateName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel));
    }

    @OnClick(R.id.btProcedi_destep1)
    void procedi_destep1() {
        Log.d("DAPFS1", "procedi");
        // With the stub service list, account removal is skipped and the next step opens directly.
        // Otherwise the step opens only when deleteAccounts returns true; on false the user stays
        // on this screen with nothing shown.
        if(SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB){
            FragmentNavigator.replaceFragment(getActivity(), R.id.container, DisattivazionePosteIDFragment_Step2.class.getName(), new DisattivazionePosteIDFragment_Step2(), true, true);
        }else{
            if(SecureAccountHelper.deleteAccounts(getActivity())){
                FragmentNavigator.replaceFragment(getActivity(), R.id.container, DisattivazionePosteIDFragment_Step2.class.getName(), new DisattivazionePosteIDFragment_Step2(), true, true);
            }
        }

    }

    @Override
    public void onResume() {
        // The host must be a PosteIDActivity, because the title line below casts getActivity() to
        // it; any other host throws ClassCastException.
        super.onResume();
        ((PosteIDActivity) getActivity()).setCustomTitle(getString(R.string.poste_id_disattivazione_title));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_desecurity_step1;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

}
