/*
 * Hosts ActivateCardFragment in the container view and passes it the card alias and a wallet
 * action code from the launching intent. Without an alias the activity closes at once. The toolbar
 * gets its title and close action on every resume. The fragment can show or hide a left back arrow
 * through setBackButtonVisible. Back presses go first to the fragment in the container, which can
 * consume them before the default handling runs.
 */
package sybevel.posteapp.apppostepay.ui.activity.activatecard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.activatecard.ActivateCardFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ActivateCardActivity extends BaseActivity {
    /**
     * Assigned only when an alias is present; it stays null when onCreate finishes early.
     */
    ActivateCardFragment activateCardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String alias = getIntent().getStringExtra("alias");
        // TextUtils.isEmpty treats a null alias and an empty one alike, so a launch without a
        // usable "alias" extra skips all fragment setup and just finishes.
        if (!TextUtils.isEmpty(alias)) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
            activateCardFragment = new ActivateCardFragment();
            Bundle b = new Bundle();
            b.putString("alias", alias);
            // The action code falls back to 200 when the intent has no WALLET_ACTION extra, so the
            // fragment always finds the key.
            b.putInt("WALLET_ACTION", getIntent().getIntExtra("WALLET_ACTION", 200));
            activateCardFragment.setArguments(b);
            FragmentNavigator.replaceFragment(ActivateCardActivity.this, R.id.container, ActivateCardFragment.class.getName(), activateCardFragment, false, false);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and close action are set in onResume rather than onCreate, so they are restored
        // each time the activity returns to the foreground.
        getPosteToolbar().setTitleText(R.string.toolbar_title_add_card);

        getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClick);
    }

    private void onCloseClick(View view){
        finish();
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    /**
     * Passing true adds a back arrow that goes through onBackPressed, so the fragment still gets
     * the first say; passing false removes every left toolbar action.
     */
    public void setBackButtonVisible (boolean isBackButtonVisible){

        if (isBackButtonVisible) {
            getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, this::onBackClick, R.string.acs_toolbar_back);
        }else{
            getPosteToolbar().hideLeftActions();
        }

    }

    /**
     * Handling is skipped only when the container holds a BaseFragment whose onSupportBackPressed
     * returns true. An empty container, or any other fragment type, falls through to the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        // inviamo il call back only fram currentFrangment per gestire il backpressed
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null &&
                getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment &&
                ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)){
                return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getToolbarId() {
        // No standard toolbar id is supplied; the toolbar this screen uses is R.id.toolbar,
        // returned from getPosteToolbarId.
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
        return R.layout.activity_add_anonymous;
    }

}
