/*
 * Connects AutorizzaSyncIntroFragmentSCA to its inflated layout. The constructor finds each view
 * by id in source, casts it into the matching fragment field, and routes clicks on both buttons to
 * the fragment's buttonsOnClick. A missing view or a view of the wrong type makes the constructor
 * throw. The two button views are kept so that unbind can detach their listeners. unbind nulls
 * every field it set, and a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncIntroFragmentSCA_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as "already
   * cleared".
   */
  private AutorizzaSyncIntroFragmentSCA target;

  /**
   * Kept only so unbind can remove the listener from the bt_uno view.
   */
  private View viewBtUno;

  private View viewBtDue;

  @UiThread
  public AutorizzaSyncIntroFragmentSCA_ViewBinding(final AutorizzaSyncIntroFragmentSCA target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_uno, "field 'mBtAutorizza' and method 'buttonsOnClick'");
    target.mBtAutorizza = Utils.castView(view, R.id.bt_uno, "field 'mBtAutorizza'", CustomDrawMeButton.class);
    viewBtUno = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run, so a double tap reaches buttonsOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons go to the same buttonsOnClick. The clicked view is cast back to
        // CustomDrawMeButton and passed in, so the fragment tells the buttons apart by that
        // argument.
        target.buttonsOnClick(Utils.<CustomDrawMeButton>castParam(clickedView, "doClick", 0, "buttonsOnClick", 0, CustomDrawMeButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_due, "field 'mBtNega' and method 'buttonsOnClick'");
    target.mBtNega = Utils.castView(view, R.id.bt_due, "field 'mBtNega'", CustomDrawMeButton.class);
    viewBtDue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonsOnClick(Utils.<CustomDrawMeButton>castParam(clickedView, "doClick", 0, "buttonsOnClick", 0, CustomDrawMeButton.class));
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", CustomTextView.class);
    target.mTvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'mTvDesc2'", CustomTextView.class);
    target.mTvContattaci = Utils.findRequiredViewAsType(source, R.id.tv_contattaci, "field 'mTvContattaci'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutorizzaSyncIntroFragmentSCA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtAutorizza = null;
    target.mBtNega = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvDesc2 = null;
    target.mTvContattaci = null;

    // Listeners are cleared after the fields so that neither button view still holds an anonymous
    // listener that captures the fragment.
    viewBtUno.setOnClickListener(null);
    viewBtUno = null;
    viewBtDue.setOnClickListener(null);
    viewBtDue = null;
  }
}
