/*
 * Binds LandingPageFragment's fields to views found by id in the fragment root, wires two click
 * handlers, and undoes all of it in unbind. Each required lookup throws if the id is absent or the
 * view has the wrong class. im_white_shade is the only optional lookup and may stay null. The FAB
 * and the bt_dacontabilizzare button call fabClick and onClickBtDaContabilizzare through
 * DebouncingOnClickListener. Their views are kept in fields so unbind can detach those listeners.
 * unbind must run once, after the constructor; a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.SendReceive;
import sybevel.posteapp.apppostepay.utils.CustomViewPager;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;

public class LandingPageFragment_ViewBinding implements Unbinder {
    private LandingPageFragment target;

    /**
     * Kept only so unbind can remove the click listener, which captures target and would otherwise
     * keep calling into the fragment.
     */
    private View fabView;
    private View btDaContabilizzareView;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    @UiThread
    public LandingPageFragment_ViewBinding(final LandingPageFragment target, View source) {
        this.target = target;

        target.mCoordinator = Utils.findRequiredView(source, R.id.coordinator, "field 'mCoordinator'");
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mWalletPager = Utils.findRequiredViewAsType(source, R.id.vp_wallet, "field 'mWalletPager'", CustomViewPager.class);
        target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeList'", RecyclerView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
        View view;
        // The description names both the field and the handler method; it appears only in the
        // exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'fabClick'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
        // later main-thread pass, so a fast double tap calls fabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabClick();
            }
        });
        target.mEditFilter = Utils.findRequiredViewAsType(source, R.id.search_filter_text, "field 'mEditFilter'", EditText.class);
        target.mCardSim = Utils.findRequiredViewAsType(source, R.id.card_sim_connect, "field 'mCardSim'", CardView.class);
        target.mContainerBadge = Utils.findRequiredView(source, R.id.container_number_filter, "field 'mContainerBadge'");
        target.mBadgeCounter = Utils.findRequiredViewAsType(source, R.id.tv_filter_counter, "field 'mBadgeCounter'", TextView.class);
        View view1;
        // Same pattern as the FAB: one lookup serves both the field and the click handler, and the
        // view is kept for unbind.
        view1 = Utils.findRequiredView(source, R.id.bt_dacontabilizzare, "field 'mBtDaContabilizzare' and method 'onClickBtDaContabilizzare'");
        target.mBtDaContabilizzare = Utils.castView(view1, R.id.bt_dacontabilizzare, "field 'mBtDaContabilizzare'", CustomDrawMeButton.class);
        btDaContabilizzareView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtDaContabilizzare();
            }
        });
        // Optional lookup: returns null rather than throwing when the layout has no such view, so
        // code using im_white_shade must handle null.
        target.im_white_shade = Utils.findOptionalViewAsType(source, R.id.im_white_shade, "field 'im_white_shade'", ImageView.class);
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
        target.mSendReceive = Utils.findRequiredViewAsType(source, R.id.layout_send_receive_money, "field 'mSendReceive'", SendReceive.class);
        target.layoutConstraint = Utils.findRequiredViewAsType(source, R.id.constraint_landing, "field 'layoutConstraint'", ConstraintLayout.class);
        target.progressLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_load_more, "field 'progressLoadMore'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandingPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the guard above.
        this.target = null;

        target.mCoordinator = null;
        target.mAppBar = null;
        target.mWalletPager = null;
        target.mSwipeList = null;
        target.mSwipeToLoadLayout = null;
        target.mFab = null;
        target.mEditFilter = null;
        target.mCardSim = null;
        target.mContainerBadge = null;
        target.mBadgeCounter = null;
        target.mBtDaContabilizzare = null;
        target.im_white_shade = null;
        target.overlay = null;
        target.mSendReceive = null;
        target.layoutConstraint = null;
        target.progressLoadMore = null;

        // Listeners are removed after the fields are nulled; if they were left attached, a click
        // would call into a fragment whose views are gone.
        fabView.setOnClickListener(null);
        fabView = null;
        btDaContabilizzareView.setOnClickListener(null);
        btDaContabilizzareView = null;
    }
}
