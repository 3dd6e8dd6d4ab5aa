package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** AddMyCalenderTask: the user schedules a task for today and sees today's tasks. */
@RunWith(RobolectricTestRunner.class)
public class AddMyCalenderTaskTest {

    @Test
    public void scheduledTaskJoinsTodaysList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        CrmServer.tables().insert("MONTHLY_TASK", "TRANSID", Tables.row("COMPANYID", "1", "EMPID", "11",
                "TASK", "Pay the electricity bill", "TASKDATE", today, "STATUS", "false"));
        AddMyCalenderTask screen = Robolectric.buildActivity(AddMyCalenderTask.class).setup().get();
        View list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> Host.visibleText(list).contains("Pay the electricity bill"));

        screen.findViewById(R.id.saveMycalendertask).performClick();
        assertEquals("Invalid Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((EditText) screen.findViewById(R.id.edaddmytask)).setText("Call the auditor");
        screen.findViewById(R.id.saveMycalendertask).performClick();
        Host.waitFor(() -> Host.visibleText(list).contains("Call the auditor"));
        assertTrue(Host.visibleText(list).contains("Pay the electricity bill"));
        assertEquals("Task scheduled successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> task = CrmServer.tables().first("MONTHLY_TASK", "TASK", "Call the auditor");
        assertEquals(today, task.get("TASKDATE"));
        assertEquals("11", task.get("EMPID"));
    }
}
