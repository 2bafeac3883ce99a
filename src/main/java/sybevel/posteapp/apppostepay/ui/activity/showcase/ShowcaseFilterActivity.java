/*
 * Lets the user pick showcase filters in a ShowcaseFilterFragment and returns them to the caller
 * as an activity result. Save reads the fragment's filters, puts them on the launching intent,
 * sets RESULT_OK and then goes back. Cancel and home go back without setting a result. The toolbar
 * title and both actions are set up again in each onResume.
 */
package sybevel.posteapp.apppostepay.ui.activity.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.showcase.ShowcaseFilterFragment;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ShowcaseFilterActivity extends BaseActivity {

    /**
     * Kept so onSaveClicked can ask this same fragment instance for the user's selection.
     */
    private ShowcaseFilterFragment fragment;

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
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new ShowcaseFilterFragment();

        FragmentNavigator.replaceFragment(this, R.id.container, ShowcaseFilterFragment.class.getName(), fragment, false, false);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        ReportController.sendReport(AnalyticsPageNames.SIDE_MENU_MESSAGE_FILTERS_URL, AnalyticsPageNames.SIDE_MENU_MESSAGE_FILTERS_NAME,
                ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title and both actions are applied on every resume, after the toolbar has been
        // built.
        setCustomTitle(getString(R.string.select_filters));
        getPosteToolbar().setLeftAction(R.string.annulla, this::onCancelClicked);
        getPosteToolbar().setRightActionWithColor(R.string.salva, this::onSaveClicked, getResources().getColor(R.color.blue_poste));
    }

    private void onCancelClicked(View v) {
        onBackPressed();
    }

    private void onSaveClicked(View v) {
        // The launching intent itself is reused as the result, so any extras it already carries
        // travel back to the caller along with the filters.
        Intent intentRef = getIntent();
        // The cast means buildFilters must return something Serializable, or saving throws a
        // ClassCastException.
        intentRef.putExtra("showcase_filters", (Serializable) fragment.buildFilters());

        // The result is set before onBackPressed so it is in place when the activity finishes.
        // Cancel skips this step, so the caller sees the default cancelled result.
        setResult(Activity.RESULT_OK, intentRef);
        onBackPressed();
    }

    @Override
    public void setCustomTitle(String title) {
        // Uses a primary-colour title, unlike the plain setTitleText used by the other showcase
        // screens.
        getPosteToolbar().setTitleTextWithColor(title, getResources().getColor(R.color.primary));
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
}
