/*
 * Binds the Step1 layout to its fragment in the ButterKnife pattern. The constructor looks up the
 * proceed button, stores it in the fragment's field and wires a click listener to procedi_step1.
 * unbind releases both the field and the listener.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class AttivazionePosteIDFragment_Step1_ViewBinding implements Unbinder {
    private AttivazionePosteIDFragment_Step1 target;

    private View viewProcediStep1;

    @UiThread
    public AttivazionePosteIDFragment_Step1_ViewBinding(final AttivazionePosteIDFragment_Step1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.btProcedi_step1, "field 'buttonProcedi_step1' and method 'procedi_step1'");
        target.buttonProcedi_step1 = Utils.castView(view, R.id.btProcedi_step1, "field 'buttonProcedi_step1'", Button.class);
        viewProcediStep1 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not start two certificate checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.procedi_step1();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttivazionePosteIDFragment_Step1 target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonProcedi_step1 = null;

        // Removing the listener drops the reference from the view back to the fragment.
        viewProcediStep1.setOnClickListener(null);
        viewProcediStep1 = null;
    }
}
