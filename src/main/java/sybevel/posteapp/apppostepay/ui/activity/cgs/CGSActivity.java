/*
 * Shows the general service conditions screen. onCreate passes the serializable "cgs_list" extra
 * from the launching intent to a new CGSFragment, which replaces the container's content. The
 * toolbar's left action is the only way out of the screen.
 */
package sybevel.posteapp.apppostepay.ui.activity.cgs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.cgs.CGSFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class CGSActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        setCustomTitle("Condizioni generali di servizio");

        getIntent();

        Bundle args = new Bundle();
        // The extra is passed on as is; if the intent lacks it, the fragment receives null under
        // "cgs_list".
        args.putSerializable("cgs_list", getIntent().getSerializableExtra("cgs_list"));
        CGSFragment fragment = new CGSFragment();
        fragment.setArguments(args);
        FragmentNavigator.replaceFragment(this, R.id.container, CGSFragment.class.getName(), fragment, false, false);
        // The Chiudi button closes the screen; system back stays disabled (see onBackPressed).
        getPosteToolbar().setLeftAction(R.string.chiudi, this::closeScreen);

    }

    @Override
    protected int getLayoutResource() {
        // The layout supplies the R.id.container used for the fragment and the R.id.toolbar
        // returned by getPosteToolbarId.
        return R.layout.activity_insert_poste_id;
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

    private void closeScreen(View v) {
        finish();
    }

    /**
     * Left empty so that system back never leaves this screen; the toolbar's Chiudi button does.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }


    @Override
    public void setCustomTitle(String title) {
        // The title goes to the Poste toolbar, since getToolbarId returns 0.
        getPosteToolbar().setTitleText(title);
    }

}
