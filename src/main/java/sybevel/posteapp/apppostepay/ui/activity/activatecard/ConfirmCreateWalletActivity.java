/*
 * Shows ConfirmCreateWalletFragment full screen and passes it two boolean flags read from the
 * launching intent. On every resume the system bars are hidden and a listener is attached to the
 * window's decor view. Whenever the bars become visible again, the listener reapplies fullscreen
 * after a delay. The decorView field is shared by onResume and that listener.
 */
package sybevel.posteapp.apppostepay.ui.activity.activatecard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.activatecard.ConfirmCreateWalletFragment;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ConfirmCreateWalletActivity extends BaseActivity {
    private static final String TAG = ConfirmCreateWalletActivity.class.getSimpleName();
    /**
     * Assigned in onResume and read by the visibility listener to post the delayed re-hide.
     */
    View decorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        ConfirmCreateWalletFragment confirmCreateWalletFragment = new ConfirmCreateWalletFragment();
        Bundle b = new Bundle();

        // Both flags default to false when absent. Any exception is swallowed, and if one occurs
        // before setArguments the fragment starts with no arguments.
        try {
            b.putBoolean("richiesta_da_sync_wallet", getIntent().getBooleanExtra("richiesta_da_sync_wallet", false));
            b.putBoolean("onboarding_sca_reboot", getIntent().getBooleanExtra("onboarding_sca_reboot", false));
            confirmCreateWalletFragment.setArguments(b);
        } catch (Exception ignore) { }

        // Placed outside the try, so the fragment is shown even when setting up its arguments
        // fails.
        FragmentNavigator.replaceFragment(ConfirmCreateWalletActivity.this, R.id.container, ConfirmCreateWalletFragment.class.getName(), confirmCreateWalletFragment, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This snippet hides the system bars.
        PostePayUtils.setFullscreen((Context) this);

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A cleared SYSTEM_UI_FLAG_FULLSCREEN bit in visibility means the bars are
                        // showing; when the bit is set, nothing is scheduled.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // The system bars are visible.

                            // Delay the system UI hiding - wait about 3 seconds
                            decorView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The qualified ConfirmCreateWalletActivity.this is required
                                    // because a plain this inside the Runnable would refer to the
                                    // Runnable, not the activity Context.
                                    PostePayUtils.setFullscreen((Context) ConfirmCreateWalletActivity.this);
                                }

                            }, 3000);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        // This layout has to provide both the container and the toolbar ids used above.
        return R.layout.activity_confirm_transaction;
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
        return R.id.toolbar;
    }

}
