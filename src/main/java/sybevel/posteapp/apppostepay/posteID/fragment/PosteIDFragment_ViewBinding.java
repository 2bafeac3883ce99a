/*
 * Connects PosteIDFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that link. The constructor looks up each view by id and stores it in the
 * fragment's field. For the five container layouts it also keeps a private reference and installs
 * a click listener that calls the fragment method of the same name. unbind may run only once: it
 * nulls the fragment's fields and then removes the listeners through the private references.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class PosteIDFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private PosteIDFragment target;

  /**
   * Views carrying click listeners, kept so unbind can detach those listeners after the fragment's
   * own fields are already null.
   */
  private View attivalayView;
  private View riattivaView;
  private View desecurizzaView;
  private View scopriView;
  private View resetView;

  @UiThread
  public PosteIDFragment_ViewBinding(final PosteIDFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with the id, so a
    // missing id fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.attivalay, "field 'attivalay' and method 'attivalay'");
    // castView fails in the same way if the view is not a ConstraintLayout.
    target.attivalay = Utils.castView(view, R.id.attivalay, "field 'attivalay'", ConstraintLayout.class);
    attivalayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap does not push the same fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attivalay();
      }
    });
    view = Utils.findRequiredView(source, R.id.riattivaLay, "field 'riattivaLay' and method 'riattivaLay'");
    target.riattivaLay = Utils.castView(view, R.id.riattivaLay, "field 'riattivaLay'", ConstraintLayout.class);
    riattivaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.riattivaLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.desecurizzalay, "field 'desecurizzalay' and method 'desecurizzalay'");
    target.desecurizzalay = Utils.castView(view, R.id.desecurizzalay, "field 'desecurizzalay'", ConstraintLayout.class);
    desecurizzaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.desecurizzalay();
      }
    });
    view = Utils.findRequiredView(source, R.id.scopriLay, "field 'scopriLay' and method 'scopriLay'");
    target.scopriLay = Utils.castView(view, R.id.scopriLay, "field 'scopriLay'", ConstraintLayout.class);
    scopriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scopriLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetLay, "field 'resetLay' and method 'resetLay'");
    target.resetLay = Utils.castView(view, R.id.resetLay, "field 'resetLay'", ConstraintLayout.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLay();
      }
    });
    // The six text lines are only assigned and get no listener; the fragment just recolors or
    // enables them.
    target.attivaposteiduno = Utils.findRequiredViewAsType(source, R.id.attivaposteiduno, "field 'attivaposteiduno'", TextView.class);
    target.attivaposteiddue = Utils.findRequiredViewAsType(source, R.id.attivaposteiddue, "field 'attivaposteiddue'", TextView.class);
    target.disattivaposteiduno = Utils.findRequiredViewAsType(source, R.id.disattivaposteiduno, "field 'disattivaposteiduno'", TextView.class);
    target.disattivaposteiddue = Utils.findRequiredViewAsType(source, R.id.disattivaposteiddue, "field 'disattivaposteiddue'", TextView.class);
    target.riattivaposteiduno = Utils.findRequiredViewAsType(source, R.id.riattivaposteiduno, "field 'riattivaposteiduno'", TextView.class);
    target.riattivaposteiddue = Utils.findRequiredViewAsType(source, R.id.riattivaposteiddue, "field 'riattivaposteiddue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so a repeated call throws
    // IllegalStateException instead of clearing the fields twice.
    PosteIDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy being torn down.
    target.attivalay = null;
    target.riattivaLay = null;
    target.desecurizzalay = null;
    target.scopriLay = null;
    target.resetLay = null;
    target.attivaposteiduno = null;
    target.attivaposteiddue = null;
    target.disattivaposteiduno = null;
    target.disattivaposteiddue = null;
    target.riattivaposteiduno = null;
    target.riattivaposteiddue = null;

    // Removing the listeners drops the views' references back to the fragment.
    attivalayView.setOnClickListener(null);
    attivalayView = null;
    riattivaView.setOnClickListener(null);
    riattivaView = null;
    desecurizzaView.setOnClickListener(null);
    desecurizzaView = null;
    scopriView.setOnClickListener(null);
    scopriView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
