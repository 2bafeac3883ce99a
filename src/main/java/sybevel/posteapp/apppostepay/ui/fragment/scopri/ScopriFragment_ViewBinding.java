/*
 * Connects a ScopriFragment to its inflated layout. The constructor looks up the two buttons and
 * the card view by id, stores them in the fragment's fields, and routes button clicks to cercaUp
 * and chiudi. The button views are kept here so unbind can detach their listeners. unbind then
 * clears every field it set and may run only once per binding.
 */
package sybevel.posteapp.apppostepay.ui.fragment.scopri;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;

public class ScopriFragment_ViewBinding implements Unbinder {
    private ScopriFragment target;

    private View cercaButtonView;
    private View chiudiButtonView;

    @UiThread
    public ScopriFragment_ViewBinding(final ScopriFragment target, View source) {
        this.target = target;

        // The description string names the field and method, and ButterKnife uses it in the error
        // it raises when the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.btCercaup, "field 'mCercaButton' and method 'cercaUp'");
        target.mCercaButton = Utils.castView(view, R.id.btCercaup, "field 'mCercaButton'", Button.class);
        cercaButtonView = view;
        // The debouncing listener drops taps that come in quick succession, so a burst of taps
        // does not launch the search repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cercaUp();
            }
        });

        view = Utils.findRequiredView(source, R.id.btChiudi, "field 'mChiudiButton' and method 'chiudi'");
        target.mChiudiButton = Utils.castView(view, R.id.btChiudi, "field 'mChiudiButton'", Button.class);
        chiudiButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chiudi();
            }
        });

        target.mCreditCard = Utils.findRequiredViewAsType(source, R.id.cc_card_scopri, "field 'mCreditCard'", CreditCard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScopriFragment target = this.target;
        // target is cleared before anything else, so a second unbind throws here instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCercaButton = null;
        target.mChiudiButton = null;
        target.mCreditCard = null;

        cercaButtonView.setOnClickListener(null);
        cercaButtonView = null;
        chiudiButtonView.setOnClickListener(null);
        chiudiButtonView = null;
    }
}
