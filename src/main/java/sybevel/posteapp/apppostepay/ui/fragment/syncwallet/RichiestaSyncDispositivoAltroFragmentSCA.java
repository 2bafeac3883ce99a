/*
 * SCA variant of the other-device screen, for hosts that use the Navigation component. It binds in
 * onCreateView and keeps the Unbinder so onDestroyView can release the bindings. The toolbar close
 * action and title are set in onResume, so they are reapplied every time the fragment returns to
 * the foreground. The toolbar close navigates up in the nav_host_fragment graph, while bt_close
 * goes through the activity's onBackPressed.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class RichiestaSyncDispositivoAltroFragmentSCA extends BaseFragment {

    private static final String TAG = "RichiestaSyncDispositivoAltroFragmentSCA";

    private Unbinder unbinder;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_altrodispositivo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored for onDestroyView, which calls unbind on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        Logger.log(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {

        Logger.log(TAG, "onResume");

        super.onResume();
        getPosteToolbar().setRightIconAction(R.drawable.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                               // Skipped when the fragment is detached, since findNavController
                               // needs the activity.
                               if (getActivity() != null) {
                                   Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
                                 }
            }
        }, R.string.acs_toolbar_close);
        getPosteToolbar().setTitleText(R.string.sync_wallet_scegli_altro_dispositivo);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Each bind is matched by exactly one unbind here; a second unbind on the same Unbinder
        // would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedState) {
        return false;
    }

    @OnClick(R.id.bt_close)
    void close(){
        getActivity().onBackPressed();
    }
}
