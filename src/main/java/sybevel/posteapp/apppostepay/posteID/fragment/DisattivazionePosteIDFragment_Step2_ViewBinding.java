/*
 * Binds DisattivazionePosteIDFragment_Step2's call button, more-info text and close button to its
 * fields and sends each debounced click to the matching handler method. The three views are also
 * kept in binder fields, so unbind can clear the fragment's references first and still detach
 * every click listener afterwards. unbind may run only once.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class DisattivazionePosteIDFragment_Step2_ViewBinding implements Unbinder {
  private DisattivazionePosteIDFragment_Step2 target;

  private View viewBtchiamaDestep2;

  private View viewMaggioriInfoDisattiva;

  private View viewBtChiudiDestep2;

  @UiThread
  public DisattivazionePosteIDFragment_Step2_ViewBinding(
      final DisattivazionePosteIDFragment_Step2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException quoting its description if the id is missing, and
    // castView does the same if the view has another type, so a layout mismatch fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.btchiama_destep2, "field 'btchiama_destep2' and method 'btchiama_destep2'");
    target.btchiama_destep2 = Utils.castView(view, R.id.btchiama_destep2, "field 'btchiama_destep2'", Button.class);
    viewBtchiamaDestep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btchiama_destep2();
      }
    });
    // The more-info view is bound as a TextView but takes clicks like the buttons, calling
    // btmaggiori_info_disattiva.
    view = Utils.findRequiredView(source, R.id.maggiori_info_disattiva, "field 'maggiori_info_disattiva' and method 'btmaggiori_info_disattiva'");
    target.maggiori_info_disattiva = Utils.castView(view, R.id.maggiori_info_disattiva, "field 'maggiori_info_disattiva'", TextView.class);
    viewMaggioriInfoDisattiva = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btmaggiori_info_disattiva();
      }
    });
    view = Utils.findRequiredView(source, R.id.btChiudi_destep2, "field 'btChiudi_destep2' and method 'btChiudi_destep2'");
    target.btChiudi_destep2 = Utils.castView(view, R.id.btChiudi_destep2, "field 'btChiudi_destep2'", Button.class);
    viewBtChiudiDestep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btChiudi_destep2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisattivazionePosteIDFragment_Step2 target = this.target;
    // Calling unbind a second time throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btchiama_destep2 = null;
    target.maggiori_info_disattiva = null;
    target.btChiudi_destep2 = null;

    viewBtchiamaDestep2.setOnClickListener(null);
    viewBtchiamaDestep2 = null;
    viewMaggioriInfoDisattiva.setOnClickListener(null);
    viewMaggioriInfoDisattiva = null;
    viewBtChiudiDestep2.setOnClickListener(null);
    viewBtChiudiDestep2 = null;
  }
}
