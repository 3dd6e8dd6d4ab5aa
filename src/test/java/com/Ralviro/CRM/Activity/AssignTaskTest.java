/*
 * Exercises task assignment by the manager. The first test submits with nothing typed and gets an
 * "Invalid Data" dialog; it then picks an employee, enters text, checks the stored ASSIGNED_TASK
 * row, and checks that the junior then sees the task. The second test sets a complaint id, picks a
 * date two days ahead and 15:30 through the picker dialogs, and checks the stored complaint id,
 * date and time and the task's place under the manager's pending tab. setUp clears the complaint
 * id, so only the second test links a task to a complaint.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.TaskPending;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** AssignTask: the manager picks an employee and assigns a task from the dashboard, or on a complaint for a picked day and time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class AssignTaskTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strComplaintID = "";
    }

    @Test
    public void assignedTaskReachesTheAssigneesList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignTask.class)
                .putExtra("DASHBOARD", true).putExtra("CalledFrom", "Dashboard");
        AssignTask screen = Robolectric.buildActivity(AssignTask.class, intent).setup().get();
        Spinner employees = screen.findViewById(R.id.modelSpinner);
        Host.waitFor(() -> employees.getAdapter() != null);
        // Four employees are offered, and the first stays selected until the test changes it.
        assertEquals(4, employees.getCount());
        assertEquals("Ravi Mehta", employees.getSelectedItem());

        // No description has been typed yet, so the button must answer with the invalid-data
        // dialog instead of saving.
        screen.findViewById(R.id.btn_assignTask).performClick();
        AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Data", shadowOf(invalid).getTitle());
        invalid.dismiss();

        employees.setSelection(1);
        ((EditText) screen.findViewById(R.id.edittxt_taskDescription)).setText("Check the stock at Thane");
        // Idling the main looper for a second runs the pending callbacks from the selection and
        // text change before the button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_assignTask).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Task Assigned Successful", ShadowToast.getTextOfLatestToast());

        Map<String, String> task = CrmServer.tables().first("ASSIGNED_TASK", "DESCRIPTION", "Check the stock at Thane");
        // The employee at index 1 has id 12 and the manager 11. LEADID is 0 because no lead was
        // involved, STATUS starts as "false", and TASKDATE defaults to today in dd/MM/yyyy.
        assertEquals("12", task.get("EMPID"));
        assertEquals("11", task.get("ASSIGNEDBY"));
        assertEquals("0", task.get("LEADID"));
        assertEquals("false", task.get("STATUS"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), task.get("TASKDATE"));

        // Registering as the junior checks that the assignee's own list shows the new task.
        Registered.as(Registered.JUNIOR);
        AssignedTaskList list = Robolectric.buildActivity(AssignedTaskList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(list).contains("Check the stock at Thane"));
        assertTrue(Host.visibleText(list).contains("Ravi Mehta"));
    }

    @Test
    public void taskOnAComplaintKeepsItsPickedDayAndTime() {
        DbConnection.strComplaintID = "903"; // as InquiryDetails' Tasks button leaves it for AssignTaskTabs' menu
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignTask.class)
                .putExtra("DASHBOARD", true).putExtra("CalledFrom", "Dashboard");
        AssignTask screen = Robolectric.buildActivity(AssignTask.class, intent).setup().get();
        Spinner employees = screen.findViewById(R.id.modelSpinner);
        Host.waitFor(() -> employees.getAdapter() != null);
        // With a complaint id set, the completed checkbox is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.chkCompleted).getVisibility());

        // A date two days ahead stays in the future whatever day the test runs.
        LocalDate day = LocalDate.now().plusDays(2);
        screen.findViewById(R.id.txt_taskDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker counts months from zero, so the month value is lowered by one; a March
        // date, for example, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.txt_taskTime).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 15:30 on the 24-hour picker is stored as "3:30:00 PM", as asserted below.
        clock.updateTime(15, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        employees.setSelection(1);
        ((EditText) screen.findViewById(R.id.edittxt_taskDescription)).setText("Replace the heater coil");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_assignTask).performClick();
        Host.waitFor(screen::isFinishing);

        Map<String, String> task = CrmServer.tables().first("ASSIGNED_TASK", "DESCRIPTION", "Replace the heater coil");
        assertEquals("903", task.get("COMPLAINTID"));
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), task.get("TASKDATE"));
        assertEquals("3:30:00 PM", task.get("TASKTIME"));
        assertEquals("false", task.get("STATUS"));
        // An empty caller makes the tabs show the manager's own assigned tasks.
        DbConnection.strTaskCaller = "";
        AssignTaskTabs tabs = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        View pending = Host.page(tabs, TaskPending.class).getView();
        Host.waitFor(() -> Host.visibleText(pending).contains("Replace the heater coil"));
    }
}
