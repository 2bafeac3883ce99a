/*
 * Hosts a DettagliGigaFragment in R.id.container with a primary-coloured status bar. It keeps the
 * card alias from the "extra_alias_carta" extra so that code holding this activity can read it
 * through getCardAlias.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.ppcontact.DettagliGigaFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DettagliActivity extends BaseActivity {

    private String cardAlias;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the launching Intent does not carry the extra.
        cardAlias = getIntent().getStringExtra("extra_alias_carta");
        Bundle mBundle = new Bundle();

        DettagliGigaFragment fragment = new DettagliGigaFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, DettagliGigaFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this,R.color.primary));
    }

    /**
     * This returns the value read in onCreate, so it is null before then or when the extra was
     * missing.
     */
    public String getCardAlias() {
        return cardAlias;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dettagli_connect;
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
