/*
 * Shows the SCA migration tutorial. On creation it sets the toolbar title and places a
 * TutorialScaMigrazioneFragment, with an empty argument bundle, in the container through an
 * animated replace. Back presses go first to the fragment in the container and reach the default
 * handling only when that fragment does not consume them.
 */
package sybevel.posteapp.apppostepay.posteID.activities;

import android.os.Bundle;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.posteID.fragment.TutorialScaMigrazioneFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class TutorialSCAMigrazioneActivity extends BaseActivity
{
    /**
     * Holds this class's fully qualified name as a string constant.
     */
    public static final String CLASS_NAME= "sybevel.posteapp.apppostepay.posteID.activities.TutorialSCAMigrazioneActivity";

    public TutorialSCAMigrazioneActivity ()
    {
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        getPosteToolbar ().setTitleText ("Crea nuovo PosteID");

        TutorialScaMigrazioneFragment fragmentTutorialScaMigrazione = new TutorialScaMigrazioneFragment ();
        Bundle args = new Bundle ();


        fragmentTutorialScaMigrazione.setArguments (args);

        // Unlike PosteIDActivity, this replace is not guarded by savedInstanceState, so it also
        // runs when the activity is recreated.
        FragmentNavigator.replaceFragmentAnimated (this, R.id.container, TutorialScaMigrazioneFragment.class.getName (), fragmentTutorialScaMigrazione, true);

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

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed ()
    {
        if (getSupportFragmentManager ().findFragmentById (R.id.container) != null) {
            // Same fragment-first rule as PosteIDActivity: only a BaseFragment returning true from
            // onSupportBackPressed stops the default back handling.
            if ((getSupportFragmentManager ().findFragmentById (R.id.container) instanceof BaseFragment) && ((BaseFragment) getSupportFragmentManager ().findFragmentById (R.id.container)).onSupportBackPressed(null)) { return;}
        }
        super.onBackPressed ();
    }

}
