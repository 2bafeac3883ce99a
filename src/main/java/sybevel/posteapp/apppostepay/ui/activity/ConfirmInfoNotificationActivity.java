/*
 * Hosts a ConfirmInfoFragment and passes it the launching intent's "notification" extra under the
 * same key. onCreate builds the fragment and places it in R.id.container. onResume installs a
 * "chiudi" right-hand toolbar action. That action, the home menu item and the back key all end in
 * onBackPressed, which finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.ConfirmInfoFragment;
import sybevel.posteapp.apppostepay.ui.fragment.DetailInfoFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ConfirmInfoNotificationActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = new Bundle();
        ConfirmInfoFragment fragment;

        fragment = new ConfirmInfoFragment();

        // If the intent has no "notification" extra, null is stored and the fragment receives null
        // under that key.
        bundle.putSerializable("notification", getIntent().getSerializableExtra("notification"));

        fragment.setArguments(bundle);


        FragmentNavigator.replaceFragment(
                ConfirmInfoNotificationActivity.this,
                R.id.container,
                DetailInfoFragment.class.getName(), fragment, false, false
        );

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Installed again on every resume. The lambda ignores its view and goes through
        // closeActivity to onBackPressed.
        getPosteToolbar()
                .setRightAction(R.string.chiudi, (View v) -> closeActivity(v));
    }

    private void closeActivity (View view){
        onBackPressed();
    }


    @Override
    public void setCustomTitle(String title)
    {

        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding items, so the options menu is allowed but stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // finish() follows so the activity closes even when the base back handling only pops a
        // fragment back stack entry.
        super.onBackPressed();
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
        return 0;
    }

    @Override
    protected int getToolbarShadowId()
    {
        return 0;
    }
}
