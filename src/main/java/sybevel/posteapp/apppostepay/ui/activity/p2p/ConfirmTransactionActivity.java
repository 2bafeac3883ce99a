/*
 * Hosts ConfirmTransactionFragment in a fullscreen window. onCreate hands every intent extra to
 * the fragment and hides the Poste toolbar. onResume switches to fullscreen and installs a
 * listener that restores fullscreen two seconds after the system bars come back. onDestroy makes
 * the toolbar visible again before the base class tears down.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.ConfirmTransactionFragment;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ConfirmTransactionActivity extends BaseActivity {

    View decorView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pass the intent to the fragment
        Bundle bundle = new Bundle();
        // A fresh bundle is filled from the intent extras, so the fragment reads the same keys the
        // caller passed.
        bundle.putAll(getIntent().getExtras());

        ConfirmTransactionFragment fragment = new ConfirmTransactionFragment();
        fragment.setArguments(bundle);

        FragmentNavigator.replaceFragment(this, R.id.container, ConfirmTransactionFragment.class.getName(), fragment, false, false);
        getPosteToolbar().setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PostePayUtils.setFullscreen((Context) this);
        decorView = getWindow().getDecorView();
        // Hide the system bars again shortly after they become visible
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Reacts only when the fullscreen flag has been cleared, for example after a swipe
                // reveals the bars; a change that keeps the flag set does nothing.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // Fullscreen is reapplied 2000 ms later, so the bars stay visible for that
                    // long before being hidden again.
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PostePayUtils.setFullscreen((Context) ConfirmTransactionActivity.this);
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
    protected void onDestroy() {
        // Undoes the GONE set in onCreate, before super.onDestroy runs.
        getPosteToolbar().setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_transaction;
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
}
