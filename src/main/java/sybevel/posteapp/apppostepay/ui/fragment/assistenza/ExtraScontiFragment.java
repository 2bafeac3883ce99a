/*
 * Shows two buttons: one opens the web link from the link_extra_sconti string, the other launches
 * the app whose package name is in package_name_extra_sconti. ButterKnife.bind in onViewCreated
 * fills both button fields and attaches the annotated click handlers, so the handlers work only
 * once the view has been created.
 */
package sybevel.posteapp.apppostepay.ui.fragment.assistenza;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ExtraScontiFragment extends BaseFragment {

    @BindView(R.id.scopri_bt)
    Button scopri_bt;
    @BindView(R.id.app_bt)
    Button app_bt;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Called from the binding's click listener on scopri_bt; getActivity() must be non-null, which
     * holds while the fragment is attached.
     */
    @OnClick(R.id.scopri_bt)
    void setScopri_bt() {
        PostePayUtils.openWebLink(getActivity(), getString(R.string.link_extra_sconti));
    }



    @OnClick(R.id.app_bt)
    void setApp_bt() {
        AppLauncher.launchApp(getActivity(), getString(R.string.package_name_extra_sconti));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_extra_sconti;
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        return false;
    }
}
