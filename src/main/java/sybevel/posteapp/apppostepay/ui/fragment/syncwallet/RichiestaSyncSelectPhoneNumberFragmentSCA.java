/*
 * A variant of the phone-number list in which tapping a number asks SyncWalletService to send an
 * OTP to it, then reacts to the outcome. Code 0 navigates to the SCA OTP entry step and passes the
 * returned OTP value under "OTPSMS". Code 1 shows the server's refusal, with a dedicated message
 * for a blocked OTP, and code 2 shows a connection error dialog. The views are bound in
 * onCreateView. onActivityCreated then hides the keyboard, reads the alias, builds the list and
 * sets the toolbar title and cancel action. setupList depends on that order.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletService;
import sybevel.posteapp.apppostepay.ui.adapters.PhoneNumberAdapter;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;
import sybevel.posteapp.postelibrary.utils.view.recycler.RecyclerItemClickListener;

public class RichiestaSyncSelectPhoneNumberFragmentSCA extends BaseFragment {

    RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by the adapter and the tap handler, so the row at position p always sends
     * certificateNumbers.get(p).
     */
    private List<NumeroCertificato> certificateNumbers;

    private PhoneNumberAdapter adapter;

    /**
     * Set from "Alias", defaulting to "", only when arguments exist.
     */
    private String alias;

    @BindView(R.id.tv_msg_header2)
    protected TextView title;

    @BindView(R.id.rv_phone_numbers)
    protected RecyclerView recyclerView;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RichiestaSyncSelectPhoneNumberFragmentSCA() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_select_number;
    }


    public void setupList() {
        if (getArguments() != null) {
            // When arguments exist, they must carry a SyncWalletResponseBody under
            // "numeri_certificati"; its certificate numbers fill the list.
            SyncWalletResponseBody resp = (SyncWalletResponseBody) getArguments().getSerializable("numeri_certificati");
            certificateNumbers = resp.getNumeriCertificati();
        } else {
            // Without arguments, the list is empty and no OTP request can be made.
            certificateNumbers = new ArrayList<>();
        }
        // setHasFixedSize lets the RecyclerView skip relayout when adapter content changes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhoneNumberAdapter(getContext(), certificateNumbers);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Every tap sends a new OTP request for the tapped number, and the result
                        // arrives in the listener below.
                        SyncWalletService.getInstance().sendOtpPosteIdSyncWallet(getActivity(), certificateNumbers.get(position), new SyncWalletService.SyncWalletListener() {
                            @Override
                            public void onSyncWalletResult(int cmdResult, SyncWalletResponse response, String errorMsg) {
                                // 0: OTP sent, 1: request refused, 2: connection error
                                switch (cmdResult) {

                                    // On success, the OTP value from the response body goes into
                                    // the bundle under "OTPSMS" for the OTP entry destination.
                                    case 0:
                                        Bundle bundle = new Bundle();
                                        bundle.putString("OTPSMS", response.getBody().getOtpDebug());
                                        Navigation.findNavController(getActivity(),R.id.nav_host_fragment).navigate(R.id.action_richiestaSyncSelectPhoneNumberFragmentSCA_to_richiestaSyncInsertOTPFragmentSCA, bundle);
                                        break;
                                    case 1:
                                        // The blocked-OTP message is used only when the reason
                                        // equals OTP_BLOCKED and otpRetry is present. Any other
                                        // refusal shows the server's result details. The reason is
                                        // dereferenced with equals, so it must be non-null for
                                        // code 1.
                                        if (response.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED) && response.getBody().getOtpRetry() != null) {
                                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.otp_bloccato), getString(R.string.otp_bloccato));
                                        } else {
                                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(), response.getHeaderResponse().getCommandResultDetails());
                                        }
                                        break;
                                    case 2:
                                        // Any cmdResult other than 0, 1 or 2 matches no case and
                                        // does nothing.
                                        PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view field inherited from BaseFragment after super.onCreateView has
        // run. No Unbinder is kept, so nothing here unbinds later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard and stops the window from resizing for it while this screen is
        // shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Bundle bundle = getArguments();
        if (bundle != null) {
            alias = bundle.getString("Alias", "");
        }
        // This relies on recyclerView having been bound in onCreateView.
        setupList();
        getPosteToolbar().setTitleText(getString(R.string.abilita_prodotto_in_app));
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
