package sybevel.posteapp.postelibrary.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;

import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

/**
 * Asks the user for the PosteID (typed, or unlocked by fingerprint) and returns it as
 * EXTRA_POSTE_ID. The "title" extra titles the screen; EXTRA_POSTEID_ACCESSO tells an access
 * from a payment.
 */
public class LibInsertPosteIdActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle(getIntent().getStringExtra("title"));
        getPosteToolbar().setLeftAction(R.string.annulla, v -> finish());
        if (savedInstanceState == null) {
            PosteIdFragment fragment = new PosteIdFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            FragmentNavigator.replaceFragment(this, R.id.container, PosteIdFragment.class.getName(), fragment, false, false);
        }
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title != null ? title : "");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container_lib;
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
