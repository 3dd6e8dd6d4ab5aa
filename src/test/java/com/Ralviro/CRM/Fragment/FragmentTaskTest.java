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

        // Open appointments 501, 502 today, 503, 504 coming, 505, 506 past; leads 101, 102, 104,
        // 105, 107, 108, 109, 151, 152 in groups 0 to 3, from three sources; monthly tasks 1 and 2 open.
        String shown = Host.visibleText(tabs);
        assertTrue(shown, shown.contains("Today\n2\nUpcoming\n2\nOpen\n2\nTotal\n9\nGroups\n4\nLead source\n3\nMy calendar\n2\n"));

        page.findViewById(R.id.open).performClick();
        Intent open = Host.nextStarted();
        assertEquals(Lead.class.getName(), open.getComponent().getClassName());
        assertEquals(2, DbConnection.tabPosition);
        assertEquals("2", open.getStringExtra("Todays"));
        assertEquals("2", open.getStringExtra("Upcoming"));
        assertEquals("2", open.getStringExtra("Unclosed"));
        page.findViewById(R.id.today).performClick();
        assertEquals(Lead.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(0, DbConnection.tabPosition);
        page.findViewById(R.id.leadsource).performClick();
        Intent sources = Host.nextStarted();
        assertEquals(GroupList.class.getName(), sources.getComponent().getClassName());
        assertEquals("LeadSource", sources.getStringExtra("Caller"));
    }
}
