/*
 * Seeds a task dated today in MONTHLY_TASK, checks the screen lists it, then schedules a second
 * task five days ahead through the date picker. An empty save is refused with the Invalid Data
 * alert first. The new row must carry the picked day in dd/MM/yyyy and EMPID 11, and
 * MyCalenderTaskList must show it.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** AddMyCalenderTask: the user sees today's tasks and schedules one for a later day, which joins the task list. */
@RunWith(RobolectricTestRunner.class)
public class AddMyCalenderTaskTest {

    @Test
    public void taskScheduledForALaterDayJoinsTheTaskList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The seeded task is dated today so it falls among the tasks the screen lists on opening.
        CrmServer.tables().insert("MONTHLY_TASK", "TRANSID", Tables.row("COMPANYID", "1", "EMPID", "11",
                "TASK", "Pay the electricity bill", "TASKDATE", today, "STATUS", "false"));
        AddMyCalenderTask screen = Robolectric.buildActivity(AddMyCalenderTask.class).setup().get();
        View list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> Host.visibleText(list).contains("Pay the electricity bill"));

        screen.findViewById(R.id.saveMycalendertask).performClick();
        assertEquals("Invalid Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Dismissed so that the date dialog opened next is the latest one found.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        LocalDate day = LocalDate.now().plusDays(5);
        screen.findViewById(R.id.edselectdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month value is lowered by one: a day in March
        // is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's date callback run before the task text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edaddmytask)).setText("Call the auditor");
        screen.findViewById(R.id.saveMycalendertask).performClick();
        Host.waitFor(() -> "Task scheduled successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The same dd/MM/yyyy pattern renders the picked day both as it is stored and as the list
        // prints it after "Date : ".
        String later = day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        Map<String, String> task = CrmServer.tables().first("MONTHLY_TASK", "TASK", "Call the auditor");
        assertEquals(later, task.get("TASKDATE"));
        assertEquals("11", task.get("EMPID"));

        MyCalenderTaskList tasks = Robolectric.buildActivity(MyCalenderTaskList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(tasks).contains("Call the auditor\nDate : " + later));
    }
}
