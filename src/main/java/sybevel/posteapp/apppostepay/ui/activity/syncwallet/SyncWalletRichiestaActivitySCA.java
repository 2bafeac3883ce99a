/*
 * Starts the sync_navigation graph in the nav host view, tints the status bar with the primary
 * color, and sets the toolbar title and a close action. A "chiudi" tap finishes the activity. A
 * child result for request 2000 with one of five listed result codes also finishes it.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import androidx.navigation.Navigation;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

/**
 * Hosts the sync request navigation graph, with the intent's extras as start arguments.
 */
public class SyncWalletRichiestaActivitySCA extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_activate_navigation;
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

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        // getExtras() returns null when the intent has no extras, so an empty Bundle is passed to
        // setGraph instead.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        View root = findViewById(R.id.nav_host_fragment);

        root.setVisibility(View.VISIBLE);
        Navigation.findNavController(root).setGraph(R.xml.sync_navigation, bundle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title and right action are set again each time the activity
        // comes back to the foreground.
        getPosteToolbar().setTitleText(R.string.abilita_prodotti);
        getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 is handled. Result codes 2010, 2020, 2030, 2040 and 2050 all
        // close this activity. Any other result code, or any other request code, leaves it open.
        if (requestCode == 2000) {
            switch (resultCode) {
                case 2010:
                case 2020:
                case 2030:
                case 2040:
                case 2050:
                    finish();
                    break;
            }
        }
    }
}
