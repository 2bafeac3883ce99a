/*
 * Shows the discount category filters in a one-column RecyclerView and lets the user reset them.
 * After ButterKnife binds the views, onViewCreated calls setUpList. setUpList reads the filter
 * list passed in the fragment arguments under "sconti_filters", or builds the fixed list from
 * defaultFilters when none was passed, and hands it to a CategoriesAdapter. The adapter's list is
 * what the rows show. resetta marks every entry selected, returns that list in the result Intent
 * under the same key and leaves the screen.
 */
package sybevel.posteapp.apppostepay.ui.fragment.sconti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.sconti.FiltriSconti;
import sybevel.posteapp.apppostepay.ui.adapters.CategoriesAdapter;
import sybevel.posteapp.apppostepay.ui.adapters.NegozioAdapter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ScontiCategorieFragment extends BaseFragment {

    private static final String TAG = ScontiCategorieFragment.class.getCanonicalName();

    @BindView(R.id.header)
    TextView mHeader;

    @BindView(R.id.bt_reset_filtri_sconti)
    protected Button mReset;

    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Null until setUpList runs, so getAdapter and resetta only work once the view has been
     * created.
     */
    private CategoriesAdapter adapter;
    /**
     * Holds the list handed to the adapter; resetta later replaces it with whatever
     * adapter.getCategories() returns.
     */
    private List<FiltriSconti> filters;


    public CategoriesAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_categories_sconti;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before setUpList, which uses mList; without it mList is still null.
        ButterKnife.bind(this, view);
        setUpList();
    }

    protected void setUpList() {
        filters = new ArrayList<>();
        // A missing "sconti_filters" entry yields null, which the next check handles; a stored
        // value that is not an ArrayList throws ClassCastException here.
        filters = (ArrayList) getArguments().getSerializable("sconti_filters");
        if(filters == null)
            filters = defaultFilters();
        adapter = new CategoriesAdapter(getActivity(), filters);

        // A span count of 1 lays the grid out as a single column, so each filter takes a full row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);

        mList.setAdapter(adapter);
        mList.setLayoutManager(manager);
    }

    /**
     * Builds ten filters, all selected, each with its label and the icon NegozioAdapter gives for
     * the category parsed from that label; the first entry uses an empty label. Being static, it
     * needs no fragment instance.
     */
    public static ArrayList<FiltriSconti> defaultFilters() {
        ArrayList<FiltriSconti> filters = new ArrayList<>();
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("")), "", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("ABBIGLIAMENTO E ACCESSORI")), "ABBIGLIAMENTO E ACCESSORI", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("ELETTRONICA,TELEFONIA, ELETTRODOMESTICI")), "ELETTRONICA,TELEFONIA, ELETTRODOMESTICI", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("MOTORI E CARBURANTI")), "MOTORI E CARBURANTI", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("NEGOZI SPECIALIZZATI E SERVIZI")), "NEGOZI SPECIALIZZATI E SERVIZI", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("GIOIELLI, REGALI, BELLEZZA")), "GIOIELLI, REGALI, BELLEZZA", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("RISTORANTI, BAR E PIZZERIE")), "RISTORANTI, BAR E PIZZERIE", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("SPORT, SVAGO E TEMPO LIBERO")), "SPORT, SVAGO E TEMPO LIBERO", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("SUPERMERCATI E ALIMENTARI")), "SUPERMERCATI E ALIMENTARI", true));
        filters.add(createFilter(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel("VIAGGI E TRASPORTI")), "VIAGGI E TRASPORTI", true));

        return filters;
    }

    /**
     * Fills a new FiltriSconti through its setters; for example createFilter(icon, "VIAGGI E
     * TRASPORTI", true) gives a selected filter with that label.
     */
    public static FiltriSconti createFilter(int icon, String description, boolean selected) {
        FiltriSconti filter = new FiltriSconti();
        filter.setIcon(icon);
        filter.setDescription(description);
        filter.setSelected(selected);
        return filter;
    }

    // Selects every category again and returns the full list to the calling activity
    @OnClick(R.id.bt_reset_filtri_sconti)
    public void resetta() {
        // Sets the selected flag on each item of the adapter's own list, so the rows and the
        // returned list both see the change.
        for (int i = 0; i < adapter.getCategories().size(); i++) {
            adapter.getCategories().get(i).setSelected(true);
        }
        filters = adapter.getCategories();
        // Redraws the rows so every category shows as selected before the screen closes.
        adapter.notifyDataSetChanged();
        Intent i = new Intent();
        // Stored under the same key that setUpList reads; the cast throws ClassCastException if
        // the list's runtime class does not implement Serializable.
        i.putExtra("sconti_filters", (Serializable) filters);

        // The result has to be set before onBackPressed leaves the screen, or the caller would not
        // receive it.
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().onBackPressed();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }
}
