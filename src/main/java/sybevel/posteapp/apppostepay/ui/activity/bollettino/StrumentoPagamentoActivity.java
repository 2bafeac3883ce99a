/*
 * Hosts one fragment in R.id.container and styles the toolbar according to the integer
 * "ONBOARDINGUSECASE" extra; the fragment receives the intent's "alias" string. When a child
 * activity started with request code 1501 returns RESULT_OK, this activity looks up the card for
 * the alias currently stored in WalletManager. It returns that card to its own caller under
 * "strumento_pagamento" and finishes. Back and home presses reach the contained fragment first.
 * The three toolbar helpers follow the same steps and differ only in title and close-icon
 * arguments.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.StrumentoPagamentoFragment;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class StrumentoPagamentoActivity extends BaseActivity {

    private static final String TAG = "StrumentoPagamentoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0. The values 12 and 14, and any value not listed (0 included),
        // call setupToolbarRichiesta; 15 calls setupToolbarPaga and 16 calls setupToolbarRicarica.
        int onboardingume = getIntent().getIntExtra("ONBOARDINGUSECASE", 0);
        // Toolbar setup depends on the use case the activity was opened for
        if(onboardingume == 12){
            setupToolbarRichiesta();
        }else if(onboardingume == 14){
            setupToolbarRichiesta();
        }else if(onboardingume == 15){
            setupToolbarPaga();
        }else if(onboardingume == 16){
            setupToolbarRicarica();
        }else {
            setupToolbarRichiesta();
        }

        StrumentoPagamentoFragment f = new StrumentoPagamentoFragment();

        Bundle b = new Bundle();

        // String implements Serializable, so the alias is stored through putSerializable under
        // "alias"; a missing extra stores null.
        b.putSerializable("alias", getIntent().getStringExtra("alias"));

        f.setArguments(b);

        FragmentNavigator.replaceFragment(this, R.id.container, StrumentoPagamentoFragment.class.getName(), f, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The log runs before any check, so results that are ignored are logged too.
        LogKt.info(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // The superclass sees every result before this activity decides whether to finish.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1501 with RESULT_OK is handled here; any other result leaves the
        // activity open. The card returned is found from the alias WalletManager holds at this
        // moment, not from the "alias" extra this activity was started with.
        if (requestCode == 1501 && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("strumento_pagamento", PostePayApplication.getInstance().findCardByAlias(WalletManager.getCardAlias()));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    /**
     * The default back action runs only when the container is empty, holds something other than a
     * BaseFragment, or holds a fragment whose onSupportBackPressed returns false.
     */
    @Override
    public void onBackPressed() {
        // Let the current fragment consume the back press first
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null
                || !(getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment)
                || !((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null))
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the same back path, then on to the superclass handler.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container;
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

    /**
     * Returns early when there is no toolbar. Otherwise it sets the
     * R.string.sync_wallet_richiesta_toolbar_title title in the primary color, sets a white
     * background, hides the left actions and adds a close icon that finishes the activity. Only
     * this helper also passes R.string.acs_toolbar_close to setRightIconAction.
     */
    private void setupToolbarRichiesta(){
        if (getPosteToolbar() == null)
            return;

        getPosteToolbar().setTitleTextWithColor(R.string.sync_wallet_richiesta_toolbar_title, ContextCompat.getColor(this, R.color.primary));
        getPosteToolbar().setBackgroundColor(R.color.white);
        getPosteToolbar().hideLeftActions();

        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.string.acs_toolbar_close);
    }

    /**
     * Same steps as setupToolbarRichiesta, but with the R.string.paga_con title and the
     * two-argument setRightIconAction.
     */
    private void setupToolbarPaga(){
        if (getPosteToolbar() == null)
            return;

        getPosteToolbar().setTitleTextWithColor(R.string.paga_con, ContextCompat.getColor(this, R.color.primary));
        getPosteToolbar().setBackgroundColor(R.color.white);
        getPosteToolbar().hideLeftActions();

        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same steps as setupToolbarPaga, except the title is a literal string rather than a string
     * resource.
     */
    private void setupToolbarRicarica(){
        if (getPosteToolbar() == null)
            return;

        getPosteToolbar().setTitleTextWithColor("Ricarica", ContextCompat.getColor(this, R.color.primary));
        getPosteToolbar().setBackgroundColor(R.color.white);
        getPosteToolbar().hideLeftActions();

        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
