/*
 * Runs the intro carousel: a four-page ViewPager of IntroFragment pages with a TabLayout
 * indicator, a logo TextView and an access button that opens LoginActivity. While the user drags
 * away from page 0, onPageScrolled fades, shrinks and lifts the welcome views in step with the
 * scroll offset. Once any later page is selected, onPageSelected snaps them to their end state.
 * The screen runs fullscreen, applied again in onResume and 2000 ms after the system bars
 * reappear.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.ui.fragment.intro.IntroFragment;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class IntroActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate; these fields are null until that call.
     */
    @BindView(R.id.intro_pager) protected ViewPager mViewPager;
    @BindView(R.id.access_bt) protected Button mAccessButton;

    @BindView(R.id.rl_back)
    protected RelativeLayout rl_back;
    @BindView(R.id.iv_logo_intro)
    TextView mLogo;

    View decorView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_intro;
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

    void setupLogoText(){
        mLogo.setText(PostePayUtils.buildIconSpannable(this,
                "",
                "",
                R.color.blue_poste,
                R.dimen.font_37_sp, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, which is what makes mLogo non-null here.
        setupLogoText();

        mViewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        TabLayout indicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        indicator.setupWithViewPager(mViewPager,true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //Animations
                float alpha = 3 * positionOffset;
                float scale = 0.4f * positionOffset;

                // Only the drag away from page 0 drives the animation. Example: offset 0.2 makes
                // alpha 0.6, so the logo and description get opacity 0.4 and the background gets 1
                // - 0.4 = 0.6. Above offset 1/3 the text values drop below 0, because Math.min
                // caps only at 1.
                if(position == 0){
                    ViewHelper.setAlpha(findViewById(R.id.tv_logo_intro),
                            Math.min(1,1 - alpha));
                    ViewHelper.setAlpha(findViewById(R.id.tv_description_intro),
                            Math.min(1,1 - alpha));
                    ViewHelper.setAlpha(findViewById(R.id.ic_background_splash),
                            Math.min(1,1 - (2 * positionOffset)));

                    // Scale falls by 0.4 per unit of offset, so offset 0.5 gives 0.8 and a full
                    // scroll would give 0.6.
                    ViewHelper.setScaleX(findViewById(R.id.iv_logo_intro),
                            1.0f- scale);
                    ViewHelper.setScaleY(findViewById(R.id.iv_logo_intro),
                            1.0f - scale);

                    // Integer division halves the pager height first. Example: a pager height of
                    // 1000 and a tv_logo_intro height of 100 at offset 0.5 move ll_welcome_intro
                    // by -0.5 * (500 - 100) = -200 pixels.
                    ViewHelper.setTranslationY(findViewById(R.id.ll_welcome_intro),
                            (-1) * (positionOffset * ((mViewPager.getHeight() / 2) - findViewById(R.id.tv_logo_intro).getHeight())));
                }

                LogKt.debug("SCROLLED", position + " " + positionOffset + " " + positionOffsetPixels);
                // The log label depends only on whether positionOffset is below 0.5.
                if(0.5f > positionOffset){
                    LogKt.verbose("SCROLLED", "going left");
                }else{
                    LogKt.verbose("SCROLLED", "going right");
                }
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);

                // Any page after the first gets the end values directly: text alpha 0, logo scale
                // 0.6, background alpha 0 and the full upward shift. The views then look like a
                // finished scroll even after a jump. Selecting page 0 resets nothing here, and
                // dragging back recomputes the values in onPageScrolled.
                if(position > 0){
                    //Reset animations
                    ViewHelper.setAlpha(findViewById(R.id.tv_logo_intro),
                            0);
                    ViewHelper.setAlpha(findViewById(R.id.tv_description_intro),
                            0);
                    ViewHelper.setScaleX(findViewById(R.id.iv_logo_intro),
                            1.0f- 0.4f);
                    ViewHelper.setScaleY(findViewById(R.id.iv_logo_intro),
                            1.0f - 0.4f);

                    ViewHelper.setAlpha(findViewById(R.id.ic_background_splash),
                            0);

                    ViewHelper.setTranslationY(findViewById(R.id.ll_welcome_intro),
                            (-1) * ((mViewPager.getHeight() / 2) - findViewById(R.id.tv_logo_intro).getHeight()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity starts without this activity finishing, so back returns to the
                // intro.
                Intent i = new Intent(IntroActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        PostePayUtils.setFullscreen((Context) IntroActivity.this);

    }

    public class IntroPagerAdapter extends FragmentStatePagerAdapter
    {
        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            Bundle b = new Bundle();
            b.putInt("position", position);

            IntroFragment f = new IntroFragment();
            f.setArguments(b);

            return f;
        }

        @Override
        public int getCount()
        {
            // Fixed at four pages, positions 0 to 3, and each IntroFragment gets its index as
            // "position".
            return 4;
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();


        PostePayUtils.setFullscreen((Context) IntroActivity.this);
        // Kept in a field so the listener's callback can post the delayed runnable on it.
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system bars come back, return to fullscreen after a short delay
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // Each visibility change that clears the fullscreen bit posts one more
                    // runnable; for example, visibility 0 schedules setFullscreen 2000 ms later.
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            PostePayUtils.setFullscreen((Context) IntroActivity.this);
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
}
