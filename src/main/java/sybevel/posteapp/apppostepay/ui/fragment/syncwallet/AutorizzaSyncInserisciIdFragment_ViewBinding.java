/*
 * Plays the same role as the SCA binding, but for AutorizzaSyncInserisciIdFragment. Only the
 * header text and the code field are bound, and no click handler is wired, so unbind just nulls
 * those two fields.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncInserisciIdFragment_ViewBinding implements Unbinder
{
    private AutorizzaSyncInserisciIdFragment target;

    @UiThread
    public AutorizzaSyncInserisciIdFragment_ViewBinding(AutorizzaSyncInserisciIdFragment target,
                                                        View source)
    {
        this.target = target;

        // Both lookups throw if the layout lacks the id or if the view has another type.
        target.mTvDescrizione = Utils.findRequiredViewAsType(source, R.id.tv_msg_header, "field 'mTvDescrizione'", CustomTextView.class);
        target.mEtPosteID = Utils.findRequiredViewAsType(source, R.id.et_poste_id, "field 'mEtPosteID'", CustomEditText.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AutorizzaSyncInserisciIdFragment target = this.target;
        // A second call throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDescrizione = null;
        target.mEtPosteID = null;
    }
}
