/*
 * Shows two rubrica lists in a tabbed ViewPager and returns the chosen entry to the calling
 * activity. initViews reads "alias" and "type" from the arguments and sets the header for that
 * type. It builds an adapter whose first page is built from the user's cards and whose second
 * lists contacts for the given type. The salva toolbar action reads the selection from the page in
 * view, puts it in the activity's intent as "rubrica", and finishes with RESULT_OK.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.rubrica;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Fragment that manage rubrica
 */
public class RubricaFragment extends BaseFragment {

    /**
     * Read from the arguments in initViews; type picks the header and the list on the second tab,
     * and alias is passed only to the first tab.
     */
    protected int type;
    protected String alias;
    private FragmentStatePagerAdapter pagerAdapter;
    RubricaListFragment postePayFragment;
    RubricaListFragment otherFragment;
    @BindView(R.id.tv_header)
    protected TextView mHeader;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rubrica;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initViews, which uses mTabLayout, mViewPager and mHeader.
        ButterKnife.bind(this, view);
        initViews();

    }

    protected void initViews() {
        // The caller has to set arguments, or getArguments() returns null and this throws; with no
        // "type" key, getInt returns 0.
        alias = getArguments().getString("alias");
        type = getArguments().getInt("type");
        //toolbar
        getPosteToolbar().setRightActionWithColor(R.string.salva, this::onSaveClicked, getResources().getColor(R.color.blue_poste));


        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.dispositive_rubrica_le_tue_carte).toUpperCase()));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.dispositive_rubrica).toUpperCase()));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // postePayFragment and otherFragment hold whichever instance the pager last instantiated;
        // onSaveClicked reads its selection from them.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle;
                if (position == 0) {
                    postePayFragment = new RubricaListFragment();

                    bundle = new Bundle();
                    bundle.putString("alias", alias);
                    // 3: all own cards, 4: own cards usable for postagiro
                    bundle.putInt("type", type != 0 ? 4 : 3);
                    postePayFragment.setArguments(bundle);

                    return postePayFragment;
                } else
                    {
                    otherFragment = new RubricaListFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    otherFragment.setArguments(bundle);
                    return otherFragment;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem can return a fragment restored by the manager instead of
                // one built by getItem, so the references are refreshed here as well.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    postePayFragment = (RubricaListFragment) item;
                } else {
                    otherFragment = (RubricaListFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        // With only two pages, this keeps both fragments alive, so either one can be read on save
        // and not only the visible one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);

        // The page listener moves the tab indicator on swipe, and the tab listener moves the pager
        // on tap; together they keep both in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Any type other than 0 opens on the second tab; for example, type 2 starts on the contact
        // list for that type.
        if (type == 0) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(1);
        }

        PostePayUtils.applyTabTypeface(getContext(),mTabLayout);

        showHeaderForType(type);


    }

    /**
     * Save click listener
     */
    private void onSaveClicked(View view) {
        // Reuses the activity's launch intent as the result, so the caller gets back its own
        // extras plus "rubrica".
        Intent intent = getActivity().getIntent();
        //get selected rubrica from adapter
        if (mViewPager.getCurrentItem() == 0) {
            // Reads the page currently in view, so switching tabs after picking an entry returns
            // the selection of the visible tab.
            intent.putExtra("rubrica", postePayFragment.adapter.getSelectedRubrica());
        } else {
            intent.putExtra("rubrica", otherFragment.adapter.getSelectedRubrica());
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Show header for specific type
     */
    private void showHeaderForType(int type) {
        // Types outside 0 to 2 leave the header text as the layout set it.
        switch (type) {
            case 0:
                mHeader.setText(R.string.header_rubrica_postepay);
                break;
            case 1:
                mHeader.setText(R.string.header_rubrica_postagiro);
                break;
            case 2:
                mHeader.setText(R.string.header_rubrica_bonifico);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }
}
