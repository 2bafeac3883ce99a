/*
 * Wires a ShowcaseFilterFragment to its layout: four text views for the from-date, to-date,
 * service and category fields, plus a reset button. The constructor looks each view up by id,
 * stores the text views into the fragment's fields, and attaches a debounced click listener that
 * calls the matching fragment method. Each clickable view is also kept here so that unbind can
 * detach its listener. unbind must follow the constructor and can run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ShowcaseFilterFragment_ViewBinding implements Unbinder {
  private ShowcaseFilterFragment target;

  private View viewFromDate;

  private View viewToDate;

  private View viewService;

  private View viewCategory;

  private View viewReset;

  @UiThread
  public ShowcaseFilterFragment_ViewBinding(final ShowcaseFilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_from_date, "field 'mEtFiltroDataDal' and method 'onFromDateClick'");
    target.mEtFiltroDataDal = Utils.castView(view, R.id.tv_from_date, "field 'mEtFiltroDataDal'", TextView.class);
    viewFromDate = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been handled, so a quick double tap calls onFromDateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFromDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_date, "field 'mEtFiltroDataAl' and method 'onToDateClick'");
    target.mEtFiltroDataAl = Utils.castView(view, R.id.tv_to_date, "field 'mEtFiltroDataAl'", TextView.class);
    viewToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onToDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'mService' and method 'onServiceClick'");
    target.mService = Utils.castView(view, R.id.tv_service, "field 'mService'", TextView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mCategory' and method 'onCategoryClick'");
    target.mCategory = Utils.castView(view, R.id.tv_category, "field 'mCategory'", TextView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCategoryClick();
      }
    });
    // The reset button has no fragment field and is bound only for its click handler, but it is
    // still kept in viewReset so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.bt_reset, "method 'onClickReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseFilterFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of reaching the
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFiltroDataDal = null;
    target.mEtFiltroDataAl = null;
    target.mService = null;
    target.mCategory = null;

    // Each anonymous listener captures the fragment, so removing them stops these views from
    // keeping it reachable.
    viewFromDate.setOnClickListener(null);
    viewFromDate = null;
    viewToDate.setOnClickListener(null);
    viewToDate = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
