/*
 * Connects DettaglioMovimentoFragment to its layout. The constructor looks up each required view
 * in source by id, stores it in the fragment's fields and attaches click listeners that call
 * finishActivity and onDettaglioMenuClick. The two clickable views are kept so unbind can detach
 * their listeners and null every field it set.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class DettaglioMovimentoFragment_ViewBinding implements Unbinder {
  private DettaglioMovimentoFragment target;

  private View viewGotoCard;

  private View viewMenu;

  /**
   * Any id missing from source, or a view of the wrong type, makes the lookup throw, so the layout
   * must contain all of these views.
   */
  @UiThread
  public DettaglioMovimentoFragment_ViewBinding(final DettaglioMovimentoFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_valore = Utils.findRequiredViewAsType(source, R.id.tv_valore, "field 'tv_valore'", TextView.class);
    target.tv_data_contabile = Utils.findRequiredViewAsType(source, R.id.tv_data_contabile, "field 'tv_data_contabile'", TextView.class);
    target.tv_data_valuta = Utils.findRequiredViewAsType(source, R.id.tv_data_valuta, "field 'tv_data_valuta'", TextView.class);
    target.tv_strumento = Utils.findRequiredViewAsType(source, R.id.tv_strumento, "field 'tv_strumento'", TextView.class);
    // action_goto_card is a plain View field, so no cast is needed; the same view is kept in
    // viewGotoCard for unbind.
    view = Utils.findRequiredView(source, R.id.action_goto_card, "field 'action_goto_card' and method 'finishActivity'");
    target.action_goto_card = view;
    viewGotoCard = view;
    // The debouncing listener drops repeated clicks that arrive too close together, so one tap
    // calls finishActivity once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tv_head_noncontabilizzato = Utils.findRequiredViewAsType(source, R.id.tv_head_noncontabilizzato, "field 'tv_head_noncontabilizzato'", TextView.class);
    target.iv_image_info = Utils.findRequiredViewAsType(source, R.id.image_info, "field 'iv_image_info'", ImageView.class);
    target.tv_box_noncontabilizzato = Utils.findRequiredViewAsType(source, R.id.tv_box_noncontabilizzato, "field 'tv_box_noncontabilizzato'", Group.class);
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.imageArrow, "field 'arrowBack'", ImageView.class);
    target.imageStrumento = Utils.findRequiredViewAsType(source, R.id.image_card_strumento, "field 'imageStrumento'", ImageView.class);
    // iv_menu has no field in the fragment and is held only here, in viewMenu.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onDettaglioMenuClick'");
    viewMenu = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDettaglioMenuClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DettaglioMovimentoFragment target = this.target;
    // A second unbind fails here, because the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_valore = null;
    target.tv_data_contabile = null;
    target.tv_data_valuta = null;
    target.tv_strumento = null;
    target.action_goto_card = null;
    target.tv_head_noncontabilizzato = null;
    target.iv_image_info = null;
    target.tv_box_noncontabilizzato = null;
    target.arrowBack = null;
    target.imageStrumento = null;

    // Removing the listeners releases the anonymous listeners, which hold the fragment through the
    // captured target.
    viewGotoCard.setOnClickListener(null);
    viewGotoCard = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
