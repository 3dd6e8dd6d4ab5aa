package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentAccount;
import com.Ralviro.CRM.Fragment.FragmentComplaint;
import com.Ralviro.CRM.Fragment.FragmentExpense;
import com.Ralviro.CRM.Fragment.FragmentProject;
import com.Ralviro.CRM.Fragment.FragmentTask;

/**
 * The pages of EmployeeDashTabs, in the order of
 * its action bar tabs (0 Leads, 1 ACTIVITY, 2 Expenses, 3 Projects, 4 Accounts). EmployeeDashTabs
 * sets a new adapter after every dashboard reply; a state adapter removes the old pages, so the new
 * ones are built afresh from the new counts.
 */
public class EmployeeDashboardTabAdapter extends FragmentStatePagerAdapter {

    public EmployeeDashboardTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentTask();
            case 1:
                return new FragmentComplaint();
            case 2:
                return new FragmentExpense();
            case 3:
                return new FragmentProject();
            case 4:
                return new FragmentAccount();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
