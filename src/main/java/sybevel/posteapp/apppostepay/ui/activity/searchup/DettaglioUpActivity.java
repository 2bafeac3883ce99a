/*
 * Shows one item's details in SearchUpFragmentDetails, handing the "mDup" Serializable extra from
 * the launching intent to the fragment under the same key. The activity sets no title itself.
 * setCustomTitle writes whatever string it is given straight to the custom toolbar, so the title
 * comes from calls made elsewhere. A right-hand close action, rebound on each onResume, and the
 * home item both end in onBackPressed, which finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.searchup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.searchup.SearchUpFragmentDetails;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DettaglioUpActivity extends BaseActivity {

    /**
     * Holds the "mDup" extra read in onCreate; it is null when the launching intent has no such
     * extra.
     */
    private Serializable upItem;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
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

        upItem = getIntent().getSerializableExtra("mDup");

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("mDup", upItem);
        SearchUpFragmentDetails vUpFra = new SearchUpFragmentDetails();
        vUpFra.setArguments(mBundle);

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, SearchUpFragmentDetails.class.getName(), vUpFra, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No title is set here, unlike the other activities in this package; only the close action
        // is rebound on each resume.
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
    public void setCustomTitle(final String pTitle) {
        // Passes the string through unchanged and, unlike the sconti activities, with no color
        // argument.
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
        // finish() runs before super.onBackPressed(), so the activity closes even when the
        // superclass call would only pop a fragment.
        finish();
        super.onBackPressed();
    }

}
