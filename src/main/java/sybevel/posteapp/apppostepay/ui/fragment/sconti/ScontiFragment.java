/*
 * Sets up the two tabs, the search field and the shop lists in onViewCreated, then looks for the
 * user's last known position and loads the shops around it. loadNegozi sends the position, the
 * selected category descriptions and the search text to DataProvider.geoList; the reply refills
 * the shared negozi list, and showNegozi builds one NegozioAdapter that both list views use.
 * showPanels works out which panel is visible from the selected tab and the map or list flag.
 * Category changes come back through onActivityResult and start a new load, while typing only
 * filters the current adapter.
 */
package sybevel.posteapp.apppostepay.ui.fragment.sconti;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.sconti.FiltriSconti;
import sybevel.posteapp.apppostepay.model.ws.sconti.Negozio;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.sconti.ScontiCategoriesModalActivity;
import sybevel.posteapp.apppostepay.ui.adapters.NegozioAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Discounts: the shops near the user (map panel or list) and the online shops, filtered by the
 * categories chosen in ScontiCategoriesModalActivity and by the search text. A shop opens its
 * summary in the bottom panel and can be navigated to.
 */
public class ScontiFragment extends BaseFragment {

    /**
     * Request code for the categories screen; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_CATEGORIES = 301;
    /**
     * Index of the physical shops tab, which onViewCreated adds first; any other selected tab
     * counts as online.
     */
    private static final int TAB_NEGOZI = 0;

    @BindView(R.id.ll_container_bottom) RelativeLayout ll_container_bottom;
    @BindView(R.id.im_sconti_settings) ImageView im_sconti_settings;
    @BindView(R.id.lv_lista_sconti) SwipeMenuListView lv_lista_sconti;
    @BindView(R.id.rl_no_result_lista_online_sconti) RelativeLayout mrl_no_result_lista_online_sconti;
    @BindView(R.id.rl_no_result_lista_sconti) RelativeLayout mrl_no_result_lista_sconti;
    @BindView(R.id.lv_lista_scontionline) SwipeMenuListView lv_lista_scontionline;
    @BindView(R.id.ll_dettaglio_sconti) LinearLayout ll_dettaglio_sconti;
    @BindView(R.id.tv_sconti_nome_list) TextView mName;
    @BindView(R.id.tv_sconti_inidirizzo_list) TextView mIndirizzo;
    @BindView(R.id.tv_sconti_tipo_list) TextView mTipo;
    @BindView(R.id.tv_percentuale_sconto) TextView mSconto;
    @BindView(R.id.im_sconti_preferito) ImageView mPreferito;
    @BindView(R.id.im_sconti_share) ImageView mShare;
    @BindView(R.id.tab_layout_search) TabLayout mTabLayout;
    @BindView(R.id.et_search) AutoCompleteTextView mSearch;
    @BindView(R.id.iv_clear_sconti) ImageView mClear;
    @BindView(R.id.im_sheet_sconti_icon) ImageView bottom_sheet_icon;
    @BindView(R.id.go_to_my_location_sconti) ImageView go_to_my_location_sconti;
    @BindView(R.id.im_mappa_o_lista_sconti) ImageView im_mappa_o_lista_sconti;
    @BindView(R.id.barretta_sconti) View barretta_sconti;
    @BindView(R.id.dettagliosconti_navigazione) Button mBdettagliosconti_navigazione;
    @BindView(R.id.rl_map) RelativeLayout rl_map;
    @BindView(R.id.rl_lista) RelativeLayout rl_lista;
    @BindView(R.id.rl_listaOnline) RelativeLayout rl_listaOnline;

