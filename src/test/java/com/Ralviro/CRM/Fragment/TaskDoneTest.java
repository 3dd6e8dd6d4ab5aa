/*
 * Opens the manager's task assignment screen and turns to its second tab. It checks the
 * completed-task list there, then taps a row and checks the comments screen that the tap starts.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.AssignTaskTabs;
import com.Ralviro.CRM.Activity.TaskNotesNew;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TaskDone: the manager's assigned tasks that were completed; a tap opens their comments read-only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class TaskDoneTest {

    @Test
    public void completedTasksOpenTheirCommentsReadOnly() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Both statics are cleared, because statics keep values from earlier tests in the same run
        // and would otherwise reach this screen.
        DbConnection.strComplaintID = "";
        DbConnection.strTaskCaller = "";
        AssignTaskTabs screen = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        // Selecting tab 1 brings up the page that holds TaskDone.
        screen.getActionBar().getTabAt(1).select();
        View page = Host.page(screen, TaskDone.class).getView();
        // The list loads asynchronously. Waiting for one known task's text comes first, and the
        // page text is then read once and checked.
        Host.waitFor(() -> Host.visibleText(page).contains("Deliver the demo unit"));
        String text = Host.visibleText(page);
        // A completed task shows assignee, assignment date, task, lead and completion date in that
        // order. A pending task's text must be absent.
        assertTrue(text, text.contains("Asha Patil\nAssigned on: 11/12/2026\nCollect the signed quotation\nJoshi Foods\nCompleted on: 12/12/2026"));
        assertFalse(text, text.contains("Send the revised price list"));

        // The second row of doneList is tapped; the intent must carry its task id, the employee
        // and COMPLETED set to TRUE.
        Host.clickRow((RecyclerView) page.findViewById(R.id.doneList), 1);
        Intent next = Host.nextStarted();
        assertEquals(TaskNotesNew.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("TASKID"));
        assertEquals("Meera Iyer", next.getStringExtra("EMPNAME"));
        assertEquals("TRUE", next.getStringExtra("COMPLETED"));
    }
}
