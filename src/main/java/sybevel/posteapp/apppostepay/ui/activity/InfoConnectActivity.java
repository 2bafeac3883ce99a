/*
 * Shows an info tutorial in fullscreen, using a ViewPager with a TabLayout dot indicator. The
 * adapter's page count comes from pageCount, which starts at 1. Each page is an
 * InfoConnectFragment that learns its index from a "position" argument. The access button is
 * hidden, and the top text works as a "chiudi" control that finishes the activity. Fullscreen is
 * applied in onCreate and again in every onResume, where a listener on the decor view applies it
 * again 2000 ms after the system bars come back.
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

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.intro.InfoConnectFragment;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class InfoConnectActivity extends BaseActivity {

    protected ViewPager pager;
    protected CustomDrawMeButton accessButton;
    protected CustomTextView closeText;
    protected CustomTextView titleText;

    View decorView;
    private boolean startOnLaunch = true;

    /**
     * Read by the adapter's getCount. With the starting value of 1 the pager holds only position
     * 0.
     */
    int pageCount = 1;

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

    /**
     * Returns 0, unlike the other activities here. The title goes into the toolbar_title view,
     * which onCreate finds directly.
     */
    @Override
    protected int getPosteToolbarId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = (ViewPager) findViewById(R.id.intro_pager);
        accessButton = (CustomDrawMeButton) findViewById(R.id.access_bt);
        closeText = (CustomTextView) findViewById(R.id.tv_salta);
        titleText = (CustomTextView) findViewById(R.id.toolbar_title);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setAdapter(new InfoConnectPagerAdapter(getSupportFragmentManager()));
        TabLayout indicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        // The second argument, autoRefresh, lets the indicator rebuild its tabs when the adapter's
        // data changes.
        indicator.setupWithViewPager(pager,true);

        // The access button is hidden, which leaves closeText as the only exit on screen.
        accessButton.setVisibility(View.GONE);

        closeText.setText(getString(R.string.chiudi));
        titleText.setText(getString(R.string.tutoria_cc_description_info_title));

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PostePayUtils.setFullscreen((Context) InfoConnectActivity.this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();


        PostePayUtils.setFullscreen((Context) InfoConnectActivity.this);
        // Kept in a field so the visibility listener's callback can post the delayed runnable on
        // the same view.
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system bars come back, return to fullscreen after a short delay
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // Example: when the bars show and visibility is 0, the fullscreen bit tests as
                    // clear and fullscreen returns 2000 ms later. A visibility value that still
                    // has SYSTEM_UI_FLAG_FULLSCREEN set posts nothing. Each change that clears the
                    // bit posts one more runnable.
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            PostePayUtils.setFullscreen((Context) InfoConnectActivity.this);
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


    public class InfoConnectPagerAdapter extends FragmentStatePagerAdapter
    {
        public InfoConnectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentStatePagerAdapter can ask for a page again after dropping it, so each call
            // builds a new fragment and arguments bundle.
            Bundle b = new Bundle();
            b.putInt("position", position);

            InfoConnectFragment f = new InfoConnectFragment();
            f.setArguments(b);

            return
                    f
                    ;
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }
    }
}
