/*
 * Hosts MainFiltriCatHashFragment in R.id.container and holds the state its fragments share:
 * transaction groups, date range, total count, total, average and per-category amounts. The
 * setters and putAmount fill this state, and the fragments read it through the getters. Back
 * presses and activity results go to the fragment in the container first; a result for request 98
 * with RESULT_OK also closes the activity.
 */
package sybevel.posteapp.apppostepay.pfmLite.filtri;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionGroup;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class MainFiltriCatHashActivity extends BaseActivity {

    private static final String logTag = MainFiltriCatHashActivity.class.getSimpleName();
    /**
     * Assigned only in getGroups, which creates it on first use, so getGroups never returns null.
     */
    private ArrayList<TransactionGroup> groups;
    private DateTime startDate;
    private DateTime endDate;
    /**
     * Total transaction count across all pages; DettaglioFiltriCatHashFragment compares it with
     * multiples of 100 to decide whether to load more.
     */
    private int totalCount = 0;
    private String title = "";
    private float average = 0;
    private float total = 0;
    /**
     * Amount per category code, created on the first putAmount call.
     */
    HashMap<Long, Float> amountByCategory;
    /**
     * Read through isFiltered, where it is one of the checks for showing the comparison section of
     * the detail card.
     */
    private boolean filtered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        // When the application holds no cards, a relaunch is requested, and the fragment below is
        // still added afterwards.
        if (PostePayApplication.getInstance().getCards() == null)
            PostePayApplication.getInstance().relaunch();
        MainFiltriCatHashFragment fragment = new MainFiltriCatHashFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentNavigator.replaceFragmentAnimated(this, R.id.container, MainFiltriCatHashFragment.class.getName(), fragment, false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
    }

    @Override
    protected int getToolbarId() {
        return 0;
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
    protected void onDestroy() {
        Logger.log(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    public void onBackPressed() {
        // The current fragment may consume the press by returning true; otherwise the default back
        // handling runs.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null))
                return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(logTag, "onActivityResult");
        // Request 98 is the transaction detail screen started by DettaglioFiltriCatHashFragment; a
        // successful result closes this screen, and the result is still passed to the fragment
        // below.
        if (requestCode == 98 && resultCode == RESULT_OK) {
            finish();
        }
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the title, installs a back arrow that acts like the system back button, then puts the
     * title on the toolbar.
     */
    public void showTitle(String title) {
        this.title = title;
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.string.acs_toolbar_back);

        setCustomTitle(this.title);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    public ArrayList<TransactionGroup> getGroups() {
        if (groups == null)
            groups = new ArrayList<>();
        return groups;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Putting the same category again replaces the earlier value.
     */
    public void putAmount(long category, float value) {
        if (amountByCategory == null)
            amountByCategory = new HashMap<>();
        amountByCategory.put(category, value);
    }

    /**
     * Returns 0 when nothing is stored for the code, and the null check avoids unboxing a missing
     * entry. Example: after putAmount(5, 12.5f), getAmount(5) gives 12.5 and getAmount(6) gives 0.
     */
    public float getAmount(long category) {
        if (amountByCategory != null && amountByCategory.get(category) != null)
            return amountByCategory.get(category);
        return 0;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }


    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
