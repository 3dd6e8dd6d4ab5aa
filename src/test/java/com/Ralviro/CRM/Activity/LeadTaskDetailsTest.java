/*
 * Opens LeadTaskDetails through the open helper, which sets the lead id and name in DbConnection
 * and starts the screen with DASHBOARD false. The first test covers two task actions. The positive
 * button on one task starts TaskNotesNew, while the negative then positive buttons on another mark
 * it done on the server and drop it from the list. The second test shows that a lead without tasks
 * hands over to AssignTask and finishes, and that a task assigned there as completed is stored for
 * that lead.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LeadTaskDetails: the open tasks on the lead chosen in the lead menu. */
@RunWith(RobolectricTestRunner.class)
public class LeadTaskDetailsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // strComplaintID is a static, so it is cleared before each test to drop any value an
        // earlier test left.
        DbConnection.strComplaintID = "";
    }

    /**
     * The lead is chosen through DbConnection statics before the activity is built. DASHBOARD
     * false is passed on to AssignTask, as the first test checks.
     */
    private LeadTaskDetails open(String leadId, String leadName) {
        DbConnection.StrMyLeadID = leadId;
        DbConnection.strSelectedLeadName = leadName;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadTaskDetails.class).putExtra("DASHBOARD", false);
        return Robolectric.buildActivity(LeadTaskDetails.class, intent).setup().get();
    }

    @Test
    public void completingATaskTakesItOffTheLead() {
        LeadTaskDetails screen = open("101", "Mr Anil Shah");
        // Tasks load after setup, so the test waits for one before reading the rest.
        Host.waitFor(() -> Host.visibleText(screen).contains("Prepare the boiler proposal"));
        assertTrue(Host.visibleText(screen).contains("18/12/2026\nCall back about the boiler order"));

        // Row 0 with the positive button opens the notes of task 2.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.rvLeadTasks), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent comments = Host.nextStarted();
        assertEquals(TaskNotesNew.class.getName(), comments.getComponent().getClassName());
        assertEquals("2", comments.getStringExtra("TASKID"));

        // Row 1 goes through the negative button to a second dialog whose positive button
        // completes task 7. Its STATUS on the server becomes True and its row leaves the list,
        // while the other row stays.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.rvLeadTasks), 1);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(screen).contains("Prepare the boiler proposal"));
        assertTrue(Host.visibleText(screen).contains("Call back about the boiler order"));
        assertEquals("True", CrmServer.tables().first("ASSIGNED_TASK", "TASKID", "7").get("STATUS"));

        // The menu item starts AssignTask and carries DASHBOARD through as false.
        shadowOf(screen).clickMenuItem(R.id.mAddExpense);
        Intent assign = Host.nextStarted();
        assertEquals(AssignTask.class.getName(), assign.getComponent().getClassName());
        assertFalse(assign.getBooleanExtra("DASHBOARD", true));
    }

    @Test
    public void leadWithoutTasksGoesToAssignATaskOnIt() {
        // Lead 104 has no open tasks, so the screen starts AssignTask and finishes itself at once.
        LeadTaskDetails screen = open("104", "Mr Vijay Kulkarni");
        Intent next = Host.nextStarted();
        assertEquals(AssignTask.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The intent just started is used to build AssignTask, which is titled with the lead's
        // name.
        AssignTask assign = Robolectric.buildActivity(AssignTask.class, next).setup().get();
        assertEquals("Mr Vijay Kulkarni", assign.getActionBar().getTitle());
        Spinner employees = assign.findViewById(R.id.modelSpinner);
        // The test waits until the employee spinner has an adapter before it fills the form.
        Host.waitFor(() -> employees.getAdapter() != null);
        ((EditText) assign.findViewById(R.id.edittxt_taskDescription)).setText("Fix the service date");
        assign.findViewById(R.id.chkCompleted).performClick();
        // Idling the main looper for a second lets work queued by the checkbox click run before
        // the assign button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assign.findViewById(R.id.btn_assignTask).performClick();
        Host.waitFor(assign::isFinishing);
        // The task is stored against lead 104 and, since it was ticked completed, with STATUS
        // True.
        Map<String, String> task = CrmServer.tables().first("ASSIGNED_TASK", "DESCRIPTION", "Fix the service date");
        assertEquals("104", task.get("LEADID"));
        assertEquals("True", task.get("STATUS"));
    }
}
