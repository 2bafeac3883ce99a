/*
 * Hosts an InviaGigaFragment in R.id.container and exposes the card alias from the launching
 * Intent through getCardAlias. Activity results are forwarded to the BaseFragment in the
 * container. Permission results get only the base class handling plus a debug log call.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.ppcontact.InviaGigaFragment;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class RegalaGigaActivity extends BaseActivity {

    private String cardAlias;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardAlias = getIntent().getStringExtra("extra_alias_carta");
        Bundle mBundle = new Bundle();

        InviaGigaFragment fragment = new InviaGigaFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, InviaGigaFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this,R.color.primary));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any forwarding of permission results to fragments is left to the superclass; this
        // override adds nothing beyond the log call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogKt.debug("","");

    }

    /**
     * This returns null when "extra_alias_carta" was absent from the Intent.
     */
    public String getCardAlias() {
        return cardAlias;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes on only when the container fragment exists and is a BaseFragment, with
        // the codes and data unchanged.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_regala_giga;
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
