package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Fragment.FragmentVisiblePublic;
import com.Ralviro.CRM.Fragment.FragmentVisibleShared;

/**
 * The pages of ViewLeadVisibility, in the order
 * of its action bar tabs (0 Public, 1 Shared). The pages read the lists ViewLeadVisibility fetched
 * (DbConnection.jsonArrayPublic/Shared) when their views are made, so a data change rebuilds them.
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
