/*
 * Base for activities that slide in horizontally. Subclasses supply a layout and optional toolbar
 * and shadow view ids. onCreate inflates the layout and installs the toolbar as the support action
 * bar. Back navigation hides the keyboard and plays the reverse slide.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.R;

@Deprecated
public abstract class BaseAnimationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private View contentView;

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract int getToolbarId();

    protected abstract int getToolbarShadowId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs at creation, so the new screen slides in from the right while the previous one
        // slides out to the left.
        overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);

        setContentView(getLayoutResource());

        // An id of 0 means no toolbar. A nonzero id with no matching view is tolerated; it leaves
        // no support action bar, so setTitle then does nothing.
        if (getToolbarId() != 0) {
            toolbar = (Toolbar) findViewById(getToolbarId());
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        if (getToolbarShadowId() != 0) {
            contentView = findViewById(getToolbarShadowId());
        }
    }

    @Override
    public void setTitle(int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard using whichever view currently holds focus.
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        // Reverses the opening slide; it runs after super.onBackPressed so it applies to the
        // closing transition.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
