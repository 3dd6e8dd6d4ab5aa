/*
 * Checks the manager's tabbed list of assigned tasks. setUp starts the server, registers the
 * manager and clears DbConnection.strComplaintID, and each test sets DbConnection.strTaskCaller
 * before building the screen, because the screen reads these static fields. An empty caller gives
 * two tabs and a menu route to a new task, while "Junior" limits the pending tab to the junior's
 * tasks.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.TaskPending;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AssignTaskTabs: the tasks the manager assigned, in two tabs, and a new one from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class AssignTaskTabsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Static fields live on between tests in one process; clearing this one keeps an earlier
        // test's complaint id out of the screen.
        DbConnection.strComplaintID = "";
    }

    @Test
    public void tabsAndTheMenuAssignANewTask() {
        DbConnection.strTaskCaller = "";
        AssignTaskTabs screen = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertEquals("Assigned Task List", bar.getTitle());
        assertEquals(2, bar.getTabCount());
        assertEquals("Pending", bar.getTabAt(0).getText());
        assertEquals("Completed", bar.getTabAt(1).getText());

        // The menu item must open AssignTask with the DASHBOARD flag set.
        shadowOf(screen).clickMenuItem(R.id.mAssignTask);
        Intent next = Host.nextStarted();
        assertEquals(AssignTask.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("DASHBOARD", false));
    }

    @Test
    public void juniorTileShowsTheJuniorsTasks() {
        DbConnection.strTaskCaller = "Junior";
        AssignTaskTabs screen = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        // The pending fragment's own view is searched, so text from the other tab cannot satisfy
        // the checks.
        View pending = Host.page(screen, TaskPending.class).getView();
        Host.waitFor(() -> Host.visibleText(pending).contains("Send the revised price list"));
        String text = Host.visibleText(pending);
        assertTrue(text, text.contains("Visit the new showroom"));
        assertTrue(text, text.contains("Call back about the boiler order"));
        // The waited-for task proves the list loaded, so this task's absence comes from the junior
        // filter and not from a partial load.
        assertFalse(text, text.contains("Prepare the boiler proposal"));
    }
}
