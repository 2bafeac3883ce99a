/*
 * Hosts the PosteID screens in a single container view, placing a PosteIDFragment there on first
 * creation and letting fragments then replace one another in it. Back presses, from the system
 * button or the toolbar home item, are first offered to the fragment currently in the container.
 * The default back behaviour runs only when that fragment does not consume them. Fragments set the
 * toolbar title through setCustomTitle, which they reach by casting their host to this class.
 */
package sybevel.posteapp.apppostepay.posteID.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.posteID.fragment.PosteIDFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class PosteIDActivity extends BaseActivity {

    public PosteIDActivity ()
    {
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setStatusBarColor (ContextCompat.getColor (this, R.color.primary));
        // Runs only on first creation; on recreation with saved state the restored container
        // fragment is kept.
        if (savedInstanceState == null)
        {
            FragmentNavigator.replaceFragment (this, R.id.container, PosteIDFragment.class.getName (), new PosteIDFragment (), false, false);
        }
    }

    @Override
    protected void onResume ()
    {
        super.onResume ();
    }

    @Override
    public void setCustomTitle (String title) {
        getPosteToolbar ().setTitleText (title);
    }

    @Override
    protected int getLayoutResource ()
    {
        return R.layout.activity_dispositive; 
    }

    @Override
    protected int getToolbarId ()
    {
        return 0;
    }

    @Override
    protected int getPosteToolbarId ()
    {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId ()
    {
        return 0;
    }
    
    /**
     * Returns true without inflating any items, so no menu entries are added.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // The home item is routed to onBackPressed so it follows the same fragment-first rule;
        // super is still called afterwards for every item.
        switch (item.getItemId ())
        {
            case android.R.id.home:
                onBackPressed ();
                break;
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onBackPressed()
    {
        if (getSupportFragmentManager ().findFragmentById (R.id.container) != null)
        {
            // The press is consumed only if the container holds a BaseFragment whose
            // onSupportBackPressed returns true; an empty container or any other fragment type
            // falls through to super.
            if ((getSupportFragmentManager ().findFragmentById (R.id.container) instanceof BaseFragment) && ((BaseFragment)getSupportFragmentManager ().findFragmentById (R.id.container)).onSupportBackPressed(null)) {return;}
        }
        super.onBackPressed ();
    }
}
