/*
 * Robolectric test of FragmentProject, tab 3 of EmployeeDashTabs, opened from the main menu for
 * the manager. It compares six counters on the page with the server's data. It then clicks each
 * tile and checks the activity named by the next started intent and the DbConnection static fields
 * the clicks leave behind. Last, it sets STR_FREE_USER to "FREE", which makes the project tile
 * open FreePage.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Activity.AssignTaskTabs;
import com.Ralviro.CRM.Activity.AssignedTaskList;
import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.MyTaskList;
import com.Ralviro.CRM.Activity.ProjectDetails;
import com.Ralviro.CRM.Activity.TaskList;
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

        // Tasks 7, 801 and 802 wait on the manager; 1, 2 and 6 he assigned to others; his juniors'
        // 1, 2, 5 and 6 are open; AMC tasks 1 and 2; projects 301 and 302 live, his task 502 open.
        String[] shown = {"3", "3", "2", "1", "2", "4"};
        // shown and ids pair up by index: pending 3, assigned 3, projects 2, project tasks 1, AMC
        // 2 and junior 4, matching the counts listed above.
        int[] ids = {R.id.TV_pendingTask, R.id.TV_assignedTask, R.id.tvProject, R.id.tvProjectTask, R.id.tvAmcTask, R.id.tvJuniorTask};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((android.widget.TextView) page.findViewById(ids[i])).getText().toString());
        }

        page.findViewById(R.id.llProject).performClick();
        assertEquals(ProjectDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The project tile records the tab index, 3, in strDashtabPosition.
        assertEquals(3, DbConnection.strDashtabPosition);
        page.findViewById(R.id.llJuniorTask).performClick();
        assertEquals(AssignTaskTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The junior tile sets strTaskCaller to "Junior"; after the three tiles below are clicked,
        // it must be empty again.
        assertEquals("Junior", DbConnection.strTaskCaller);
        Host.tilesOpen(page, R.id.LL_pendingTask, AssignedTaskList.class, R.id.llAmcTask, MyTaskList.class,
                R.id.LL_AssignedTask, AssignTaskTabs.class);
        assertEquals("", DbConnection.strTaskCaller);
        page.findViewById(R.id.llProjectTask).performClick();
        Intent tasks = Host.nextStarted();
        assertEquals(TaskList.class.getName(), tasks.getComponent().getClassName());
        // The project-task tile passes an empty Mid extra to TaskList.
        assertEquals("", tasks.getStringExtra("Mid"));
        DbConnection.STR_FREE_USER = "FREE";
        // This is the same project tile as before, now routed by STR_FREE_USER.
        page.findViewById(R.id.llProject).performClick();
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
