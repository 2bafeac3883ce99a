/*
 * Runs card activation as a navigation-component flow. Every relevant launch extra is copied into
 * one Bundle, which becomes the start arguments of the activate_navigation graph hosted in
 * nav_host_fragment. When the create_poste_id flag is set, the controller navigates straight to
 * the creation destination with the same arguments. Back presses are sent to every child fragment
 * of the nav host and then to the default handling. A result for request code 2000 carrying one of
 * five listed result codes closes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.activatecard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ActivateCardActivitySCA extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alias is not validated, so a missing extra is put into the arguments as null.
        String alias = getIntent().getStringExtra("alias");
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        Bundle b = new Bundle();
        b.putString("alias", alias);
        // WALLET_ACTION defaults to 200 and each boolean flag defaults to false, so destinations
        // find these keys even when the launcher did not set them.
        b.putInt("WALLET_ACTION", getIntent().getIntExtra("WALLET_ACTION", 200));
        b.putString("EXTRA_REGISTER_TOKEN", getIntent().getStringExtra("EXTRA_REGISTER_TOKEN"));
        b.putBoolean("EXTRA_FROM_LOGIN", getIntent().getBooleanExtra("EXTRA_FROM_LOGIN", false));
        b.putBoolean("create_poste_id", getIntent().getBooleanExtra("create_poste_id", false));
        b.putBoolean("EXTRA_FROM_MIGRATION", getIntent().getBooleanExtra("EXTRA_FROM_MIGRATION", false));

        View fragmentlayout = findViewById(R.id.nav_host_fragment);
        fragmentlayout.setVisibility(View.VISIBLE);
        // setGraph with b makes the bundle the arguments of the graph's start destination; the
        // graph has to be set before the navigate call below can use this controller.
        Navigation.findNavController(fragmentlayout).setGraph(R.xml.activate_navigation, b);

        //Se richiesto, mostro la schermata per creare il poste id
        if(getIntent().getBooleanExtra("create_poste_id", false)){
            // The same bundle is passed again so the creation destination receives the same extras
            // as the start destination.
            Navigation.findNavController(fragmentlayout).navigate(R.id.CreatePosteIdFragmentSCA, b);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClick);
    }


    private void onCloseClick(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        // inviamo il call back a tutti i fragment figli per gestire il backpressed
        Fragment navFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The loop iterates over a copy, which keeps it independent of any change a callback makes
        // to the child manager's fragment list.
        List<Fragment> fragments = new ArrayList<>(navFragment.getChildFragmentManager().getFragments());
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).onSupportBackPressed(null);
            }
        }

        super.onBackPressed();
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

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_activate_navigation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2000 is considered. Any of the five listed result codes finishes this
        // activity, while any other code leaves it open.
        if(requestCode == 2000 &&
                (resultCode == 2010 ||
                        resultCode == 2020 ||
                        resultCode == 2030 ||
                        resultCode == 2040 ||
                        resultCode == 2050)){

            finish();
        }

    }

}
