/*
 * Covers MeetingActivityReport for lead 101 after a meeting. The happy and sad icons each write an
 * NA_ACK row with STATUS "true" or "false". The call icon opens a call-back dialog whose date,
 * time and reason are saved to CALLBACK. The meeting and task icons start Add_Task and
 * MeetingTask, and Finish closes the screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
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

/** MeetingActivityReport: after a meeting the outcome is reported and a call-back, meeting or task follows. */
@RunWith(RobolectricTestRunner.class)
public class MeetingActivityReportTest {

    @Test
    public void outcomeAndFollowUpsReachTheServer() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Appointments.leadOpened();
        MeetingActivityReport screen = Robolectric.buildActivity(MeetingActivityReport.class).setup().get();

        screen.findViewById(R.id.ivHappy).performClick();
        // Each icon writes its own acknowledgement row, so the test waits separately for the
        // "true" and then the "false" row.
        Host.waitFor(() -> CrmServer.tables().first("NA_ACK", "LEADID", "101", "STATUS", "true") != null);
        screen.findViewById(R.id.ivSad).performClick();
        Host.waitFor(() -> CrmServer.tables().first("NA_ACK", "LEADID", "101", "STATUS", "false") != null);

        screen.findViewById(R.id.ivcall).performClick();
        Dialog callBack = Appointments.latestDialog();
        // The date the dialog shows is kept to compare with what the server stores.
        String date = ((TextView) callBack.findViewById(R.id.tvDate)).getText().toString();
        ((EditText) callBack.findViewById(R.id.edReason)).setText("Confirm the trial order");
        callBack.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "CallBack details saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> saved = CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Confirm the trial order");
        assertEquals("101", saved.get("LEADID"));
        // The server's date is zero-padded and the dialog's is not. Removing each 0 at a word
        // boundary turns, for example, "05/03/2026" into "5/3/2026", while the 0 inside 2026 is
        // kept.
        assertEquals(date, saved.get("CALLDATE").replaceAll("\\b0", ""));

        screen.findViewById(R.id.ivmeeting).performClick();
        assertEquals(Add_Task.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Before starting Add_Task, the meeting icon sets the shared selected-lead-name field to
        // this label.
        assertEquals("Schedule Next Meeting", DbConnection.strSelectedLeadName);
        screen.findViewById(R.id.ivtaskAdd).performClick();
        assertEquals(MeetingTask.class.getName(), Host.nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.btnFinish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCallBackJustAfterMidnightIsSentAsTwelveAm() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Appointments.leadOpened();
        MeetingActivityReport screen = Robolectric.buildActivity(MeetingActivityReport.class).setup().get();
        screen.findViewById(R.id.ivcall).performClick();
        Dialog callBack = Appointments.latestDialog();
        callBack.findViewById(R.id.tvTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 00:05 on the 24-hour clock.
        picker.updateTime(0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) callBack.findViewById(R.id.edReason)).setText("Call the night shift");
        callBack.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Call the night shift") != null);
        // Hour 0 is sent in 12-hour form as 12, so 00:05 arrives as "12:05 AM".
        assertEquals("12:05 AM", CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Call the night shift").get("CALLTIME"));
    }
}
