/*
 * Connects TutorialScaMigrazioneFragment to its layout: the constructor assigns btn and
 * description from the source view and routes btn clicks to onBtSendClickListener, and unbind
 * undoes each of these steps. buttonView keeps the clicked view so unbind can detach the listener,
 * and a second unbind throws because target is already null.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class TutorialScaMigrazioneFragment_ViewBinding implements Unbinder {
    private TutorialScaMigrazioneFragment target;

    private View buttonView;

    @UiThread
    public TutorialScaMigrazioneFragment_ViewBinding(final TutorialScaMigrazioneFragment target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the click method, since a missing btn breaks both.
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onBtSendClickListener'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", CustomDrawMeButton.class);
        buttonView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; target is
        // final so this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtSendClickListener();
            }
        });
        target.description = Utils.findRequiredViewAsType(source, R.id.customTextView5, "field 'description'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialScaMigrazioneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn = null;
        target.description = null;

        // Removing the listener stops the view from keeping the fragment reachable through the
        // captured target.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
