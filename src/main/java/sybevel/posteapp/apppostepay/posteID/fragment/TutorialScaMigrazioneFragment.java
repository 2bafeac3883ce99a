/*
 * Shows a tutorial screen whose button closes the hosting activity with RESULT_OK and whose scopri
 * text opens a web link. onCreateView binds btn and description through ButterKnife, onViewCreated
 * then wires the link and fills the description, and onDestroyView releases the binding.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class TutorialScaMigrazioneFragment extends BaseFragment {

    private static final String logTag = TutorialScaMigrazioneFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.btn) protected CustomDrawMeButton btn;
    @BindView(R.id.customTextView5) protected CustomTextView description;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log(logTag,"onViewCreated");
        // This view is looked up directly instead of through ButterKnife, so unbind never clears
        // it.
        CustomTextView scopri = view.findViewById(R.id.scopri);
        scopri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostePayUtils.openWebLink(getActivity(), getString(R.string.url_migrazione_sca));
            }
        });
        // onViewCreated runs after onCreateView in the fragment lifecycle, so the
        // ButterKnife-bound description field is already assigned here.
        populateDescription();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(logTag,"onResume");
    }

    @OnClick(R.id.btn)
    void onBtSendClickListener() {
        // Reached through the debounced listener that TutorialScaMigrazioneFragment_ViewBinding
        // attaches to btn; the result is set before finish so it travels with the finishing
        // activity.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(logTag,"onCreateView");
        // The superclass return value is discarded; binding and the returned view both use the
        // inherited view field.
        super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting to null stops a second onDestroyView from unbinding again, which would throw
        // Bindings already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.log(logTag,"onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tutorial_sca_migrazione;
    }

    @Override
    public boolean onSupportBackPressed(Bundle user_data) {
        return false;
    }

    // Sets the description text with the two key phrases highlighted
    private void populateDescription() {
        String textDescription = getString(R.string.sca_migrazione_tut_h2);
        String secondText = getString(R.string.sca_migrazione_tut_h2_nuovi_strumenti_di_sicurezza);
        String thirdText = getString(R.string.sca_migrazione_tut_h2_PSD2);

        String[] wordsToHighlight = new String[]{secondText, thirdText};

        // description is null once onDestroyView has unbound the fields, so the text is only set
        // while the view is bound.
        if(description != null) {
            description.setText(PostePayUtils.highlightWords(textDescription, wordsToHighlight, 0));
        }
    }
}
