/*
 * Fills a fixed error screen with an error icon and the sync_wallet_autorizzazione_negata title
 * and description, and sends a screen-view report each time this is done. ButterKnife binds the
 * three views in onViewCreated before showDeniedState writes to them. The two buttons either
 * finish the host activity or open NumeriUtiliActivity. Each resume hides the toolbar's left
 * actions and puts the activity in fullscreen.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.NumeriUtiliActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncAuthFragment extends BaseFragment {

    private static final String TAG = AutorizzaSyncAuthFragment.class.getSimpleName();

    @BindView(R.id.ivIcona)
    ImageView mIvIcona;
    @BindView(R.id.tv_transaction_header)
    CustomTextView mTvTitolo;
    @BindView(R.id.tv_transaction_description)
    CustomTextView mTvDescrizione;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind must run before showDeniedState, which writes to the three bound views.
        ButterKnife.bind(this, view);
        showDeniedState();
    }

    public void showDeniedState() {
        // The drawable is resolved against the host activity's theme, so getActivity must be
        // non-null here.
        mIvIcona.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sync_error, getActivity().getTheme()));
        mTvTitolo.setText(getString(R.string.sync_wallet_autorizzazione_negata_titolo));
        mTvDescrizione.setText(getString(R.string.sync_wallet_autorizzazione_negata_desc));
        // One screen-view report is sent per call, which means once each time the view is created.
        ReportController.sendReport("abilita_prodotto/autorizza_altro_dispositivo/autorizzazione_negata.app",
                "Abilita prodotto in app-autorizza altro dispositivo-autorizzazione negata",
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
    }


    @Override
    protected int getLayoutResource(){
        return R.layout.fragment_deny_create_wallet;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPosteToolbar().hideLeftActions();
        // This is applied again on every resume, so fullscreen comes back after returning from
        // NumeriUtiliActivity or any other screen.
        PostePayUtils.setFullscreen((Context) getActivity());
    }

    @OnClick(R.id.btnChiudi)
    void buttonsCloseOnClick() {
        // This closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.btnContatta)
    void numeriUtili() {
        // NumeriUtiliActivity is started without any extras.
        startActivity(new Intent(getActivity(), NumeriUtiliActivity.class));
    }
}
