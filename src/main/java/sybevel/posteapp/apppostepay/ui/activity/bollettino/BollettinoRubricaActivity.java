/*
 * Shows one fragment in R.id.container, passing along the "tipo" string the activity was started
 * with. The toolbar gets a close icon that finishes the activity. Each onCreate builds a new
 * fragment and a new Bundle that holds only that one value.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.BollettinoRubricaFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class BollettinoRubricaActivity extends BaseActivity {

    /**
     * Kept only so onCreate can copy it into the fragment arguments.
     */
    private String tipo;

    private BollettinoRubricaFragment fragment;

    public static int requestCode = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.string.acs_toolbar_close);

        // If the intent has no "tipo" extra, getStringExtra yields null, and the fragment receives
        // a null "tipo" entry.
        tipo = getIntent().getStringExtra("tipo");

        Bundle b = new Bundle();

        b.putString("tipo", tipo);

        fragment = new BollettinoRubricaFragment();
        fragment.setArguments(b);
        FragmentNavigator.replaceFragment(this, R.id.container, BollettinoRubricaFragment.class.getName(), fragment, false, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rubrica;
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
