/*
 * Maps two pager positions to new directory fragments.
 */
package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentEmailDirectory;
import com.Ralviro.CRM.Fragment.FragmentMobileDirectory;

/**
 * The pages of LeadDirectory, in the order of its
 * action bar tabs (0 Mobile, 1 Email).
 */
public class LeadDirectoryAdapter extends FragmentPagerAdapter {

    public LeadDirectoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The case numbers must follow the tab order, because a tab selects the page with the same
        // index.
        switch (position) {
            case 0:
                return new FragmentMobileDirectory();
            case 1:
                return new FragmentEmailDirectory();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Limits requested positions to the two cases in getItem.
        return 2;
    }
}
