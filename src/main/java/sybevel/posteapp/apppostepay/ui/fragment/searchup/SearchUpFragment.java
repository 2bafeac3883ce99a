/*
 * Looks up post offices around a position and shows them in two ways: a map panel whose bottom
 * sheet summarises one office, and a list. The position comes from the newest last-known fix of
 * the enabled providers (goToMyLocation, run once the view is created) or from geocoding typed
 * text (search). Both paths end in loadUffici, whose answer refills the shared uffici list and
 * calls showUffici. The list adapter, item clicks and the bottom sheet all read uffici and
 * location, so these two fields are refreshed together. loadDettaglio fetches one office's detail
 * and then either opens DettaglioUpActivity or fills the sheet through showDettaglio, which sets
 * selectedOffice for the share and navigation actions.
 */
package sybevel.posteapp.apppostepay.ui.fragment.searchup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficiPostaliResponse;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficioPostale;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliResponse;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.UfficioPostale;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.searchup.DettaglioUpActivity;
import sybevel.posteapp.apppostepay.ui.adapters.UfficioPostaleAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Post office search: the offices near the user's position, or near a searched place, shown on
 * the map panel (the nearest one in the bottom sheet) or in the list. An office opens its detail.
 */
public class SearchUpFragment extends BaseFragment {

    /**
     * Tab indices match the order in which onViewCreated adds the tabs (map first, list second);
     * the tab listener, CaricaMappa and CaricaLista rely on this order.
     */
    private static final int TAB_MAP = 0;
    private static final int TAB_LIST = 1;

    @BindView(R.id.ll_lista_up) ListView ll_lista_up;
    @BindView(R.id.tab_layout_search) TabLayout mTabLayout;
    @BindView(R.id.et_search) AutoCompleteTextView mSearch;
    @BindView(R.id.et_search_list) AutoCompleteTextView mSearch_list;
    @BindView(R.id.tv_name) TextView mName;
    @BindView(R.id.tv_address) TextView mAddress;
    @BindView(R.id.tv_hours) TextView mHours;
    @BindView(R.id.tv_state) TextView mState;
    @BindView(R.id.iv_clear) ImageView mClear;
    @BindView(R.id.iv_clear_list) ImageView mClear_list;
    @BindView(R.id.tv_distance) TextView mDistance;
    @BindView(R.id.bottom_sheet_icon) ImageView bottom_sheet_icon;
    @BindView(R.id.go_to_my_location) ImageView go_to_my_location;
    @BindView(R.id.go_to_mappa) ImageView go_to_mappa;
    @BindView(R.id.im_lista) ImageView im_lista;
    @BindView(R.id.tv_ufficio_postale) TextView mUfficioPostale;
    @BindView(R.id.tv_frazionario) TextView mFrazionario;
    @BindView(R.id.tv_indirizzo) TextView mIndirizzo;
    @BindView(R.id.tv_cap) TextView mCap;
    @BindView(R.id.tv_localita) TextView mLocalita;
    @BindView(R.id.tv_provincia) TextView mProvincia;
    @BindView(R.id.tv_telefono) TextView mTelefono;
    @BindView(R.id.tv_fax) TextView mFax;
    @BindView(R.id.tv_santo_patrono) TextView mSantoPatrono;
    @BindView(R.id.tv_stato_atm) TextView mStatoAtm;
    @BindView(R.id.ll_dettaglio_up) LinearLayout ll_dettaglio_up;
    @BindView(R.id.dettaglioup_invia_dettaglio) Button dettaglioup_invia_dettaglio;
    @BindView(R.id.dettaglioup_navigazione) Button dettaglioup_navigazione;
    @BindView(R.id.rl_dettaglio_up_for_click) RelativeLayout rl_dettaglio_up_for_click;
    @BindView(R.id.dettaglio_up_progress) ProgressWheel dettaglio_up_progress;
    @BindView(R.id.rl_map) RelativeLayout rl_map;
    @BindView(R.id.rl_lista) RelativeLayout rl_lista;

