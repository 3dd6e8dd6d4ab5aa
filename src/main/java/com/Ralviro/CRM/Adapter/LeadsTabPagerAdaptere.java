/*
 * Maps three pager positions to new lead-task fragments.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.Todays_Task;
import com.Ralviro.CRM.Fragment.UnCloseTask;
import com.Ralviro.CRM.Fragment.UpComming_Task;

/**
 * The pages of Lead, in the order of its action
 * bar tabs (0 Today's, 1 UpComing, 2 UnClosed).
 */
public class LeadsTabPagerAdaptere extends FragmentPagerAdapter {

    public LeadsTabPagerAdaptere(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. FragmentPagerAdapter requests one only when the manager
        // holds none for that position.
        switch (position) {
            case 0:
                return new Todays_Task();
            case 1:
                return new UpComming_Task();
            case 2:
                return new UnCloseTask();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, or getItem returns null for the extra
        // positions.
        return 3;
    }
}
