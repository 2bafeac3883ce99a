/*
 * Shows one of four connect tutorial steps, chosen by the "position" argument, in the same layout
 * that InfoConnectFragment uses. Positions 0 to 3 each set their own image, header and
 * description, colour both texts with the primary colour, and send a screen-view report. The
 * report's page name carries the position plus one, so position 0 reports
 * "tutorial_connect_01.app". Any other position leaves the inflated layout unchanged and sends no
 * report.
 */
package sybevel.posteapp.apppostepay.ui.fragment.intro;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class IntroConnectFragment extends BaseFragment {

    public static final String TAG = IntroConnectFragment.class.getCanonicalName();

    @BindView(R.id.tv_header)
    TextView mTutorialHeader;

    @BindView(R.id.tv_description)
    TextView mTutorialDescription;

    @BindView(R.id.iv_tutorial_step)
    ImageView mTutorialStep;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because setupTutorialStep writes straight into the bound views.
        ButterKnife.bind(this, view);
        setupTutorialStep();
    }

    void setupTutorialStep() {

        // A missing argument defaults to step 0.
        int position = getArguments().getInt("position", 0);

        switch (position) {
            // Every case follows the same pattern. Only the image, the two string resources and
            // the report page URL and name change, so a new step is a copy of a block with the
            // next index.
            case 0:
                mTutorialStep.setVisibility(View.VISIBLE);
                mTutorialStep.setImageResource(R.drawable.ic_tut_cc);
                mTutorialHeader.setText(R.string.tutoria_cc_header_step_1);
                mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
                mTutorialDescription.setText(R.string.tutoria_cc_description_step_1);
                mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
                // All four steps report the same simConnectLabel group value; they differ only in
                // page URL and page name.
                ReportController.sendReport("tutorial_connect_01.app", "Tutorial Connect 01", ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel)
                );
                break;

            case 1:
                mTutorialStep.setVisibility(View.VISIBLE);
                mTutorialStep.setImageResource(R.drawable.ic_tut_cc2);
                mTutorialHeader.setText(R.string.tutoria_cc_header_step_2);
                mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
                mTutorialDescription.setText(R.string.tutoria_cc_description_step_2);
                mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
                ReportController.sendReport("tutorial_connect_02.app", "Tutorial Connect 02", ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel)
                );
                break;

            case 2:
                mTutorialStep.setVisibility(View.VISIBLE);
                // This step uses the same ic_tut_cc3 image that InfoConnectFragment shows for its
                // position 0.
                mTutorialStep.setImageResource(R.drawable.ic_tut_cc3);
                mTutorialHeader.setText(R.string.tutoria_cc_header_step_3);
                mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
                mTutorialDescription.setText(R.string.tutoria_cc_description_step_3);
                mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
                ReportController.sendReport("tutorial_connect_03.app", "Tutorial Connect 03", ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel)
                );
                break;
            case 3:
                mTutorialStep.setVisibility(View.VISIBLE);
                // The last step uses the ic_tut_p2p image rather than one of the ic_tut_cc images.
                mTutorialStep.setImageResource(R.drawable.ic_tut_p2p);
                mTutorialHeader.setText(R.string.tutoria_cc_header_step_4);
                mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
                mTutorialDescription.setText(R.string.tutoria_cc_description_step_4);
                mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
                ReportController.sendReport("tutorial_connect_04.app", "Tutorial Connect 04", ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel)
                );
                break;

        }
    }

    @Override
    public boolean onSupportBackPressed( Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_intro_cc;
    }


}
