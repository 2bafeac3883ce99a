/*
 * Reads a URL and a product name from the arguments once the views are bound, and asks for
 * confirmation when the continue button is tapped. The confirming callback opens the URL with an
 * ACTION_VIEW intent and finishes the host activity; the other callback only dismisses the dialog.
 * The argument keys are constants taken from InstantInsuranceActivity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.instantinsurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.instantinsurance.InstantInsuranceActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class InstantInsuranceFragment extends BaseFragment {

    @BindView(R.id.tv_desc)
    protected CustomTextView tv_desc;

    /**
     * Set by loadArguments in onViewCreated; openUrl parses it when the user confirms.
     */
    String url;
    String extraValue;

    @Override
    public void onViewCreated(@NonNull View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Runs after binding, so url and extraValue are set before the continue button can be
        // tapped.
        loadArguments();
    }

    public void loadArguments() {

        url = getArguments().getString(InstantInsuranceActivity.url);
        extraValue = getArguments().getString(InstantInsuranceActivity.productName);
    }

    @OnClick(R.id.continuaBT)
    void continuaClick() {
        // The dialog offers "Continua" and "Annulla". The first callback leaves the screen, and
        // the second keeps the user here.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), getString(R.string.descrizione_nsr),
                "Continua", "Annulla",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The URL is opened before finish, so the intent starts while the fragment
                        // is still attached to its activity.
                        openUrl();
                        getActivity().finish();
                    }

                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

    }

    public void openUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task, separate from the activity
        // that is about to finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onSupportBackPressed( Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_instant_insurance;
    }
}
