/*
 * Shows a static help page for sync requests. Its layout is used directly as the activity content,
 * and the toolbar gets a title and a close icon that finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class RichiestaSyncHelpActivity extends BaseActivity {

    private static final String TAG = "RichiestaSyncHelpActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_help;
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
    public void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so it is recorded even if base setup fails.
        LogKt.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when getPosteToolbar can return the toolbar built from the
        // layout.
        setupToolbar();
    }

    private void setupToolbar() {
        // If the layout provides no toolbar, the title and close icon are skipped and the page
        // still shows.
        if(getPosteToolbar() == null){
            return;
        }
        getPosteToolbar().setTitleText(getString(R.string.sync_wallet_richiestahelp_toolbar_title));
        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen directly, without going through back handling.
                finish();
            }
        }, R.string.acs_toolbar_close);
        getPosteToolbar().requestLayout();
    }

}
