/*
 * Hosts ExtraScontiFragment in a toolbar layout titled with menu_extra_sconti. onCreate sets the
 * status bar color and the title and places the fragment. Each onResume relabels the custom
 * toolbar and rebinds its left-hand close action. Every exit path ends in onBackPressed, which
 * finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.sconti;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.assistenza.ExtraScontiFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ExtraScontiActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarId() {
        // Returns 0 instead of a view id; the only toolbar id this class supplies is the one from
        // getPosteToolbarId.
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
        setCustomTitle(getString(R.string.menu_extra_sconti));

        FragmentNavigator.replaceFragment(ExtraScontiActivity.this, R.id.container, ExtraScontiFragment.class.getName(), new ExtraScontiFragment(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPosteToolbar().setTitleText(getString(R.string.menu_extra_sconti));

        // Rebound on every resume; the close action calls FragmentNavigator.clearBackStack first
        // and only then onBackPressed, so the back stack is handled before the activity finishes.
        getPosteToolbar().setLeftAction(R.string.chiudi, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNavigator.clearBackStack(ExtraScontiActivity.this);

                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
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
        // finish() runs before super.onBackPressed(), so one back press closes the activity even
        // when fragments sit on its back stack.
        finish();
        super.onBackPressed();
    }

}
