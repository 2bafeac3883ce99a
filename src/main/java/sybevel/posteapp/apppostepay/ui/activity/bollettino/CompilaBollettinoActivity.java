/*
 * Opens either a verification fragment or a form fragment, chosen by whether the launching intent
 * carries a "dto" extra. With a "dto", the verification fragment gets a new Bundle holding only
 * that object and the "toolbar_title" string. Without one, the form fragment receives the intent's
 * whole extras Bundle. The "X-PI" extra is copied into a static field that outlives this instance,
 * and back and home presses reach the contained fragment first.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.CompilaBollettinoFragment;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.VerificaBollettinoFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class CompilaBollettinoActivity extends BaseActivity {

    private static final String className = "sybevel.posteapp.apppostepay.ui.activity.bollettino.CompilaBollettinoActivity";

    /**
     * Because this field is static, other code can still read the value after this activity
     * finishes. Launches without extras keep the previous value, while a launch whose extras lack
     * "X-PI" sets it to null.
     */
    public static String xPi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomTitle(getString(R.string.paga_bollettino));

        Intent intent = getIntent();

        if (intent.getExtras() != null)
            xPi = intent.getExtras().getString("X-PI");

        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("dto") != null) {

            VerificaBollettinoFragment i = new VerificaBollettinoFragment();

            Bundle b = new Bundle();

            b.putSerializable("dto", getIntent().getExtras().getSerializable("dto"));
            b.putString("toolbar_title", getIntent().getStringExtra("toolbar_title"));

            i.setArguments(b);

            FragmentNavigator.replaceFragment(this, R.id.container, VerificaBollettinoFragment.class.getName(), i, false, false);

        } else {
            CompilaBollettinoFragment i = new CompilaBollettinoFragment();

            // This may be null when the intent has no extras, in which case the form fragment is
            // given null arguments.
            Bundle b = getIntent().getExtras();

            i.setArguments(b);

            FragmentNavigator.replaceFragment(this, R.id.container, CompilaBollettinoFragment.class.getName(), i, false, false);
        }


    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    /**
     * The default back action runs only when the container is empty, holds something other than a
     * BaseFragment, or holds a fragment whose onSupportBackPressed returns false. The fragment is
     * looked up again for each of those checks.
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
        // Home is forwarded to onBackPressed, and the item still passes to the superclass handler,
        // whose return value this method returns.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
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
