/*
 * Binds the views of a DetailMBFragment layout to the fragment's fields and sends taps on two
 * buttons to the fragment's methods. The constructor looks up each required view by id in source,
 * casts it to the field's type and assigns it. For the two buttons it also keeps the view, so that
 * unbind can detach their listeners later. unbind clears every field and listener and may run only
 * once after construction.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class DetailMBFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, where it is set to null to mark that the bindings are
   * cleared.
   */
  private DetailMBFragment target;

  /**
   * Button views kept only so that unbind can remove their click listeners.
   */
  private View cancelButton;
  private View sendButton;

  @UiThread
  public DetailMBFragment_ViewBinding(final DetailMBFragment fragment,
      View source) {
    this.target = fragment;

    View view;
    fragment.masterpassImporto = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_importo, "field 'masterpassImporto'", TextView.class);
    fragment.masterpassDataRichiesta = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_data_richiesta, "field 'masterpassDataRichiesta'", TextView.class);
    fragment.masterpassEsercente = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_esercente, "field 'masterpassEsercente'", TextView.class);
    // The description string names both the field and the method, so a missing id produces an
    // error that says what needed the view.
    view = Utils.findRequiredView(source, R.id.bt_masterpass_delete, "field 'mButtonCancel' and method 'annullaRichiesta'");
    fragment.mButtonCancel = Utils.castView(view, R.id.bt_masterpass_delete, "field 'mButtonCancel'", Button.class);
    cancelButton = view;
    // A debouncing listener drops repeated taps until the first one has been handled, so a double
    // tap cannot run annullaRichiesta twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.annullaRichiesta();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_masterpass_send, "field 'mButtonMasterpassSend' and method 'eseguiRichiesta'");
    fragment.mButtonMasterpassSend = Utils.castView(view, R.id.bt_masterpass_send, "field 'mButtonMasterpassSend'", Button.class);
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.eseguiRichiesta();
      }
    });
    fragment.mMasterpassVerify = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_verify_header, "field 'mMasterpassVerify'", TextView.class);
    fragment.mMasterpassVerifyDesc = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_verify_desc, "field 'mMasterpassVerifyDesc'", TextView.class);
    fragment.imLoghi = Utils.findRequiredViewAsType(source, R.id.im_tutorial_pay_with_postepay, "field 'imLoghi'", ImageView.class);
    fragment.mLlIndirizzo = Utils.findRequiredViewAsType(source, R.id.ll_indirizzo, "field 'mLlIndirizzo'", LinearLayout.class);
    fragment.ll_carte = Utils.findRequiredViewAsType(source, R.id.ll_carte, "field 'll_carte'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMBFragment target = this.target;
    // Reading target before clearing it makes a second unbind fail at once instead of clearing
    // stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterpassImporto = null;
    target.masterpassDataRichiesta = null;
    target.masterpassEsercente = null;
    target.mButtonCancel = null;
    target.mButtonMasterpassSend = null;
    target.mMasterpassVerify = null;
    target.mMasterpassVerifyDesc = null;
    target.imLoghi = null;
    target.mLlIndirizzo = null;
    target.ll_carte = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
