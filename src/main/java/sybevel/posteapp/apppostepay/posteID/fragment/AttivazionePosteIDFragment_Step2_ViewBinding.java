/*
 * Binds the Step2 layout to its fragment in the ButterKnife pattern. The constructor finds the
 * number list and the two state layouts by id, checks their types and stores them in the
 * fragment's fields; unbind clears those fields. No click listeners are set here, because the
 * fragment attaches the list's item listener itself.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class AttivazionePosteIDFragment_Step2_ViewBinding implements Unbinder {
    private AttivazionePosteIDFragment_Step2 target;

    @UiThread
    public AttivazionePosteIDFragment_Step2_ViewBinding(AttivazionePosteIDFragment_Step2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, so a layout
        // change surfaces at bind time.
        target.listviewnumeriCertificati = Utils.findRequiredViewAsType(source, R.id.lvnumeriCertificati, "field 'listviewnumeriCertificati'", ListView.class);
        target.mll_empty_posteid_number = Utils.findRequiredViewAsType(source, R.id.ll_empty_posteid_number, "field 'mll_empty_posteid_number'", LinearLayout.class);
        target.mll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'mll_number'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttivazionePosteIDFragment_Step2 target = this.target;
        // Calling unbind twice throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listviewnumeriCertificati = null;
        target.mll_empty_posteid_number = null;
        target.mll_number = null;
    }
}
