/*
 * Reaches the time picker through the call-back list: its second tab, the reschedule dialog of row
 * 1, then a tap on the dialog's time field. The picked time must appear in the dialog as 12-hour
 * text. Once the dialog is confirmed, it must also appear on the server as a new open call-back
 * while the rescheduled one closes.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.widget.TextView;

import com.Ralviro.CRM.Activity.CallBackListTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The time picker of a call-back's reschedule dialog: 12-hour, opens at the current time, sets the call-back's time. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerFragmentTest {

    /**
     * Each test starts with a fresh server and the manager registered.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void timePickerFragment() {
        Dialog details = CallBackListTest.reschedule(CallBackListTest.tab(CallBackListTest.open(), 1), 1);
        details.findViewById(R.id.tvTime).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(picker).getIs24HourView());
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), shadowOf(picker).getHourOfDay());

        // 14:05 is set and confirmed, then the main looper is idled so the time listener runs; the
        // field then reads 2:05 PM.
        picker.updateTime(14, 5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2:05 PM", ((TextView) details.findViewById(R.id.tvTime)).getText().toString());

        details.findViewById(R.id.modelOk).performClick();
        // Confirming adds an open call-back for lead 102 at the new time and closes call-back 2.
        Host.waitFor(() -> CrmServer.tables().first("CALLBACK", "LEADID", "102", "CALLTIME", "2:05 PM", "STATUS", "OPEN") != null);
        Host.waitFor(() -> "CLOSED".equals(CrmServer.tables().first("CALLBACK", "CID", "2").get("STATUS")));
    }
}
