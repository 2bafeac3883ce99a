/*
 * Hosts ScontiFragment under a custom toolbar titled menu_sconti, with a back-arrow icon on the
 * left. onCreate sets the primary status bar color and places the fragment with an empty argument
 * Bundle. onResume sets the title and rebinds the back icon each time the activity returns to the
 * foreground. All exits funnel into onBackPressed, which finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.sconti;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.sconti.ScontiFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ScontiActivity extends BaseActivity {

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

        // The fragment receives an empty, non-null Bundle, so it gets no values from this
        // activity's intent.
        Bundle mBundle = new Bundle();
        ScontiFragment vScontiFra = new ScontiFragment();
        vScontiFra.setArguments(mBundle);

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ScontiFragment.class.getName(), vScontiFra, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPosteToolbar().setTitleText(R.string.menu_sconti);
        // The click is routed through onBackClicked to onBackPressed, so the icon and the system
        // back key close the activity the same way.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, view -> onBackClicked(view), R.string.acs_toolbar_back);

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void setCustomTitle(String m) {
        // Overrides the base title setter to use the primary color; onResume sets the title on the
        // toolbar directly, so this colored path is used only when other code calls
        // setCustomTitle.
        getPosteToolbar().setTitleTextWithColor(m, getResources().getColor(R.color.primary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity, yet the call still falls through to the superclass,
            // whose result is returned.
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
