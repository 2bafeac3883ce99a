/*
 * Asks for a code typed into et_poste_id and hands the result to the host activity, which must
 * implement InputListener. setupViews runs after binding: it sets the description, adds an annulla
 * action to the toolbar that sends null to onInput, and wires the confirm button to send the typed
 * text. It also records a screen-view report. onDestroyView removes the toolbar's right actions
 * again.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncInserisciIdFragment extends BaseFragment {

    private static final String TAG = AutorizzaSyncInserisciIdFragment.class.getSimpleName();


    @BindView(R.id.tv_msg_header)
    CustomTextView mTvDescrizione;

    @BindView(R.id.et_poste_id)
    CustomEditText mEtPosteID;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViews();
    }

    public void setupViews() {
        mTvDescrizione.setText(getString(R.string.poste_id_insert_code_description_all));
        getPosteToolbar().setRightActionWithColor(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast happens at click time, so a host that does not implement InputListener
                // fails with a ClassCastException only when the action is tapped.
                InputListener idPosteListener = (InputListener) getActivity();
                idPosteListener.onInput(null);
            }
        }, ContextCompat.getColor(getContext(), R.color.TextGrey1));

        // The confirm button is not a bound field. It is found through the inherited view field,
        // which must hold the inflated layout by this point.
        view.findViewById(R.id.bt_confirm_poste_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputListener idPosteListener = (InputListener) getActivity();
                // The text is passed as typed, and any checking is left to the host.
                idPosteListener.onInput(mEtPosteID.getText().toString());
            }
        });

        ReportController.sendReport("abilita_prodotto/autorizza_altro_dispositivo/posteID.app",
                "Abilita prodotto in app-autorizza altro dispositivo-PosteID",
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar belongs to the activity, so the right action added in setupViews would
        // otherwise stay on it after this view is gone.
        getPosteToolbar().hideRightActions();
    }

    @Override
    protected int getLayoutResource(){
        return R.layout.fragment_autorizza_sync_insert_poste_id;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return true;
    }
}
