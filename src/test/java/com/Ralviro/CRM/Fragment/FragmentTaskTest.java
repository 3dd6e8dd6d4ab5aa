package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.GroupList;
import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Activity.SearchLead;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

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

        // Appointments 501 past and 502 coming; leads 101, 102, 104, 105 in groups 1 and 2, from
        // three sources; one calendar task.
        String shown = Host.visibleText(tabs);
        assertTrue(shown, shown.contains("Today\n0\nUpcoming\n1\nOpen\n1\nTotal\n4\nGroups\n2\nLead source\n3\nMy calendar\n1\n"));

        page.findViewById(R.id.open).performClick();
        Intent open = Host.nextStarted();
        assertEquals(Lead.class.getName(), open.getComponent().getClassName());
        assertEquals(2, DbConnection.tabPosition);
        assertEquals("0", open.getStringExtra("Todays"));
        assertEquals("1", open.getStringExtra("Upcoming"));
        assertEquals("1", open.getStringExtra("Unclosed"));
        page.findViewById(R.id.today).performClick();
        assertEquals(SearchLead.class.getName(), Host.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.leadsource).performClick();
        Intent sources = Host.nextStarted();
        assertEquals(GroupList.class.getName(), sources.getComponent().getClassName());
        assertEquals("LeadSource", sources.getStringExtra("Caller"));
    }
}
