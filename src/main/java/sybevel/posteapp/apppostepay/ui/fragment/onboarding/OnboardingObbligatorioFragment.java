/*
 * Shows a mandatory onboarding screen. Its description has two phrases highlighted, a link opens a
 * web page, and a button starts StrumentoPagamentoActivity for a result. ButterKnife binds the
 * button and description, while the link view is looked up by hand in onViewCreated.
 */
package sybevel.posteapp.apppostepay.ui.fragment.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class OnboardingObbligatorioFragment extends BaseFragment {
    private static final String CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.onboarding.OnboardingObbligatorioFragment";

    @BindView(R.id.bt_attiva)
    protected Button mButtonAttiva;

    @BindView(R.id.tv_description)
    protected CustomTextView description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the inherited view after super.onCreateView has run, and returns that same
        // view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_onboarding_obb;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not bound by ButterKnife, so its click listener is set here. findViewById throws no
        // error if the id is missing; scopri would be null and setOnClickListener would fail.
        CustomTextView scopri = view.findViewById(R.id.scopri);
        scopri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostePayUtils.openWebLink((Context) getActivity(), getString(R.string.url_migrazione_sca));
            }
        });
        updateDescription();
    }

    @OnClick(R.id.bt_attiva)
    public void click() {
        Intent intent = new Intent(getActivity(), StrumentoPagamentoActivity.class);
        // The request is started on the activity, so its result with code 100 reaches the
        // activity's onActivityResult, not this fragment's.
        intent.putExtra("ONBOARDINGUSECASE", 10);
        getActivity().startActivityForResult(intent, 100);
    }

    private void updateDescription() {
        // Skips the update when the description view is not bound.
        if (description != null) {
            String[] arrayBold = {getString(R.string.sca_migrazione_tut_h2_nuovi_strumenti_di_sicurezza), getString(R.string.sca_migrazione_tut_h2_PSD2)};
            description.setText(PostePayUtils.highlightWords(getString(R.string.tutorial_onboarding_carta_desc),
                    arrayBold, 0));
        }
    }
}
