/*
 * Hosts CreateAliasWalletFragment in the container under a fixed toolbar title. A left toolbar
 * action labelled R.string.chiudi goes through onBackPressed. setCustomTitle writes straight to
 * the custom toolbar, so any caller can replace the title later.
 */
package sybevel.posteapp.apppostepay.ui.activity.activatecard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.CreateAliasWalletFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class CreateAliasWalletActivity extends BaseActivity{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        // The title is set before the fragment is added, so it is in place when the fragment first
        // appears.
        setCustomTitle(getString(R.string.toolbar_create_alias_wallet));
        CreateAliasWalletFragment fragment = new CreateAliasWalletFragment();
        FragmentNavigator.replaceFragment(CreateAliasWalletActivity.this, R.id.container, CreateAliasWalletFragment.class.getName(), fragment, false, false);
        // The action calls onBackPressed rather than finish. This class does not override back
        // handling, so the inherited behaviour from BaseActivity decides the outcome.
        getPosteToolbar().setLeftAction(R.string.chiudi, this::onBackClick);
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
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

    @Override
    protected int getLayoutResource() {
        // The same layout resource as CreatePosteIdActivity; it has to provide both container and
        // toolbar.
        return R.layout.activity_insert_poste_id;
    }
}
