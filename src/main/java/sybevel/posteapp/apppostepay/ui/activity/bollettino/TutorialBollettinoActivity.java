/*
 * Shows a tutorial fragment in R.id.container under a toolbar titled with
 * R.string.paga_bollettino, handing it an empty argument Bundle. Like CompilaBollettinoActivity,
 * it copies the "X-PI" extra into a static field of its own. Back and home presses reach the
 * contained fragment before the default handling runs.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.posteID.fragment.TutorialScaMigrazioneFragment;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.BollettinoTutorialFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class TutorialBollettinoActivity extends BaseActivity {

    /**
     * Overwritten on each launch that has extras, and set to null when those extras lack "X-PI".
     * Launches without extras keep the earlier value, which stays readable after this activity
     * finishes.
     */
    public static String xPi;

    public static final String className = "sybevel.posteapp.apppostepay.ui.activity.bollettino.TutorialBollettinoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPosteToolbar().setTitleText(getString(R.string.paga_bollettino));

        Intent intent = getIntent();

        if (intent.getExtras() != null)
            xPi = intent.getExtras().getString("X-PI");

        BollettinoTutorialFragment i = new BollettinoTutorialFragment();

        // The Bundle is empty, so the fragment gets non-null arguments with no entries.
        Bundle b = new Bundle();

        i.setArguments(b);

        // The name passed to FragmentNavigator is TutorialScaMigrazioneFragment's class name, not
        // that of the BollettinoTutorialFragment actually shown.
        FragmentNavigator.replaceFragment(this, R.id.container, TutorialScaMigrazioneFragment.class.getName(), i, false, false);
    }

    /**
     * The default back action runs only when the container is empty, holds something other than a
     * BaseFragment, or holds a fragment whose onSupportBackPressed returns false.
     */
    @Override
    public void onBackPressed() {
        // Let the current fragment consume the back press first
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null
                || !(getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment)
                || !((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null))
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
    }
    @Override
    protected int getToolbarShadowId() {
        return 0;
    }
    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }
    @Override
    protected int getToolbarId() {
        return 0;
    }
}
