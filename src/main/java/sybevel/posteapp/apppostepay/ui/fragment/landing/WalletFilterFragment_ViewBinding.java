/*
 * Connects WalletFilterFragment's annotated fields and handlers to views in the root view that
 * ButterKnife.bind passes in. The constructor looks up each view by id and assigns it to the
 * fragment's field. It attaches listeners that forward check changes to allMoneyChecked and
 * onAllFilterCheckedChange, and reset clicks to onClickReset. The views that carry listeners are
 * kept, so that unbind can detach the listeners and null every field. unbind works only once; a
 * second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import info.hoang8f.android.segmented.SegmentedGroup;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.PosteRangeSeekBar;

public class WalletFilterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already cleared.
   */
  private WalletFilterFragment target;

  /**
   * This view and the two below are kept only so that unbind can remove their listeners.
   */
  private View allMoneyView;

  private View allFilterView;

  private View resetView;

  @UiThread
  public WalletFilterFragment_ViewBinding(final WalletFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without one of
    // these views fails at bind time rather than later with a null field.
    target.mRangeContainer = Utils.findRequiredView(source, R.id.rl_range, "field 'mRangeContainer'");
    target.mTypeSwitch = Utils.findRequiredViewAsType(source, R.id.type_filter_switch, "field 'mTypeSwitch'", SegmentedGroup.class);
    target.mPeriodSwitch = Utils.findRequiredViewAsType(source, R.id.period_switch, "field 'mPeriodSwitch'", SegmentedGroup.class);
    target.mRangeBar = Utils.findRequiredViewAsType(source, R.id.rsb_range, "field 'mRangeBar'", PosteRangeSeekBar.class);
    target.mSelectMoney = Utils.findRequiredViewAsType(source, R.id.rb_select_money, "field 'mSelectMoney'", RadioButton.class);
    // One lookup serves both the field and the check listener, and the description string names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.rb_all_money, "field 'mAllMoney' and method 'allMoneyChecked'");
    target.mAllMoney = Utils.castView(view, R.id.rb_all_money, "field 'mAllMoney'", RadioButton.class);
    allMoneyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.allMoneyChecked(isChecked);
      }
    });
    target.mInboundFilter = Utils.findRequiredViewAsType(source, R.id.inbound_filter, "field 'mInboundFilter'", RadioButton.class);
    target.mOutboundFilter = Utils.findRequiredViewAsType(source, R.id.outbound_filter, "field 'mOutboundFilter'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.all_filter, "field 'mAllFilter' and method 'onAllFilterCheckedChange'");
    target.mAllFilter = Utils.castView(view, R.id.all_filter, "field 'mAllFilter'", RadioButton.class);
    allFilterView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAllFilterCheckedChange(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reset, "method 'onClickReset'");
    resetView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap runs onClickReset only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFilterFragment target = this.target;
    // Makes unbind single-use: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the views after unbinding.
    target.mRangeContainer = null;
    target.mTypeSwitch = null;
    target.mPeriodSwitch = null;
    target.mRangeBar = null;
    target.mSelectMoney = null;
    target.mAllMoney = null;
    target.mInboundFilter = null;
    target.mOutboundFilter = null;
    target.mAllFilter = null;

    ((CompoundButton) allMoneyView).setOnCheckedChangeListener(null);
    allMoneyView = null;
    ((CompoundButton) allFilterView).setOnCheckedChangeListener(null);
    allFilterView = null;
    // Detaching this click listener, along with the two check listeners above, leaves no view
    // holding a callback into the fragment.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
