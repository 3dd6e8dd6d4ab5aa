package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Ralviro.CRM.Activity.AssignTaskTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.ProjectDetails;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EmployeeDashTabs' Projects tab: pending, assigned, project, AMC and junior tasks and live projects. */
@RunWith(RobolectricTestRunner.class)
public class FragmentProjectTest {

    @Test
    public void fragmentProject() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(0);
        View page = EmployeeDashTabsTest.tab(tabs, 3, FragmentProject.class);

        // Task 702 waits on the manager, 701 and 704 he assigned (701 to his junior), AMC task 703;
        // project 1601 is live with his task 1651.
        for (int id : new int[] {R.id.TV_pendingTask, R.id.tvProject, R.id.tvProjectTask, R.id.tvAmcTask, R.id.tvJuniorTask}) {
            assertEquals("1", ((android.widget.TextView) page.findViewById(id)).getText().toString());
        }
        assertEquals("2", ((android.widget.TextView) page.findViewById(R.id.TV_assignedTask)).getText().toString());

        page.findViewById(R.id.llProject).performClick();
        assertEquals(ProjectDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(3, DbConnection.strDashtabPosition);
        page.findViewById(R.id.llJuniorTask).performClick();
        assertEquals(AssignTaskTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("Junior", DbConnection.strTaskCaller);
        DbConnection.STR_FREE_USER = "FREE";
        page.findViewById(R.id.llProject).performClick();
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
