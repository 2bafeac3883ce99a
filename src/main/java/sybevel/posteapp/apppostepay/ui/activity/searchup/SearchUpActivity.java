/*
 * Hosts SearchUpFragment under a custom toolbar titled menu_search_office, with a back-arrow icon
 * on the left. The launching intent's "Mappa" flag is copied into the fragment's arguments and
 * defaults to true when the caller did not set it. The title is set in onCreate and again in every
 * onResume, and setCustomTitle lets other code replace it with any string. The back icon, the home
 * item and the system back key all end in onBackPressed, which finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.searchup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.searchup.SearchUpFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class SearchUpActivity extends BaseActivity {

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
        // Setting the title here shows it before the first onResume; onResume sets it again, so
        // any setCustomTitle change is overwritten when the activity comes back.
        getPosteToolbar().setTitleText(R.string.menu_search_office);

        Bundle mBundle = new Bundle();
        // getBooleanExtra falls back to true, so a caller that omits "Mappa" gets the same
        // arguments as one that passes true.
        mBundle.putBoolean("Mappa", getIntent().getBooleanExtra("Mappa", true));
        SearchUpFragment vUpFra = new SearchUpFragment();
        vUpFra.setArguments(mBundle);

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, SearchUpFragment.class.getName(), vUpFra, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPosteToolbar().setTitleText(R.string.menu_search_office);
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
    public void setCustomTitle(final String pTitle) {
        getPosteToolbar().setTitleText(pTitle);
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
        // finish() runs first, so the activity closes even when super.onBackPressed() would only
        // pop a fragment.
        finish();
        super.onBackPressed();
    }

}
