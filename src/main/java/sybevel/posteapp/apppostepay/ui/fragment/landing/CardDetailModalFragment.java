/*
 * Builds the list a user picks from in a card-settings modal. Once the views are bound, setupList
 * reads the fragment arguments. Type 4 fills the list from the hosting CardDetailModalActivity's
 * MCC groups, with icons from getMccIcon; any other type generates numeric strings from MIN to
 * MAX. It then pre-marks entries in the adapter's selected-items map, either from the MCC flags
 * passed in the arguments or by matching the VALUE string. It disables the adapter when the
 * activity's card alias is not stored in WalletManager, so the fragment must be hosted by
 * CardDetailModalActivity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.CategoryItem;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.GruppiMcc;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.adapters.CategoryAdapter;
import sybevel.posteapp.apppostepay.ui.activity.landing.CardDetailModalActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Shows a selectable list of values or MCC categories for a card setting.
 */

public class CardDetailModalFragment extends BaseFragment {

    /**
     * Visible only for the MCC list (type 4), hidden for numeric value lists.
     */
    @BindView(R.id.header)
    TextView mHeader;

    @BindView(R.id.list)
    ListView mList;

    /**
     * Created in setupList, so getAdapter returns null until onViewCreated has run.
     */
    private CategoryAdapter adapter;
    /**
     * Taken from the VALUE argument and compared by exact string equality with each generated
     * numeric item.
     */
    private String selectedValue;

    public CategoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_categories;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupList, which writes to mHeader and mList.
        ButterKnife.bind(this, view);
        setupList();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    protected void setupList() {

        boolean showIcon = false;
        // getArguments() must be non-null; an int key that is absent reads as 0.
        int type = getArguments().getInt("type");
        int min = getArguments().getInt("MIN");
        int max = getArguments().getInt("MAX");
        int fase = getArguments().getInt("FASE");
        selectedValue = getArguments().getString("VALUE");

        List<CategoryItem> categories = new ArrayList<>();
        // Type 4 lists the MCC categories; any other type lists the values from MIN to MAX in FASE steps
        if (type != 4) {
            mHeader.setVisibility(View.GONE);
            // Integer division gives the count: MIN 10, MAX 50, FASE 10 gives (50-10)/10+1 = 5
            // items "10" to "50"; MAX 55 still gives 5, so MAX itself may be skipped. FASE must be
            // nonzero or the division throws ArithmeticException.
            int numItems = (max - min) / fase + 1;
            for (int i = 0; i < numItems; i++) {
                // Built as a String so it can be matched against the VALUE argument below.
                String item = "" + ((i * fase) + min);
                categories.add(new CategoryItem(0, item));
            }
        } else {
            mHeader.setVisibility(View.VISIBLE);
            // List order follows getGruppiMCC(), and that index is later used to read the MCC
            // argument.
            for (GruppiMcc item : ((CardDetailModalActivity) getActivity()).abilitazioni.getGruppiMCC()) {
                categories.add(new CategoryItem(getMccIcon(item.getCodice()), item.getDescrizione()));
            }
            showIcon = true;
        }

        adapter = new CategoryAdapter(getActivity(), categories, showIcon, selectedValue);

        if (type == 4) {

            // Read by index in step with categories, so it must hold at least as many entries as
            // the activity's MCC groups, in the same order.
            ArrayList<GruppiMcc> mcc = (ArrayList<GruppiMcc>) getArguments().getSerializable("MCC");

            for (int i = 0; i < categories.size(); i++) {
                if (mcc.get(i).isAbilitazioneTerminaliVirtuali()) {
                    // Selections are keyed by list position, so the adapter sees the positions of
                    // pre-checked rows.
                    adapter.getSelectedItems().put(i, categories.get(i));
                }
            }
        } else {
            for (int i = 0; i < categories.size(); i++) {

                // A null VALUE matches nothing, leaving no row selected; a MIN of 0 yields the
                // item "0".
                if (categories.get(i).getDescription().equals(selectedValue))
                    adapter.getSelectedItems().put(i, categories.get(i));
            }

        }
        mList.setAdapter(adapter);
        // For a card alias not saved in WalletManager the list is still shown but the adapter is
        // set disabled.
        if (!WalletManager.containsCard(((CardDetailModalActivity) getActivity()).alias)) {
            adapter.setEnabled(false);
        } else
            adapter.setEnabled(true);

        // Needed because selections were put into the adapter after it was constructed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps an MCC group code to its drawable; any unlisted code returns 0, which is not a valid
     * resource id.
     */
    public int getMccIcon(String mcc) {
        switch (mcc) {
            case "MCC001":
                return R.drawable.ic_preference_buy_betting;
            case "MCC002":
                return R.drawable.ic_preference_buy_travel;
            case "MCC003":
                return R.drawable.ic_preference_buy_food;
            case "MCC005":
                return R.drawable.ic_preference_buy_entertainment;
            case "MCC006":
                return R.drawable.ic_preference_buy_utilities;
            case "MCC007":
                return R.drawable.ic_preference_buy_commerce;
            case "MCC008":
                return R.drawable.ic_preference_buy_electronics;
            case "MCC009":
                return R.drawable.ic_preference_buy_adults;
            case "MCC010":
                return R.drawable.ic_preference_buy_service;
            case "MCC011":
                return R.drawable.ic_preference_buy_medical;
            case "MCC012":
                return R.drawable.ic_preference_buy_transport;
            case "MCC013":
                return R.drawable.ic_preference_buy_transfer;
            default:
                return 0;
        }
    }
}
