/*
 * Shows one page of an intro tutorial, chosen by the integer "position" argument, and reports a
 * screen view for that page. After the base class inflates fragment_intro, onViewCreated binds the
 * three views through ButterKnife and then calls showTutorialStep, so the views are filled before
 * the switch touches them. Pages 1 to 3 set an image, a header and a description in the primary
 * colour, while page 0 hides the image and clears both texts. Every page sends one analytics
 * report carrying the same two extra key-value pairs.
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

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class IntroFragment extends BaseFragment {

  /**
   * The class name is held as a plain string literal, so moving or renaming the class leaves this
   * value out of step with it.
   */
  public static final String FRAGMENT_CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.intro.IntroFragment";

  /**
   * These fields are package-private so that IntroFragment_ViewBinding, in the same package, can
   * assign them when ButterKnife.bind runs.
   */
  @BindView(R.id.iv_tutorial_step)
  ImageView mTutorialStep;
  @BindView(R.id.tv_header)
  TextView mTutorialHeader;
  @BindView(R.id.tv_description)
  TextView mTutorialDescription;

  @Override protected int getLayoutResource() {
    return R.layout.fragment_intro;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding has to come before showTutorialStep, because until it runs all three view fields are
    // still null.
    ButterKnife.bind(this, view);

    showTutorialStep();
  }

  /**
   * Returns false for every back press and changes nothing here.
   */
  @Override public boolean onSupportBackPressed(Bundle args) {
    return false;
  }

  /**
   * Show current step of tutorial
   * @implNote We determine current step by position specified via getArguments().
   */
  void showTutorialStep(){
    // A missing "position" key falls back to 0. A value outside 0..3 matches no case, so the views
    // keep their layout defaults and no report is sent. For example, position 2 shows
    // ic_tutorial_03 with the step-2 texts and reports splashMain3.
    switch (getArguments().getInt("position", 0)){
      case 0:
        // Page 0 shows no tutorial image or text of its own, only whatever else the layout
        // contains.
        mTutorialStep.setVisibility(View.GONE);
        mTutorialHeader.setText(null);
        mTutorialDescription.setText(null);
        ReportController.sendReport(AnalyticsPageNames.splashMain1Url,
            AnalyticsPageNames.splashMain1Label, ReportController.ReportAction.SCREEN_VIEW,
            new KeyValuePair("DCSext.appversion", "3.15.69"),
            new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel2));
        break;
      case 1:
        mTutorialStep.setVisibility(View.VISIBLE);
        mTutorialStep.setImageResource(R.drawable.ic_tutorial_02);
        mTutorialHeader.setText(R.string.tutoria_header_step_1);
        // The colour is looked up through getResources each time, which needs the fragment to be
        // attached.
        mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
        mTutorialDescription.setText(R.string.tutorial_description_step_1);
        mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
        ReportController.sendReport(AnalyticsPageNames.splashMain2Url,
            AnalyticsPageNames.splashMain2Label, ReportController.ReportAction.SCREEN_VIEW,
            new KeyValuePair("DCSext.appversion", "3.15.69"),
            new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel2));
        break;
      case 2:
        mTutorialStep.setVisibility(View.VISIBLE);
        mTutorialStep.setImageResource(R.drawable.ic_tutorial_03);
        mTutorialHeader.setText(R.string.tutorial_header_step_2);
        mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
        mTutorialDescription.setText(R.string.tutorial_description_step_2);
        mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
        ReportController.sendReport(AnalyticsPageNames.splashMain3Url,
            AnalyticsPageNames.splashMain3Label, ReportController.ReportAction.SCREEN_VIEW,
            new KeyValuePair("DCSext.appversion", "3.15.69"),
            new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel2));
        break;
      case 3:
        mTutorialStep.setVisibility(View.VISIBLE);
        mTutorialStep.setImageResource(R.drawable.ic_tutorial_04);
        mTutorialHeader.setText(R.string.tutorial_header_step_3);
        mTutorialHeader.setTextColor(getResources().getColor(R.color.primary));
        mTutorialDescription.setText(R.string.tutoria_description_step_3);
        mTutorialDescription.setTextColor(getResources().getColor(R.color.primary));
        ReportController.sendReport(AnalyticsPageNames.splashMain4Url,
            AnalyticsPageNames.splashMain4Label, ReportController.ReportAction.SCREEN_VIEW,
            new KeyValuePair("DCSext.appversion", "3.15.69"),
            new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel2));
        break;
    }
  }
}