    /**
     * Offices from the last answer, in the order the service returned them. Each answer clears and
     * refills this same instance, list positions index into it, and item 0 feeds the bottom sheet.
     */
    private final List<UfficioPostale> uffici = new ArrayList<>();
    /**
     * Centre of the last search, handed to the list adapter. search replaces it; goToMyLocation
     * replaces it only with a last-known fix whose time is later.
     */
    private Location location;
    /**
     * Office summarised in the bottom sheet. showUffici sets it to the first office, and a click
     * on the sheet loads its detail.
     */
    private UfficioPostale selectedUp;
    /**
     * Detail shown in the sheet. Each new result list resets it to null, so share and navigation
     * do nothing until a detail is loaded again.
     */
    private DettaglioUfficioPostale selectedOffice;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_up;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any bound view field is used below.
        ButterKnife.bind(this, view);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.mappa));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.lista));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == TAB_MAP) showMap();
                else showList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // One listener serves both search fields, so the map and the list search the same way. For
        // any IME action other than search or done it returns false, so the default handling goes
        // on.
        TextView.OnEditorActionListener searchAction = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false;
                search(v.getText().toString());
                return true;
            }
        };
        mSearch.setOnEditorActionListener(searchAction);
        mSearch_list.setOnEditorActionListener(searchAction);
        ll_lista_up.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes uffici directly, which holds because showUffici builds the
                // adapter on that same list. Passing true opens the detail screen instead of
                // filling the sheet.
                loadDettaglio(uffici.get(position), true);
            }
        });
        // The detail panel, the sheet and the progress wheel start hidden; showUffici shows the
        // sheet once offices arrive.
        ll_dettaglio_up.setVisibility(View.GONE);
        rl_dettaglio_up_for_click.setVisibility(View.GONE);
        dettaglio_up_progress.setVisibility(View.GONE);
        // With no arguments, or with no "Mappa" key, the map is shown; only an explicit false
        // opens the list.
        if (getArguments() == null || getArguments().getBoolean("Mappa", true)) CaricaMappa();
        else CaricaLista();
        // Starts the first search at once. Without permission or without any fix nothing is
        // loaded, and both panels stay empty.
        goToMyLocation();
    }

    /**
     * TabLayout selects the first tab it is given, and reselecting a tab does nothing here, so the
     * explicit showMap call is what switches the panel in that case.
     */
    public void CaricaMappa() {
        mTabLayout.getTabAt(TAB_MAP).select();
        showMap();
    }

    public void CaricaLista() {
        mTabLayout.getTabAt(TAB_LIST).select();
        showList();
    }

    /**
     * The two panels are exclusive: each show method hides the other one.
     */
    private void showMap() {
        rl_map.setVisibility(View.VISIBLE);
        rl_lista.setVisibility(View.GONE);
    }

    private void showList() {
        rl_lista.setVisibility(View.VISIBLE);
        rl_map.setVisibility(View.GONE);
    }

    public void clearAutoCompleteTextView() {
        mSearch.setText("");
    }

    public void clearAutoCompleteTextView_list() {
        mSearch_list.setText("");
    }

    /**
     * Searches the offices around the last known position, when the location permission is given.
     */
    public void goToMyLocation() {
        // Without fine location permission it returns silently; it never asks for the permission.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are read, and the fix with the largest time wins. For example,
        // fixes with times 1000 and 5000 leave the one with 5000.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
        }
        if (location != null) loadUffici(location.getLatitude(), location.getLongitude());
    }

    /**
     * Searches the offices around a place named by the user.
     */
    void search(String place) {
        // Blank or whitespace-only text does nothing and shows no dialog.
        if (place.trim().isEmpty()) return;
        try {
            // Asks the geocoder for at most one match, and only that first address is used.
            List<Address> found = new Geocoder(getActivity()).getFromLocationName(place, 1);
            if (found != null && !found.isEmpty()) {
                // A Location built only from coordinates; it becomes the reference point passed to
                // the adapter.
                location = new Location("");
                location.setLatitude(found.get(0).getLatitude());
                location.setLongitude(found.get(0).getLongitude());
                loadUffici(location.getLatitude(), location.getLongitude());
                return;
            }
        } catch (Exception e) {
            // no geocoder on the device: the place can't be found
        }
        // Reached both when the geocoder finds nothing and when it throws, so either case shows
        // the same no-result dialog.
        DialogUtils.showErrorDialog(getActivity(), getString(R.string.attention), getString(R.string.search_up_no_result), false);
    }

    void loadUffici(double lat, double lon) {
        // The wheel stays visible until one of the two callbacks hides it.
        dettaglio_up_progress.setVisibility(View.VISIBLE);
        DataProvider.loadPOI(getActivity(), lat, lon, new Callback<SearchUfficiPostaliResponse>() {
            @Override
            public void onResponse(Call<SearchUfficiPostaliResponse> call, Response<SearchUfficiPostaliResponse> response) {
                // The answer can arrive after the fragment is detached, when views and getActivity
                // are no longer usable, so it is dropped.
                if (!isAdded()) return;
                dettaglio_up_progress.setVisibility(View.GONE);
                // The list is cleared before the refill, so an answer with no offices leaves it
                // empty and showUffici then hides the sheet.
                uffici.clear();
                if (response.body() != null && response.body().getBody() != null && response.body().getBody().getUps() != null)
                    uffici.addAll(response.body().getBody().getUps());
                showUffici();
            }

            @Override
            public void onFailure(Call<SearchUfficiPostaliResponse> call, Throwable t) {
                if (!isAdded()) return;
                dettaglio_up_progress.setVisibility(View.GONE);
                // On failure the previous list and sheet are left as they were.
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * Fills the list and puts the first (nearest) office in the bottom sheet.
     */
    void showUffici() {
        // Builds a new adapter on each call, over the same uffici instance and the current
        // location.
        ll_lista_up.setAdapter(new UfficioPostaleAdapter(getActivity(), R.layout.search_up_list_item, uffici, location, 0));
        // With no offices the sheet is hidden and nothing else changes.
        if (uffici.isEmpty()) {
            rl_dettaglio_up_for_click.setVisibility(View.GONE);
            return;
        }
        // The sheet always shows the first office of the answer.
        selectedUp = uffici.get(0);
        // Clearing the detail closes the panel and disables share and navigation until the sheet
        // is clicked again.
        selectedOffice = null;
        ll_dettaglio_up.setVisibility(View.GONE);
        rl_dettaglio_up_for_click.setVisibility(View.VISIBLE);
        mName.setText(selectedUp.getNome());
        mAddress.setText(selectedUp.getIndirizzo() + " - " + selectedUp.getLocalita());
        mDistance.setText(selectedUp.getDistanza());
        mState.setText(selectedUp.getChiuso());
        // The hours read as "opening - closing", or stay empty when the office has no timetable.
        mHours.setText(selectedUp.getOrario() != null ? selectedUp.getOrario().getApertura() + " - " + selectedUp.getOrario().getChiusura() : "");
    }

    /**
     * The bottom sheet opens and closes the detail of its office.
     */
    public void ll_dettaglio_up_for_click() {
        // Works as a toggle: an open panel closes without a request, and a closed one fetches the
        // detail again on every click. With no selected office it does nothing.
        if (ll_dettaglio_up.getVisibility() == View.VISIBLE) ll_dettaglio_up.setVisibility(View.GONE);
        else if (selectedUp != null) loadDettaglio(selectedUp, false);
    }

    /**
     * Loads the detail of an office: from the list it opens the detail screen, from the map it
     * fills the bottom sheet.
     */
    void loadDettaglio(UfficioPostale up, final boolean openScreen) {
        // This is the same wheel that loadUffici uses, so whichever answer comes first hides it.
        dettaglio_up_progress.setVisibility(View.VISIBLE);
        DataProvider.loadDettaglioUP(getActivity(), String.valueOf(up.getId()), new Callback<DettaglioUfficiPostaliResponse>() {
            @Override
            public void onResponse(Call<DettaglioUfficiPostaliResponse> call, Response<DettaglioUfficiPostaliResponse> response) {
                if (!isAdded()) return;
                dettaglio_up_progress.setVisibility(View.GONE);
                // A reply missing the body or the office is reported as a connection error, like a
                // network failure.
                if (response.body() == null || response.body().getBody() == null || response.body().getBody().getUp() == null) {
                    DialogUtils.showConnectionError(getActivity(), null);
                    return;
                }
                DettaglioUfficioPostale dup = response.body().getBody().getUp();
                if (openScreen) {
                    // From the list, the whole detail goes to the new screen as the "mDup" extra,
                    // and the sheet is left as it was.
                    startActivity(new Intent(getActivity(), DettaglioUpActivity.class).putExtra("mDup", dup));
                } else {
                    showDettaglio(dup);
                }
            }

            @Override
            public void onFailure(Call<DettaglioUfficiPostaliResponse> call, Throwable t) {
                if (!isAdded()) return;
                dettaglio_up_progress.setVisibility(View.GONE);
                DialogUtils.showConnectionError(getActivity(), null);
            }
        });
    }

    /**
     * Sets selectedOffice first, so the share and navigation buttons act on the detail now shown.
     */
    void showDettaglio(DettaglioUfficioPostale dup) {
        selectedOffice = dup;
        mUfficioPostale.setText(dup.getNome());
        mFrazionario.setText(dup.getFrazionario());
        mIndirizzo.setText(dup.getIndirizzo());
        mCap.setText(dup.getCap());
        mLocalita.setText(dup.getLocalita());
        mProvincia.setText(dup.getProvincia());
        mTelefono.setText(dup.getTelefono());
        mFax.setText(dup.getFax());
        mSantoPatrono.setText(dup.getSantoPatrono());
        // The ATM code maps to a label: "H24" gives the external label, "NONH24" the internal one,
        // and any other value or null gives "not available". Comparing on the constant side keeps
        // null safe.
        if ("H24".equals(dup.getAtmPressCode())) mStatoAtm.setText(R.string.dettaglio_atm_esterno_label);
        else if ("NONH24".equals(dup.getAtmPressCode())) mStatoAtm.setText(R.string.dettaglio_atm_interno_label);
        else mStatoAtm.setText(R.string.dettaglio_atm_non_disponibile);
        ll_dettaglio_up.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until a detail is loaded. The subject is the formatted name, and the text has
     * three lines: name, address, then "CAP locality".
     */
    public void doInviaDettaglio() {
        if (selectedOffice == null) return;
        PostePayUtils.shareText(String.format(getString(R.string.ui_message_sharing_detail_up_subject), selectedOffice.getNome()),
                selectedOffice.getNome() + "\n" + selectedOffice.getIndirizzo() + "\n" + selectedOffice.getCap() + " " + selectedOffice.getLocalita(),
                getActivity());
    }

    /**
     * Needs a loaded detail, because the coordinates and name come from selectedOffice. The
     * new-task flag is added to whatever intent mapsIntent returns.
     */
    public void doInziaNavigazione() {
        if (selectedOffice == null) return;
        Intent navigationIntent = PostePayUtils.mapsIntent(getActivity().getPackageManager(), selectedOffice.getPoint().getLat(),
                selectedOffice.getPoint().getLon(), getActivity(), selectedOffice.getNome());
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(navigationIntent);
    }

    /**
     * Always returns false and ignores args.
     */
    @Override
    public boolean onSupportBackPressed(Bundle args) {
        return false;
    }
}
