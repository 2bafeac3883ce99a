/*
 * Supplies a two-page login pager: page 0 holds a LoginFragment and page 1 a LoginSpidFragment,
 * each titled with an upper-cased string resource.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.onboarding.LoginFragment;
import sybevel.posteapp.apppostepay.ui.fragment.onboarding.LoginSpidFragment;

public class LoginPagerAdapter extends FragmentStatePagerAdapter
{
    private static final String TAG = "i";

    private Context context;
    /**
     * Each fragment is created lazily on the first getItem call and kept, so the same instance is
     * returned for its position for the whole life of the adapter.
     */
    private LoginFragment loginFragment;
    private LoginSpidFragment spidFragment;

    public LoginPagerAdapter(Context context, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                if (loginFragment == null)
                {
                    loginFragment = new LoginFragment();
                }
                return loginFragment;
            // Any position other than 0 gets the second fragment. getCount limits positions to 0
            // and 1.
            default:
                if (spidFragment == null)
                {
                    spidFragment = new LoginSpidFragment();
                }
                return spidFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
                return context.getString(R.string.login_tab_posteit).toUpperCase();
            case 1:
                return context.getString(R.string.login_tab_posteid).toUpperCase();
            default:
                // Only reached for positions beyond those counted by getCount.
                return "";
        }
    }

    @Override
    public int getCount()
    {
        return 2;
    }
}
