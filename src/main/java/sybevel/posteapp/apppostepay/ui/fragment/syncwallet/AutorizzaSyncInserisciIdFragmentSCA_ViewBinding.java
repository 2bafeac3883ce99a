/*
 * Connects AutorizzaSyncInserisciIdFragmentSCA to its layout for ButterKnife. The constructor
 * looks up the header text, the code field and the confirm button in the source view, and routes
 * button clicks to btConfermaOnClick. unbind reverses all of this and may be called only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncInserisciIdFragmentSCA_ViewBinding implements Unbinder
{
    private AutorizzaSyncInserisciIdFragmentSCA target;

    /**
     * Kept only so that unbind can detach the click listener from the button.
     */
    private View confirmButton;

    @UiThread
    public AutorizzaSyncInserisciIdFragmentSCA_ViewBinding(final AutorizzaSyncInserisciIdFragmentSCA target,
                                                           View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has another type, so the layout must contain both ids.
        target.mTvDescrizione = Utils.findRequiredViewAsType(source, R.id.tv_msg_header, "field 'mTvDescrizione'", CustomTextView.class);
        target.mEtPosteID = Utils.findRequiredViewAsType(source, R.id.et_poste_id, "field 'mEtPosteID'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm_poste_id, "method 'btConfermaOnClick'");
        confirmButton = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start
        // signing twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btConfermaOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copying and then nulling target first makes a second unbind throw instead of clearing
        // again.
        AutorizzaSyncInserisciIdFragmentSCA target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDescrizione = null;
        target.mEtPosteID = null;

        // Removing the listener stops the released button from calling back into the fragment.
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
