/*
 * Binds WalletCardFragment's container_card view and its CreditCard to views found in the fragment
 * root, and nulls both on unbind. A missing id, or a cc_card that is not a CreditCard, makes the
 * constructor throw. A second unbind throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;

public class WalletCardFragment_ViewBinding implements Unbinder {
    private WalletCardFragment target;

    @UiThread
    public WalletCardFragment_ViewBinding(WalletCardFragment target, View source) {
        this.target = target;

        target.mContainerCard = Utils.findRequiredView(source, R.id.container_card, "field 'mContainerCard'");
        // creditCard is the view that setup, fetchMovements and updateBalance draw on; after
        // unbind it is null again.
        target.creditCard = Utils.findRequiredViewAsType(source, R.id.cc_card, "field 'creditCard'", CreditCard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerCard = null;
        target.creditCard = null;
    }
}
