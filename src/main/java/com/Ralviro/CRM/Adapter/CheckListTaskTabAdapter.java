package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.CheckListTaskCompleted;
import com.Ralviro.CRM.Fragment.CheckListTaskPending;

/**
 * The pages of ChcklistTaskTab, in the order of
 * its action bar tabs (0 Pending, 1 Completed).
 */
public class CheckListTaskTabAdapter extends FragmentPagerAdapter {

    public CheckListTaskTabAdapter(FragmentManager fm) {
        // This constructor keeps the setUserVisibleHint calls on which CheckListTaskCompleted reloads.
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CheckListTaskPending();
            case 1:
                return new CheckListTaskCompleted();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
