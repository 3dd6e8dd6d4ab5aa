/*
 * Feeds the three lead-stage fragments to a view pager. getItem creates a new fragment for each
 * position, and getCount caps the positions at three.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentCustomer;
import com.Ralviro.CRM.Fragment.FragmentOpportunity;
import com.Ralviro.CRM.Fragment.FragmentProspect;

/**
 * The pages of MyLeads, in the order of its
 * action bar tabs (0 Prospect, 1 Opportunity, 2 Customer).
 */
public class MyLeadPager extends FragmentPagerAdapter {

    public MyLeadPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentProspect();
            case 1:
                return new FragmentOpportunity();
            case 2:
                return new FragmentCustomer();
        }
        // A position other than 0, 1 or 2 yields null, so a new tab needs both a case here and a
        // higher count.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
