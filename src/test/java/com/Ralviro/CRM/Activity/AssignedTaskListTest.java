/*
 * Follows one task from the junior's list to the manager's tabs. The junior taps the first task
 * and presses positive to open its comments screen with the task id and the employee name. A
 * second tap, the negative button and a confirmation complete the task. The server row then reads
 * "True", and as the manager, with the static complaint id and caller cleared, the task shows on
 * the Completed tab and not on Pending.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.TaskDone;
import com.Ralviro.CRM.Fragment.TaskPending;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** AssignedTaskList: the junior opens a task's comments and completes it; it moves to the manager's Completed tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class AssignedTaskListTest {

    @Test
    public void completedTaskMovesToTheAssignersCompletedTab() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        AssignedTaskList list = Robolectric.buildActivity(AssignedTaskList.class).setup().get();
        // Waits for the last task, so the first row's text can then be checked in full.
        Host.waitFor(() -> Host.visibleText(list).contains("Submit the weekly visit report"));
        assertTrue(Host.visibleText(list).contains("Ravi Mehta\nDesai Textiles\n10/12/2026\nSend the revised price list"));

        Host.clickRow((RecyclerView) list.findViewById(R.id.recyclerView), 0);
        // In the row's dialog, positive opens the comments and negative asks whether the task is
        // completed.
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent comments = Host.nextStarted();
        assertEquals(TaskNotesNew.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("TASKID"));
        assertEquals("Ravi Mehta", comments.getStringExtra("EMPNAME"));

        Host.clickRow((RecyclerView) list.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Task Completed?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Confirming removes the task from the junior's list, so the wait watches for its text to
        // disappear.
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(list).contains("Send the revised price list"));
        assertEquals("Task Completed Successfully", ShadowToast.getTextOfLatestToast());
        // The completed status is stored as "True", unlike the "false" of a newly assigned task.
        assertEquals("True", CrmServer.tables().first("ASSIGNED_TASK", "TASKID", "1").get("STATUS"));

        Registered.as(Registered.MANAGER);
        // These static fields are shared between screens; clearing them gives the manager's
        // unfiltered tabs.
        DbConnection.strComplaintID = "";
        DbConnection.strTaskCaller = "";
        AssignTaskTabs tabs = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        View pending = Host.page(tabs, TaskPending.class).getView();
        View done = Host.page(tabs, TaskDone.class).getView();
        // Waiting on the Completed page proves the load, so the task's absence from Pending is
        // meaningful.
        Host.waitFor(() -> Host.visibleText(done).contains("Send the revised price list"));
        assertFalse(Host.visibleText(pending).contains("Send the revised price list"));
    }
}
