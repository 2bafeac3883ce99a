/*
 * Hosts the card alias fragment and passes it only two string extras from the launching intent.
 * onCreate builds those arguments and attaches the fragment. onResume adds a close action on the
 * right. Close and the home item both reach onBackPressed, which finishes the activity after the
 * default handling.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.AliasCartaMBFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class AliasCartaMBActivity extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = new AliasCartaMBFragment();
        Bundle bundle = new Bundle();
        // With no intent, the bundle stays empty. When either extra is absent, getStringExtra
        // yields null and that key is stored with a null value.
        if (getIntent() != null) {
            bundle.putString("alias", getIntent().getStringExtra("alias"));
            bundle.putString("nickname_carta", getIntent().getStringExtra("nickname_carta"));
        }
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, AliasCartaMBFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on each resume, so the close action follows the activity back into the
        // foreground.
        getPosteToolbar().setRightAction(R.string.chiudi, (View v) -> onCloseClicked(v));
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

}
