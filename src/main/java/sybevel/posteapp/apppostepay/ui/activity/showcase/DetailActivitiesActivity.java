/*
 * Hosts the activity-detail screen: onCreate copies the launching intent's extras into a
 * DetailActivityFragment's arguments and places it in the container. The toolbar's right action,
 * the home item and back all end in onBackPressed, which also finishes the activity.
 * setCustomTitle writes to the same toolbar.
 */
package sybevel.posteapp.apppostepay.ui.activity.showcase;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.ui.fragment.showcase.DetailActivityFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DetailActivitiesActivity extends BaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }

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

        // Each extra is copied under the same key the intent used. An extra that is missing
        // arrives as null, except the boolean flag, which defaults to false.
        Bundle bundle = new Bundle();
        DetailActivityFragment fragment = new DetailActivityFragment();

        bundle.putSerializable("activities",getIntent().getSerializableExtra("activities"));
        bundle.putSerializable("list_activities",getIntent().getSerializableExtra("list_activities"));
        bundle.putSerializable(NotificationData.class.getName(),getIntent().getSerializableExtra(NotificationData.class.getName()));
        bundle.putString("id_wallet",getIntent().getStringExtra("id_wallet"));
        bundle.putBoolean("PULSANTEMASTERPASS",getIntent().getBooleanExtra("PULSANTEMASTERPASS",false));
        // Arguments must be set before replaceFragment hands the fragment to the container.
        fragment.setArguments(bundle);

        FragmentNavigator.replaceFragment(this, R.id.container, DetailActivityFragment.class.getName(), fragment, false, false);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The close action is reinstalled on every resume rather than once in onCreate.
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
                // After onBackPressed runs, the item is still passed to the superclass below.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // finish follows the default back handling, so the activity closes even when that handling
        // has only popped a fragment.
        finish();
    }
}
