/*
 * Connects ExtraScontiFragment to its layout: it looks up scopri_bt and app_bt in the source view,
 * throwing if either is missing or is not a Button, and stores them in the fragment's fields. It
 * attaches a debouncing click listener to each button that calls setScopri_bt or setApp_bt. The
 * views are also kept in scopriView and appView so that unbind can remove those listeners before
 * nulling every reference. unbind works once; a second call finds the target null and throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.assistenza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ExtraScontiFragment_ViewBinding implements Unbinder {
  private sybevel.posteapp.apppostepay.ui.fragment.assistenza.ExtraScontiFragment target;

  private View scopriView;

  private View appView;

  @UiThread
  public ExtraScontiFragment_ViewBinding(final sybevel.posteapp.apppostepay.ui.fragment.assistenza.ExtraScontiFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scopri_bt, "field 'scopri_bt' and method 'setScopri_bt'");
    target.scopri_bt = Utils.castView(view, R.id.scopri_bt, "field 'scopri_bt'", Button.class);
    scopriView = view;
    // The debouncing listener drops repeat clicks that arrive right after an accepted one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setScopri_bt();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bt, "field 'app_bt' and method 'setApp_bt'");
    target.app_bt = Utils.castView(view, R.id.app_bt, "field 'app_bt'", Button.class);
    appView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setApp_bt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    sybevel.posteapp.apppostepay.ui.fragment.assistenza.ExtraScontiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scopri_bt = null;
    target.app_bt = null;

    // Removing the listeners stops the views from still reaching the fragment through them after
    // unbinding.
    scopriView.setOnClickListener(null);
    scopriView = null;
    appView.setOnClickListener(null);
    appView = null;
  }
}
