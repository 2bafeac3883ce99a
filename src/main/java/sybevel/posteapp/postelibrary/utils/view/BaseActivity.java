/*
 * Deprecated base activity that inflates a subclass layout and installs an optional Toolbar and/or
 * PosteToolbar as the support action bar. It also keeps an optional toolbar shadow view. Title,
 * subtitle and icon helpers forward to whichever bar is installed; navigation helpers go only to
 * the plain Toolbar. FLAG_SECURE is cleared on resume and set on pause, and Adobe MobileCore
 * lifecycle calls are made in the same two callbacks.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.adobe.marketing.mobile.MobileCore;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These three fields stay null when their id is 0 or the view is missing, so their getters can
     * return null.
     */
    private Toolbar toolbar;
    private PosteToolbar posteToolbar;
    private View secondaryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        if (getToolbarId() != 0) {
            toolbar = (Toolbar) findViewById(getToolbarId());
            if (toolbar != null) setSupportActionBar(toolbar);
        }

        // As in BaseModalActivity, a PosteToolbar set after the Toolbar becomes the action bar.
        if (getPosteToolbarId() != 0) {
            posteToolbar = (PosteToolbar) findViewById(getPosteToolbarId());
            if (posteToolbar != null) {
                setSupportActionBar(posteToolbar);
                posteToolbar.hideActionBarDecorations(this);
            }
        }

        // Same rule for the secondary view (the toolbar shadow), which stays null when the id is 0.
        if (getToolbarShadowId() != 0) {
            secondaryView = findViewById(getToolbarShadowId());
        }
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract int getToolbarId();

    protected abstract int getToolbarShadowId();

    protected abstract int getPosteToolbarId();

    public Toolbar getToolbar() {
        return toolbar;
    }

    public PosteToolbar getPosteToolbar() {
        return posteToolbar;
    }

    public View getToolbarShadow() {
        return secondaryView;
    }

    @Override
    public void setTitle(int titleId) {
        // Like the other action-bar helpers below, this does nothing when no toolbar was
        // installed.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(titleId);
    }

    /**
     * Writes the title into the screen's PosteToolbar.
     */
    public void setCustomTitle(String title) {
        // Requires a non-zero getPosteToolbarId and a view that was found; otherwise
        // getPosteToolbar() is null.
        getPosteToolbar().setTitleText(title);
    }

    public void setSubtitle(int subtitleId) {
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle(subtitleId);
    }

    public void setSubtitle(String subtitle) {
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle(subtitle);
    }

    public void setIcon(int icon) {
        if (getSupportActionBar() != null) getSupportActionBar().setIcon(icon);
    }

    public void setIcon(Drawable icon) {
        if (getSupportActionBar() != null) getSupportActionBar().setIcon(icon);
    }

    public void setNavigationIcon(int resId) {
        // This and setNavigationOnClickListener act only on the plain Toolbar, even when a
        // PosteToolbar is the action bar.
        if (toolbar != null) toolbar.setNavigationIcon(resId);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (toolbar != null) toolbar.setNavigationOnClickListener(listener);
    }

    public int getStatusBarColor() {
        // Window.getStatusBarColor and setStatusBarColor exist only from API 21.
        return getWindow().getStatusBarColor();
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume, so the screen can be captured while it is in the
        // foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
        // Each resume re-registers the application with MobileCore and starts a lifecycle session
        // without extra context data; onPause pairs it with lifecyclePause.
        MobileCore.setApplication(getApplication());
        MobileCore.lifecycleStart(null);
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so the recent-apps thumbnail and any screenshot taken while
        // the activity is paused show no content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MobileCore.lifecyclePause();
        super.onPause();
    }
}
