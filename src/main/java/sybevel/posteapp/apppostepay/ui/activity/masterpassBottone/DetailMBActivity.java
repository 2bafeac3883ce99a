/*
 * Shows the payment detail fragment and then returns the user to the calling app. onCreate reads a
 * RecuperaRichiestaBodyResponse from the "activities" extra and copies its return link, package,
 * activity name and merchant into fields. It then forwards all extras to the fragment. Those
 * fields back the public getters and the two exits: launchComponent starts an explicit component,
 * and openReturnLink opens the return link with a view intent. Both exits finish this activity
 * first. Activity results are passed on to the fragment in the container.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaBodyResponse;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.DetailMBFragment;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class DetailMBActivity extends BaseActivity {
    public static final String CLASS_NAME = DetailMBActivity.class.getName();
    /**
     * Null when the "activities" extra is missing, in which case the four fields below also stay
     * null.
     */
    RecuperaRichiestaBodyResponse response;
    private String returnLink, packageName, activityName, esercente;

    public String getReturnLink() {
        return returnLink;
    }

    /**
     * Returns the package read from the response, or the last package passed to launchComponent,
     * which overwrites it.
     */
    public String getTargetPackage() {
        return packageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        DetailMBFragment fragment = new DetailMBFragment();

        Bundle bundle = new Bundle();
        // getExtras() must be non-null here, otherwise this line throws before the fragment is
        // attached.
        response = (RecuperaRichiestaBodyResponse) intent.getExtras().getSerializable("activities");
        if (response != null) {
            returnLink = response.getReturnLink();
        }
        if (response != null) {
            packageName = response.getPackageName();
        }
        if (response != null) {
            activityName = response.getActivityName();
        }
        if (response != null) {
            esercente = response.getEsercente();
        }
        bundle.putAll(intent.getExtras());
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // A static call on the fragment class, made before the new fragment receives its arguments
        // and is attached.
        DetailMBFragment.clearAddresses();
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, DetailMBFragment.class.getName(), fragment, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The back arrow appears when the intent carries a "transactionId" or the response named a
        // package; otherwise the left actions are hidden. For example, a null transactionId
        // together with an empty package hides them.
        if (getIntent().getExtras().getString("transactionId") != null || !TextUtils.isEmpty(packageName)) {
            getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            }, R.string.acs_toolbar_back);
        } else
            getPosteToolbar().hideLeftActions();

        getPosteToolbar().setTitleText(R.string.paga_con_postepay);
    }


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

    public void launchComponent(String targetPackage, String targetActivity) {
        packageName = targetPackage;
        activityName = targetActivity;


        // finishAndRemoveTask requires API 21, so older versions fall back to finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }

        try {
            Intent intent = new Intent();
            // The class name is built as package plus dot plus activity, so "a.b" and "Main"
            // become "a.b.Main". Any failure to start it, including a missing component, is only
            // logged.
            intent.setClassName(targetPackage, targetPackage + "." + targetActivity);
            startActivity(intent);
        } catch (Exception e) {

            LogKt.debug(CLASS_NAME, "e " + e);

        }
    }

    public void openReturnLink() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(returnLink));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // First tries the merchant package. If no activity there handles the link, it retries with
        // any app; when no app handles it either, the failure is only logged.
        i.setPackage(packageName);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            i.setPackage(null);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e2) {
                LogKt.debug(CLASS_NAME, "e " + e2);
            }
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a BaseFragment in the container receives the result; any other fragment type, or no
        // fragment, is skipped.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f != null && f instanceof BaseFragment) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getEsercente() {
        // Returns an empty string for both a null and an empty merchant name, so callers never get
        // null.
        if (TextUtils.isEmpty(esercente))
            return "";
        return esercente;
    }
}
