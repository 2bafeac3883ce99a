/*
 * Hosts the address-entry fragment and forwards every extra of the launching intent as that
 * fragment's arguments. onCreate attaches the fragment and hides the toolbar's left actions.
 * onResume puts a close action on the right. Close and the home item both lead to onBackPressed,
 * which finishes the activity after the default back handling.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.AggiungiIndirizzoMBFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class AggiungiIndirizzomMBActivity extends BaseActivity {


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

        Fragment fragment = new AggiungiIndirizzoMBFragment();
        Bundle bundle = new Bundle();
        // Copies all intent extras into a fresh bundle. The launching intent is expected to carry
        // extras, because putAll of a null bundle throws.
        bundle.putAll(getIntent().getExtras());
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, AggiungiIndirizzoMBFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        getPosteToolbar().hideLeftActions();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume rather than in onCreate, so the close action is installed again every
        // time the activity comes back to the foreground.
        getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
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
        // Calls finish after the default back handling, whatever that handling did.
        super.onBackPressed();
        finish();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

}
