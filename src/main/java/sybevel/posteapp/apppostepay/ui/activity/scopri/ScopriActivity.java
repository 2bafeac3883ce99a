/*
 * Hosts ScopriFragment, created with no arguments, under a custom toolbar titled menu_scopri and
 * closed by a right-hand close action. onResume sets the title and rebinds the close action each
 * time the activity returns to the foreground. The setCustomTitle override ignores its argument,
 * so the toolbar keeps the menu_scopri title whatever title other code requests.
 */
package sybevel.posteapp.apppostepay.ui.activity.scopri;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.scopri.ScopriFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ScopriActivity extends BaseActivity {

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

        // No arguments are set, so the fragment's getArguments() returns null.
        ScopriFragment vScopriFra = new ScopriFragment();

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ScopriFragment.class.getName(), vScopriFra, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPosteToolbar().setTitleText(R.string.menu_scopri);
        getPosteToolbar().setRightAction(R.string.chiudi, view -> onBackClicked(view));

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
        // The parameter m is not read; the title is always the menu_scopri resource.
        getPosteToolbar().setTitleText(R.string.menu_scopri);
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
        // Finishing first means one back press closes the activity even if fragments are on the
        // back stack.
        finish();
        super.onBackPressed();
    }

}
