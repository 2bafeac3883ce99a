/*
 * Opens an InsertPosteIdFragment and forwards the "INSERT_POSTE_ID_LOGIN" flag and the "h1" and
 * "h2" strings from the launching intent. The toolbar title comes from a "title" extra when one is
 * given. The "chiudi" left action is always installed, and hideLeftActions is then called on the
 * toolbar when the login flag is set.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.InsertPosteIdFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class InsertPosteIdActivity extends BaseActivity
{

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        String appendTitle = getIntent().getStringExtra("title");

        // TextUtils.isEmpty is true for a missing or zero-length title, and either one falls back
        // to toolbar_title_inserisci_poste_id.
        if(!TextUtils.isEmpty(appendTitle)){
            setCustomTitle(appendTitle);
        }else{
            setCustomTitle(getString(R.string.toolbar_title_inserisci_poste_id));
        }

        // The action is set first, so the login check below can then call hideLeftActions on the
        // toolbar.
        getPosteToolbar().setLeftAction(R.string.chiudi, (View v) -> closeActivity(v));

        if(getIntent() != null &&
                getIntent().getBooleanExtra("INSERT_POSTE_ID_LOGIN", false)){
            getPosteToolbar().hideLeftActions();
        }

        InsertPosteIdFragment fragment = new InsertPosteIdFragment();

        Bundle bundle = new Bundle();
        // Uses the same default of false, so an intent without the flag gives false to both the
        // toolbar check and the fragment.
        bundle.putBoolean("INSERT_POSTE_ID_LOGIN",
                getIntent().getBooleanExtra("INSERT_POSTE_ID_LOGIN", false));

        bundle.putString("h1", getIntent().getStringExtra("h1"));
        bundle.putString("h2", getIntent().getStringExtra("h2"));

        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(InsertPosteIdActivity.this, R.id.container, InsertPosteIdFragment.class.getName()
                , fragment, false, false);

    }
    private void closeActivity (View view){
        onBackPressed();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }



}
