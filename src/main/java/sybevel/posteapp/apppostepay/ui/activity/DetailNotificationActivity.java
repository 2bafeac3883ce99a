/*
 * Opens a DetailActivityFragment and hands it three values from the launching intent: the
 * "activities" and "list_activities" serializable extras and the "id_wallet" string, each under
 * its own key. A "chiudi" right toolbar action is set on every resume. That action, the home item
 * and back all close the activity through onBackPressed, which finishes after the base handling.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.showcase.DetailActivityFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DetailNotificationActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = new Bundle();
        DetailActivityFragment fragment;

        fragment = new DetailActivityFragment();

        // Keys are copied one to one, and any extra missing from the intent reaches the fragment
        // as null.
        bundle.putSerializable("activities", getIntent().getSerializableExtra("activities"));
        bundle.putSerializable("list_activities", getIntent().getSerializableExtra("list_activities"));
        bundle.putString("id_wallet", getIntent().getStringExtra("id_wallet"));

        fragment.setArguments(bundle);


        FragmentNavigator.replaceFragment(
                DetailNotificationActivity.this,
                R.id.container,
                DetailActivityFragment.class.getName(), fragment, false, false
        );

        // Set on every onCreate, so a recreated activity gets the primary color again.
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
    public void setCustomTitle(String title)
    {

        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true with no items added leaves the options menu empty.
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

        // The result of super is returned whether or not home was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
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
