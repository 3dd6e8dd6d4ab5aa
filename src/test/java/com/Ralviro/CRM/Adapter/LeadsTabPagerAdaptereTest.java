/*
 * Tests LeadsTabPagerAdaptere through the Lead screen that Appointments.leadTabs opens on tab 0.
 * That helper sets DbConnection.tabPosition and passes "2" as the Todays, Upcoming and Unclosed
 * extras. The adapter must hold three pages, Todays_Task, UpComming_Task and UnCloseTask, in that
 * order. Moving the pager to page 1 must select action bar tab 1.
 */
package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Fragment.Todays_Task;
import com.Ralviro.CRM.Fragment.UnCloseTask;
import com.Ralviro.CRM.Fragment.UpComming_Task;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LeadsTabPagerAdaptere: Lead's pages follow its tabs (today, upcoming, unclosed); a swipe selects the tab. */
@RunWith(RobolectricTestRunner.class)
public class LeadsTabPagerAdaptereTest {

    @Test
    public void pagesFollowTheTabs() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Lead screen = Appointments.leadTabs(0);
        ViewPager pager = screen.findViewById(R.id.pager1);
        LeadsTabPagerAdaptere pages = (LeadsTabPagerAdaptere) pager.getAdapter();

        assertEquals(3, pages.getCount());
        assertEquals(Todays_Task.class, pages.instantiateItem(pager, 0).getClass());
        assertEquals(UpComming_Task.class, pages.instantiateItem(pager, 1).getClass());
        assertEquals(UnCloseTask.class, pages.instantiateItem(pager, 2).getClass());
        // Page 1 differs from the starting tab 0, so the assertion shows that the selection
        // followed the pager and not the start position.
        pager.setCurrentItem(1);
        assertEquals(1, screen.getActionBar().getSelectedNavigationIndex());
    }
}
