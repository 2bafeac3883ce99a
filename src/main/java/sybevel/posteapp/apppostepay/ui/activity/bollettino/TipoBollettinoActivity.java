/*
 * Hosts one fragment in R.id.container and forwards to it one boolean, "activity_result", read
 * from the launching intent. A toolbar close icon finishes the activity, and setCustomTitle writes
 * straight to the toolbar title.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.TipoBollettinoFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class TipoBollettinoActivity extends BaseActivity {

    /**
     * Stays false when the intent has no extras at all. It becomes true when extras exist but lack
     * the key, because getBoolean is given true as its default. For example, no extras gives
     * false, while extras without "activity_result" give true.
     */
    private boolean activityResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent.getExtras() != null)
            activityResult = intent.getExtras().getBoolean("activity_result", true);

        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.string.acs_toolbar_close);

        TipoBollettinoFragment i = new TipoBollettinoFragment();

        Bundle b = new Bundle();

        // The fragment always receives an explicit value, even when the intent carried none.
        b.putBoolean("activity_result", activityResult);

        i.setArguments(b);

        FragmentNavigator.replaceFragment(this, R.id.container, TipoBollettinoFragment.class.getName(), i, false, false);
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tipo_bollettino;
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
    protected int getToolbarId() {
        return 0;
    }
}
