/*
 * Shows a four-page P2P tutorial in a ViewPager with a tab indicator, in fullscreen. onCreate
 * opens a per-user preferences file named by the SHA-1 hex of the logged username. The next button
 * marks the tutorial as seen in that file. With the stub web-service list it then opens
 * DisposizioniActivity with use case 3. Otherwise it checks the account status and either shows a
 * warning dialog or hands the card alias to WalletManager and finishes. onResume sets the title,
 * the close action and the fullscreen handling.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.fragment.TutorialP2P.TutorialP2PFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class TutorialP2PActivity extends BaseActivity {

    protected ViewPager viewPager;
    protected Button nextButton;
    /**
     * Stays null when no user is logged in or hashing throws; in that case the seen flag is never
     * saved.
     */
    SharedPreferences.Editor preferencesEditor;
    private View decorView;

    private String alias;
    private int onboardingUseCase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alias = getIntent().getStringExtra("alias");
        onboardingUseCase = getIntent().getIntExtra("ONBOARDINGUSECASE", 3);

        try {
            // Each logged user gets a separate file, named by the SHA-1 hex of the username; the
            // hash is computed again for the actual lookup on the next line.
            if (AppPrefs.getInstance(this).getLoggedUsername() != null && getSharedPreferences(PostePayUtils.sha1Hex(AppPrefs.getInstance(this).getLoggedUsername()), Context.MODE_PRIVATE) != null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences(PostePayUtils.sha1Hex(AppPrefs.getInstance(this).getLoggedUsername()), Context.MODE_PRIVATE);
                preferencesEditor = prefs.edit();

            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        viewPager = (ViewPager) findViewById(R.id.tutorial_p2p_pager);
        nextButton = (Button) findViewById(R.id.tutorial_p2p_bt);
        // FragmentStatePagerAdapter builds pages on demand through getItem and can discard and
        // rebuild off-screen pages.
        viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));
        TabLayout indicator = (TabLayout) findViewById(R.id.view_pager_indicator_tutorial_p2p);

        // Passing true lets the tabs refresh when the adapter's data changes.
        indicator.setupWithViewPager(viewPager, true);

        // All three callbacks are empty, so page changes do nothing beyond moving the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (preferencesEditor != null) {
                    preferencesEditor.putBoolean("tutorialp2pVisto", true);
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts.
                    preferencesEditor.commit();
                }
                // Stub branch: DisposizioniActivity with use case 3 shows PeerToPeerFragment, and
                // this tutorial stays open behind it.
                if (SettingsActivity.resolveWsList(TutorialP2PActivity.this) == ConstantsLogin.WS_LIST.STUB) {

                    Intent intent = new Intent(TutorialP2PActivity.this, DisposizioniActivity.class);
                    intent.putExtra("ONBOARDINGUSECASE", 3);
                    intent.putExtra("alias", alias);
                    startActivity(intent);

                } else {

                    // Status 1 only shows a warning dialog and keeps the tutorial on screen. Any
                    // other status passes the alias and code 3 to WalletManager and closes the
                    // tutorial.
                    if (SecureAccountHelper.checkAccountStatus(TutorialP2PActivity.this) == 1) {
                        DialogUtils.showDialogWithButton(
                                TutorialP2PActivity.this,
                                getString(R.string.avviso),
                                TutorialP2PActivity.this
                                        .getString(R.string.altri_certificati_wallet),
                                TutorialP2PActivity.this.getString(R.string.ok), null);
                    } else {

                        WalletManager.handleCardAction(TutorialP2PActivity.this, alias, 3);
                        finish();
                    }

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setCustomTitle(getString(R.string.tutorial_P2P_title));
        // Close goes through onBackPressed rather than calling finish directly.
        getPosteToolbar().setRightAction(R.string.chiudi, view -> goBack(view));

        // Works like the confirm screen: when the system bars reappear, fullscreen is restored
        // 2000 ms later. The listener is installed again on each resume.
        PostePayUtils.setFullscreen((Context) this);
        decorView = getWindow().getDecorView();
        // Hide the system bars again shortly after they become visible
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PostePayUtils.setFullscreen((Context) TutorialP2PActivity.this);
                        }
                    }, 2000);

                }
            }
        });


    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

      @Override
    public void setCustomTitle(String customTitle) {
        getPosteToolbar().setTitleText(customTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tutorial_p2p;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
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
     * Each page is a new TutorialP2PFragment that gets its index under "position". getCount fixes
     * the page count at 4, so positions run from 0 to 3.
     */
    public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            TutorialP2PFragment fragment = new TutorialP2PFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

    }
}
