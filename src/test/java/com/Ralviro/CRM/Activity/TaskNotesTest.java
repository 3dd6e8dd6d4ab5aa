/*
 * Robolectric tests for the older task chat screen, which each test launches directly with TASKID
 * and EMPNAME extras. Each test brings the server up itself and registers a user. The tests then
 * post through the input box, send a comment the server refuses, or open a completed task. The
 * first test also inserts a row on the server behind the screen's back and waits for it to show
 * up, so it checks that the screen keeps reloading the thread instead of loading it only once.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** TaskNotes: the older chat thread of a task (nothing starts it, so it is started directly); read-only once completed. */
@RunWith(RobolectricTestRunner.class)
public class TaskNotesTest {

    @Test
    public void postedCommentComesBackInThePolledThread() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskNotes.class)
                .putExtra("TASKID", "1").putExtra("EMPNAME", "Ravi Mehta");
        TaskNotes screen = Robolectric.buildActivity(TaskNotes.class, intent).setup().get();
        // The thread arrives asynchronously, so the test waits for a seeded comment before
        // inspecting the list.
        Host.waitFor(() -> Host.visibleText(screen).contains("Waiting for the new rates"));
        RecyclerView thread = screen.findViewById(R.id.recyclerView);
        // The adapter gives position 0 view type 1 and position 1 view type 2, so the two seeded
        // comments are drawn as different kinds of row.
        assertEquals(1, thread.getAdapter().getItemViewType(0));
        assertEquals(2, thread.getAdapter().getItemViewType(1));

        ((EditText) screen.findViewById(R.id.et_input)).setText("New rates sent");
        screen.findViewById(R.id.btn_send).performClick();
        // The sent comment has to reach the server before the reply is inserted, so the reply
        // comes after it in the table.
        Host.waitFor(() -> CrmServer.tables().first("TASK_COMMENT", "DESCRIPTION", "New rates sent") != null);
        // The row is written straight into the server table and nothing is done on the screen, so
        // "Thanks" can only appear through a later reload of the thread.
        CrmServer.tables().insert("TASK_COMMENT", "COMMENTID", Tables.row(
                "COMPANYID", "1", "TASKID", "1", "EMPID", "11", "DESCRIPTION", "Thanks", "DATE", "17 Dec", "TIME", "11:00 AM"));
        Host.waitFor(() -> Host.visibleText(screen).contains("Thanks"));
        assertTrue(Host.visibleText(screen).contains("New rates sent"));
        // Posts made as the junior are stored with EMPID 12.
        assertEquals("12", CrmServer.tables().first("TASK_COMMENT", "DESCRIPTION", "New rates sent").get("EMPID"));
        screen.onBackPressed();
    }

    @Test
    public void aCommentTheServerRefusesGoesBackIntoTheInputBox() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskNotes.class)
                .putExtra("TASKID", "99").putExtra("EMPNAME", "Ravi Mehta");
        TaskNotes screen = Robolectric.buildActivity(TaskNotes.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.et_input);
        input.setText("New rates sent");
        screen.findViewById(R.id.btn_send).performClick();
        // The refusal is seen only through this toast; the test waits for it before checking the
        // box.
        Host.waitFor(() -> "Comment could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        // The refused text is put back into the input so it can be sent again.
        assertEquals("New rates sent", input.getText().toString());
        screen.onBackPressed();
    }

    @Test
    public void completedTaskIsReadOnly() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskNotes.class)
                .putExtra("TASKID", "1").putExtra("EMPNAME", "Asha Patil").putExtra("COMPLETED", "TRUE");
        TaskNotes screen = Robolectric.buildActivity(TaskNotes.class, intent).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Waiting for the new rates"));
        // Once the thread is shown, the input row with id linear is gone, so no new comment can be
        // typed.
        assertEquals(View.GONE, screen.findViewById(R.id.linear).getVisibility());
    }
}
