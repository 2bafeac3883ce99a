/*
 * Binds RichiestaSyncInsertOTPFragmentSCA's views and click handlers to a root view, and later
 * releases them. The constructor looks up the tooltip button, the header and et_codice_sicurezza
 * as required views and assigns them to the fragment's fields. It also attaches debouncing click
 * listeners that call mIBTooltipClick, btResendCoseClick and btSend. unbind nulls those fields and
 * listeners, and it can succeed only once per instance.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RichiestaSyncInsertOTPFragmentSCA_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already released.
     */
    private RichiestaSyncInsertOTPFragmentSCA target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View viewTooltip;
    private View viewResend;
    private View viewSend;

    @UiThread
    public RichiestaSyncInsertOTPFragmentSCA_ViewBinding(final RichiestaSyncInsertOTPFragmentSCA target, View source) {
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
        // Binds et_codice_sicurezza, the field this fragment validates, not the et_confirm_number
        // used by the other OTP screen.
        target.mConfirmNumber = Utils.findRequiredViewAsType(source, R.id.et_codice_sicurezza, "field 'mConfirmNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.otp_non_arrivato_insert, "method 'btResendCoseClick'");
        viewResend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btResendCoseClick();
            }
        });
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
        RichiestaSyncInsertOTPFragmentSCA target = this.target;
        // A second unbind call fails here, before any of the already-nulled views are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIBTooltip = null;
        target.title = null;
        target.mConfirmNumber = null;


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