    /**
     * Starts from the defaults of ScontiCategorieFragment and is replaced, not merged, by each
     * result from the categories screen.
     */
    private ArrayList<FiltriSconti> filters = ScontiCategorieFragment.defaultFilters();
    /**
     * Final, so the same list object is refilled on each reply instead of being replaced.
     */
    private final List<Negozio> negozi = new ArrayList<>();
    private NegozioAdapter adapter;
    /**
     * Newest last known fix found by goToMyLocation; it stays null without the permission or a
     * fix, and then category changes start no load.
     */
    private Location location;
    /**
     * Shop shown in the detail panel; doInziaNavigazione does nothing while it is null.
     */
    private Negozio selected;
    /**
     * True shows the map panel in the shops tab and false shows the list; only cambiaVista flips
     * it.
     */
    private boolean showingMap = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sconti;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before any use of the @BindView fields below.
        ButterKnife.bind(this, view);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.sconti_negozi));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.sconti_online));
        // A tab change only switches panels; no new request is made.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPanels();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter already shown; the search text goes into a request only on
                // the next loadNegozi.
                if (adapter != null) adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lv_lista_sconti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the physical shop list opens the detail panel; the online list gets no
                // click listener here.
                showNegozio(adapter.getNegozio(position));
            }
        });
        // The detail panel stays hidden until a shop is picked.
        ll_dettaglio_sconti.setVisibility(View.GONE);
        // Sets up the still-empty lists at once, so the no-result panels show before any reply
        // arrives.
        showNegozi();
        goToMyLocation();
    }

    private void showPanels() {
        boolean negoziTab = mTabLayout.getSelectedTabPosition() == TAB_NEGOZI;
        // Example: the shops tab with showingMap false shows rl_lista only and hides rl_map and
        // the online list.
        rl_map.setVisibility(negoziTab && showingMap ? View.VISIBLE : View.GONE);
        rl_lista.setVisibility(negoziTab && !showingMap ? View.VISIBLE : View.GONE);
        rl_listaOnline.setVisibility(negoziTab ? View.GONE : View.VISIBLE);
        im_mappa_o_lista_sconti.setVisibility(negoziTab ? View.VISIBLE : View.GONE);
        // Both no-result panels depend only on whether negozi is empty, not on the selected tab.
        mrl_no_result_lista_sconti.setVisibility(negozi.isEmpty() ? View.VISIBLE : View.GONE);
        mrl_no_result_lista_online_sconti.setVisibility(negozi.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the shops tab between the map panel and the list.
     */
    public void cambiaVista() {
        showingMap = !showingMap;
        showPanels();
    }

    public void apriSettingsFiltriSconti() {
        Intent intent = new Intent(getActivity(), ScontiCategoriesModalActivity.class);
        // Passes the current filters so the categories screen opens on the present choice; the
        // result comes back under the same key.
        intent.putExtra("sconti_filters", filters);
        startActivityForResult(intent, REQUEST_CATEGORIES);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels and results without the filters extra are ignored, and the old filters stay.
        if (requestCode == REQUEST_CATEGORIES && resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("sconti_filters") != null) {
            // Copied into a new ArrayList, so the field does not share the list object read from
            // the intent.
            filters = new ArrayList<>((List<FiltriSconti>) data.getSerializableExtra("sconti_filters"));
            if (location != null) loadNegozi(location);
        }
    }

    public void clearAutoCompleteTextView() {
        mSearch.setText("");
    }

    /**
     * Searches the shops around the last known position, when the location permission is given.
     */
    public void goToMyLocation() {
        // Without the fine location grant the method returns quietly; no permission is requested
        // here.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers; the newest fix by time wins, and the
        // stored location stays if every provider's fix is older.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
        }
        if (location != null) loadNegozi(location);
    }

    /**
     * Asks the shops near the position in the chosen categories.
     */
    void loadNegozi(Location position) {
        ScontiBodyRequest body = new ScontiBodyRequest();
        body.setLat(String.valueOf(position.getLatitude()));
        body.setLon(String.valueOf(position.getLongitude()));
        ArrayList<String> categories = new ArrayList<>();
        for (FiltriSconti filter : filters) {
            // Unselected filters and those with an empty description are left out; an empty
            // category list is still sent.
            if (filter.getSelected() && !filter.getDescription().isEmpty()) categories.add(filter.getDescription());
        }
        body.setCategoryFilter(categories);
        // The current search text also goes into the request.
        body.setSearchText(mSearch.getText().toString());
        ScontiRequest request = new ScontiRequest();
        request.setBody(body);
        DataProvider.geoList(getActivity(), request, new Callback<ScontiResponse>() {
            @Override
            public void onResponse(Call<ScontiResponse> call, Response<ScontiResponse> response) {
                // Replies that arrive after the fragment is detached are dropped, so neither the
                // views nor getActivity are touched then.
                if (!isAdded()) return;
                // Cleared before the null checks, so a reply without a body leaves the lists empty
                // and shows the no-result panels.
                negozi.clear();
                if (response.body() != null && response.body().getBody() != null && response.body().getBody().getNegozi() != null)
                    negozi.addAll(response.body().getBody().getNegozi());
                showNegozi();
            }

            @Override
            public void onFailure(Call<ScontiResponse> call, Throwable t) {
                // A failure keeps the previous shops and only shows the connection error dialog.
                if (isAdded()) DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    private void showNegozi() {
        // A new adapter is built on every call, so a filter typed earlier is not applied again
        // here.
        adapter = new NegozioAdapter(getActivity(), R.layout.sconti_list_item, negozi, location);
        lv_lista_sconti.setAdapter(adapter);
        // Both lists share one adapter, so a filter applies to both.
        lv_lista_scontionline.setAdapter(adapter);
        showPanels();
    }

    void showNegozio(Negozio negozio) {
        selected = negozio;
        mName.setText(negozio.getNome());
        mIndirizzo.setText(negozio.getIndirizzo());
        mTipo.setText(negozio.getCategoria());
        // The refund value is multiplied by 100 before it is formatted into sconti_percentuale, so
        // 0.5 gives 50.
        mSconto.setText(getString(R.string.sconti_percentuale, negozio.getRimborso() * 100));
        // The category label is mapped back to its enum to pick the icon of the panel.
        bottom_sheet_icon.setImageResource(NegozioAdapter.getCategoryIcon(NegozioAdapter.NegozioCategory.fromLabel(negozio.getCategoria())));
        ll_dettaglio_sconti.setVisibility(View.VISIBLE);
    }

    public void doInziaNavigazione() {
        // Navigation needs a shop that showNegozio has put in the detail panel first.
        if (selected == null) return;
        Intent navigationIntent = PostePayUtils.mapsIntent(getActivity().getPackageManager(), selected.getLat(), selected.getLon(), getActivity(), selected.getNome());
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(navigationIntent);
    }

    @Override
    public boolean onSupportBackPressed(Bundle args) {
        return false;
    }
}
