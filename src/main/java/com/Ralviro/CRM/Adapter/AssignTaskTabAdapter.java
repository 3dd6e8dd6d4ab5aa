/*
 * Maps two pager positions to new task-list fragments.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.TaskDone;
import com.Ralviro.CRM.Fragment.TaskPending;

/**
 * The pages of AssignTaskTabs, in the order of
 * its action bar tabs (0 Pending, 1 Completed).
 */
public class AssignTaskTabAdapter extends FragmentPagerAdapter {

    public AssignTaskTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each case builds a new fragment. FragmentPagerAdapter requests one only when the manager
        // holds none for that position, and getCount limits requests to positions 0 and 1.
        switch (position) {
            case 0:
                return new TaskPending();
            case 1:
                return new TaskDone();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
