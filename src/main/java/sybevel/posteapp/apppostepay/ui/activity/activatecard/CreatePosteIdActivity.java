/*
 * Hosts CreatePosteIdFragment under a fixed toolbar title and hands it the launching intent's
 * extras unchanged as its arguments. The left toolbar action, labelled R.string.annulla, finishes
 * the activity directly and bypasses back handling.
 */
package sybevel.posteapp.apppostepay.ui.activity.activatecard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.CreatePosteIdFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class CreatePosteIdActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        setCustomTitle(getString(R.string.toolbar_create_poste_id));
        CreatePosteIdFragment fragment = new CreatePosteIdFragment();
        // getExtras returns null when the intent carries no extras; in that case the fragment is
        // created with no arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentNavigator.replaceFragment(CreatePosteIdActivity.this, R.id.container, CreatePosteIdFragment.class.getName(), fragment, false, false);
        // The listener calls finish directly, so no fragment gets a chance to intercept this
        // action, unlike a route through onBackPressed.
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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
        // Shares this layout with CreateAliasWalletActivity, so both rely on the same container
        // and toolbar ids.
        return R.layout.activity_insert_poste_id;
    }
}
