/*
 * Hosts AddAnonymousCardFragment in the container, with the status bar colored primary and no left
 * toolbar actions. onCreate first wires the right action to goBack. onResume then resets the title
 * and replaces that action with finishActivity on every resume, so from the first resume onward
 * the right button finishes the activity directly. System back is offered first to the fragment in
 * the container when it is a BaseFragment.
 */
package sybevel.posteapp.apppostepay.ui.activity.landing;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.landing.AddAnonymousCardFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class AddAnonymousCardActivity extends BaseActivity {

    AddAnonymousCardFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        getIntent().getIntExtra("type", 0);

        fragment = new AddAnonymousCardFragment();


        FragmentNavigator.replaceFragment(this, R.id.container, AddAnonymousCardFragment.class.getName(), fragment, false, false);


        setCloseButton(getString(R.string.close));
        setBackButtonVisible(false);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running this in onResume means the title and right action are restored each time the
        // screen returns to the foreground.
        setCustomTitle(getString(R.string.toolbar_title_add_card));
        getPosteToolbar().setRightAction(R.string.chiudi, this::finishActivity);
    }

    private void finishActivity(View v) {
        this.finish();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    /**
     * Routing through onBackPressed lets the fragment intercept the close.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    public void setCloseButton(String textId) {
        getPosteToolbar().setRightAction(R.string.chiudi, this::goBack);
    }

    public void setBackButtonVisible(boolean visible) {

        // When visible, a back arrow with an accessibility label also routes through
        // onBackPressed; otherwise every left action is removed.
        if (visible) {
            getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, R.string.acs_toolbar_back);

        } else {
            getPosteToolbar().hideLeftActions();
        }

    }

    @Override
    public void onBackPressed() {

        // The fragment consumes back by returning true from onSupportBackPressed. If the container
        // is empty, holds a fragment of another type, or the fragment returns false, the default
        // back behavior runs.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null &&
                getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment &&
                ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null) == true) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_anonymous;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

}
