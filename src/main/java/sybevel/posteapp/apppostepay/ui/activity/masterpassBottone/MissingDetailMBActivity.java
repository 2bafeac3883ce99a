/*
 * Hosts one detail fragment in R.id.container, giving it every extra the launching intent carried,
 * and shows a toolbar with a back arrow. Back presses from the device key, the toolbar arrow or
 * the home menu item all go through onBackPressed, which first offers them to the hosted fragment.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.MissingDetailMBFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class MissingDetailMBActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = new Bundle();
        MissingDetailMBFragment fragment = new MissingDetailMBFragment();
        // Copies the caller's extras into a fresh Bundle that becomes the fragment's arguments, so
        // the fragment reads the same keys the caller set.
        bundle.putAll(getIntent().getExtras());
        fragment.setArguments(bundle);

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, MissingDetailMBFragment.class.getName(), fragment, false, false);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and back arrow are set in onResume, not onCreate, so they are applied again each
        // time the activity returns to the foreground.
        getPosteToolbar().setTitleText(R.string.paga_con_postepay);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, v -> onToolbarBackClick(v), R.string.acs_toolbar_back);

    }

    private void onToolbarBackClick(View v){
        onBackPressed();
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
        FragmentManager manager = getSupportFragmentManager();
        // The fragment in the container gets first refusal. If it is a BaseFragment and
        // onSupportBackPressed returns true, the press is consumed and the default back handling
        // is skipped. Otherwise the activity pops or finishes as usual.
        if (manager.findFragmentById(R.id.container) != null
                && manager.findFragmentById(R.id.container) instanceof BaseFragment) {
            if (((BaseFragment) manager.findFragmentById(R.id.container)).onSupportBackPressed(null)) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getToolbarId() {
        // The standard toolbar and shadow ids are 0. Only the view from getPosteToolbarId is
        // driven by this class, through getPosteToolbar.
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }
}
