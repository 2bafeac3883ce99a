/*
 * Lets the user choose period, direction and amount-range filters, and converts between those
 * widgets and a list of Filter objects. On view creation, ButterKnife binds the widgets.
 * loadFilters then resets the range bar to the configured bounds and checks the buttons that match
 * the "filters" list in the host activity's intent. collectFilters reads the widgets back into a
 * new list. The reset button instead stores an empty list in that intent, sets RESULT_OK and goes
 * back. Period and type use the codes 0 to 2 in both directions.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;
import sybevel.posteapp.apppostepay.model.filter.RangeFilter;
import sybevel.posteapp.apppostepay.model.filter.TypeFilter;
import sybevel.posteapp.apppostepay.ui.custom.PosteRangeSeekBar;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class WalletFilterFragment extends BaseFragment {

    @BindView(R.id.rl_range) View mRangeContainer;
    @BindView(R.id.type_filter_switch) SegmentedGroup mTypeSwitch;
    @BindView(R.id.period_switch) SegmentedGroup mPeriodSwitch;
    @BindView(R.id.rsb_range) PosteRangeSeekBar<Integer> mRangeBar;
    @BindView(R.id.rb_select_money) RadioButton mSelectMoney;
    @BindView(R.id.rb_all_money) RadioButton mAllMoney;
    @BindView(R.id.inbound_filter) RadioButton mInboundFilter;
    @BindView(R.id.outbound_filter) RadioButton mOutboundFilter;
    @BindView(R.id.all_filter) RadioButton mAllFilter;

    /**
     * Replaced, not merged, by loadFilters, collectFilters and onClickReset; it always holds the
     * last list built or read.
     */
    private List<Filter> filters;

    int selectedIndex = 0;

    /**
     * Hides the range container while "all amounts" is checked and shows it otherwise. It fires on
     * every change of this button, including changes made by checkRangeFilter.
     */
    @OnCheckedChanged(R.id.rb_all_money)
    protected void allMoneyChecked(boolean isChecked){
        if(isChecked){
            mRangeContainer.setVisibility(View.GONE);
        }else{
            mRangeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checking "all" restores the configured minimum and maximum. Unchecking it widens the bar to
     * run from 0 to the configured maximum.
     */
    @OnCheckedChanged(R.id.all_filter)
    protected void onAllFilterCheckedChange(boolean isChecked){
        if(isChecked){
            resetRange();
        }else{
            setRangeToAll();
        }
    }

    @OnClick(R.id.bt_reset)
    protected void onClickReset(){
        // Uses the host activity's own intent as the result data, so the empty list also
        // overwrites the "filters" extra that loadFilters reads from that same intent.
        Intent data = getActivity().getIntent();
        filters = new ArrayList<>();
        data.putExtra("filters", (Serializable) filters);
        getActivity().setResult(Activity.RESULT_OK, data);
        // The result is set before the screen is left, so going back carries RESULT_OK with an
        // empty list.
        getActivity().onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wallet_filter;
    }

    /**
     * Builds a fresh list on each call and keeps it in filters. For example, "last month",
     * "outbound" and "select money" with the bar at 10..200 give [PeriodFilter(1), TypeFilter(2),
     * RangeFilter(10, 200)].
     */
    public List<Filter> collectFilters() {
        filters = new ArrayList<>();
        //recupera i filtri
        int periodFilter = mPeriodSwitch.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing in the group is checked, and then no
        // period filter is added.
        if(periodFilter > -1){
            // A checked id other than the three known buttons keeps the default of 0, the same
            // code as "last seven days".
            int type = 0;
            switch (periodFilter){
                case R.id.last_seven_days:
                    type = 0;
                    break;
                case R.id.last_mounth:
                    type = 1;
                    break;
                case R.id.last_three_mounths:
                    type = 2;
                    break;
            }
            filters.add(new PeriodFilter(type));
        }

        // "tutti" non aggiunge alcun filtro di tipo
        int typeFilter = mTypeSwitch.getCheckedRadioButtonId();
        if(typeFilter > -1){
            switch (typeFilter){
                case R.id.inbound_filter:
                    filters.add(new TypeFilter(1));
                    break;
                case R.id.outbound_filter:
                    filters.add(new TypeFilter(2));
                    break;
            }
        }

        // Takes the bar's current selected values, whether they came from the user, from
        // resetRange or from checkRangeFilter.
        if(mSelectMoney.isChecked()){
            int min = mRangeBar.getSelectedMinValue();
            int max = mRangeBar.getSelectedMaxValue();
            filters.add(new RangeFilter(min, max));
        }

        return filters;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedIndex = 0;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadFilters();
    }

    /**
     * Inizializza il fragment con i filtri esistenti dall'Activity
     */
    @SuppressWarnings("unchecked") protected void loadFilters() {
        // The reset runs first so that a saved RangeFilter applied afterwards sets its selected
        // values inside the configured bounds.
        resetRange();
        // The cast is unchecked. The result is null when the intent has no "filters" extra, and
        // then the widgets keep their layout defaults and the reset range.
        filters = (List<Filter>) getActivity().getIntent().getSerializableExtra("filters");
        if(filters != null){
            applyExistingFilters();
        }
    }

    /**
     * Modifica il range affinché vada da 0 al massimo configurato
     */
    private void setRangeToAll() {
        // Unlike resetRange, the lower bound here is 0 rather than the configured minimum. With a
        // configured maximum of 1000, the bar spans and selects 0..1000.
        int filtroRicercaImportoMax = ConfigData.get().getFiltroRicercaImportoMax();
        int min = 0;
        mRangeBar.setRangeValues(min, filtroRicercaImportoMax);
        mRangeBar.setSelectedMinValue(min);
        mRangeBar.setSelectedMaxValue(filtroRicercaImportoMax);
        mRangeBar.invalidate();
    }

    /**
     * Resetta il range dei filtri ai valori minimo e massimo configurati
     */
    private void resetRange() {
        int filtroRicercaImportoMax = ConfigData.get().getFiltroRicercaImportoMax();
        int filtroRicercaImportoMin = ConfigData.get().getFiltroRicercaImportoMin();
        mRangeBar.setRangeValues(filtroRicercaImportoMin, filtroRicercaImportoMax);
        mRangeBar.setSelectedMinValue(filtroRicercaImportoMin);
        mRangeBar.setSelectedMaxValue(filtroRicercaImportoMax);
        mRangeBar.invalidate();
    }

    /**
     * Applica alla vista i filtri esistenti
     */
    private void applyExistingFilters() {
        // Each filter is matched by its instanceof type. If two filters of the same type appear,
        // the later one decides which button stays checked.
        for(Filter filter : filters){
            if(filter instanceof PeriodFilter) checkPeriodFilter(filter);
            if(filter instanceof RangeFilter) checkRangeFilter(filter);
            if(filter instanceof TypeFilter) checkTypeFilter(filter);
        }
    }

    /**
     * Controlla se c'è un filtro Type attivo ed applica i valori
     */
    private void checkTypeFilter(Filter filter) {
        // Inactive filters change nothing. Values other than 0, 1 or 2 are ignored, leaving the
        // layout's checked state.
        if(!filter.isActive()) return;
        switch (((TypeFilter) filter).getValue()){
            case 0:
                ((RadioButton) getView().findViewById(R.id.all_filter)).setChecked(true);
                break;
            case 1:
                ((RadioButton) getView().findViewById(R.id.inbound_filter)).setChecked(true);
                break;
            case 2:
                ((RadioButton) getView().findViewById(R.id.outbound_filter)).setChecked(true);
                break;
        }
    }

    /**
     * Controlla se c'è un filtro Range attivo ed applica i valori
     */
    private void checkRangeFilter(Filter filter) {
        if(!filter.isActive()) return;
        RangeFilter range = (RangeFilter) filter;
        // A maximum of Integer.MAX_VALUE maps to "all amounts". Any other maximum checks "select
        // money" and moves both thumbs to the saved values.
        if(range.getMax() == Integer.MAX_VALUE){
            mAllMoney.setChecked(true);
        }else{
            mSelectMoney.setChecked(true);
            mRangeBar.setSelectedMaxValue(range.getMax());
            mRangeBar.setSelectedMinValue(range.getMin());
        }
    }

    /**
     * Controlla se c'è un filtro Period attivo ed applica i valori
     */
    private void checkPeriodFilter(Filter filter) {
        if(!filter.isActive()) return;
        // Uses the same codes 0, 1 and 2 that collectFilters writes for the three period buttons,
        // so a list passes through this fragment unchanged.
        switch (((PeriodFilter) filter).getValue()){
            case 0:
                ((RadioButton) getView().findViewById(R.id.last_seven_days)).setChecked(true);
                break;
            case 1:
                ((RadioButton) getView().findViewById(R.id.last_mounth)).setChecked(true);
                break;
            case 2:
                ((RadioButton) getView().findViewById(R.id.last_three_mounths)).setChecked(true);
                break;
        }
    }
}
