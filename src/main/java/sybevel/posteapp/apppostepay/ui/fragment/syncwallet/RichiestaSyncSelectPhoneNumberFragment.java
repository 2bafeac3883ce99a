/*
 * Shows the certified phone numbers passed in the arguments and hands the tapped one to the host
 * activity through CertificateListener. The views are bound in onViewCreated. After that,
 * onActivityCreated hides the keyboard, reads the alias, fills the list, sets the title and puts a
 * cancel action on the left of the toolbar. onResume puts the cancel action back. The list setup
 * depends on that order, because recyclerView must already be bound. The host activity must be
 * both a BaseActivity and a CertificateListener for the casts to hold.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.ui.adapters.PhoneNumberAdapter;
import sybevel.posteapp.apppostepay.utils.listeners.CertificateListener;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.recycler.RecyclerItemClickListener;

public class RichiestaSyncSelectPhoneNumberFragment extends BaseFragment {

    /**
     * Recreated on each setupList call and attached to recyclerView.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * The list the adapter shows. Item taps index into this same list, so a row's position equals
     * its element index.
     */
    private List<NumeroCertificato> certificateNumbers;

    private PhoneNumberAdapter adapter;

    /**
     * Taken from the "Alias" argument, or "" when that key is missing. It stays null when there
     * are no arguments.
     */
    private String alias;

    @BindView(R.id.tv_msg_header2)
    protected TextView title;

    @BindView(R.id.rv_phone_numbers)
    protected RecyclerView recyclerView;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RichiestaSyncSelectPhoneNumberFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_select_number;
    }


    public void setupList() {
        if (getArguments() != null) {
            // When arguments exist, they must hold a SyncWalletResponseBody under
            // "numeri_certificati", because its certificate numbers are read right away.
            SyncWalletResponseBody resp = (SyncWalletResponseBody) getArguments().getSerializable("numeri_certificati");
            certificateNumbers = resp.getNumeriCertificati();
        } else {
            // Without arguments, the list is empty, so no rows are shown and no tap can reach
            // onCertificate.
            certificateNumbers = new ArrayList<>();
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhoneNumberAdapter(getContext(), certificateNumbers);
        recyclerView.setAdapter(adapter);

        // Tapping the third row gives position 2, so certificateNumbers.get(2) is passed to the
        // activity's onCertificate. Long presses do nothing.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((CertificateListener)getActivity()).onCertificate(certificateNumbers.get(position));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
        // A screen-view report is sent each time the list is built.
        ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice/codice_errato.app",
                "Abilita prodotto in app-sleziona numero", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n", "abilita_dispositivo"),
                new KeyValuePair("WT.si_x", "4"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti")

        );
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden and stops the window from resizing for it on this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Bundle bundle = getArguments();
        if (bundle != null) {
            alias = bundle.getString("Alias", "");
        }
        // This must run after onViewCreated has bound recyclerView. The title set next needs the
        // activity to be a BaseActivity.
        setupList();
        ((BaseActivity)getActivity()).setCustomTitle(getString(R.string.abilita_prodotti));
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cancel action is set again on each resume, so it is in place whenever the fragment
        // returns to the front.
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }
    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Always returns true for a back press.
        return true;
    }
}
