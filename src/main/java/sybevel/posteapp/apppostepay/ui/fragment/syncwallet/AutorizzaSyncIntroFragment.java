/*
 * Shows the non-SCA intro screen that asks whether another device may be authorized for wallet
 * sync. onViewCreated binds the views, and populateViews fills them from the
 * "notification_autorizza_sync" argument: it bolds the device name in the title and sends a
 * screen-view report. The two buttons split the flow. bt_contattaci hands control back to the
 * hosting activity through InputListener, and bt_invia_richiesta replaces the container with
 * AutorizzaSyncInserisciIdFragment.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class AutorizzaSyncIntroFragment extends BaseFragment {

    private static final String TAG = "AutorizzaSyncIntroFragment";
    /**
     * Field names don't follow the ids: mBtNega is bound to bt_contattaci and mBtAutorizza to
     * bt_invia_richiesta.
     */
    @BindView(R.id.bt_contattaci)
    CustomDrawMeButton mBtNega;
    @BindView(R.id.bt_invia_richiesta)
    CustomDrawMeButton mBtAutorizza;
    @BindView(R.id.tv_title)
    CustomTextView mTvTitle;
    @BindView(R.id.tv_desc)
    CustomTextView mTvDesc;
    @BindView(R.id.tv_desc2)
    CustomTextView mTvDesc2;
    @BindView(R.id.tv_contattaci)
    CustomTextView mTvContattaci;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_richiesta;
    }


    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before populateViews runs, so every field it touches is already set.
        ButterKnife.bind(this, view);

        populateViews();

    }

    public void populateViews() {

        //TITOLO
        SyncWalletResponseBody body = (SyncWalletResponseBody) getArguments().getSerializable("notification_autorizza_sync");
        // A missing body gives an empty name, so the title still formats.
        String deviceName = body == null ? "" : body.getDeviceName();

        String testo = String.format(getString(R.string.sync_wallet_autorizza_intro_header), deviceName);

        try {
            Spannable spannableString = new SpannableString(testo);
            // Bolds the first occurrence of the name; for example, "Authorize Pixel?" with "Pixel"
            // gives a span from 10 to 15. An empty name makes a zero-length exclusive span, a name
            // that is not found gives a start of -1, and a null name makes indexOf throw; each
            // case lands in the catch, which shows the text without bold.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), testo.indexOf(deviceName), testo.indexOf(deviceName) + deviceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitle.setText(spannableString);
        } catch (Exception e) {
            LogKt.error(TAG, "Exception", e);
            mTvTitle.setText(testo);
        }


        //TESTO SOTTO
        mTvDesc2.setVisibility(View.VISIBLE);
        // Of the three text blocks, only tv_desc2 is shown, holding the intro description; tv_desc
        // and tv_contattaci are hidden.
        mTvDesc2.setText(R.string.sync_wallet_autorizza_into_desc);
        mTvContattaci.setVisibility(View.GONE);
        mTvDesc.setVisibility(View.GONE);

        //BOTTONE IN ALTO
        mBtAutorizza.setText(getString(R.string.autorizza));

        //BOTTONE IN BASSO
        mBtNega.setVisibility(View.VISIBLE);
        mBtNega.setText(getString(R.string.nega));

        // Sends a screen-view report each time the views are populated, tagged with the app
        // version and the onboarding group.
        ReportController.sendReport("abilita_prodotto/autorizza_altro_dispositivo.app",
                "Abilita prodotto in app-autorizza altro dispositivo",
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti"));


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * The hosting activity must implement InputListener or this cast throws ClassCastException;
     * onInput(null) leaves the next step to that activity.
     */
    @OnClick(R.id.bt_contattaci)
    void buttonsChangeDeviceOnClick() {
        ((InputListener) getActivity()).onInput(null);
    }


    @OnClick(R.id.bt_invia_richiesta)
    void buttonsOnClick() {

        // The new fragment is created without arguments, whereas the SCA flow forwards the request
        // body to its code-entry screen.
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, AutorizzaSyncInserisciIdFragment.class.getName(),
                new AutorizzaSyncInserisciIdFragment(), true, true);
    }

}
