package sybevel.posteapp.apppostepay.utils;

import android.content.Intent;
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

    private Toolbar toolbar;
    private View secondaryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // A resource id of 0 means no toolbar. If the id is not found in the layout, no support
        // action bar is set.
        if (getToolbarResId() != 0) {
            toolbar = (Toolbar) findViewById(getToolbarResId());
            if (toolbar != null) setSupportActionBar(toolbar);
        }

        // Same rule for the secondary view, which stays null when the id is 0.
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
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(titleId);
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
        // FLAG_SECURE is cleared while in the foreground and set again on pause, so the task
        // switcher snapshot taken after pausing is blank.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
        // The application must be registered with MobileCore before lifecycle tracking starts.
        MobileCore.setApplication(getApplication());
        MobileCore.lifecycleStart(null);
    }

    @Override
    protected void onPause() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Paused before super.onPause, mirroring the start after super.onResume.
        MobileCore.lifecyclePause();
        super.onPause();
    }
}
