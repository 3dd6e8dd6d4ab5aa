package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentVisiblePublic;
import com.Ralviro.CRM.Fragment.FragmentVisibleShared;

/**
 * Written from its caller (absent from the source): the pages of ViewLeadVisibility, in the order
 * of its action bar tabs (0 Public, 1 Shared).
 */
public class VisibilityTabAdapter extends FragmentPagerAdapter {

    public VisibilityTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentVisiblePublic();
            case 1:
                return new FragmentVisibleShared();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
