/*
 * Shows the detail of one movement. The "movimento" and "strumento" serializable extras and the
 * "numeroCarta" string from the launching intent go into a DettaglioMovimentoFragment placed in
 * R.id.container. The toolbar is set up once in onCreate, before the fragment is added. It gets a
 * fixed title and a left close icon that finishes the activity directly instead of going through
 * onBackPressed.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.DettaglioMovimentoFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class DettaglioMovimentoActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPosteToolbar().setBGColor(R.color.white);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes the activity at once, without any fragment back stack being
                // popped first.
                finish();
            }
        }, R.string.acs_toolbar_close);


        setCustomTitle("Dettaglio movimento");

        Bundle bundle = new Bundle();
        // Missing extras are stored as null under the same keys.
        bundle.putSerializable("movimento",getIntent().getSerializableExtra("movimento"));
        bundle.putString("numeroCarta",getIntent().getStringExtra("numeroCarta"));
        bundle.putSerializable("strumento",getIntent().getSerializableExtra("strumento"));

        DettaglioMovimentoFragment fragment =new DettaglioMovimentoFragment();
        fragment.setArguments(bundle);

        FragmentNavigator.replaceFragment(DettaglioMovimentoActivity.this, R.id.container,
                DettaglioMovimentoFragment.class.getName(), fragment, false, false
        );

    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_dispositive;
    }

    @Override
    protected int getPosteToolbarId()
    {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarId()
    {
        return 0;
    }

    @Override
    protected int getToolbarShadowId()
    {
        return 0;
    }
}
