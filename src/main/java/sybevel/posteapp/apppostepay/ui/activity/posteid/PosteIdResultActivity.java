/*
 * Passes the outcome of an identity operation to a full-screen result screen. onCreate reads the
 * result extras from the launching Intent and copies them under the same keys into a Bundle. It
 * hides the Poste toolbar and places a PosteIdResultFragment with those arguments in
 * R.id.container. Every onResume switches the window to fullscreen again and re-registers a
 * listener that restores fullscreen two seconds after the system bars reappear.
 */
package sybevel.posteapp.apppostepay.ui.activity.posteid;

import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.posteid.PosteIdResultFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class PosteIdResultActivity extends BaseActivity {

    View decorView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent "success" extra becomes 1, an absent KEY_DISCRIMINANTI becomes 0 and an absent
        // sub_trans becomes false.
        int success = getIntent().getIntExtra("success", 1);
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        String newWalletCode = getIntent().getStringExtra("new_wallet_code");
        String alias = getIntent().getStringExtra("Alias");
        boolean subTrans = getIntent().getBooleanExtra("sub_trans", false);
        int discriminanti = getIntent().getIntExtra("KEY_DISCRIMINANTI", 0);

        Bundle mBundle = new Bundle();
        mBundle.putInt("success", success);
        mBundle.putString("title", title);
        mBundle.putString("message", message);
        mBundle.putString("new_wallet_code", newWalletCode);
        mBundle.putString("Alias", alias);

        // The "trn" and "save_contact" strings pass straight through, so an absent extra is stored
        // as null under its key.
        mBundle.putString("trn", getIntent().getStringExtra("trn"));

        // When the caller omits them, the fragment gets -1 for ONBOARDINGUSECASE and true for
        // EXTRA_SAVE_OPERATION.
        mBundle.putInt("ONBOARDINGUSECASE", getIntent().getIntExtra("ONBOARDINGUSECASE", -1));
        mBundle.putString("save_contact", getIntent().getStringExtra("save_contact"));
        mBundle.putBoolean("EXTRA_SAVE_OPERATION", getIntent().getBooleanExtra("EXTRA_SAVE_OPERATION", true));
        mBundle.putBoolean("sub_trans", subTrans);
        mBundle.putInt("KEY_DISCRIMINANTI", discriminanti);

        PosteIdResultFragment fragment = new PosteIdResultFragment();
        fragment.setArguments(mBundle);
        getPosteToolbar().setVisibility(View.GONE);
        FragmentNavigator.replaceFragment(this, R.id.container, PosteIdResultFragment.class.getName(), fragment, false, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PostePayUtils.setFullscreen(this);
        // The field keeps the decor view so the delayed Runnable below can post on it. The
        // listener is replaced on each resume rather than added again.
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // when the system bars come back, hide them again after a short delay
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This uses the same helper as onResume, so the bars are
                                    // hidden in the same way.
                                    PostePayUtils.setFullscreen(PosteIdResultActivity.this);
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

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container;
    }

    @Override
    protected int getToolbarId() {
        // Only the Poste toolbar id is supplied; the plain toolbar and shadow ids are 0.
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }
}
