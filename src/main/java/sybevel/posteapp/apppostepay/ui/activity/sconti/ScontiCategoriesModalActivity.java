/*
 * Lets the user pick category filters in ScontiCategorieFragment and returns them to the caller as
 * an activity result. The incoming "sconti_filters" extra becomes the fragment's argument. When
 * the right-hand save action is pressed, saveSelection reads the categories back from the
 * fragment's adapter and sends them out under the same key. The left-hand close action leaves
 * without calling setResult, so the caller gets the default canceled result. The
 * categoriesFragment field links onCreate, which creates it, to saveSelection, which reads it.
 */
package sybevel.posteapp.apppostepay.ui.activity.sconti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.sconti.ScontiCategorieFragment;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class ScontiCategoriesModalActivity extends BaseActivity {

    private static final String TAG = ScontiCategoriesModalActivity.class.getName();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_categories;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        categoriesFragment = new ScontiCategorieFragment();

        Bundle mBundle = new Bundle();
        // Uses the same "sconti_filters" key as the result, so the caller can send back a list it
        // received earlier; a missing extra is stored as null.
        mBundle.putSerializable("sconti_filters", getIntent().getSerializableExtra("sconti_filters"));
        categoriesFragment.setArguments(mBundle);

        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ScontiCategorieFragment.class.getName(), categoriesFragment, false, false);
    }

    /**
     * Assigned only in onCreate; saveSelection needs it and its adapter to exist by the time the
     * save action is tapped.
     */
    ScontiCategorieFragment categoriesFragment;

    @Override
    protected void onResume() {
        super.onResume();

        getPosteToolbar().setTitleText(R.string.sconti_filtra_negozi);
        getPosteToolbar().setLeftAction(R.string.chiudi, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getPosteToolbar().setRightAction(R.string.salva, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelection();
            }
        });
    }

    private void saveSelection() {
        // The raw List from the adapter is sent as is; a null list would fail at the size() call
        // below.
        List selected = categoriesFragment.getAdapter().getCategories();
        LogKt.debug(TAG, "selected.size()" + selected.size());
        Intent resultIntent = new Intent();
        // The cast throws ClassCastException if the list's runtime class does not implement
        // Serializable.
        resultIntent.putExtra("sconti_filters", (Serializable) selected);
        // setResult has to come before onBackPressed, which finishes the activity, so that this
        // result is the one delivered to the caller.
        setResult(RESULT_OK, resultIntent);
        onBackPressed();
    }

}
