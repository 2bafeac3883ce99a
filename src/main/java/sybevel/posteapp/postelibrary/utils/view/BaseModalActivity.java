/*
 * Base for modal screens that leave by sliding down. onCreate inflates the subclass layout and can
 * install a plain Toolbar, a PosteToolbar, or both, as the support action bar. The PosteToolbar is
 * exposed through getPosteToolbar. The exit animation is applied both on back press and when the
 * activity pauses while finishing, so finish() calls made by code slide down too.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import sybevel.posteapp.postelibrary.utils.R;

@Deprecated
public abstract class BaseModalActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private PosteToolbar posteToolbar;

    private View contentView;

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract int getToolbarId();

    protected abstract int getToolbarShadowId();

    protected abstract int getPosteToolbarId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());

        if (getToolbarId() != 0) {
            toolbar = (Toolbar) findViewById(getToolbarId());
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }

        // If both toolbar ids are nonzero, this later setSupportActionBar call leaves the
        // PosteToolbar as the action bar.
        if (getPosteToolbarId() != 0) {
            posteToolbar = (PosteToolbar) findViewById(getPosteToolbarId());
            if (posteToolbar != null) {
                setSupportActionBar(posteToolbar);
                posteToolbar.hideActionBarDecorations(this);
            }
        }

        if (getToolbarShadowId() != 0) {
            contentView = findViewById(getToolbarShadowId());
        }
    }

    /**
     * Returns null when getPosteToolbarId() is 0, when no view has that id, or before onCreate has
     * run.
     */
    public PosteToolbar getPosteToolbar() {
        return posteToolbar;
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
        // An enter animation of 0 means none, so only the closing screen moves, sliding downward.
        overridePendingTransition(0, R.anim.animation_slide_out_down);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates leaving from merely being covered, so switching to another app or
        // screen does not trigger the slide-down.
        if (isFinishing())
            overridePendingTransition(0, R.anim.animation_slide_out_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
