/*
 * Builds the three call-list pages for a pager, creating a new fragment for each position the
 * pager requests.
 */
package com.Ralviro.CRM.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentPendingCalls;
import com.Ralviro.CRM.Fragment.FragmentTodaysCall;
import com.Ralviro.CRM.Fragment.FragmentUpcomingCalls;

/**
 * The pages of CallBackList, in the order of its
 * action bar tabs (0 Today, 1 Pending, 2 Upcoming).
 */
public class CallBackTabAdapter extends FragmentPagerAdapter {

    public CallBackTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position order here must match the tab order in CallBackList, so that tab i shows
        // page i.
        switch (position) {
            case 0:
                return new FragmentTodaysCall();
            case 1:
                return new FragmentPendingCalls();
            case 2:
                return new FragmentUpcomingCalls();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The pager never asks getItem for a position at or above this count.
        return 3;
    }
}
