/*
 * Hosts a filter-selection fragment under a toolbar with close and save actions, and hands the
 * chosen filters back to the caller. onCreate attaches the fragment and keeps a reference to it.
 * onResume installs the title and the two toolbar actions. Save reads the filters from that kept
 * fragment, stores them as the "filters" extra with RESULT_OK, and leaves through back navigation.
 */
package sybevel.posteapp.apppostepay.ui.activity.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.landing.WalletFilterFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class WalletFilterActivity extends BaseActivity {

    /**
     * Kept so that onSaveClicked can ask this same fragment instance for its current filters. A
     * new instance is created on every onCreate.
     */
    private WalletFilterFragment filterFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterFragment  = new WalletFilterFragment();
        FragmentNavigator.replaceFragment(this, R.id.container, WalletFilterFragment.class.getName(), filterFragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCustomTitle(getString(R.string.select_filters));
        getPosteToolbar().setLeftAction(R.string.chiudi, this::onCloseClicked);
        getPosteToolbar().setRightActionWithColor(R.string.salva, this::onSaveClicked, getResources().getColor(R.color.blue_poste));
    }

    /**
     * Leaves without calling setResult, so the caller gets the default cancelled result and no
     * "filters" extra.
     */
    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onSaveClicked(View v) {
        // Reuses the launching intent as the result, so its original extras travel back together
        // with "filters". The cast requires collectFilters to return a Serializable object;
        // otherwise a ClassCastException is thrown here.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("filters", (Serializable) filterFragment.collectFilters());
        setResult(Activity.RESULT_OK, returnIntent);
        onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
