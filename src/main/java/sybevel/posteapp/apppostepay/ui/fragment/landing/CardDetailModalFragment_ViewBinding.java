/*
 * Connects CardDetailModalFragment's header TextView and list ListView to views found by id in the
 * given root, and clears them on unbind. The constructor throws if either id is missing or has the
 * wrong type. Because unbind nulls its target first, a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class CardDetailModalFragment_ViewBinding implements Unbinder {
    private CardDetailModalFragment target;

    @UiThread
    public CardDetailModalFragment_ViewBinding(CardDetailModalFragment target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardDetailModalFragment target = this.target;
        // Guards against double unbinding, since target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mList = null;
    }
}
