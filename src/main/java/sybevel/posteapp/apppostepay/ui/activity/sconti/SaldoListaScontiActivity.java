/*
 * Shows SaldoListaScontiFragment, passing it the caller's "Alias" intent extra, under a custom
 * toolbar with a close action on the right. Titles go through the overridden setCustomTitle, which
 * colors them with the primary color. onCreate sets the title to menu_sconti, and each onResume
 * replaces it with menu_saldo_sconti, so the latter is what shows once the activity is resumed.
 * Back, the home item and the close action all lead to onBackPressed, which finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.sconti;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.sconti.SaldoListaScontiFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class SaldoListaScontiActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_disposizioni;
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

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        setCustomTitle(getString(R.string.menu_sconti));

        Bundle mBundle = new Bundle();
        // A missing "Alias" extra is forwarded as null under the same key.
        mBundle.putString("Alias", getIntent().getStringExtra("Alias"));
        SaldoListaScontiFragment vSaldoListaScontiFra = new SaldoListaScontiFragment();
        vSaldoListaScontiFra.setArguments(mBundle);

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, SaldoListaScontiFragment.class.getName(), vSaldoListaScontiFra, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setCustomTitle(getString(R.string.menu_saldo_sconti));
        // Rebound on every resume; the right-hand close action delegates through onBackClicked to
        // onBackPressed.
        getPosteToolbar().setRightAction(R.string.chiudi, view -> onBackClicked(view));

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items but returns true, which tells the framework to display the menu.
        return true;
    }

    @Override
    public void setCustomTitle(String m) {
        getPosteToolbar().setTitleTextWithColor(m, getResources().getColor(R.color.primary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
