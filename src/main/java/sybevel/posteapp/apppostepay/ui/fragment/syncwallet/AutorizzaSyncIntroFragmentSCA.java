/*
 * Shows the SCA intro screen for authorizing another device's wallet sync, using the navigation
 * component. onViewCreated reads the "notification_autorizza_sync" body, bolds the device name in
 * the title and packs the same body into navArguments, which both buttons forward. bt_uno goes to
 * the code-entry screen, where the body's challenge is signed. bt_due calls
 * SyncWalletService.syncWallet directly with an empty token and maps the returned status to a
 * dialog, a blocked-result activity or the auth screen. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.ui.activity.posteid.PosteIdResultActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletService;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class AutorizzaSyncIntroFragmentSCA extends BaseFragment {

    private static final String TAG = "AutorizzaSyncIntroFragmentSCA";
    /**
     * Field names don't follow the ids: mBtNega is bound to bt_due and mBtAutorizza to bt_uno, and
     * buttonsOnClick switches on those ids.
     */
    @BindView(R.id.bt_due)
    CustomDrawMeButton mBtNega;
    @BindView(R.id.bt_uno)
    CustomDrawMeButton mBtAutorizza;
    @BindView(R.id.tv_title)
    CustomTextView mTvTitle;
    @BindView(R.id.tv_desc)
    CustomTextView mTvDesc;
    @BindView(R.id.tv_desc2)
    CustomTextView mTvDesc2;
    @BindView(R.id.tv_contattaci)
    CustomTextView mTvContattaci;
    private Unbinder unbinder;
    /**
     * Copies of the body's values; both are empty strings when no body was passed.
     */
    private String deviceName;
    private String challenge;
    /**
     * Built in onViewCreated, which runs before any button can be clicked, so it is set by the
     * time buttonsOnClick reads it.
     */
    private Bundle navArguments;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_richiesta_new;
    }


    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must follow super.onCreateView, because the inherited view field is what gets bound; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //TITOLO
        SyncWalletResponseBody body = (SyncWalletResponseBody) getArguments().getSerializable("notification_autorizza_sync");
        // A missing body yields empty strings here, and the title then falls back to plain text
        // because the bold span would have zero length.
        deviceName = body == null ? "" : body.getDeviceName();
        challenge = body == null ? "" : body.getChallenge();

        String testo = String.format(getString(R.string.sync_wallet_autorizza_intro_header), deviceName);

        try {
            Spannable spannableString = new SpannableString(testo);
            // Bolds the first occurrence of the name, as on the non-SCA intro; any failure, such
            // as a name missing from the text, shows the text without bold.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), testo.indexOf(deviceName), testo.indexOf(deviceName) + deviceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitle.setText(spannableString);
        } catch (Exception e) {
            Logger.error(TAG, "Exception", e);
            mTvTitle.setText(testo);
        }



        //Argomenti per navigazione
        navArguments = new Bundle();
        // Stores the body, even when it is null, under the key the code-entry screen reads in its
        // onCreateView.
        navArguments.putSerializable("notification_autorizza_sync", body);


        //TESTO SOTTO
        mTvDesc2.setVisibility(View.VISIBLE);
        mTvDesc2.setText(R.string.sync_wallet_autorizza_into_desc);
        mTvContattaci.setVisibility(View.GONE);
        mTvDesc.setVisibility(View.GONE);

        //BOTTONE IN ALTO
        mBtAutorizza.setText(getString(R.string.autorizza));

        //BOTTONE IN BASSO
        mBtNega.setVisibility(View.VISIBLE);
        mBtNega.setText(getString(R.string.nega));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }


    @OnClick({R.id.bt_uno, R.id.bt_due})
    void buttonsOnClick(CustomDrawMeButton customDrawMeButton) {

        switch (customDrawMeButton.getId()) {
            case R.id.bt_uno:
                // Forwards the body so that the next screen can sign its challenge.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncIntroFragmentSCA_to_autorizzaSyncInserisciIdFragmentSCA2,
                        navArguments);
                break;

            case R.id.bt_due:

                // The bt_due path skips signing: an empty token and the true flag are passed
                // straight to syncWallet.
                SyncWalletService.getInstance().syncWallet(getActivity(), "", true, new SyncWalletService.SyncWalletListener() {
                    @Override
                    public void onSyncWalletResult(int statusCode, SyncWalletResponse syncWalletResponse, String invalidateCallbackCodesOnError) {

                        switch (statusCode) {
                            // Status 1 is handled as on the code-entry screen, except that the
                            // fallback navigates with navArguments.
                            case 1:

                                if (syncWalletResponse.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                                    PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.attention), syncWalletResponse.getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), null);
                                } else if (ResponseCodes.isBlocked(syncWalletResponse.getHeaderResponse().getCommandResultReason())) {
                                    // The back stack is cleared and the activity finished, so back
                                    // cannot reopen this flow after the result screen.
                                    FragmentNavigator.clearBackStack(getActivity());
                                    Intent intent = new Intent(getActivity(), PosteIdResultActivity.class);
                                    intent.putExtra("success", 1);
                                    intent.putExtra("EXTRA_SAVE_OPERATION", false);
                                    intent.putExtra("KEY_DISCRIMINANTI", 8);
                                    intent.putExtra("title", getString(R.string.poste_id_bloccato));
                                    intent.putExtra("message", getString(R.string.security_sblocca_puk));
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncIntroFragmentSCA_to_autorizzaSyncAuthFragmentSCA, navArguments);
                                }

                                break;
                            case 2:
                                // Statuses 2 and 0 lead to the same auth screen as the fallback of
                                // status 1, so from this button only PID-10, a blocked reason or
                                // an unknown status avoid it.
                                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncIntroFragmentSCA_to_autorizzaSyncAuthFragmentSCA, navArguments);
                                break;
                            case 0:

                                //AUTORIZZATO
                                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_autorizzaSyncIntroFragmentSCA_to_autorizzaSyncAuthFragmentSCA, navArguments);

                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }

    }


}
