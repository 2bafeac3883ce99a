/*
 * ButterKnife binder for QRCodeFragment. The constructor looks up each required view by id, stores
 * it in the fragment's fields and attaches debounced click listeners to the three buttons, which
 * call condividi, salvaimmagine and tornaAllaLanding. findRequiredView throws when an id is
 * missing from the layout. unbind clears the fields and listeners and can run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null value as already cleared.
   */
  private QRCodeFragment target;

  /**
   * The button views are kept here only so unbind can detach their listeners.
   */
  private View btcondividiView;

  private View btsalvaImmagineView;

  private View btAttivaView;

  @UiThread
  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    // A single local is reused for each button that needs both a field and a listener.
    View view;
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btcondividi, "field 'btcondividi' and method 'condividi'");
    target.btcondividi = Utils.castView(view, R.id.btcondividi, "field 'btcondividi'", Button.class);
    btcondividiView = view;
    // A debouncing listener drops clicks that arrive before the previous one has been handled, so
    // a double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.condividi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btsalva_immagine, "field 'btsalva_immagine' and method 'salvaimmagine'");
    target.btsalva_immagine = Utils.castView(view, R.id.btsalva_immagine, "field 'btsalva_immagine'", Button.class);
    btsalvaImmagineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.salvaimmagine();
      }
    });
    target.tv_numero = Utils.findRequiredViewAsType(source, R.id.tv_numero, "field 'tv_numero'", TextView.class);
    target.rl_qrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rl_qrcode'", RelativeLayout.class);
    target.no_rl_qrcode = Utils.findRequiredViewAsType(source, R.id.no_rl_qrcode, "field 'no_rl_qrcode'", RelativeLayout.class);
    target.container_bottom_qr = Utils.findRequiredViewAsType(source, R.id.container_bottom_qr, "field 'container_bottom_qr'", LinearLayout.class);
    target.mll_numero = Utils.findRequiredViewAsType(source, R.id.ll_numero, "field 'mll_numero'", LinearLayout.class);
    target.tv_alias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tv_alias'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_attiva, "field 'bt_attiva' and method 'tornaAllaLanding'");
    target.bt_attiva = Utils.castView(view, R.id.bt_attiva, "field 'bt_attiva'", Button.class);
    btAttivaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tornaAllaLanding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.btcondividi = null;
    target.btsalva_immagine = null;
    target.tv_numero = null;
    target.rl_qrcode = null;
    target.no_rl_qrcode = null;
    target.container_bottom_qr = null;
    target.mll_numero = null;
    target.tv_alias = null;
    target.bt_attiva = null;

    // Detaching the listeners drops the anonymous classes that reference target, so the fragment
    // is not kept alive by its buttons.
    btcondividiView.setOnClickListener(null);
    btcondividiView = null;
    btsalvaImmagineView.setOnClickListener(null);
    btsalvaImmagineView = null;
    btAttivaView.setOnClickListener(null);
    btAttivaView = null;
  }
}
