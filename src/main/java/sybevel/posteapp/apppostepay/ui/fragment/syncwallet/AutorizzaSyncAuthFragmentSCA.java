/*
 * Shows an error screen with a fixed icon and the sync_wallet_autorizzazione_negata title and
 * description. Views are bound in onCreateView, and the Unbinder is kept so onDestroyView can
 * release them; onViewCreated then fills the bound views. Both buttons share one handler that
 * either finishes the host activity or opens NumeriUtiliActivity with an extra. Each resume hides
 * the toolbar's left actions and the keyboard.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.NumeriUtiliActivity;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncAuthFragmentSCA extends BaseFragment {

    private static final String TAG = AutorizzaSyncAuthFragmentSCA.class.getSimpleName();
    @BindView(R.id.ivIcona)
    ImageView mIvIcona;
    @BindView(R.id.tv_transaction_header)
    CustomTextView mTvTitolo;
    @BindView(R.id.tv_transaction_description)
    CustomTextView mTvDescrizione;

    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        // The return value of super is dropped. Binding uses the inherited view field, which must
        // already hold the inflated layout when super returns, and that same view is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the three views are already bound here.
        mIvIcona.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sync_error, getActivity().getTheme()));
        mTvTitolo.setText(getString(R.string.sync_wallet_autorizzazione_negata_titolo));
        mTvDescrizione.setText(getString(R.string.sync_wallet_autorizzazione_negata_desc));
    }

    @Override
    protected int getLayoutResource() {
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

        KeyboardUtils.hideKeyboard((Context) getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields and detaches both button listeners. A second unbind
        // throws, so this must run exactly once for each onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.btnChiudi, R.id.btnContatta})
    void buttonsOnClick(CustomDrawMeButton button) {
        switch (button.getId()) {
            case R.id.btnChiudi:
                getActivity().finish();
                break;
            case R.id.btnContatta:
                Intent intent = new Intent(getActivity(), NumeriUtiliActivity.class).
                        putExtra("EXTRA_NUMERIUTILI_FROM"
                                , 1);
                startActivity(intent);
                break;
        }
    }
}
