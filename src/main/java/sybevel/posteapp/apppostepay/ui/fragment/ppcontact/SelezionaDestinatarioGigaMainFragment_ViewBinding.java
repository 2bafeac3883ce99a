/*
 * Connects SelezionaDestinatarioGigaMainFragment's annotated fields to its layout. The constructor
 * finds each of the six views by id in the source view and assigns it to the matching field.
 * unbind clears the same six fields and its own target reference, so it can run only once per
 * binding.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class SelezionaDestinatarioGigaMainFragment_ViewBinding implements Unbinder {
  private SelezionaDestinatarioGigaMainFragment target;

  @UiThread
  public SelezionaDestinatarioGigaMainFragment_ViewBinding(SelezionaDestinatarioGigaMainFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type. The quoted field
    // name is used only in that error message.
    target.mEtGiga = Utils.findRequiredViewAsType(source, R.id.et_giga, "field 'mEtGiga'", CustomEditText.class);
    target.mEtDestinatario = Utils.findRequiredViewAsType(source, R.id.et_destinatario, "field 'mEtDestinatario'", CustomEditText.class);
    target.mIcSearch = Utils.findRequiredViewAsType(source, R.id.ic_search, "field 'mIcSearch'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_send_to, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mBtnAvanti = Utils.findRequiredViewAsType(source, R.id.bt_send_to, "field 'mBtnAvanti'", CustomDrawMeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelezionaDestinatarioGigaMainFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.mEtGiga = null;
    target.mEtDestinatario = null;
    target.mIcSearch = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBtnAvanti = null;
  }
}
