/*
 * Shows a four-page swipeable intro for Connect, with one IntroConnectFragment per page, a tab
 * indicator, a button that advances and a link that skips. The page-change listener keeps
 * canAdvance false only while the last page is in view. The advance button reads that flag to
 * choose between moving one page on and closing. Both exits finish the activity and set the
 * Connect extra preference to false. The window goes fullscreen on create and on each resume, and
 * goes back to fullscreen two seconds after the system bars reappear.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.intro.IntroConnectFragment;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

/**
 * Activity con cui si spiega all'utente le funzionalità di Connect
 */
public class IntroConnectActivity extends BaseActivity {

    protected ViewPager viewPager;

    protected CustomDrawMeButton accessButton;

    protected CustomTextView skipButton;

    protected CustomTextView titleView;

    View decorView;

    /**
     * Written by the page-change listener and read by the access button; it starts true because
     * the first page is not the last.
     */
    private boolean canAdvance = true;

    /**
     * Number of intro pages, shared by the adapter's getCount and the last-page test in the
     * listener; with 4 pages the last index is 3.
     */
    int pageCount = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = (ViewPager) findViewById(R.id.intro_pager);
        accessButton = (CustomDrawMeButton) findViewById(R.id.access_bt);
        skipButton = (CustomTextView) findViewById(R.id.tv_salta);
        titleView = (CustomTextView) findViewById(R.id.toolbar_title);

        ReportController.sendReport("tutorial_connect_01.app", "Tutorial Connect 01", ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge of the visible area, so with 4 pages the
                // flag turns off only when index 3 is reached, and turns back on as soon as a
                // scroll back shows index 2.
                if (position == pageCount - 1) {
                    canAdvance = false;
                } else {
                    canAdvance = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));

        titleView.setText(getString(R.string.tutoria_cc_description_info_title));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        // Passing true makes the tabs refresh when the pager's adapter or its data changes; the
        // adapter is already set, so one tab appears per page.
        tabLayout.setupWithViewPager(viewPager, true);

        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pages 0 to 2 this moves one page forward; on page 3 canAdvance is false, so
                // the button closes the intro instead.
                if (canAdvance) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    // finish() only schedules the close, so the preference write on the next line
                    // still runs.
                    finish();
                    AppPrefs.getInstance(IntroConnectActivity.this).setExtraConnect(false);
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppPrefs.getInstance(IntroConnectActivity.this).setExtraConnect(false);
            }
        });

        PostePayUtils.setFullscreen((Context) this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PostePayUtils.setFullscreen((Context) this);

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Masking with SYSTEM_UI_FLAG_FULLSCREEN gives 0 once the status bar is visible
                // again, and fullscreen is then reapplied after 2000 ms.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.postDelayed(new Runnable() {
                        public void run() {
                            PostePayUtils.setFullscreen((Context) IntroConnectActivity.this);
                        }
                    }, 2000);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public class IntroPagerAdapter extends FragmentStatePagerAdapter {

        public IntroPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page gets a new fragment whose only argument is its index under the key
            // "position", from 0 to pageCount - 1; FragmentStatePagerAdapter calls this again
            // whenever it must recreate a discarded page.
            Bundle data = new Bundle();
            data.putInt("position", pos);
            IntroConnectFragment fragment = new IntroConnectFragment();
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_intro_cc;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return 0;
    }

}
