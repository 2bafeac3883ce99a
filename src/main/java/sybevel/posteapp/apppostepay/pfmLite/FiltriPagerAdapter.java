/*
 * Supplies the pages of a filter pager. Each position becomes a new DettaglioFiltriCatHashFragment
 * whose arguments carry that position and the type fixed at construction. Each tab title is the
 * upper-cased name of the group at the same position in the host activity's groups. The page count
 * is also fixed when the adapter is built.
 */
package sybevel.posteapp.apppostepay.pfmLite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import sybevel.posteapp.apppostepay.pfmLite.filtri.DettaglioFiltriCatHashFragment;
import sybevel.posteapp.apppostepay.pfmLite.filtri.MainFiltriCatHashActivity;

public class FiltriPagerAdapter extends FragmentPagerAdapter {

  private final int count;
  private final int type;

  private MainFiltriCatHashActivity activity;

  public FiltriPagerAdapter(
      Context context,
      FragmentManager fm,
      int count,
      int type){

    super(fm);
    // The context must be a MainFiltriCatHashActivity or this cast throws ClassCastException,
    // because page titles are read from it later.
    activity = (MainFiltriCatHashActivity) context;
    this.count = count;
    this.type = type;
  }

  @Override
  public Fragment getItem(int position) {
    Bundle arguments = new Bundle();
    arguments.putInt("position", position);
    arguments.putInt("tipo", type);
    DettaglioFiltriCatHashFragment fragment = new DettaglioFiltriCatHashFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Requires getGroups to hold at least count entries, since a shorter list throws
    // IndexOutOfBoundsException here.
    return activity.getGroups().get(position).getName().toUpperCase();
  }
}
