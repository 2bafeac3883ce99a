/*
 * Lists the supported bill types (896, 674, 123, 247 and PA) and handles a tap in one of two ways,
 * chosen by the "activity_result" argument. In pick mode the chosen type code goes back to the
 * calling activity as the "tipologia" extra with RESULT_OK, and the host finishes. Otherwise
 * openBollettino starts CompilaBollettinoActivity for that type and closes the host. The list is
 * rebuilt in every onViewCreated, and a screen-view report is sent each time.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.adapters.TipoBollettinoAdapter;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.CompilaBollettinoActivity;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.paymentsengine.model.TipoBollettino;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.recycler.RecyclerItemClickListener;

public class TipoBollettinoFragment extends BaseFragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private boolean pickMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is read from the base class's view field, not from the value super
        // returned.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pick mode is the "activity_result" flag that TipoBollettinoActivity always passes.
        pickMode = getArguments() != null && getArguments().getBoolean("activity_result");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        getPosteToolbar().setTitleText(getString(R.string.scegli_il_bollettino));
        setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.primary));

        // Fixed size is declared because the list does not change after the adapter is set, so
        // item updates never need to resize the RecyclerView.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The list is final so the click listener can read it. Its order must match the switch in
        // openBollettino, which maps positions 0 to 4 to the same type codes.
        final List<TipoBollettino> bollettini = new ArrayList<>();

        TipoBollettino b896 = new TipoBollettino();
        b896.setIcon(R.drawable.ic_bollettino_896);
        b896.setTipo("896");
        b896.setSubtitle("Ha tutti i campi gi\u00e0 precompilati");

        TipoBollettino b674 = new TipoBollettino();
        b674.setIcon(R.drawable.ic_bollettini_674);
        b674.setTipo("674");
        b674.setSubtitle("E' gi\u00e0 precompilato, tranne l'importo");

        TipoBollettino b123 = new TipoBollettino();
        b123.setIcon(R.drawable.ic_bollettino_123);
        b123.setTipo("123");
        b123.setSubtitle("Tutti i campi vanno compilati a mano");

        TipoBollettino b247 = new TipoBollettino();
        b247.setIcon(R.drawable.ic_bollettino_247);
        b247.setTipo("247");
        b247.setSubtitle("Tutti i campi vanno compilati a mano");

        TipoBollettino bPA = new TipoBollettino();
        bPA.setIcon(R.drawable.ic_bollettino_pa);
        bPA.setTipo("PA");
        bPA.setSubtitle(getString(R.string.bollettino_pa_subtitle));

        bollettini.add(b896);
        bollettini.add(b674);
        bollettini.add(b123);
        bollettini.add(b247);
        bollettini.add(bPA);

        TipoBollettinoAdapter adapter = new TipoBollettinoAdapter(getActivity(),bollettini);
        recyclerView.setAdapter(adapter);

        // Taps are detected by a touch listener on the RecyclerView rather than by click listeners
        // on each item.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),recyclerView,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (pickMode) {
                    Intent returnIntent = new Intent();
                    // For example, tapping the second row returns tipologia "674" to the caller.
                    returnIntent.putExtra("tipologia",bollettini.get(position).getTipo());
                    // RESULT_OK is the static Activity constant, read here through the activity
                    // instance.
                    getActivity().setResult(getActivity().RESULT_OK,returnIntent);
                    getActivity().finish();
                }
                else {
                    openBollettino(position);
                }
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        ReportController.sendReport("home_paga/Paga_bollettino/Scegli_bollettino.app", "Scegli il bollettino", ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n","bollettino"),
                new KeyValuePair("DCSext.App_BP_mod_pag_bollettino","manuale"),
                new KeyValuePair("WT.si_x","2"),
                new KeyValuePair("WT.cg_n","Paga"));
    }

    /**
     * Maps a row position to the type code passed as the "tipoBollettino" extra and to a click
     * label for the report. The mapping is by position and does not read bollettini, so it must
     * follow the order in which the list was built. For position 3 the form receives "247" and the
     * report says "Tap Bollettino MAV".
     */
    private void openBollettino(int position) {
        String type = "";
        String message = "";

        Bundle b = new Bundle();

        switch (position) {
            case 0:
                type = "896";
                message = "Tap Bollettino premarcato 896";
                break;
            case 1:
                type = "674";
                message = "Tap Bollettino premarcato 674";
                break;
            case 2:
                type = "123";
                message = "Tap Bollettino bianco";
                break;
            case 3:
                type = "247";
                message = "Tap Bollettino MAV";
                break;
            case 4:
                type = "PA";
                message = "Tap Bollettino PA";
                break;
        }
        b.putString("tipoBollettino",type);
        // The host is finished before the form starts, so going back from
        // CompilaBollettinoActivity does not land on this picker.
        getActivity().finish();

        Intent intent = new Intent(getActivity(),CompilaBollettinoActivity.class);
        intent.putExtras(b);
        startActivity(intent);

        // The click report is sent only after the navigation has been started.
        ReportController.sendReport("home_paga/Paga_bollettino/Scegli_bollettino.app", message, ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tipo_bollettino;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
