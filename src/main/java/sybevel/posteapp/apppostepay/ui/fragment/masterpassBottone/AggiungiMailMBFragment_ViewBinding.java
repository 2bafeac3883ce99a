/*
 * Binds the email screen's views to AggiungiMailMBFragment and forwards debounced clicks: the save
 * button goes to salva and the edit icon goes to mostraSecondaRiga. Only the two clickable views
 * are kept here, so unbind can clear their listeners; a second unbind throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class AggiungiMailMBFragment_ViewBinding implements Unbinder {
  private AggiungiMailMBFragment target;

  private View salvaView;
  private View editView;

  /**
   * Every id must be present in source with the expected type, or the lookup throws. The first
   * three fields get no listeners.
   */
  @UiThread
  public AggiungiMailMBFragment_ViewBinding(AggiungiMailMBFragment target, View source) {
    this.target = target;

    View view;
    target.mMail = Utils.findRequiredViewAsType(source, R.id.ptl_mail, "field 'mMail'", CustomEditText.class);
    target.mMail_due = Utils.findRequiredViewAsType(source, R.id.ptl_mail_due, "field 'mMail_due'", CustomEditText.class);
    target.tl_mail_due = Utils.findRequiredViewAsType(source, R.id.tl_mail_due, "field 'tl_mail_due'", TextInputLayout.class);
    // The save button is both a field and a click source. It is looked up once, cast for the
    // field, and kept untyped in salvaView for unbind.
    view = Utils.findRequiredView(source, R.id.bt_salva, "field 'mSalva' and method 'salva'");
    target.mSalva = Utils.castView(view, R.id.bt_salva, "field 'mSalva'", Button.class);
    salvaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salva();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_mail, "field 'edit' and method 'mostraSecondaRiga'");
    target.edit = Utils.castView(view, R.id.iv_edit_mail, "field 'edit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mostraSecondaRiga();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AggiungiMailMBFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.mMail = null;
    target.mMail_due = null;
    target.tl_mail_due = null;
    target.mSalva = null;
    target.edit = null;

    // Only the two views that got listeners need detaching; the other fields are just dropped from
    // the fragment.
    salvaView.setOnClickListener(null);
    salvaView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
