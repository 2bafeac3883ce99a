/*
 * Shows a tutorial fragment in R.id.container with the custom toolbar hidden, after sending a
 * screen-view analytics report. The toolbar is hidden in onCreate and made visible again in
 * onDestroy, so the change lasts only as long as this activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.TutorialMBFragment;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class TutorialMBActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent from onCreate, so the report fires once for each creation of the activity,
        // including recreation after a configuration change, rather than on every resume.
        ReportController.sendReport(
                AnalyticsPageNames.masterPassTutorialUrl,
                AnalyticsPageNames.masterPassTutorialName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel)
        );

        TutorialMBFragment fragment = new TutorialMBFragment();

        getPosteToolbar().setVisibility(View.GONE);

        FragmentNavigator.replaceFragment(this, R.id.container, TutorialMBFragment.class.getName(), fragment, false, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Back always closes this screen. The default handling runs, then finish() ends the
        // activity, and the tutorial fragment is never asked to intercept the press.
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_transaction;
    }

    @Override
    protected int getToolbarId() {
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

    @Override
    public void setCustomTitle(String customTitle) {
        // The title goes to the toolbar hidden in onCreate, so it shows only if the toolbar is
        // made visible again.
        getPosteToolbar().setTitleText(customTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPosteToolbar().setVisibility(View.VISIBLE);
    }
}
