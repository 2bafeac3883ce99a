/*
 * Hosts a GigaBonusFragment in R.id.container using the activity_giga_bonus layout, with a
 * primary-coloured status bar. It also stores the card alias from the "extra_alias_carta" extra.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.ppcontact.GigaBonusFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class GigaBonusActivity extends BaseActivity {

    private String cardAlias;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardAlias = getIntent().getStringExtra("extra_alias_carta");
        Bundle mBundle = new Bundle();

        GigaBonusFragment fragment = new GigaBonusFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, GigaBonusFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this,R.color.primary));

    }

    @Override
    protected int getLayoutResource() {
        // The layout must provide R.id.container for the fragment placed in onCreate and
        // R.id.toolbar for getPosteToolbarId.
        return R.layout.activity_giga_bonus;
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
