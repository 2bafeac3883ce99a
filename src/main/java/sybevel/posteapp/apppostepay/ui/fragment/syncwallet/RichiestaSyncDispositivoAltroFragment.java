/*
 * Shows the screen for choosing another device to enable, using the same layout as the SCA
 * variant. In onViewCreated it binds the views, gives the toolbar a close icon and a title, and
 * sends a screen-view report with two extra key-value pairs. The toolbar close icon and the
 * bt_close button both just call the activity's onBackPressed.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class RichiestaSyncDispositivoAltroFragment extends BaseFragment {

	private static final String TAG = "RichiestaSyncDispositivoAltroFragment";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_altrodispositivo;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        LogKt.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Binding here also wires bt_close to clickHoFatto through the matching ViewBinding class.
        ButterKnife.bind(this, view);

        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_close);
		getPosteToolbar().setTitleText(R.string.sync_wallet_scegli_altro_dispositivo);


        // Sent on each onViewCreated, so a view that is recreated, for example after returning
        // from the back stack, reports again.
        ReportController.sendReport(
                "abilita_prodotto/abilita_dispositivo/scegli_altro_dispositivo.app",
                "Abilita prodotto in app-scegli altro dispositivo da abilitare",
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti"));

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedState) {
        return false;
    }

    @OnClick(R.id.bt_close)
    public void clickHoFatto(){
        getActivity().onBackPressed();
    }
}
