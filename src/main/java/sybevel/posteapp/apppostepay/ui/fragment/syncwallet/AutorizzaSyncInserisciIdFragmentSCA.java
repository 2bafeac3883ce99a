/*
 * Shows the code-entry screen of the SCA wallet-sync authorization. The user types a code into
 * mEtPosteID, and the confirm button has ScaHelper sign, with that text, the challenge carried in
 * the "notification_autorizza_sync" argument. A successful signature yields a token, which is
 * passed to SyncWalletService.syncWallet. The status code that comes back picks the next step: 0
 * shows the returned code, 1 is split by the result reason, and 2 goes to the auth screen. A
 * failed signature is handed to ScaUtils.gestioneErrori. syncWalletBody is read in onCreateView,
 * before any click can happen, and the Unbinder taken there is released in onDestroyView.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.ui.activity.posteid.PosteIdResultActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletService;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class AutorizzaSyncInserisciIdFragmentSCA extends BaseFragment
{
    private static final String TAG = "AutorizzaSyncInserisciIdFragmentSCA";
    @BindView(R.id.tv_msg_header)
    CustomTextView mTvDescrizione;
    @BindView(R.id.et_poste_id)
    CustomEditText mEtPosteID;
    /**
     * Request body read from the arguments in onCreateView; it supplies the challenge to sign and
     * the device name forwarded on success.
     */
    private SyncWalletResponseBody syncWalletBody;
    /**
     * Returned by ButterKnife.bind; unbinding it in onDestroyView clears the view fields and the
     * confirm click listener.
     */
    private Unbinder unbinder;

    @Override
    public boolean onSupportBackPressed(Bundle bundle)
    {
        return true;
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_insert_poste_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // This is the key the SCA intro screen uses when it navigates here, so the body built
        // there arrives as syncWalletBody.
        syncWalletBody = (SyncWalletResponseBody) getArguments().getSerializable("notification_autorizza_sync");

        // Binding reads the inherited view field, so it must stay after super.onCreateView; it
        // fills mTvDescrizione and mEtPosteID and wires bt_confirm_poste_id to btConfermaOnClick.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mTvDescrizione.setText(getString(R.string.poste_id_insert_code_description_all));

        // The right toolbar action cancels the whole flow by finishing the hosting activity
        // instead of popping back.
        getPosteToolbar().setRightActionWithColor(R.string.annulla, v -> getActivity().finish(), ContextCompat.getColor(getContext(), R.color.TextGrey1));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Clears the bound views once the hierarchy is gone; the binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_confirm_poste_id)
    void btConfermaOnClick()
    {
        // Signs the challenge with the typed text; the callback reports success plus a token, and
        // on failure that token is passed unchanged to the error handler.
        ScaHelper.signChallenge(getActivity(), syncWalletBody.getChallenge(), mEtPosteID.getText().toString(), new ScaCallback()
        {
            @Override
            public void onResult(boolean success, String mWSToken)
            {

                if (success)
                {
                    // The signed token authorizes the sync; the false flag differs from the intro
                    // screen's bt_due path, which passes an empty token and true.
                    SyncWalletService.getInstance().syncWallet(getActivity(), mWSToken, false, new SyncWalletService.SyncWalletListener()
                    {
                        @Override
                        public void onSyncWalletResult(int statusCode, SyncWalletResponse syncWalletResponse, String message)
                        {
                            switch (statusCode)
                            {
                                case 1:

                                    // Status 1 splits three ways: the PID-10 reason keeps the user
                                    // here behind a retry dialog, a reason that
                                    // ResponseCodes.isBlocked accepts ends the flow on a result
                                    // screen, and any other reason moves on to the auth screen.
                                    if (syncWalletResponse.getHeaderResponse().getCommandResultReason().equals("PID-10"))
                                    {
                                        // With a null callback, closing the dialog only dismisses
                                        // it, so the entered text stays for another attempt.
                                        PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.attention), syncWalletResponse.getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), null);
                                    } else if (ResponseCodes.isBlocked(syncWalletResponse.getHeaderResponse().getCommandResultReason()))
                                    {
                                        // Clearing the back stack, and finishing the activity
                                        // after starting the result screen, means back cannot
                                        // return to this flow.
                                        FragmentNavigator.clearBackStack(getActivity());
                                        Intent intent = new Intent(getActivity(), PosteIdResultActivity.class);
                                        intent.putExtra("success", 1);
                                        intent.putExtra("EXTRA_SAVE_OPERATION", false);
                                        intent.putExtra("KEY_DISCRIMINANTI", 8);
                                        intent.putExtra("title", getString(R.string.poste_id_bloccato));
                                        intent.putExtra("message", getString(R.string.security_sblocca_puk));
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else
                                    {
                                        // Navigates with an empty bundle, so the auth screen gets
                                        // none of this fragment's arguments.
                                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncInserisciIdFragmentSCA_to_autorizzaSyncAuthFragmentSCA, new Bundle());
                                    }

                                    break;
                                case 2:
                                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncInserisciIdFragmentSCA_to_autorizzaSyncAuthFragmentSCA, new Bundle());
                                    break;
                                case 0:

                                    // Reuses the arguments bundle when present, so the two new
                                    // keys are added to this fragment's own arguments as well as
                                    // passed on.
                                    Bundle bundle = getArguments() != null ? getArguments() : new Bundle();

                                    bundle.putString("autorizza_sync_codice", syncWalletResponse.getBody().getCodice());
                                    bundle.putString("autorizza_sync_device", syncWalletBody.getDeviceName());

                                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncInserisciIdFragmentSCA_to_autorizzaSyncVisualizzaCodeFragmentSCA, bundle);

                                    break;
                                // Any other status code leaves the screen unchanged, with no
                                // feedback.
                                default:
                                    break;
                            }
                        }
                    });
                } else
                {
                    // Failure path: gestioneErrori judges the token and reports back through
                    // onFinish.
                    ScaUtils.gestioneErrori(getActivity(), mWSToken, new ScaUtils.SCAHelperErrorInterface()
                    {
                        @Override
                        public void onFinish(boolean errore, boolean scaResult, boolean disattivaProdotto)
                        {
                            // A generic connection dialog is shown only when errore is false, and
                            // its empty callback just closes it; when errore is true this callback
                            // does nothing further.
                            if (!errore)
                            {
                                DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback()
                                {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                    {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
}
