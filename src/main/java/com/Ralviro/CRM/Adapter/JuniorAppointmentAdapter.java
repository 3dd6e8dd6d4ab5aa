/*
 * Maps four pager positions to new appointment-list fragments, one per tab.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.JuniorDoneAppointment;
import com.Ralviro.CRM.Fragment.JuniorTodayAppointment;
import com.Ralviro.CRM.Fragment.JuniorUnclosedAppointment;
import com.Ralviro.CRM.Fragment.JuniorUpcomingAppointment;

/**
 * The pages of JuniorAppointmentTabs, in the
 * order of its action bar tabs (0 Today's, 1 UpComing, 2 UnClosed, 3 Done).
 */
public class JuniorAppointmentAdapter extends FragmentPagerAdapter {

    public JuniorAppointmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each case builds a new fragment. FragmentPagerAdapter requests one only when the manager
        // holds none for that position and keeps it afterwards.
        switch (position) {
            case 0:
                return new JuniorTodayAppointment();
            case 1:
                return new JuniorUpcomingAppointment();
            case 2:
                return new JuniorUnclosedAppointment();
            case 3:
                return new JuniorDoneAppointment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above. A larger count would make getItem return null for
        // the extra positions.
        return 4;
    }
}
