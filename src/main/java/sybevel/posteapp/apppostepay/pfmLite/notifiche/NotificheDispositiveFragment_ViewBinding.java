/*
 * Binds the views of NotificheDispositiveFragment's layout to its fields and wires the close
 * button to the fragment's chiudi() method. The constructor looks up each view under the given
 * root, and unbind() reverses every assignment. unbind() may run only once per binding; a second
 * call throws.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class NotificheDispositiveFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind() can clear the fragment's fields; set to null on unbind to mark the binding
     * as cleared.
     */
    private NotificheDispositiveFragment target;

    /**
     * Kept apart from target.bt_chiudi because that field is nulled in unbind(), and the listener
     * must still be removed from this view afterwards.
     */
    private View viewBtChiudi;

    @UiThread
    public NotificheDispositiveFragment_ViewBinding(final NotificheDispositiveFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class, using the quoted text in the message.
        target.sfondo = Utils.findRequiredViewAsType(source, R.id.im_sfondo, "field 'sfondo'", ImageView.class);
        target.tv_tipo = Utils.findRequiredViewAsType(source, R.id.tv_tipo, "field 'tv_tipo'", CustomTextView.class);
        target.tv_descrizione = Utils.findRequiredViewAsType(source, R.id.tv_descrizione, "field 'tv_descrizione'", CustomTextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", CustomTextView.class);
        target.view_nonconta = Utils.findRequiredViewAsType(source, R.id.view_nonconta, "field 'view_nonconta'", ConstraintLayout.class);
        target.bt_vedi = Utils.findRequiredViewAsType(source, R.id.bt_vedi, "field 'bt_vedi'", CustomDrawMeButton.class);
        // Looked up once as a plain View so the same instance receives both the typed field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.bt_chiudi, "field 'bt_chiudi' and method 'chiudi'");
        target.bt_chiudi = Utils.castView(view, R.id.bt_chiudi, "field 'bt_chiudi'", CustomDrawMeButton.class);
        viewBtChiudi = view;
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
        // being handled, so a quick double tap calls chiudi() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.chiudi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificheDispositiveFragment target = this.target;
        // A second unbind() finds target already null and fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sfondo = null;
        target.tv_tipo = null;
        target.tv_descrizione = null;
        target.tv_amount = null;
        target.view_nonconta = null;
        target.bt_vedi = null;
        target.bt_chiudi = null;

        // Detaching the listener drops the anonymous class's reference to the fragment, so the
        // view no longer keeps it alive.
        viewBtChiudi.setOnClickListener(null);
        viewBtChiudi = null;
    }
}
