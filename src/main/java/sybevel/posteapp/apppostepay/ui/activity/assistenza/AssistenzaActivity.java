/*
 * Hosts AssistenzaFragment in the container. The hardware back button and the action bar home item
 * both reach onBackPressed, where the container fragment can consume the press before the default
 * handling runs. setCustomTitle lets callers change the toolbar title.
 */
package sybevel.posteapp.apppostepay.ui.activity.assistenza;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.assistenza.AssistenzaFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class AssistenzaActivity extends BaseActivity {

  private boolean backHandled = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    AssistenzaFragment assistenzaFragment = new AssistenzaFragment();
    FragmentNavigator.replaceFragment(AssistenzaActivity.this, R.id.container, AssistenzaFragment.class.getName(), assistenzaFragment, false, false);
  }

  @Override
  protected void onResume() {
    // Only the superclass behaviour runs; unlike the other screens, this one sets no toolbar
    // actions on resume.
    super.onResume();
  }

  @Override
  public void setCustomTitle(String title) {
    getPosteToolbar().setTitleText(title);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without inflating anything, so the options menu is shown but holds no items of
    // this activity.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // android.R.id.home is the action bar's up item, mapped here to the same path as the back
    // button; the item is still passed to super afterwards.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // The press is consumed only when the container holds a BaseFragment whose
    // onSupportBackPressed returns true. An empty container, or any other fragment type, falls
    // through to super.
    if (getSupportFragmentManager().findFragmentById(R.id.container) != null &&
            getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment &&
            ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)){
      return;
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
    return R.layout.activity_assistenza;
  }
}
