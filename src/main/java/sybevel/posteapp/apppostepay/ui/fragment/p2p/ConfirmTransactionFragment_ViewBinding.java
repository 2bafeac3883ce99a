/*
 * Connects the fragment's view fields and click handlers to the inflated layout, and disconnects
 * them in unbind. The constructor looks up each view by id, failing if a required one is missing
 * or has the wrong type, and assigns it to the fragment. For the five clickable views it also
 * keeps a reference and attaches a debouncing listener that forwards to the matching fragment
 * method. unbind clears the fragment's view fields and detaches those listeners, and it can run
 * only once, because a second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmTransactionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null in unbind, which is how a second unbind is
     * detected.
     */
    private ConfirmTransactionFragment target;

    /**
     * Clickable views are kept here so that unbind can remove their listeners after the fragment's
     * fields have been cleared.
     */
    private View viewSaveContact;

    private View viewClose;

    private View viewClose2;

    private View viewAssistenza;

    private View viewTryAgain;

    @UiThread
    public ConfirmTransactionFragment_ViewBinding(final ConfirmTransactionFragment target, View source) {
        this.target = target;

        target.mImageTransaction = Utils.findRequiredViewAsType(source, R.id.iv_transaction, "field 'mImageTransaction'", ImageView.class);
        target.mTransactionHeader = Utils.findRequiredViewAsType(source, R.id.tv_transaction_header, "field 'mTransactionHeader'", TextView.class);
        target.mTransactionDescription = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'mTransactionDescription'", TextView.class);
        // A view that has both a field and a handler is found once as a plain View and then cast,
        // so the same lookup serves both the field and the listener.
        viewSaveContact = Utils.findRequiredView(source, R.id.bt_save_contact, "field 'mSaveContactButton' and method 'saveContact'");
        target.mSaveContactButton = Utils.castView(viewSaveContact, R.id.bt_save_contact, "field 'mSaveContactButton'", Button.class);
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not run
        // the handler twice.
        viewSaveContact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveContact();
            }
        });
        viewClose = Utils.findRequiredView(source, R.id.bt_close, "field 'mCloseButton' and method 'onClickClose'");
        target.mCloseButton = Utils.castView(viewClose, R.id.bt_close, "field 'mCloseButton'", Button.class);
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        // bt_close_bollettino gets no listener here; updateUI attaches one that depends on the
        // outcome.
        target.mCloseBollettinoButton = Utils.findRequiredViewAsType(source, R.id.bt_close_bollettino, "field 'mCloseBollettinoButton'", Button.class);
        viewClose2 = Utils.findRequiredView(source, R.id.bt_close_2, "field 'mCloseButton_2' and method 'onClickClose_2'");
        target.mCloseButton_2 = Utils.castView(viewClose2, R.id.bt_close_2, "field 'mCloseButton_2'", Button.class);
        viewClose2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose_2();
            }
        });
        target.mconfirm_transaction_base_layout = Utils.findRequiredViewAsType(source, R.id.confirm_transaction_base_layout, "field 'mconfirm_transaction_base_layout'", RelativeLayout.class);
        viewAssistenza = Utils.findRequiredView(source, R.id.tv_transaction_assistenza, "field 'mtv_transaction_assistenza' and method 'assistenza'");
        target.mtv_transaction_assistenza = Utils.castView(viewAssistenza, R.id.tv_transaction_assistenza, "field 'mtv_transaction_assistenza'", TextView.class);
        viewAssistenza.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assistenza();
            }
        });
        target.mtv_transaction_abilitafingerprint = Utils.findRequiredViewAsType(source, R.id.tv_transaction_abilitafingerprint, "field 'mtv_transaction_abilitafingerprint'", TextView.class);
        viewTryAgain = Utils.findRequiredView(source, R.id.bt_try_again, "field 'mbt_try_again' and method 'riprova'");
        target.mbt_try_again = Utils.castView(viewTryAgain, R.id.bt_try_again, "field 'mbt_try_again'", Button.class);
        viewTryAgain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.riprova();
            }
        });
        target.text_title_cof = Utils.findRequiredViewAsType(source, R.id.text_title_cof, "field 'text_title_cof'", TextView.class);
        target.text_nome_cof = Utils.findRequiredViewAsType(source, R.id.text_nome_cof, "field 'text_nome_cof'", TextView.class);
        target.cardina_cof = Utils.findRequiredViewAsType(source, R.id.cardina_cof, "field 'cardina_cof'", ConstraintLayout.class);
    }

    /**
     * Clearing target first makes a repeated call fail with IllegalStateException. Every bound
     * field is then nulled and the five listeners removed, so neither the fragment nor the views
     * keep references to each other.
     */
    @CallSuper
    @Override
    public void unbind() {
        ConfirmTransactionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageTransaction = null;
        target.mTransactionHeader = null;
        target.mTransactionDescription = null;
        target.mSaveContactButton = null;
        target.mCloseButton = null;
        target.mCloseBollettinoButton = null;
        target.mCloseButton_2 = null;
        target.mconfirm_transaction_base_layout = null;
        target.mtv_transaction_assistenza = null;
        target.mtv_transaction_abilitafingerprint = null;
        target.mbt_try_again = null;
        target.text_title_cof = null;
        target.text_nome_cof = null;
        target.cardina_cof = null;

        viewSaveContact.setOnClickListener(null);
        viewSaveContact = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewClose2.setOnClickListener(null);
        viewClose2 = null;
        viewAssistenza.setOnClickListener(null);
        viewAssistenza = null;
        viewTryAgain.setOnClickListener(null);
        viewTryAgain = null;
    }
}
