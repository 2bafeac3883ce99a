/*
 * Shows the first screen of the wallet sync flow. Once the view exists it binds the views, sends a
 * screen-view report and a "wallet_sync.started" event. If the arguments carry a true
 * "richiedi_sync_intro" flag, it also hides the toolbar's left actions and shows a "non ora"
 * button that closes the host activity. On every resume the toolbar gets a single close action on
 * the right. The start button replaces the fragment in R.id.container with
 * RichiestaSyncDispositivoPreferitoFragment, tagged by that class name.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;

public class RichiestaSyncIntroFragment extends BaseFragment {

    private static final String tag = RichiestaSyncIntroFragment.class.getSimpleName();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_intro;
    }

    @BindView(R.id.bt_non_ora)
    CustomDrawMeButton nonOra;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupScreen runs, because setupScreen reads nonOra.
        ButterKnife.bind(this, view);
        setupScreen();
    }

    public void setupScreen() {
        // With no arguments, or a false or missing flag, nonOra keeps the visibility it has in the
        // layout and gets no listener here.
        if (getArguments() != null && getArguments().getBoolean("richiedi_sync_intro")) {
            getPosteToolbar().hideLeftActions();
            nonOra.setVisibility(View.VISIBLE);
            nonOra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // The report and the SwrveManager event fire each time setupScreen runs, which is once per
        // created view, including when the view is rebuilt.
        ReportController.sendReport("abilita_prodotto/abilita_dispositivo.app",
                "Abilita prodotto in app-abilita dispositivo", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n", "abilita_dispositivo"),
                new KeyValuePair("WT.si_x", "1"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti")

        );
        SwrveManager.getInstance().sendEvent(getActivity(), "wallet_sync.started", null);
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar can be null here, so the check is needed. Both sides are cleared first, so
        // the close button ends up as the only toolbar action.
        if (getPosteToolbar() != null) {
            getPosteToolbar().hideRightActions();
            getPosteToolbar().hideLeftActions();
            getPosteToolbar().setRightAction(R.string.chiudi, view -> closeScreen(view));
        }
    }

    private void closeScreen(View view) {
        getActivity().finish();
    }

    @OnClick({R.id.bt_inizia})
    void btIniziaOnClick() {
        // The next fragment is created fresh on every tap and is given no arguments.
        FragmentNavigator.replaceFragment(getActivity(), R.id.container,
                RichiestaSyncDispositivoPreferitoFragment.class.getName(),
                new RichiestaSyncDispositivoPreferitoFragment(), true, true);
    }
}
