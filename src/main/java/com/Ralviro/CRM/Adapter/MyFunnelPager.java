/*
 * Supplies the three funnel fragments to a view pager. getItem builds a fresh fragment for each
 * position, and getCount fixes how many pages there are, so the two must change together when a
 * stage is added.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentCold;
import com.Ralviro.CRM.Fragment.FragmentHot;
import com.Ralviro.CRM.Fragment.FragmentWarm;

/**
 * The pages of MyFunnels, in the order of its
 * action bar tabs (0 HOT, 1 WARM, 2 COLD).
 */
public class MyFunnelPager extends FragmentPagerAdapter {

    public MyFunnelPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentHot();
            case 1:
                return new FragmentWarm();
            case 2:
                return new FragmentCold();
        }
        // Positions past 2 fall through to here; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
