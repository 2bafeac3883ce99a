/*
 * Hosts the e-mail entry fragment, with no arguments and a back arrow in the toolbar. onCreate
 * attaches the fragment and colours the status bar. onResume installs the back arrow. Its click,
 * like the home menu item, goes to onBackPressed, where the default back handling is followed by
 * finish.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.AggiungiMailMBFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class AggiungiMailMBActivity extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile;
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

        // No intent extras are forwarded here, so the fragment is created without arguments.
        Fragment fragment = new AggiungiMailMBFragment();

        FragmentNavigator.replaceFragment(this, R.id.container, AggiungiMailMBFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Installed again on every resume. The third argument is a string resource passed along
        // with the icon and the listener.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, R.string.acs_toolbar_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

}
