/*
 * A variant of the sync intro screen that uses the same layout but moves on through the Navigation
 * component instead of a fragment transaction. onCreateView binds the views and keeps the
 * Unbinder, and onDestroyView releases it, so the binding lives exactly as long as the view. When
 * any arguments are present, the header and description are switched to the SCA strings and the
 * link is shown. The "richiedi_sync_intro" flag also shows a "non ora" button that finishes the
 * activity. The link opens the migration URL, and the start button navigates to the SCA
 * preferred-device step.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class RichiestaSyncIntroFragmentSCA extends BaseFragment {

    private static final String tag = RichiestaSyncIntroFragmentSCA.class.getSimpleName();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_intro;
    }

    @BindView(R.id.bt_non_ora)
    CustomDrawMeButton nonOra;
    @BindView(R.id.tv_header)
    CustomTextView title;
    @BindView(R.id.tv_desc)
    CustomTextView desc;
    @BindView(R.id.tv_link)
    CustomTextView link;


    /**
     * Set in onCreateView and used in onDestroyView. Because unbind throws if called twice, each
     * bind must be paired with exactly one onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view field inherited from BaseFragment, so it has to come after
        // super.onCreateView. The same field is returned as this fragment's view.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With null arguments, the header, description and link keep their layout defaults, and
        // the "non ora" button stays as laid out.
        if (getArguments() != null) {
            if (getArguments().getBoolean("richiedi_sync_intro")) {
                nonOra.setVisibility(View.VISIBLE);
                getPosteToolbar().hideLeftActions();
                nonOra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            title.setText(R.string.sync_wallet_intro_header_SCA);
            desc.setText(R.string.sync_wallet_intro_desc_SCA);
            link.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and removes the click listeners, so nothing may touch title,
        // desc, link or nonOra after this point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null toolbar skips all three calls. Otherwise the close action becomes the only
        // toolbar action.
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
        // Passes an empty Bundle, so the next destination receives no arguments from this screen.
        Navigation.findNavController(getActivity(),R.id.nav_host_fragment).navigate(R.id.action_richiestaSyncIntroFragmentSCA_to_richiestaSyncDispositivoPreferitoFragmentSCA, new Bundle());
    }

    @OnClick({R.id.tv_link})
    void bttv_link() {
        PostePayUtils.openWebLink((Context) getActivity(), getString(R.string.url_migrazione_sca));
    }
}
