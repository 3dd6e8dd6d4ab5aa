/*
 * Drives a project task's time log against the test server. The screen opens with the same extras
 * TaskList sends, lists existing entries, adds one through a dialog, edits one and closes the
 * task. Results are checked on screen and in the server's PROJECT_TIME and PROJECT_TASK rows. A
 * second test opens the same open task as a junior user, who gets no close button.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** TaskDetails: a task's time entries; a new entry is logged (description required), then the task closed. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailsTest {

    @Test
    public void timeLoggedThenTaskClosed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent().putExtra("Tid", "502").putExtra("Task", "Draw the layout").putExtra("Pid", "301")
                .putExtra("Mid", "401").putExtra("EmpID", "11").putExtra("Status", "Incompleted");
        TaskDetails screen = Robolectric.buildActivity(TaskDetails.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("First draft"));
        // Each entry shows its date, its hours as HH:MM and its description on consecutive lines.
        assertTrue(Host.visibleText(screen).contains("07/11/2026\nHrs : 02:30\nFirst draft"));

        shadowOf(screen).clickMenuItem(R.id.add_task);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerHour)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.spinnerMinutes)).setSelection(30);
        // The always-true waitFor gives pending work, such as the spinner selection callbacks, a
        // chance to run before Submit. Hour position 1 with minute position 30 is stored as
        // "01:30".
        Host.waitFor(() -> true);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The first Submit has no description, so only this toast appears and nothing is saved.
        assertEquals("Enter Description Details", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edDescription)).setText("Final layout");
        dialog.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Final layout"));
        // The new row is found by its description and must belong to task 502 with the time chosen
        // in the spinners.
        Map<String, String> entry = CrmServer.tables().first("PROJECT_TIME", "TASKDESC", "Final layout");
        assertEquals("502", entry.get("PTASKID"));
        assertEquals("01:30", entry.get("TASKTIME"));

        // Tapping a row's rlDetails opens the edit dialog prefilled from that entry, here the
        // existing "First draft" row.
        Host.row((RecyclerView) screen.findViewById(R.id.recyclerView), "First draft").findViewById(R.id.rlDetails).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("07/11/2026", ((EditText) edit.findViewById(R.id.edDate)).getText().toString());
        ((EditText) edit.findViewById(R.id.edDescription)).setText("First draft, revised");
        ((Spinner) edit.findViewById(R.id.spinnerHour)).setSelection(2);
        ((Spinner) edit.findViewById(R.id.spinnerMinutes)).setSelection(45);
        Host.waitFor(() -> true);
        edit.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("First draft, revised"));
        // Entry 601 is the edited "First draft" row, and positions 2 and 45 give "02:45". A row
        // count of 2 shows the edit updated it rather than adding a third.
        assertEquals("02:45", CrmServer.tables().first("PROJECT_TIME", "TRANSID", "601").get("TASKTIME"));
        assertEquals(2, CrmServer.tables().rows("PROJECT_TIME").size());

        screen.findViewById(R.id.btnCloseTask).performClick();
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> "Task Closed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Closing writes an ENDDATE on task 502; only that it is non-empty is checked.
        assertTrue(!CrmServer.tables().first("PROJECT_TASK", "PTASKID", "502").get("ENDDATE").isEmpty());
    }

    @Test
    public void anotherUsersOpenTaskOffersNoClose() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent start = new Intent().putExtra("Tid", "502").putExtra("Task", "Draw the layout").putExtra("Pid", "301")
                .putExtra("Mid", "401").putExtra("EmpID", "11").putExtra("Status", "Incompleted");
        TaskDetails screen = Robolectric.buildActivity(TaskDetails.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("First draft"));
        // The close button is expected to be INVISIBLE, not GONE, for the junior user.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnCloseTask).getVisibility());
    }
}
