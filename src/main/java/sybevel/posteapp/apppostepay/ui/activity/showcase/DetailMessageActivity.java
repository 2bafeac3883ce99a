/*
 * Shows a single message's detail. onCreate forwards the intent's "idMessage" string to a
 * DetailMessageFragment, places it in the container and sends a screen-view analytics report. The
 * toolbar's close action and the home item both go through the inherited onBackPressed.
 * setCustomTitle lets the fragment set the toolbar title.
 */
package sybevel.posteapp.apppostepay.ui.activity.showcase;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.showcase.DetailMessageFragment;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DetailMessageActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile;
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

        Bundle bundle = new Bundle();
        // Only the message id is passed on. A missing extra becomes a null argument.
        bundle.putString("idMessage",getIntent().getStringExtra("idMessage"));

        DetailMessageFragment fragment = new DetailMessageFragment();
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, DetailMessageFragment.class.getName(), fragment, false, false);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        // The report runs in onCreate, so it fires again each time the activity is recreated, not
        // only on the first visit. It is tagged with the app version and the side-menu label.
        ReportController.sendReport(AnalyticsPageNames.SIDE_MENU_MESSAGE_DETAIL_URL, AnalyticsPageNames.SIDE_MENU_MESSAGE_DETAIL_NAME,
                ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume so the toolbar's right action keeps calling onCloseClicked.
        getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item triggers back handling and is then still passed to the superclass.
                onBackPressed();
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no inflation, so no menu items appear.
        return true;
    }
}
