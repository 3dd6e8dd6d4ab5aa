/*
 * Maps the five lead-detail positions to new fragment instances for a view pager. The cases in
 * getItem and the count in getCount must stay in step with the five tabs; otherwise a tab would
 * have no page, or a page would have no tab.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.CallHistory;
import com.Ralviro.CRM.Fragment.FragmentEmailHistory;
import com.Ralviro.CRM.Fragment.FragmentMyLeadDetail;
import com.Ralviro.CRM.Fragment.FragmentSMSHistory;
import com.Ralviro.CRM.Fragment.OtherEmployee;

/**
 * The pages of My_Lead_Detail, in the order of
 * its action bar tabs (0 Profile, 1 SMS, 2 Email, 3 Other Employees, 4 Call History).
 */
public class MyLeadPageAdapter extends FragmentPagerAdapter {

    public MyLeadPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentMyLeadDetail();
            case 1:
                return new FragmentSMSHistory();
            case 2:
                return new FragmentEmailHistory();
            case 3:
                return new OtherEmployee();
            case 4:
                return new CallHistory();
        }
        // Any position beyond 4 gets null; the pager never asks for one, since getCount returns 5.
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
