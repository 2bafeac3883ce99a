/*
 * Shows the PosteID management screen and decides which of its entries are visible and usable,
 * based on the SecurePrefs new-PosteID flag, the selected web-service list and the account status
 * from SecureAccountHelper. onViewCreated binds the views and then calls updateSecurityViews,
 * which sets visibility, enabled state and text colors; every click handler below relies on those
 * bound fields. The discover, activate, unlock and deactivate entries each send a click report and
 * swap a child fragment into R.id.container. The reset entry starts ResetPosteIDActivity for a
 * result, and a successful return logs the session out, clears the flag and restarts the app.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.posteID.activities.ResetPosteIDActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.ReportController.ReportAction;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class PosteIDFragment extends BaseFragment {

    /**
     * Activate entry: the layout is the click target, and its two text lines are only recolored,
     * and in status 0 enabled, to show whether it can be used.
     */
    @BindView(R.id.attivalay)
    protected ConstraintLayout attivalay;
    @BindView(R.id.attivaposteiduno)
    protected TextView attivaposteiduno;
    @BindView(R.id.attivaposteiddue)
    protected TextView attivaposteiddue;

    /**
     * Unlock entry container; its two text lines are bound further down.
     */
    @BindView(R.id.riattivaLay)
    protected ConstraintLayout riattivaLay;

    /**
     * Text lines of the deactivate entry, whose container is desecurizzalay.
     */
    @BindView(R.id.disattivaposteiduno)
    protected TextView disattivaposteiduno;
    @BindView(R.id.disattivaposteiddue)
    protected TextView disattivaposteiddue;

    @BindView(R.id.riattivaposteiduno)
    protected TextView riattivaposteiduno;
    @BindView(R.id.riattivaposteiddue)
    protected TextView riattivaposteiddue;


    /**
     * Deactivate, discover and reset containers; scopriLay is made visible in both branches of
     * updateSecurityViews.
     */
    @BindView(R.id.desecurizzalay)
    protected ConstraintLayout desecurizzalay;
    @BindView(R.id.scopriLay)
    protected ConstraintLayout scopriLay;
    @BindView(R.id.resetLay)
    protected ConstraintLayout resetLay;

    private final String tag = PosteIDFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding has to come before updateSecurityViews, which reads every bound field.
        ButterKnife.bind(this, v);
        updateSecurityViews();
        // Keeps the window from resizing or panning when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The toolbar arrow delegates to the activity's back handling, so it behaves like the
        // system back key.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                }, R.string.acs_toolbar_back);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_security_setting;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    /**
     * Aggiorna la visualizzazione delle opzioni di settings per il posteID
     */
    public void updateSecurityViews() {


        // Each call records a screen view, tagged with a fixed literal under the DCSext.appversion
        // key and with the manage label.
        ReportController.sendReport(AnalyticsPageNames.postepayIdManageUrl, AnalyticsPageNames.postepayIdManageName, ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel));

        // With the new-PosteID flag set, only reset and discover are shown, and the account-status
        // checks below are skipped entirely.
        if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
            resetLay.setVisibility(View.VISIBLE);
            scopriLay.setVisibility(View.VISIBLE);
            desecurizzalay.setVisibility(View.GONE);
            attivalay.setVisibility(View.GONE);
            riattivaLay.setVisibility(View.GONE);
        } else {
            // Without the flag, every entry except reset is shown, each keeping its current
            // enabled state unless the checks below change it.
            resetLay.setVisibility(View.GONE);
            scopriLay.setVisibility(View.VISIBLE);
            desecurizzalay.setVisibility(View.VISIBLE);
            attivalay.setVisibility(View.VISIBLE);
            riattivaLay.setVisibility(View.VISIBLE);
            // The account status is read only outside the STUB web-service list; under STUB the
            // shown entries keep whatever enabled state and colors the layout gave them.
            if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB) {
                // Starts from a locked state in which deactivate and activate are disabled and
                // grayed, and the switch re-enables only what the status allows. For a status
                // other than 0, 1 or 2, both stay disabled and the unlock entry keeps its previous
                // state.
                desecurizzalay.setEnabled(false);
                disattivaposteiduno.setTextColor(Color.GRAY);
                disattivaposteiddue.setTextColor(Color.GRAY);
                attivalay.setEnabled(false);
                attivaposteiduno.setTextColor(Color.GRAY);
                attivaposteiddue.setTextColor(Color.GRAY);
                switch (SecureAccountHelper.checkAccountStatus(getActivity())) {
                    // Status 0: only activate becomes usable; unlock is disabled and grayed, and
                    // deactivate stays as set above.
                    case 0:
                        attivalay.setEnabled(true);
                        attivaposteiduno.setEnabled(true);
                        attivaposteiddue.setEnabled(true);
                        attivaposteiduno.setTextColor(getResources().getColor(R.color.primary));
                        attivaposteiddue.setTextColor(getResources().getColor(R.color.primary));
                        riattivaLay.setEnabled(false);
                        riattivaposteiduno.setEnabled(false);
                        riattivaposteiddue.setEnabled(false);
                        riattivaposteiduno.setTextColor(Color.GRAY);
                        riattivaposteiddue.setTextColor(Color.GRAY);
                        break;
                    // Status 1: nothing is re-enabled until the user confirms the warning dialog,
                    // so until then activate and deactivate both stay disabled.
                    case 1:
                        MaterialDialog.SingleButtonCallback buttonCallback = new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The dialog can outlive the fragment's attachment, and
                                // getResources below throws on a fragment that has no host.
                                if (getActivity() == null)
                                    return;
                                // After confirmation, deactivate becomes usable while activate and
                                // unlock are disabled and grayed.
                                attivalay.setEnabled(false);
                                attivaposteiduno.setTextColor(Color.GRAY);
                                attivaposteiddue.setTextColor(Color.GRAY);
                                riattivaLay.setEnabled(false);
                                riattivaposteiduno.setEnabled(false);
                                riattivaposteiddue.setEnabled(false);
                                riattivaposteiduno.setTextColor(Color.GRAY);
                                riattivaposteiddue.setTextColor(Color.GRAY);
                                desecurizzalay.setEnabled(true);
                                disattivaposteiduno.setTextColor(getResources().getColor(R.color.primary));
                                disattivaposteiddue.setTextColor(getResources().getColor(R.color.primary));
                                disattivaposteiduno.setEnabled(true);
                                disattivaposteiddue.setEnabled(true);
                            }
                        };
                        DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), getString(R.string.altri_certificati), getString(R.string.ok), buttonCallback);
                        break;
                    // Status 2: deactivate and unlock become usable, and activate stays disabled.
                    case 2:
                        attivalay.setEnabled(false);
                        attivaposteiduno.setTextColor(Color.GRAY);
                        attivaposteiddue.setTextColor(Color.GRAY);
                        desecurizzalay.setEnabled(true);
                        disattivaposteiduno.setTextColor(getResources().getColor(R.color.primary));
                        disattivaposteiddue.setTextColor(getResources().getColor(R.color.primary));
                        disattivaposteiduno.setEnabled(true);
                        disattivaposteiddue.setEnabled(true);
                        riattivaLay.setEnabled(true);
                        riattivaposteiduno.setTextColor(getResources().getColor(R.color.primary));
                        riattivaposteiddue.setTextColor(getResources().getColor(R.color.primary));
                        riattivaposteiduno.setEnabled(true);
                        riattivaposteiddue.setEnabled(true);
                        break;
                }
            }
        }
    }

    /**
     * Records the tap and replaces the content of R.id.container with the discover page, tagged by
     * the fragment's class name.
     */
    @OnClick(R.id.scopriLay)
    void scopriLay() {

        ReportController.sendReport(AnalyticsPageNames.postepayIdManageUrl, AnalyticsPageNames.tapPostepayIdDiscover, ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, ScopriPosteIDFragment.class.getName(), new ScopriPosteIDFragment(), true, true);
    }

    @OnClick(R.id.resetLay)
    void resetLay() {
        // The flag is checked again at tap time, and the tap does nothing if the flag has been
        // cleared. 677 is the request code that onActivityResult matches.
        if (SecurePrefs.getInstance(getContext()).isNewPosteId()) {
            startActivityForResult(new Intent(getContext(), ResetPosteIDActivity.class), 677);
        }
    }

    /**
     * Opens the first activation step. After the status checks it can be tapped only for status 0;
     * under the STUB list its enabled state comes from the layout.
     */
    @OnClick(R.id.attivalay)
    void attivalay() {

        ReportController.sendReport(AnalyticsPageNames.postepayIdManageUrl, AnalyticsPageNames.tapPostepayIdActivate, ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, AttivazionePosteIDFragment_Step1.class.getName(), new AttivazionePosteIDFragment_Step1(), true, true);
    }

    /**
     * Opens SbloccaPosteIDFragment, where the PUK field is filled in.
     */
    @OnClick(R.id.riattivaLay)
    void riattivaLay() {

        ReportController.sendReport(AnalyticsPageNames.postepayIdManageUrl, AnalyticsPageNames.tapPostepayIdUnlock, ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, SbloccaPosteIDFragment.class.getName(), new SbloccaPosteIDFragment(), true, true);
    }

    /**
     * Opens the first deactivation step.
     */
    @OnClick(R.id.desecurizzalay)
    void desecurizzalay() {

        ReportController.sendReport(AnalyticsPageNames.postepayIdManageUrl, AnalyticsPageNames.tapPostepayIdDeactivate, ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, DisattivazionePosteIDFragment_Step1.class.getName(), new DisattivazionePosteIDFragment_Step1(), true, true);
    }

    @Override
    public void onResume() {
        // The host is cast to PosteIDActivity, so this fragment can run only inside that activity.
        // The title and back action are set again on every resume, not only when the view is
        // created.
        super.onResume();
        ((PosteIDActivity) getActivity()).setCustomTitle(getString(R.string.poste_id_string));
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                }, R.string.acs_toolbar_back);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 677 with RESULT_OK; every other result is just passed to the
        // superclass.
        if (requestCode == 677 && resultCode == Activity.RESULT_OK) {
            // The session is logged out and the new-PosteID flag cleared before the restart, so
            // after the restart updateSecurityViews takes the branch without the flag.
            SessionManager.getInstance().setLoggedIn(false);
            SecurePrefs.getInstance(getContext()).setNewPosteId(false);
            PostePayApplication.restartApp();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
