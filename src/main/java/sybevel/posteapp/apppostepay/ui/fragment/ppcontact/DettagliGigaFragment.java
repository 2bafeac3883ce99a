/*
 * Builds the Giga details screen in onViewCreated: it sets the toolbar title and a close action,
 * then reads the ConnectInfo once and fills the description with six amounts, each formatted with
 * a GB suffix. The text is set only there, so changes to the connect info after the view is made
 * are not shown.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Details of the SIM Giga: plan, used, remaining, sent, received and purchased Giga of the
 * connect info held by ConnectManager. Without connect info the text stays empty.
 */
public class DettagliGigaFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dettagli_giga;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPosteToolbar().setTitleText(R.string.dettagli_giga_title);
        getPosteToolbar().setLeftAction(R.string.chiudi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        // The dettagli_giga_desc string must take six arguments, in the order they are passed
        // below.
        ConnectManager.ConnectInfo info = ConnectManager.getInstance().getConnectInfo();
        if (info != null) {
            ((TextView) view.findViewById(R.id.tv_desc)).setText(getString(R.string.dettagli_giga_desc,
                    DataUtils.formatAmount(info.getGbPlan(), " GB"),
                    DataUtils.formatAmount(info.getGbUsed(), " GB"),
                    DataUtils.formatAmount(info.getGbRemaining(), " GB"),
                    DataUtils.formatAmount(info.getGbSent(), " GB"),
                    DataUtils.formatAmount(info.getGbReceived(), " GB"),
                    DataUtils.formatAmount(info.getGbPurchased(), " GB")));
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
