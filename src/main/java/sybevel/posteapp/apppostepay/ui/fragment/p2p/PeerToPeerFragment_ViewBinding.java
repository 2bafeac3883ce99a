/*
 * Connects a PeerToPeerFragment to the views of its layout for ButterKnife. The constructor looks
 * up each required view by id, stores it in the fragment's field, and gives the clickable ones
 * debounced listeners that call the fragment's handler methods. unbind() reverses this by nulling
 * those fields and removing each listener. It may run only once per binding, since it throws after
 * target has been cleared. Clickable views are also kept in private fields here so unbind can
 * reach them even when the fragment has no field for them.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;

public class PeerToPeerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null target to detect that the bindings
   * were already cleared.
   */
  private PeerToPeerFragment target;

  /**
   * Each View field below keeps one clickable view so unbind can detach its listener; all are set
   * once in the constructor.
   */
  private View receiveButtonView;

  private View sendButtonView;

  private View sendToButtonView;

  private View causalConfirmView;

  private View cardConfirmView;

  private View amountCollapseView;

  private View sendToCollapseView;

  private View scanView;

  private View causalCollapseView;

  /**
   * The find-more view has no matching fragment field, so this is the only reference through which
   * its listener can be removed.
   */
  private View findMoreView;

  @UiThread
  public PeerToPeerFragment_ViewBinding(final PeerToPeerFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: found first as a plain View, then cast into the fragment's
    // field and given a listener.
    View view;
    // findRequiredView throws if source has no view with this id; the quoted description names the
    // field in that error.
    target.mContainerAmountExpanded = Utils.findRequiredView(source, R.id.container_amount_value_expanded, "field 'mContainerAmountExpanded'");
    target.mContainerAmountExpandedHeader = Utils.findRequiredView(source, R.id.container_header_amount, "field 'mContainerAmountExpandedHeader'");
    target.mContainerAmountCollapsed = Utils.findRequiredView(source, R.id.container_amount_value_collapsed, "field 'mContainerAmountCollapsed'");
    target.mContainerSendToExpandedHeader = Utils.findRequiredView(source, R.id.container_header_send_to, "field 'mContainerSendToExpandedHeader'");
    target.mContainerSendToExpanded = Utils.findRequiredView(source, R.id.container_send_to_expanded, "field 'mContainerSendToExpanded'");
    target.mContainerSendToCollapsed = Utils.findRequiredView(source, R.id.container_send_to_collapsed, "field 'mContainerSendToCollapsed'");
    target.mContainerCausalExpandedHeader = Utils.findRequiredView(source, R.id.container_header_causal, "field 'mContainerCausalExpandedHeader'");
    target.mContainerCausalExpanded = Utils.findRequiredView(source, R.id.container_causal_expanded, "field 'mContainerCausalExpanded'");
    target.mContainerCausalCollapsed = Utils.findRequiredView(source, R.id.container_causal_collapsed, "field 'mContainerCausalCollapsed'");
    target.mContainerInfoCardExpanded = Utils.findRequiredView(source, R.id.container_info_card, "field 'mContainerInfoCardExpanded'");
    target.mContainerButtonSendRequest = Utils.findRequiredView(source, R.id.container_button_send_request, "field 'mContainerButtonSendRequest'");
    // findRequiredViewAsType also checks the view's class and fails when it is not a
    // SegmentedGroup.
    target.mDividerSegmented = Utils.findRequiredViewAsType(source, R.id.sg_divider_money, "field 'mDividerSegmented'", SegmentedGroup.class);
    target.mAmountEditText = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mAmountEditText'", CurrencyEditText.class);
    // The description names both the field and the handler, because the same view fills the field
    // and receives the click.
    view = Utils.findRequiredView(source, R.id.bt_p2p_receive, "field 'mAmountReceiveButton' and method 'receiveButton'");
    // castView checks the class of the view already found, so a layout with a different widget
    // under this id fails at bind time and not at first use.
    target.mAmountReceiveButton = Utils.castView(view, R.id.bt_p2p_receive, "field 'mAmountReceiveButton'", Button.class);
    receiveButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls receiveButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_p2p_send, "field 'mAmountSendButton' and method 'sendButton'");
    target.mAmountSendButton = Utils.castView(view, R.id.bt_p2p_send, "field 'mAmountSendButton'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendButton();
      }
    });
    target.mTextSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to_collapsed, "field 'mTextSendTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_send_to, "field 'mSendToConfirmButton' and method 'sendToButton'");
    target.mSendToConfirmButton = Utils.castView(view, R.id.bt_send_to, "field 'mSendToConfirmButton'", Button.class);
    sendToButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendToButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_causal_confirm, "field 'mCausalButton' and method 'causalConfirmButton'");
    target.mCausalButton = Utils.castView(view, R.id.bt_causal_confirm, "field 'mCausalButton'", Button.class);
    causalConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.causalConfirmButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm_payment, "field 'mCardConfirmButton' and method 'cardConfirmButton'");
    target.mCardConfirmButton = Utils.castView(view, R.id.bt_confirm_payment, "field 'mCardConfirmButton'", Button.class);
    cardConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardConfirmButton();
      }
    });
    target.mTextViewAmountCollapsed = Utils.findRequiredViewAsType(source, R.id.tv_amount_value_collapsed, "field 'mTextViewAmountCollapsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_amount_collapse, "field 'mImageAmountCollapsed' and method 'amountCollapse'");
    target.mImageAmountCollapsed = Utils.castView(view, R.id.iv_amount_collapse, "field 'mImageAmountCollapsed'", ImageView.class);
    amountCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amountCollapse();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_to_collapse, "field 'mSendToCollapse' and method 'sendToCollapse'");
    target.mSendToCollapse = Utils.castView(view, R.id.iv_send_to_collapse, "field 'mSendToCollapse'", ImageView.class);
    sendToCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendToCollapse();
      }
    });
    // The image with id iv_send_to fills mImageQR and calls onScanClick; the field name and the
    // handler name differ, so both must be kept when either is renamed.
    view = Utils.findRequiredView(source, R.id.iv_send_to, "field 'mImageQR' and method 'onScanClick'");
    target.mImageQR = Utils.castView(view, R.id.iv_send_to, "field 'mImageQR'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_causal_collapse, "field 'mCausalCollapse' and method 'causalCollapse'");
    target.mCausalCollapse = Utils.castView(view, R.id.iv_causal_collapse, "field 'mCausalCollapse'", ImageView.class);
    causalCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.causalCollapse();
      }
    });
    target.mCausalCollapsedText = Utils.findRequiredViewAsType(source, R.id.tv_causal_collapsed, "field 'mCausalCollapsedText'", TextView.class);
    // The resource id et_casual is used as it stands for the causal field, so renaming it in the
    // layout breaks this lookup.
    target.mCausalEditText = Utils.findRequiredViewAsType(source, R.id.et_casual, "field 'mCausalEditText'", EditText.class);
    target.mSentToEditText = Utils.findRequiredViewAsType(source, R.id.et_send_to, "field 'mSentToEditText'", EditText.class);
    target.mSentToEditTextDesc = Utils.findRequiredViewAsType(source, R.id.et_send_to_desc, "field 'mSentToEditTextDesc'", TextView.class);
    target.mVerifiDesc = Utils.findRequiredViewAsType(source, R.id.tv_verify_desc, "field 'mVerifiDesc'", TextView.class);
    target.mCardPan = Utils.findRequiredViewAsType(source, R.id.tv_card_pan, "field 'mCardPan'", TextView.class);
    // Binding fails unless this id holds a NonSwipeableViewPager and tab_layout holds a
    // SmartTabLayout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_send_to, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    // tv_find_more is bound only for its click and sets no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_find_more, "method 'findMoreClick'");
    findMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerToPeerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching any field makes a second unbind fail fast instead of nulling
    // the fragment's fields again.
    this.target = null;

    // Nulling the fragment's view fields releases the old view hierarchy while the fragment object
    // itself may live on.
    target.mContainerAmountExpanded = null;
    target.mContainerAmountExpandedHeader = null;
    target.mContainerAmountCollapsed = null;
    target.mContainerSendToExpandedHeader = null;
    target.mContainerSendToExpanded = null;
    target.mContainerSendToCollapsed = null;
    target.mContainerCausalExpandedHeader = null;
    target.mContainerCausalExpanded = null;
    target.mContainerCausalCollapsed = null;
    target.mContainerInfoCardExpanded = null;
    target.mContainerButtonSendRequest = null;
    target.mDividerSegmented = null;
    target.mAmountEditText = null;
    target.mAmountReceiveButton = null;
    target.mAmountSendButton = null;
    target.mTextSendTo = null;
    target.mSendToConfirmButton = null;
    target.mCausalButton = null;
    target.mCardConfirmButton = null;
    target.mTextViewAmountCollapsed = null;
    target.mImageAmountCollapsed = null;
    target.mSendToCollapse = null;
    target.mImageQR = null;
    target.mCausalCollapse = null;
    target.mCausalCollapsedText = null;
    target.mCausalEditText = null;
    target.mSentToEditText = null;
    target.mSentToEditTextDesc = null;
    target.mVerifiDesc = null;
    target.mCardPan = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would keep it reachable from its view.
    receiveButtonView.setOnClickListener(null);
    receiveButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    sendToButtonView.setOnClickListener(null);
    sendToButtonView = null;
    causalConfirmView.setOnClickListener(null);
    causalConfirmView = null;
    cardConfirmView.setOnClickListener(null);
    cardConfirmView = null;
    amountCollapseView.setOnClickListener(null);
    amountCollapseView = null;
    sendToCollapseView.setOnClickListener(null);
    sendToCollapseView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    causalCollapseView.setOnClickListener(null);
    causalCollapseView = null;
    // Like the other view fields, findMoreView is dereferenced without a check; it is non-null
    // once the constructor has completed.
    findMoreView.setOnClickListener(null);
    findMoreView = null;
  }
}
