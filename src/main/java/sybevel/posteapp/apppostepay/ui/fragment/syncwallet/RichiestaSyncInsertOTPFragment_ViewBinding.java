/*
 * Binds RichiestaSyncInsertOTPFragment's views and click handlers to a root view, and later
 * releases them. The constructor looks up the tooltip button, header, et_confirm_number and the
 * ll_create_alias container as required views and assigns them to the fragment's fields. It also
 * attaches debouncing click listeners that call mIBTooltipClick, btResendCoseClick and btSend.
 * unbind nulls all four fields and the three listeners, and it can succeed only once per instance.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RichiestaSyncInsertOTPFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already released.
     */
    private RichiestaSyncInsertOTPFragment target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View viewTooltip;
    private View viewResend;
    private View viewSend;

    @UiThread
    public RichiestaSyncInsertOTPFragment_ViewBinding(final RichiestaSyncInsertOTPFragment target, View source) {
        this.target = target;

        View view;
        // Throws if iv_tooltip is missing from the layout, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_tooltip, "field 'mIBTooltip' and method 'mIBTooltipClick'");
        target.mIBTooltip = Utils.castView(view, R.id.iv_tooltip, "field 'mIBTooltip'", ImageButton.class);
        viewTooltip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mIBTooltipClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_msg_header2, "field 'title'", TextView.class);
        // Binds et_confirm_number, the field this screen fills from arguments and SMS, not the
        // et_codice_sicurezza used by the SCA screen.
        target.mConfirmNumber = Utils.findRequiredViewAsType(source, R.id.et_confirm_number, "field 'mConfirmNumber'", EditText.class);
        // The container is required even though the fragment always hides it, so a layout without
        // ll_create_alias fails here.
        target.creaAlias = Utils.findRequiredViewAsType(source, R.id.ll_create_alias, "field 'creaAlias'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.otp_non_arrivato_insert, "method 'btResendCoseClick'");
        viewResend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btResendCoseClick();
            }
        });
        // The confirm button has no field of its own, so only the view reference kept for unbind
        // holds it.
        view = Utils.findRequiredView(source, R.id.bt_confirm_poste_id, "method 'btSend'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btSend();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RichiestaSyncInsertOTPFragment target = this.target;
        // A second unbind call fails here, before any of the already-nulled views are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIBTooltip = null;
        target.title = null;
        target.mConfirmNumber = null;
        target.creaAlias = null;


        // Removing the listeners keeps these views from referencing the fragment through the
        // anonymous classes after release.
        viewTooltip.setOnClickListener(null);
        viewTooltip = null;
        viewResend.setOnClickListener(null);
        viewResend = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
    }
}
