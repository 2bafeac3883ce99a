/*
 * Base activity that slides a screen in from the right when it opens and slides it back out to the
 * right when it is closed with Back. Subclasses supply a layout id, a toolbar id and a secondary
 * view id; an id of 0 skips that lookup. A Toolbar that is found becomes the support action bar,
 * so setTitle only takes effect when one exists.
 */
package sybevel.posteapp.apppostepay.utils;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import sybevel.posteapp.apppostepay.R;

public abstract class BaseAnimationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private View secondaryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the enter animation replaces the default transition for this
        // activity's opening.
        overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        setContentView(getLayoutResId());

        // A toolbar id of 0 or a missing view leaves the support action bar unset.
        if (getToolbarResId() != 0) {
            toolbar = (Toolbar) findViewById(getToolbarResId());
            if (toolbar != null) setSupportActionBar(toolbar);
        }

        if (getSecondaryViewResId() != 0) {
            secondaryView = findViewById(getSecondaryViewResId());
        }
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract int getToolbarResId();

    protected abstract int getSecondaryViewResId();

    @Override
    public void setTitle(int titleId) {
        // Without an installed toolbar the title is dropped instead of going to the window title.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(titleId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, passing whatever view still has focus so its keyboard is
        // hidden while the activity finishes.
        PostePayUtils.hideKeyboard(this, getCurrentFocus());
        // The reverse pair of the onCreate animation, so the closing screen leaves to the right.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
