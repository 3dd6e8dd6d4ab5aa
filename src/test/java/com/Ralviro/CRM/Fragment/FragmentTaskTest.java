/*
 * Robolectric tests of FragmentTask, tab 0 of EmployeeDashTabs, for the manager. The first reads
 * the tile counts from the screen text, then clicks each tile. It checks the activity started and
 * DbConnection.tabPosition, which the Lead tiles set to 0 for today, 1 for upcoming and 2 for
 * open. The second empties the APPOINTMENT and MONTHLY_TASK tables before the screen loads, so the
 * today and calendar tiles open SearchLead and AddMyCalenderTask instead.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.AddMyCalenderTask;
import com.Ralviro.CRM.Activity.EmployeeLeadInformation;
import com.Ralviro.CRM.Activity.GroupList;
import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Activity.MyCalenderTaskList;
import com.Ralviro.CRM.Activity.SearchLead;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EmployeeDashTabs' Leads tab: appointment, lead, group and source counts; each tile opens its list. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTaskTest {

    @Test
    public void fragmentTask() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(0);
        View page = EmployeeDashTabsTest.tab(tabs, 0, FragmentTask.class);

        // Open appointments 501, 502 today, 503, 504 coming, 505, 506 past; leads 101, 102, 104,
        // 105, 107, 108, 109, 151, 152 in groups 0 to 3, from three sources; monthly tasks 1 and 2 open.
        String shown = Host.visibleText(tabs);
        // The check runs on the whole tabs screen text, so each label must be followed by its
        // count in exactly this order.
        assertTrue(shown, shown.contains("Today\n2\nUpcoming\n2\nOpen\n2\nTotal\n9\nGroups\n4\nLead source\n3\nMy calendar\n2\n"));

        // The open tile passes all three appointment counts as string extras and sets tabPosition
        // to 2.
        page.findViewById(R.id.open).performClick();
        Intent open = Host.nextStarted();
        assertEquals(Lead.class.getName(), open.getComponent().getClassName());
        assertEquals(2, DbConnection.tabPosition);
        assertEquals("2", open.getStringExtra("Todays"));
        assertEquals("2", open.getStringExtra("Upcoming"));
        assertEquals("2", open.getStringExtra("Unclosed"));
        page.findViewById(R.id.today).performClick();
        assertEquals(Lead.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The today tile opens the same Lead activity but sets tabPosition to 0.
        assertEquals(0, DbConnection.tabPosition);
        page.findViewById(R.id.leadsource).performClick();
        Intent sources = Host.nextStarted();
        assertEquals(GroupList.class.getName(), sources.getComponent().getClassName());
        // The lead source tile reuses GroupList, told apart by the Caller extra "LeadSource".
        assertEquals("LeadSource", sources.getStringExtra("Caller"));
        Host.tilesOpen(page, R.id.total, EmployeeLeadInformation.class, R.id.group_ll, GroupList.class,
                R.id.llMyCalender, MyCalenderTaskList.class, R.id.upcmming, Lead.class);
        // The upcoming tile is clicked last, so tabPosition holds its value, 1.
        assertEquals(1, DbConnection.tabPosition);
    }

    @Test
    public void emptyTilesOpenTheSearchAndANewCalendarTask() {
        Host.serverUp();
        // The tables are cleared after serverUp and before the screen is built, so the tab loads
        // with no appointments or monthly tasks.
        CrmServer.tables().rows("APPOINTMENT").clear();
        CrmServer.tables().rows("MONTHLY_TASK").clear();
        Registered.as(Registered.MANAGER);
        View page = EmployeeDashTabsTest.tab(EmployeeDashTabsTest.startFromMainMenu(0), 0, FragmentTask.class);
        Host.tilesOpen(page, R.id.today, SearchLead.class, R.id.llMyCalender, AddMyCalenderTask.class);
    }
}
