/*
 * Hosts the card management fragment, with a back arrow on the left and a close action on the
 * right. onCreate colours the status bar, installs both actions once, and forwards all intent
 * extras as the fragment's arguments. The arrow, close, the home item and the hardware back key
 * all reach onBackPressed. It first offers the event to the fragment in the container and uses the
 * default handling only when the fragment does not consume it.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.GestioneCarteMBFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class GestioneCarteMBActivity extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_disposizioni;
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
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        Fragment fragment = new GestioneCarteMBFragment();
        // The toolbar actions are set only here; onResume does not install them again.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        getPosteToolbar().setRightAction(R.string.chiudi, (View v) -> onCloseClicked(v));
        Bundle bundle = new Bundle();
        // The launching intent must carry extras, because putAll of a null bundle throws.
        bundle.putAll(getIntent().getExtras());
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, GestioneCarteMBFragment.class.getName(), fragment, false, false);

    }


    private void onCloseClicked(View v) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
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
        // The fragment gets the first chance: a true result from onSupportBackPressed means it
        // consumed the press, and the activity skips the default handling. Any other fragment
        // type, or no fragment, goes straight to the default handling.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)) {
                return;
            }
        }
        super.onBackPressed();

    }

}
