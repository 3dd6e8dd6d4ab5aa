/*
 * Maps four pager positions to new chart and greeting fragments for the dashboard.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentComplaintChart;
import com.Ralviro.CRM.Fragment.FragmentLeadChart;
import com.Ralviro.CRM.Fragment.FragmentSourceChart;
import com.Ralviro.CRM.Fragment.Greetings;

/**
 * The pages of MainDashBoard, in the order of its
 * action bar tabs (0 Lead, 1 Complaint, 2 Source, 3 Greetings).
 */
public class MainDashboardAdapter extends FragmentPagerAdapter {

    public MainDashboardAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each case builds a new fragment. FragmentPagerAdapter requests one only when the manager
        // holds none for that position and keeps it afterwards, so a chart is not rebuilt on every
        // swipe.
        switch (position) {
            case 0:
                return new FragmentLeadChart();
            case 1:
                return new FragmentComplaintChart();
            case 2:
                return new FragmentSourceChart();
            case 3:
                return new Greetings();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above, or getItem returns null for the extra positions.
        return 4;
    }
}
