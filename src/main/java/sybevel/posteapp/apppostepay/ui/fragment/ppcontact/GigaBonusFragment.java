/*
 * Shows a fixed giga bonus offer and confirms it when the add button is pressed. loadGigaValues
 * sets hard-coded base, extra and bonus amounts and a shared progress maximum, then setupViews
 * fills the host activity's toolbar, two progress bars, a floating indicator label and the
 * description texts from those amounts. The indicator is positioned once, after the first layout
 * pass, when the container width is known. Pressing the add button sends a screen-view report and
 * a conversion report, opens ConfirmTransactionActivity with a title and message, and finishes the
 * host. The host must be a GigaBonusActivity, because getActivity() is cast to that type.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.GigaBonusActivity;
import sybevel.posteapp.apppostepay.ui.custom.ConnectProgressBar;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class GigaBonusFragment extends BaseFragment {
    private static final String TAG = GigaBonusFragment.class.getName();
    /**
     * Host activity, assigned by the cast in loadGigaValues; it stays null until that method runs.
     */
    GigaBonusActivity activity;
    private float baseGiga;
    private float extraGiga;
    private float bonusGiga;

    @BindView(R.id.tv_desc)
    protected CustomTextView mTvDescrizione;

    @BindView(R.id.tv_descrizione2)
    protected CustomTextView mTvDescrizione2;

    @BindView(R.id.tv_giga)
    protected CustomTextView mTvGiga;

    @BindView(R.id.indicatore_giga)
    protected CustomTextView mTvIndice;

    @BindView(R.id.progressBar1)
    protected ConnectProgressBar progress1;

    @BindView(R.id.progressBar2)
    protected ConnectProgressBar progress2;

    @BindView(R.id.btn_aggiungi)
    protected CustomDrawMeButton mBtnAggiungi;

    @BindView(R.id.container_progress)
    protected RelativeLayout mContainerProgress;

    @BindView(R.id.root)
    protected RelativeLayout mRoot;

    /**
     * Common maximum for both bars, in hundredths of a gigabyte, so that every amount can be
     * passed to the bars as an int on one scale.
     */
    private int maxProgress;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_giga_bonus;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must run after bind, because setupViews writes to the bound views.
        loadGigaValues();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    public void loadGigaValues(){
        baseGiga = 3.760f;
        extraGiga = 1.5f;
        bonusGiga = 1f;
        // The sum of the three amounts plus a 3 GB margin, scaled by 100 and floored. With the
        // current values that is about (3.76 + 1.5 + 1 + 3) * 100 = 926, which leaves the largest
        // bar value short of the right edge.
        maxProgress =(int) Math.floor((baseGiga+extraGiga+bonusGiga+3f)*100);

        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (GigaBonusActivity) getActivity();
        setupViews();
    }

    private void setupViews() {
        activity.getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        activity.getPosteToolbar().setTitleText(R.string.giga_bonus_title);

        // Passes cumulative levels in hundredths: the base alone (about 376), base plus extra
        // (about 526), and base plus extra plus bonus (about 626). Each cast truncates toward
        // zero.
        updateProgress((int)(baseGiga*100),(int)((baseGiga+extraGiga)*100),(int)((baseGiga+bonusGiga+extraGiga)*100));
        // The label shows the full total after the bonus, in the same units that the secondary
        // progress marks.
        mTvIndice.setText(DataUtils.formatAmount(baseGiga+bonusGiga+extraGiga, "GB"));

        // Before the first layout, getWidth() returns 0 for both the container and the label. The
        // margin is therefore computed in a global layout callback.
        mContainerProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call so the margin is set only once. The
                // removal method was renamed at API 16, so older devices use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainerProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainerProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // center the indicator on the secondary progress position
                RelativeLayout.LayoutParams indParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Maps the secondary progress to pixels and subtracts half the label width to
                // center the label on that point. Example: 626 * 900px / 926 = 608, minus 40 for
                // an 80px label, gives 568. Multiplying before the integer division keeps
                // precision.
                indParams.setMargins(progress1.getSecondaryProgress()*mContainerProgress.getWidth()/progress1.getMax()-mTvIndice.getWidth()/2,0,0,0);
                mTvIndice.setLayoutParams(indParams);
            }
        });

        mTvGiga.setText(DataUtils.formatAmount(bonusGiga, "gb"));
        // These two values are inserted into the description and also passed to highlightWords, so
        // they appear in the highlight color inside the sentence.
        String[] strings = new String[]{
                DataUtils.formatAmount(bonusGiga, " Giga"),
                DataUtils.formatAmount(bonusGiga+extraGiga+baseGiga, " Giga")
        };
        String descrizione = getResources().getString(R.string.giga_bonus_aggiungendo, strings[0], strings[1]);
        mTvDescrizione.setText(PostePayUtils.highlightWords(descrizione, strings, ContextCompat.getColor(getContext(), R.color.darkGrey)));
        mTvDescrizione2.setText(getResources().getString(R.string.giga_bonus_descrizione2, DataUtils.formatAmount(bonusGiga, " Giga")));

        mBtnAggiungi.setText(getResources().getString(R.string.giga_bonus_aggiungi, DataUtils.formatAmount(bonusGiga, " Giga")));
        mBtnAggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogKt.info(TAG, "click aggiungi TODO");
                // Passes true, so each tap runs the report-and-confirm path of submitGigaBonus.
                submitGigaBonus(true);
            }
        });
    }

    /**
     * Both bars get the same maximum so that their positions line up. progress1 carries the
     * extended level as primary progress and the total as secondary progress, and progress2
     * carries only the base.
     */
    private void updateProgress(int base, int extended, int extra) {
        progress1.setMax(maxProgress);
        progress2.setMax(maxProgress);
        progress1.setGreen(true);
        progress2.setHighlighted(false);
        progress1.setSecondaryProgress(extra);
        progress1.setProgress(extended);
        progress2.setProgress(base);
    }


    /**
     * When success is false the method does nothing.
     */
    private void submitGigaBonus(boolean success){
        if(success){
            // Sends the same page twice: first as a screen view, then as a conversion event with
            // one extra key.
            ReportController.sendReport("sim_connect/giga_bonus_attivato.app", "Sim Connect - Giga Bonus attivato", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel));
            ReportController.sendReport("sim_connect/giga_bonus_attivato.app", "Sim Connect - Giga Bonus attivato", ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.conv", "Giga bonus attivato"));
            // ConfirmTransactionActivity reads the result through these string keys, so the key
            // names must match what it expects.
            Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
            intent.putExtra("success", 0);
            intent.putExtra("image", R.drawable.ic_connect_success);
            intent.putExtra("title", "Hai aggiunto " + DataUtils.formatAmount(bonusGiga, " Giga") + "!");
            intent.putExtra("message", "Sarà a tua disposizione fino alla fine del mese corrente.");
            startActivity(intent);
            // Finishes the host so that going back from the confirmation screen does not return to
            // this offer.
            getActivity().finish();
        }
    }
}
