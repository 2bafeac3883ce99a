/*
 * Connects the two view fields of BollettinoRubricaFragment to views found by id under the given
 * root, and clears them again on unbind.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.EmptyStateCustomView;

public class BollettinoRubricaFragment_ViewBinding implements Unbinder {
    private BollettinoRubricaFragment target;

    @UiThread
    public BollettinoRubricaFragment_ViewBinding(BollettinoRubricaFragment target, View source) {
        this.target = target;

        // Throws with a message naming the field if the id is absent or the view is not of the
        // expected type, so a layout mismatch fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuListView.class);
        target.mViewNoResult = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mViewNoResult'", EmptyStateCustomView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BollettinoRubricaFragment target = this.target;
        // unbind works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mViewNoResult = null;
    }
}
