/*
 * Hosts a SelezionaDestinatarioGigaMainFragment in R.id.container and keeps the card alias from
 * the launching Intent. setupToolbar lets the hosted screen set the toolbar title and a cancel
 * action that closes the activity. Both that cancel action and the back key disable the exit
 * animation. Permission results are passed on to the BaseFragment in the container.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.ppcontact.SelezionaDestinatarioGigaMainFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class SelezionaDestinatarioActivity extends BaseActivity {

    private String cardAlias;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardAlias = getIntent().getStringExtra("extra_alias_carta");
        Bundle mBundle = new Bundle();

        SelezionaDestinatarioGigaMainFragment fragment = new SelezionaDestinatarioGigaMainFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, SelezionaDestinatarioGigaMainFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this,R.color.primary));

    }


    /**
     * The toolbar returned by getPosteToolbar must exist when this runs, so callers use it after
     * onCreate. Calling it again replaces the title and sets the right action again.
     */
    public void setupToolbar(String toolbarTitle) {
        getPosteToolbar().setRightAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // This call comes right after finish() so that the activity closes without a
                // transition animation.
                overridePendingTransition(0, 0);
            }
        });
        getPosteToolbar().setTitleText(toolbarTitle);
    }

    @Override
    public void onBackPressed() {
        // Back navigation also skips the animation, so it matches the cancel action in
        // setupToolbar.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call is made on the Fragment type itself, so no cast is needed. Non-BaseFragment
        // fragments in the container are skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            getSupportFragmentManager().findFragmentById(R.id.container).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }}

    /**
     * This is null when the extra was missing.
     */
    public String getCardAlias() {
        return cardAlias;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_seleziona_destinatario;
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
