/*
 * Walks the bulk SMS screen for a lead group given in the launch intent. Sending without text is
 * refused. A date is picked in a DatePickerDialog and a time in a TimePickerDialog. Sending then
 * stores one SMS row per group member on the server with that date and time, shows a toast naming
 * the group and finishes the screen. Finally, the SMS history fragment hosted for one of those
 * leads must list the message.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Fragment.FragmentSMSHistory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** SendBulkSms: one SMS scheduled for a picked date and time to every lead of a lead group. */
@RunWith(RobolectricTestRunner.class)
public class SendBulkSmsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void sendBulkSms() {
        // GroupName appears in the success toast, and GroupId picks the leads. Group 1 yields
        // leads 101 and 102.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendBulkSms.class)
                .putExtra("GroupName", "Key accounts").putExtra("GroupId", "1");
        SendBulkSms screen = Robolectric.buildActivity(SendBulkSms.class, intent).setup().get();
        screen.findViewById(R.id.btnSendSMS).performClick();
        assertEquals("Please enter the message.", ShadowToast.getTextOfLatestToast());

        // Tomorrow keeps the scheduled time in the future on any run day. The expected TDATE is
        // rebuilt from the same Calendar.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        screen.findViewById(R.id.tvBulkDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's date callback before the time picker is opened.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tvBulkTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The label does not zero-pad the minutes, so 14:05 shows as "2:5:00 PM". The stored TDATE
        // still reads 14:05.
        assertEquals("2:5:00 PM", ((TextView) screen.findViewById(R.id.tvBulkTime)).getText().toString());

        ((EditText) screen.findViewById(R.id.editSMS)).setText("Our showroom opens on Monday.");
        screen.findViewById(R.id.btnSendSMS).performClick();
        assertEquals("Message sent to Key accounts", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<Map<String, String>> sent = CrmServer.tables().select("SMS", "MESSAGE", "Our showroom opens on Monday.");
        // There is one row per group member, two here, in the order 101 then 102, all with the
        // same message text.
        assertEquals(2, sent.size());
        assertEquals("101", sent.get(0).get("LEADID"));
        assertEquals("102", sent.get(1).get("LEADID"));
        // TDATE is day/month/year with two-digit day and month and a 24-hour time. Calendar.MONTH
        // counts from zero, hence the +1, so month index 2 becomes "03".
        String when = String.format("%02d/%02d/%d 14:05", tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR));
        assertEquals(when, sent.get(0).get("TDATE"));

        // Lead 102 is opened first so that the hosted history fragment shows that lead's messages.
        Host.leadOpened("102");
        FragmentActivity tab = Host.hosted(new FragmentSMSHistory());
        Host.waitFor(() -> Host.visibleText(tab).contains("Our showroom opens on Monday."));
    }
}
