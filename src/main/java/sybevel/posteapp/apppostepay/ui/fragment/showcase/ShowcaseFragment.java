/*
 * Hosts two tabs, activities at position 0 and messages at position 1, in a non-swipeable pager
 * linked to a SmartTabLayout. After the layout is inflated and bound, setupViewPager builds an
 * adapter that creates each page once and copies it into this fragment's fields. A page-change
 * listener then uses those fields to set the selected page's loading flag and clear the other's.
 * Activity results received here are passed on to both pages, and the host must be a MainActivity
 * because onResume casts to it.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ShowcaseFragment extends BaseFragment  {
    @BindView(R.id.pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;

    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Filled in by the adapter's getItem, so each stays null until the pager first asks for that
     * page.
     */
    ActivitiesFragment activitiesFragment;
    MessagesFragment messagesFragment;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViewPager, which uses mViewPager and mTabLayout.
        ButterKnife.bind(this,view);
        setupViewPager();

    }

    protected void setupViewPager() {

        // The child fragment manager ties the pages to this fragment, so they are saved and
        // removed with it rather than with the activity.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            // The adapter keeps its own page instances and shares them with the fragment's fields
            ActivitiesFragment activitiesFragment;
            MessagesFragment messagesFragment;

                @Override
                public CharSequence getPageTitle(int position) {
                    // Titles are the string resources uppercased with the default locale; any
                    // position outside the two pages gets an empty title.
                    switch (position) {
                        case 0:
                            String activities = getString(R.string.pager_label_attivita).toUpperCase();
                            return activities;
                        case 1:
                            String messages = getString(R.string.pager_label_messaggi).toUpperCase();
                            return messages;
                        default:
                            return "";
                    }
                }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if(activitiesFragment == null) {
                        activitiesFragment = new ActivitiesFragment();
                        // The activities page starts with its flag set because position 0 is the
                        // page the pager shows first.
                        activitiesFragment.isLoadingMore = true;
                        ShowcaseFragment.this.activitiesFragment = activitiesFragment;
                    }
                    return activitiesFragment;
                } else {
                    if(messagesFragment == null) {
                        messagesFragment = new MessagesFragment();
                        ShowcaseFragment.this.messagesFragment = messagesFragment;
                    }
                    return messagesFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        // With only two pages, a limit of 2 keeps both attached whichever is selected, so
        // FragmentStatePagerAdapter does not destroy and recreate them and the cached fields keep
        // pointing at live pages.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // The tab layout reads its tabs from the pager's adapter, so the adapter has to be set
        // first.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //On page is selected handle loading strategy. If 0 -> activities if 1 -> messages.
                if(position == 0) {
                    if(activitiesFragment != null) {
                        // Example: selecting position 0 sets activitiesFragment.isLoadingMore to
                        // true and messagesFragment.loading to false; selecting position 1 does
                        // the reverse.
                        activitiesFragment.isLoadingMore = true;
                        messagesFragment.loading = false;
                    }
                }else
                if(position == 1) {
                    if(messagesFragment != null) {
                        messagesFragment.loading = true;
                        activitiesFragment.isLoadingMore = false;
                    }
                }




            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is set on the activity's window, so the keyboard overlays this screen without
        // resizing or panning it, and the setting stays on the window after this fragment leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onResume() {
        // The toolbar title is set again on every resume, so it comes back when the user returns
        // here from another screen.
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.menu_showcase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every page; instantiateItem returns the page the pager holds,
        // creating it first if it does not exist yet.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((Fragment) pagerAdapter.instantiateItem(mViewPager, i)).onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected int getLayoutResource(){
        return R.layout.fragment_showcase;
    }
}
