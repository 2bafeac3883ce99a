/*
 * Opens a purchase screen by placing an AcquistaFragment in R.id.container and tinting the status
 * bar with the primary colour. The credits flag and the card alias come from the launching Intent,
 * and the fragment can read them back through the two getters. Activity results are handed on to
 * whatever BaseFragment currently fills the container.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.ppcontact.AcquistaFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class AcquistaActivity extends BaseActivity {

    /**
     * This is false when the "extra_crediti" extra is absent. It is protected, so subclasses can
     * read or change it.
     */
    protected boolean credits=false;
    private String cardAlias;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        credits =getIntent().getBooleanExtra("extra_crediti",false);
        cardAlias = getIntent().getStringExtra("extra_alias_carta");
        Bundle mBundle = new Bundle();

        AcquistaFragment fragment = new AcquistaFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, AcquistaFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this,R.color.primary));

    }

    /**
     * This returns null when "extra_alias_carta" was not supplied or before onCreate has run.
     */
    public String getCardAlias() {
        return cardAlias;
    }

    public boolean getCredits() {
        return credits;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment now in R.id.container is looked up. Only when it is a BaseFragment does it
        // receive the same request code, result code and data that this activity got.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_acquista_sim;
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
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }
}
