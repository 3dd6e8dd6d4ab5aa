/*
 * Opens the manager's task assignment screen on its first tab, where the pending list is shown
 * with no tab change. It checks the list's text and taps the first row. The comments screen it
 * starts gets task, employee and company extras and no COMPLETED extra.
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

/** TaskPending: the open tasks the manager assigned; a tap opens the task's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class TaskPendingTest {

    @Test
    public void pendingTasksOpenTheirComments() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Both statics are cleared, since statics keep values from earlier tests in the same run.
        DbConnection.strComplaintID = "";
        DbConnection.strTaskCaller = "";
        AssignTaskTabs screen = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        View page = Host.page(screen, TaskPending.class).getView();
        // The list loads asynchronously, so the test waits for one known task's text before
        // reading the whole page once.
        Host.waitFor(() -> Host.visibleText(page).contains("Prepare the boiler proposal"));
        String text = Host.visibleText(page);
        assertTrue(text, text.contains("Asha Patil\nAssigned on: 10/12/2026\nSend the revised price list\nDesai Textiles"));
        assertTrue(text, text.contains("Call back about the boiler order"));
        // A completed task's text must not appear among the pending ones.
        assertFalse(text, text.contains("Collect the signed quotation"));

        Host.clickRow((RecyclerView) page.findViewById(R.id.pendingList), 0);
        Intent next = Host.nextStarted();
        assertEquals(TaskNotesNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("TASKID"));
        assertEquals("Asha Patil", next.getStringExtra("EMPNAME"));
        assertEquals("Desai Textiles", next.getStringExtra("compname"));
        // No COMPLETED extra is sent here, unlike the TRUE that a done task's tap sends.
        assertEquals(null, next.getStringExtra("COMPLETED"));
    }
}
