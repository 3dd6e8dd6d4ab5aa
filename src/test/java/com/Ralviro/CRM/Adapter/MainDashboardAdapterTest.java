package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Fragment.FragmentComplaintChart;
import com.Ralviro.CRM.Fragment.FragmentLeadChart;
import com.Ralviro.CRM.Fragment.FragmentSourceChart;
import com.Ralviro.CRM.Fragment.Greetings;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainDashBoard's pages follow its tabs: Lead, Complaint, Source, Greetings. */
@RunWith(RobolectricTestRunner.class)
public class MainDashboardAdapterTest {

    @Test
    public void mainDashboardAdapter() {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
        Registered.as(Registered.MANAGER);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();
        ViewPager pager = dash.findViewById(R.id.view_pager);
        Class<?>[] pages = {FragmentLeadChart.class, FragmentComplaintChart.class, FragmentSourceChart.class, Greetings.class};

        for (int tab = pages.length - 1; tab >= 0; tab--) {
            dash.getActionBar().selectTab(dash.getActionBar().getTabAt(tab));
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(pages[tab], FragmentManager.findFragment(MainDashBoardTest.page(dash, tab)).getClass());
        }
    }
}
