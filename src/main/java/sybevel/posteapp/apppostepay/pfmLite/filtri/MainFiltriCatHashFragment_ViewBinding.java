/*
 * Looks up the fragment's seven bound views by id in the root view it is given, assigns them to
 * the fragment's fields, and clears them again on unbind.
 */
package sybevel.posteapp.apppostepay.pfmLite.filtri;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;

public class MainFiltriCatHashFragment_ViewBinding implements Unbinder {
  private MainFiltriCatHashFragment target;

  @UiThread
  public MainFiltriCatHashFragment_ViewBinding(MainFiltriCatHashFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.im_edit = Utils.findRequiredViewAsType(source, R.id.im_edit, "field 'im_edit'", ImageView.class);
    target.tv_data_from = Utils.findRequiredViewAsType(source, R.id.tv_data_from, "field 'tv_data_from'", TextView.class);
    target.tv_data_to = Utils.findRequiredViewAsType(source, R.id.tv_data_to, "field 'tv_data_to'", TextView.class);
    target.tv_data_ad = Utils.findRequiredViewAsType(source, R.id.tv_data_ad, "field 'tv_data_ad'", TextView.class);
    target.rl_filtro_data = Utils.findRequiredViewAsType(source, R.id.rl_filtro_data, "field 'rl_filtro_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFiltriCatHashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.im_edit = null;
    target.tv_data_from = null;
    target.tv_data_to = null;
    target.tv_data_ad = null;
    target.rl_filtro_data = null;
  }
}
