/*
 * Shows a DetailInfoFragment whose arguments hold the launching intent's "notification" extra
 * under the same key. Each time the activity resumes, the toolbar gets a "chiudi" right action.
 * That action and the home menu item both call onBackPressed, which runs the base back handling
 * and then finishes.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.DetailInfoFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DetailInfoNotificationActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = new Bundle();
        DetailInfoFragment fragment;

        fragment = new DetailInfoFragment();

        // A missing extra is forwarded as null rather than skipped.
        bundle.putSerializable("notification", getIntent().getSerializableExtra("notification"));

        fragment.setArguments(bundle);


        FragmentNavigator.replaceFragment(
                DetailInfoNotificationActivity.this,
                R.id.container,
                DetailInfoFragment.class.getName(), fragment, false, false
        );

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        getPosteToolbar()
                .setRightAction(R.string.chiudi, (View v) -> closeActivity(v));
    }

    private void closeActivity (View view){
        onBackPressed();
    }


    @Override
    public void setCustomTitle (String title)
    {

        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // After handling home, control still falls through to super, and its result is returned.
        if (id == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Calling finish() after super closes the screen even if super only popped a fragment back
        // stack entry.
        finish();
    }
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_profile;
    }

    @Override
    protected int getPosteToolbarId()
    {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarId()
    {
        // Only getPosteToolbarId supplies a non-zero id; this method and getToolbarShadowId return
        // 0.
        return 0;
    }

    @Override
    protected int getToolbarShadowId()
    {
        return 0;
    }
}
