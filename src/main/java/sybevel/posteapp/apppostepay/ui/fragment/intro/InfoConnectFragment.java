/*
 * Shows one info page of the connect intro, chosen by the "position" argument, in the same layout
 * that IntroConnectFragment uses. Only position 0 is handled. It sets the image, builds the header
 * and description with one phrase each highlighted in the primary colour, and sends a screen-view
 * report. Any other position leaves the inflated layout unchanged and reports nothing.
 */
package sybevel.posteapp.apppostepay.ui.fragment.intro;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class InfoConnectFragment extends BaseFragment {

    public static final String TAG = InfoConnectFragment.class.getCanonicalName();

    @BindView(R.id.tv_header)
    TextView mTutorialHeader;

    @BindView(R.id.tv_description)
    TextView mTutorialDescription;

    @BindView(R.id.iv_tutorial_step)
    ImageView mTutorialStep;

    @Override
    public void onViewCreated(@NonNull View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because setupTutorial writes straight into the bound views.
        ButterKnife.bind(this, view);
        setupTutorial();
    }

    void setupTutorial() {

        // A missing argument defaults to 0, the only handled case.
        int position = getArguments().getInt("position", 0);

        switch (position) {
            case 0:
                mTutorialStep.setVisibility(View.VISIBLE);
                mTutorialStep.setImageResource(R.drawable.ic_tut_cc3);
                // highlightWords receives the full header text and the phrases to colour. The
                // phrase comes from its own string resource, separate from the header string.
                String[] arrStrings ={getResources().getString(R.string.tutoria_cc_header_info_g2g_bold)};
                String text =getResources().getString(R.string.tutoria_cc_header_info_g2g);
                mTutorialHeader.setText(PostePayUtils.highlightWords(text,arrStrings, ContextCompat.getColor(getContext(), R.color.primary)));
                // Unlike the header phrase, the description phrase is padded with a space on each
                // side before it is passed to highlightWords.
                String[] arrStringsDescr ={" "+getResources().getString(R.string.tutoria_cc_description_info_g2g_bold)+" "};
                String textDescription =getResources().getString(R.string.tutoria_cc_description_info_g2g);
                mTutorialDescription.setText(PostePayUtils.highlightWords(textDescription,arrStringsDescr, ContextCompat.getColor(getContext(), R.color.primary)));
                ReportController.sendReport(AnalyticsPageNames.splashMain2Url, AnalyticsPageNames.splashMain2Label, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.splashScreenLabel2)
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
