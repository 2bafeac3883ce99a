/*
 * Shows the confirmation fragment in a fullscreen window and keeps the window fullscreen. onCreate
 * forwards all intent extras as the fragment's arguments. onResume applies fullscreen, sets the
 * toolbar background, and registers a listener on the window's decor view that applies fullscreen
 * again once the system bars reappear.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.ConfirmMBFragment;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ConfirmMBActivity extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_transaction;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The launching intent must carry extras, because putAll of a null bundle throws.
        bundle.putAll(getIntent().getExtras());
        ConfirmMBFragment fragment = new ConfirmMBFragment();
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, ConfirmMBFragment.class.getName(), fragment, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PostePayUtils.setFullscreen(this);
        getPosteToolbar().setBGColor(R.color.primary2);
        // Stored in the field before the listener is registered, because both the listener and the
        // delayed runnable read it.
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system bars become visible again, go back to fullscreen after a short delay.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // Each reappearance posts its own runnable, so several quick toggles queue
                    // several delayed calls that restore fullscreen.
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PostePayUtils.setFullscreen(ConfirmMBActivity.this);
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

    /**
     * Assigned only in onResume, so it is null until the first resume.
     */
    View decorView;
}
