/*
 * Shows ProfileFragment in the container under the primary status bar colour, with a
 * profile-titled toolbar that has no left actions and a close action on the right. The toolbar is
 * configured in onResume, so it is set up again each time the screen returns to the foreground.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.showcase.ProfileFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ProfileActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProfileFragment profileFragment =  new ProfileFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ProfileFragment.class.getName(),
                profileFragment, false, false);

        setStatusBarColor(ContextCompat.getColor(ProfileActivity.this,
                R.color.primary));
    }


    @Override
    protected void onResume() {
        super.onResume();

        getPosteToolbar().setTitleText(R.string.profilo);
        getPosteToolbar().hideLeftActions();
        // The close action finishes this activity and then also runs the default back handling.
        getPosteToolbar().setRightAction(R.string.chiudi, new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                ProfileActivity.this.finish();
                onBackPressed();
            }
        });


    }

    /**
     * Handle navBar clicks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow acts like back, and super.onOptionsItemSelected still runs afterwards
            // for every item.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items keeps the options menu enabled, with no entries from
        // this activity.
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
}
