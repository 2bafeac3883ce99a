/*
 * Shows NumeriUtiliFragment in the container with a DaActivity flag set in its arguments. The
 * title and a right close action are set on every resume. That close action and the action bar
 * home item both go through onBackPressed, where the container fragment may consume the press
 * first. The layout's toolbar is R.id.toolbar, and no standard toolbar or shadow id is supplied.
 */
package sybevel.posteapp.apppostepay.ui.activity.assistenza;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.NumeriUtiliFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class NumeriUtiliActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = new Bundle();
        NumeriUtiliFragment fragment = new NumeriUtiliFragment();
        // When the fragment is launched through this activity, DaActivity is always true, which
        // lets it tell this host from others.
        b.putBoolean("DaActivity", true);
        fragment.setArguments(b);
        FragmentNavigator.replaceFragment(NumeriUtiliActivity.this, R.id.container, NumeriUtiliFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and right action are set in onResume, so they are restored each time the activity
        // returns to the foreground.
        setCustomTitle(getString(R.string.numeri_utili));
        // The close action is labelled R.string.chiudi but calls onBackPressed rather than finish,
        // so the fragment can intercept it.
        getPosteToolbar().setRightAction(R.string.chiudi, this::onBackClick);
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void setCustomTitle(String title){
        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so this activity adds no options items.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up item follows the same path as the hardware back button; the selection is
            // still passed to super afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The press is consumed only when the container holds a BaseFragment whose
        // onSupportBackPressed returns true. Otherwise, or when the container is empty, the
        // default handling runs.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null &&
                getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment &&
                ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)){
            return;
        }

        super.onBackPressed();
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
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getLayoutResource() {
        // This layout has to provide the container and toolbar ids used above.
        return R.layout.activity_disposizioni;
    }
}
