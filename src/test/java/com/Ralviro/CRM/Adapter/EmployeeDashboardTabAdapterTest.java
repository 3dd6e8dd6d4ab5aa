/*
 * Checks, under Robolectric, that EmployeeDashTabs started from the main menu with saved position
 * 4 gives myLeadPager five pages and opens on action bar tab 4. The server and a manager
 * registration are set up before the screen is built. EmployeeDashTabsTest.tab then checks tabs 4,
 * 1 and 0 against their fragment classes.
 */
package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Fragment.FragmentAccount;
import com.Ralviro.CRM.Fragment.FragmentComplaint;
import com.Ralviro.CRM.Fragment.FragmentTask;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EmployeeDashTabs' five pages follow its tabs, and it reopens on the tab a tile was opened from. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeDashboardTabAdapterTest {

    @Test
    public void employeeDashboardTabAdapter() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // FragmentAccount's tiles set strDashtabPosition 4 before opening their screen.
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(4);

        assertEquals(5, ((ViewPager) tabs.findViewById(R.id.myLeadPager)).getAdapter().getCount());
        // The expected index is the position passed to startFromMainMenu, so the two values change
        // together.
        assertEquals(4, tabs.getActionBar().getSelectedNavigationIndex());
        // Tab 4 is already selected here; the checks of tabs 1 and 0 need real tab switches.
        EmployeeDashTabsTest.tab(tabs, 4, FragmentAccount.class);
        EmployeeDashTabsTest.tab(tabs, 1, FragmentComplaint.class);
        EmployeeDashTabsTest.tab(tabs, 0, FragmentTask.class);
    }
}
