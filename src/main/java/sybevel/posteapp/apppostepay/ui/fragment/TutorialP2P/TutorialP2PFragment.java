/*
 * Shows one page of a four-page P2P tutorial. The page is chosen from the "position" fragment
 * argument. After the views are bound, showStep sets the image, header and description for that
 * page and sends a screen-view analytics report. Any position outside 0–3 leaves the layout as it
 * is and sends no report. onResume sets the title through the host activity, which must be a
 * TutorialP2PActivity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.TutorialP2P;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ui.activity.p2p.TutorialP2PActivity;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class TutorialP2PFragment extends BaseFragment {
    public static final String CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.TutorialP2P.TutorialP2PFragment";

    /**
     * The three view fields are null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.iv_tutorial_P2P_step)
    ImageView iv_tutorial_P2P_step;

    @BindView(R.id.tv_P2P_header)
    TextView tv_P2P_header;

    @BindView(R.id.tv_P2P_description)
    TextView tv_P2P_description;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tutorialp2p;
    }

    @Override
    public boolean onSupportBackPressed(Bundle arguments) {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Must come before showStep, because showStep writes to the bound views.
        ButterKnife.bind(this, contentView);

        showStep();
    }

    void showStep() {
        // Requires non-null arguments. A missing "position" key falls back to 0, the first page.
        int page = getArguments().getInt("position", 0);
        switch (page) {
            case 0:
                iv_tutorial_P2P_step.setImageResource(R.drawable.ic_tutorial_01);
                tv_P2P_header.setText(R.string.tutoria_p2p_step_1);
                // The first page has only a header, so any description text is cleared.
                tv_P2P_description.setText("");

                ReportController.sendReport(AnalyticsPageNames.tutorialP2P1Url, AnalyticsPageNames.tutorialP2P1Label, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel));
                break;
            case 1:
                iv_tutorial_P2P_step.setImageResource(R.drawable.ic_p2p_slide_choise);
                tv_P2P_header.setText(R.string.tutoria_header_step_2);
                tv_P2P_description.setText(R.string.tutoria_p2p_step_2);

                ReportController.sendReport(AnalyticsPageNames.tutorialP2P2Url, AnalyticsPageNames.tutorialP2P2Label, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel));
                break;
            // Position 2 shows the step-4 resources and report, and position 3 shows step 3, so
            // the pages do not appear in the order of the resource names.
            case 2:
                iv_tutorial_P2P_step.setImageResource(R.drawable.ic_p2p_slide_ask_money);
                tv_P2P_header.setText(R.string.tutoria_header_step_4);
                tv_P2P_description.setText(R.string.tutoria_p2p_step_4);

                ReportController.sendReport(AnalyticsPageNames.tutorialP2P4Url, AnalyticsPageNames.tutorialP2P4Label, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel));
                break;
            case 3:
                iv_tutorial_P2P_step.setImageResource(R.drawable.ic_p2p_slide_sand_money);
                tv_P2P_header.setText(R.string.tutoria_header_step_3);
                tv_P2P_description.setText(R.string.tutoria_p2p_step_3);

                ReportController.sendReport(AnalyticsPageNames.tutorialP2P3Url, AnalyticsPageNames.tutorialP2P3Label, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel));
                break;
        }
    }

    @Override
    public void onResume() {
        // The cast below throws ClassCastException if this fragment is hosted by any activity
        // other than TutorialP2PActivity.
        super.onResume();
        ((TutorialP2PActivity) getActivity()).setCustomTitle(getString(R.string.tutorial_P2P_title));
    }

}
