/*
 * Opens an InsertOTPFragment in R.id.container and passes along five string extras from the
 * launching intent, "Alias", "CVV", "SMM", "SAA" and "OTPSMS", each under its own name. The
 * toolbar title depends on whether a wallet is stored. A "chiudi" left action closes the screen
 * through onBackPressed. Unlike the notification screens, the toolbar action is set once in
 * onCreate rather than on every resume.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.fragment.InsertOTPFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class InsertOTPActivity extends BaseActivity
{

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_insert_poste_id;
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

        String appendTitle = getString(R.string.toolbar_insert_otp);

        // With no wallet the title gets " e alias" appended; with one it is just the
        // toolbar_insert_otp string.
        if(WalletManager.getWallet() == null){
            appendTitle += " e alias";
        }

        setCustomTitle(appendTitle);

        InsertOTPFragment fragment = new InsertOTPFragment();

        Intent i = getIntent();

        // Any missing extra is read as null and forwarded as null.
        String Alias = i.getStringExtra("Alias");
        String CVV = i.getStringExtra("CVV");
        String SMM = i.getStringExtra("SMM");
        String SAA = i.getStringExtra("SAA");
        String OTPSMS= i.getStringExtra("OTPSMS");

        Bundle bundle = new Bundle();
        bundle.putString("Alias",Alias);
        bundle.putString("CVV",CVV);
        bundle.putString("SMM",SMM);
        bundle.putString("SAA",SAA);
        bundle.putString("OTPSMS",OTPSMS);

        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(InsertOTPActivity.this, R.id.container, InsertOTPFragment.class.getName()
                , fragment, false, false);

        // Installed after the fragment transaction. Back handling here is the inherited
        // onBackPressed, since this class does not override it.
        getPosteToolbar().setLeftAction(R.string.chiudi, (View v) -> closeActivity(v));

    }
    private void closeActivity (View view){
        onBackPressed();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }



}
