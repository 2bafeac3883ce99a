/*
 * Hosts the device-authorization flow. onCreate sets the title, shows the toolbar, copies the
 * SyncWalletResponseBody under "notification_autorizza_sync" from the intent into a new Bundle,
 * and starts the sync_auth_navigation graph with that Bundle as the start arguments. A back press
 * goes first to the fragment in R.id.container and reaches the default handling only if that
 * fragment does not take it.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class SyncWalletAutorizzaActivitySCA extends BaseActivity {

    private static final String TAG = SyncWalletAutorizzaActivitySCA.class.getSimpleName();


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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomTitle(getString(R.string.sync_wallet_autorizza_dispositivo));

        getPosteToolbar().setToolbarVisible(true);

        Bundle bundle = new Bundle();
        // The cast allows only a SyncWalletResponseBody or null under this key; any other
        // Serializable stored there throws ClassCastException before the graph is set.
        bundle.putSerializable("notification_autorizza_sync", (SyncWalletResponseBody) getIntent().getSerializableExtra("notification_autorizza_sync"));

        View root = findViewById(R.id.nav_host_fragment);

        root.setVisibility(View.VISIBLE);
        // The bundle becomes the arguments of the graph's start destination.
        Navigation.findNavController(root).setGraph(R.xml.sync_auth_navigation, bundle);
    }

    @Override
    public void onBackPressed() {
        // The back press is taken only when the container holds a BaseFragment whose
        // onSupportBackPressed(null) returns true; otherwise super handles it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment && ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)) {
            return;
        }
        super.onBackPressed();
    }
}
