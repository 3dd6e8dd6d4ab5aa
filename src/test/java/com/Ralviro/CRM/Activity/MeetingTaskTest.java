/*
 * Covers MeetingTask, which lists lead 101's open tasks as date and description rows. Add rejects
 * an empty description. Tapping a row opens a dialog: its negative button followed by a confirming
 * positive press marks the task completed, and its positive button opens TaskNotesNew for that
 * task. Skip finishes the screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MeetingTask: the lead's open tasks after a meeting; one is added (not empty), one completed, one commented on, then skipped. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTaskTest {

    @Test
    public void tasksAreAddedCompletedAndCommented() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Appointments.leadOpened();
        MeetingTask screen = Robolectric.buildActivity(MeetingTask.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvLeadTasks);
        // the lead's other tasks (assigned on the task screens) come first
        String shown = Appointments.rows(list);
        assertTrue(shown, shown.endsWith("01/12/2026\nSend the revised quotation\n02/12/2026\nArrange a factory visit\n"));
        // With two lines per row, half the line count is the number of rows, and subtracting 2
        // gives the second-to-last row, "Send the revised quotation". For example, 6 lines gives 3
        // rows and index 1.
        int first = shown.split("\n").length / 2 - 2;

        screen.findViewById(R.id.btnAddTaskSubmit).performClick();
        Dialog add = Appointments.latestDialog();
        // Closing with an empty description raises an "Invalid Data" alert instead of adding a
        // task.
        add.findViewById(R.id.btnClose).performClick();
        assertEquals("Invalid Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ((EditText) add.findViewById(R.id.ettaskdescription)).setText("Share the trial order terms");
        add.findViewById(R.id.btnClose).performClick();
        // The new task is appended as the last row.
        Host.waitFor(() -> Appointments.rows(list).endsWith("\nShare the trial order terms\n"));

        Host.clickRow(list, first);
        // The negative button leads to completion, and the positive press confirms it, after which
        // task 801 is stored with STATUS "True" and leaves the list.
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> !Appointments.rows(list).contains("Send the revised quotation"));
        assertEquals("True", Appointments.task("801").get("STATUS"));

        // With 801 gone, the same position now holds task 802. The positive button opens its
        // notes, carrying the task id and company name.
        Host.clickRow(list, first);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent comment = Host.nextStarted();
        assertEquals(TaskNotesNew.class.getName(), comment.getComponent().getClassName());
        assertEquals("802", comment.getStringExtra("TASKID"));
        assertEquals("Shah Engineering", comment.getStringExtra("compname"));

        screen.findViewById(R.id.btnSkip).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void completingTheLastTaskEmptiesTheList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Appointments.leadOpened();
        // Removes all of lead 101's assigned tasks except 801, so exactly one row is listed.
        CrmServer.tables().rows("ASSIGNED_TASK").removeIf(t -> t.get("LEADID").equals("101") && !t.get("TASKID").equals("801"));
        MeetingTask screen = Robolectric.buildActivity(MeetingTask.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvLeadTasks);
        assertEquals("01/12/2026\nSend the revised quotation\n", Appointments.rows(list));

        Host.clickRow(list, 0);
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Completing the only task shows "No Data Available" and leaves the adapter with no items.
        Host.waitFor(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("True", Appointments.task("801").get("STATUS"));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
