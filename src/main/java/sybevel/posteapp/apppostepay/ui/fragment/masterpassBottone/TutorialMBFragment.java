/*
 * A tutorial screen whose only control is a close image; tapping it finishes the whole host
 * activity. ButterKnife binds the views in onViewCreated and releases them in onDestroyView. The
 * layout comes from getLayoutResource.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class TutorialMBFragment extends BaseFragment {

    private static final String logTag = TutorialMBFragment.class.getName();

    @BindView(R.id.ib_close)
    ImageView ib_close;

    /**
     * Holds the bindings from onViewCreated until onDestroyView and is null outside that span.
     */
    private Unbinder unbinder;

    @OnClick(R.id.ib_close)
    public void close() {
        // Closes the entire hosting activity rather than just removing this fragment.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_tutorial_masterpass;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset below matter because unbind throws if called twice. They
        // let onDestroyView run safely even when no bindings were made.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        // Returns false for every back press and ignores the bundle.
        return false;
    }

}
