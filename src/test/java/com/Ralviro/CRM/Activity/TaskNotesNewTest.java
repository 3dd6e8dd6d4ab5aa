/*
 * Robolectric tests drive the task comment screen against the CRM server that setUp brings up
 * before every test. Each test registers a user, opens the screen through open() with a task id,
 * the other party's name, a company name and an optional COMPLETED flag, and then waits for the
 * thread text, a toast or a server row. The longest test posts a comment through the dialog as the
 * manager, reopens the same task as the junior, replies through the input box, and checks the
 * EMPID stored for each post.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** TaskNotesNew: a task's comment thread, as the task lists open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class TaskNotesNewTest {

    /**
     * Runs before every test, so the server is up before the screen starts loading the thread.
     */
    @Before
    public void setUp() {
        Host.serverUp();
    }

    /**
     * A null completed leaves the COMPLETED extra out of the intent altogether, which is how the
     * open-task tests launch the screen.
     */
    private TaskNotesNew open(String taskId, String empName, String completed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskNotesNew.class)
                .putExtra("TASKID", taskId).putExtra("EMPNAME", empName).putExtra("compname", "Desai Textiles");
        if (completed != null) {
            intent.putExtra("COMPLETED", completed);
        }
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(TaskNotesNew.class, intent).setup().get();
    }

    @Test
    public void commentReachesTheOtherSide() {
        Registered.as(Registered.MANAGER);
        TaskNotesNew screen = open("1", "Asha Patil", null);
        // The thread loads asynchronously, so the text is read only once the newest seeded comment
        // appears.
        Host.waitFor(() -> Host.visibleText(screen).contains("Waiting for the new rates"));
        String text = Host.visibleText(screen);
        // Each entry shows its text, date, time and author on consecutive lines, so matching the
        // whole block also checks their order.
        assertTrue(text, text.contains("Please share it before Friday\n08 Dec\n10:15 AM\nRavi Mehta"));
        assertTrue(text, text.contains("Waiting for the new rates\n09 Dec\n09:40 AM\nAsha Patil"));
        assertEquals("Desai Textiles", screen.getActionBar().getTitle());

        // Send is tapped while the input is still empty; the row counts of three checked below
        // hold only if this tap stores nothing.
        screen.findViewById(R.id.btn_send).performClick();
        screen.findViewById(R.id.addCommeent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ettaskdescription)).setText("Rates are attached");
        // btnClose both sends the dialog's text and dismisses the dialog.
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        // The server table has to reach three rows before the new comment's EMPID can be read.
        Host.waitFor(() -> CrmServer.tables().rows("TASK_COMMENT").size() == 3);
        // EMPID 11 is what the manager's posts carry; the junior's posts carry 12 further down.
        assertEquals("11", CrmServer.tables().first("TASK_COMMENT", "DESCRIPTION", "Rates are attached").get("EMPID"));

        // Switching the registered user and reopening task 1 shows the same thread as the other
        // party sees it.
        Registered.as(Registered.JUNIOR);
        TaskNotesNew other = open("1", "Ravi Mehta", null);
        Host.waitFor(() -> Host.visibleText(other).contains("Rates are attached"));
        assertTrue(Host.visibleText(other).contains("Waiting for the new rates\n09 Dec\n09:40 AM\nAsha Patil"));
        // (?s) lets .* run across line breaks, and the two [^\n]* lines accept any date and time,
        // since those come from the moment of sending.
        assertTrue(Host.visibleText(other).matches("(?s).*Rates are attached\n[^\n]*\n[^\n]*\nRavi Mehta.*"));
        // Opening the thread as the second user must not add a row.
        assertEquals(3, CrmServer.tables().rows("TASK_COMMENT").size());

        ((EditText) other.findViewById(R.id.et_input)).setText("Will send them today");
        // This reply uses the inline box and send button instead of the dialog.
        other.findViewById(R.id.btn_send).performClick();
        Host.waitFor(() -> CrmServer.tables().first("TASK_COMMENT", "DESCRIPTION", "Will send them today") != null);
        assertEquals("12", CrmServer.tables().first("TASK_COMMENT", "DESCRIPTION", "Will send them today").get("EMPID"));
    }

    @Test
    public void aCommentTheServerRefusesGoesBackIntoTheInputBox() {
        Registered.as(Registered.MANAGER);
        // The server refuses comments on task 99, so the toast appears and the typed text must
        // still be in the box.
        TaskNotesNew screen = open("99", "Asha Patil", null);
        EditText input = screen.findViewById(R.id.et_input);
        input.setText("Rates are attached");
        screen.findViewById(R.id.btn_send).performClick();
        Host.waitFor(() -> "Comment could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Rates are attached", input.getText().toString());
    }

    @Test
    public void completedTaskIsReadOnly() {
        Registered.as(Registered.MANAGER);
        TaskNotesNew screen = open("1", "Asha Patil", "TRUE");
        Host.waitFor(() -> Host.visibleText(screen).contains("Waiting for the new rates"));
        // Checked after the thread has loaded: on a completed task the input row with id linear
        // stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.linear).getVisibility());
    }
}
