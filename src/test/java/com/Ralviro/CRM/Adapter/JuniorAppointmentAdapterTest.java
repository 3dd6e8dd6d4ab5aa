/*
 * Tests JuniorAppointmentAdapter through JuniorAppointmentTabs opened on tab 0 for the whole team,
 * with a null employee id and name. The adapter must report four pages and instantiate them in the
 * order today, upcoming, unclosed and done. When the pager moves to page 3, the action bar's
 * selected tab must follow it.
 */
package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.JuniorAppointmentTabs;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Fragment.JuniorDoneAppointment;
import com.Ralviro.CRM.Fragment.JuniorTodayAppointment;
import com.Ralviro.CRM.Fragment.JuniorUnclosedAppointment;
import com.Ralviro.CRM.Fragment.JuniorUpcomingAppointment;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JuniorAppointmentAdapter: JuniorAppointmentTabs' pages follow its four tabs; a swipe selects the tab. */
@RunWith(RobolectricTestRunner.class)
public class JuniorAppointmentAdapterTest {

    @Test
    public void pagesFollowTheTabs() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Both nulls make Appointments.juniorTabs set meetingFor to "ALL LEADS". It also waits
        // until four action bar tabs exist before returning.
        JuniorAppointmentTabs screen = Appointments.juniorTabs(null, null, 0);
        ViewPager pager = screen.findViewById(R.id.pager1);
        JuniorAppointmentAdapter pages = (JuniorAppointmentAdapter) pager.getAdapter();

        assertEquals(4, pages.getCount());
        assertEquals(JuniorTodayAppointment.class, pages.instantiateItem(pager, 0).getClass());
        assertEquals(JuniorUpcomingAppointment.class, pages.instantiateItem(pager, 1).getClass());
        assertEquals(JuniorUnclosedAppointment.class, pages.instantiateItem(pager, 2).getClass());
        assertEquals(JuniorDoneAppointment.class, pages.instantiateItem(pager, 3).getClass());
        // Moving the pager in code takes the place of a swipe. The next assertion expects the tab
        // to be selected by the time this call returns.
        pager.setCurrentItem(3);
        assertEquals(3, screen.getActionBar().getSelectedNavigationIndex());
    }
}
