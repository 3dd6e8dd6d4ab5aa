/*
 * Logs notable activities against the opened lead and reads the outcome back from
 * CrmServer.tables(). The first test picks a type from the spinner, saves, and checks both the
 * NOTABLE_ACTIVITY row and the WhatsApp intent to the lead. The second test sets the task id in
 * DbConnection, then starts the screen with extras that mark it as closing a meeting. It checks
 * that the matching APPOINTMENT row is closed with the typed note as its remark.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A notable activity logged from the lead's activity list: the sales activity types to pick from,
 * an empty description refused, the saved activity on the server and the WhatsApp thank-you to the lead;
 * an activity that closes a meeting is kept on the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class Add_Notable_ActivityTest {

    @Test
    public void logsTheActivityAndMessagesTheLead() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Add_Notable_Activity add = Robolectric.buildActivity(Add_Notable_Activity.class).setup().get();
        Spinner types = add.findViewById(R.id.spinnerna);
        // The types load after setup, so the test waits for an adapter with 3 entries before
        // reading from it or selecting in it.
        Host.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("Demo", types.getAdapter().getItem(2));

        // With nothing typed, the save must be refused with an "Invalid Data" alert.
        add.findViewById(R.id.savenabtn).performClick();
        assertEquals("Invalid Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Idling the main looper lets the spinner deliver its new selection before the save reads
        // it.
        types.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.edaddnotableactivity)).setText("Demo of the 5 HP pump");
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        add.findViewById(R.id.savenabtn).performClick();
        Intent whatsapp = Host.nextStarted();
        Map<String, String> logged = CrmServer.tables().first("NOTABLE_ACTIVITY", "NOTES", "Demo of the 5 HP pump");
        // The type at index 2 is stored as activity id 3, and the ticked checkbox is stored as
        // REMINDER "true".
        assertEquals("3", logged.get("ACTIVITYID"));
        assertEquals("true", logged.get("REMINDER"));
        assertEquals("101", logged.get("LEADID"));

        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The message text is percent-encoded in the URL, so the expected greeting goes through
        // Uri.encode before the comparison.
        assertTrue(whatsapp.getDataString(), whatsapp.getDataString()
                .startsWith("https://api.whatsapp.com/send?phone=919811111101&text=" + Uri.encode("Dear Mr Anil Shah,")));
        // Finishing is checked only after the main looper has been advanced 10 seconds, so any
        // close the screen posts with a delay has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(add.isFinishing());
    }

    @Test
    public void closingAMeetingKeepsTheActivityOnIt() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // The task id is read from this static field rather than from the intent, so it must be
        // set before the screen is built.
        DbConnection.StrTaskId = "501";
        Intent closing = new Intent().putExtra("TASKCOMPLETE", "TRUE").putExtra("commingfrom", "meetinglist").putExtra("name", "Mr");
        Add_Notable_Activity add = Robolectric.buildActivity(Add_Notable_Activity.class, closing).setup().get();
        Spinner types = add.findViewById(R.id.spinnerna);
        Host.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        ((EditText) add.findViewById(R.id.edaddnotableactivity)).setText("Order expected next week");
        add.findViewById(R.id.savenabtn).performClick();
        // The started intent is consumed without inspection, and the appointment for task 501 is
        // read after it.
        Host.nextStarted();
        Map<String, String> meeting = CrmServer.tables().first("APPOINTMENT", "LTID", "501");
        // With no type picked, closing stores status CLOSE, activity "Meeting" and the typed note
        // as the remark.
        assertEquals("CLOSE", meeting.get("STATUS"));
        assertEquals("Meeting", meeting.get("ACTIVITY"));
        assertEquals("Order expected next week", meeting.get("REMARK"));
    }
}
