/*
 * Checks the meeting list for the lead opened in setUp, whose rows show agenda, status and, for
 * done or cancelled meetings, a remark. Tapping an open meeting offers two buttons. The negative
 * one leads to a reason prompt that cancels the meeting. The positive one starts
 * Add_Notable_Activity and leaves the task id in DbConnection. The menu item and an empty list
 * both start Add_Task.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LeadMeetingList: the meetings with the lead (open, done, cancelled); an open one is cancelled or closed, the menu books a new one. */
@RunWith(RobolectricTestRunner.class)
public class LeadMeetingListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The lead is opened before any screen is built, so every test's list belongs to the same
        // lead.
        Appointments.leadOpened();
    }

    @Test
    public void openMeetingIsCancelledWithAReason() {
        LeadMeetingList screen = Robolectric.buildActivity(LeadMeetingList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvGroupList);
        String rows = Appointments.rows(list);
        // The title names the lead whose meetings are listed.
        assertEquals("Meeting History with Mr Anil Shah", screen.getActionBar().getTitle());
        assertTrue(rows, rows.startsWith("Agenda : Product Demo\n"));
        assertTrue(rows, rows.contains("Status : Done Meeting\nDate : "));
        assertTrue(rows, rows.contains("Activity : Meeting\nRemark : Shared the catalogue and price list\n"));
        assertTrue(rows, rows.contains("Status : Meeting was cancelled\n"));

        // Row 0 is the open meeting. The negative button starts cancelling, and the answer prompt
        // takes the reason before the positive button confirms it.
        Host.clickRow(list, 0);
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        Appointments.answer("Lead asked for next week", DialogInterface.BUTTON_POSITIVE);
        // The change shows only after the list reloads, so the test polls until the first row
        // reads cancelled. The expected date is taken from appointment 501 on the server, so the
        // check holds on any day.
        Host.waitFor(() -> Appointments.rows(list).startsWith("Agenda : Product Demo\nMeeting Date : "
                + Appointments.appointment("501").get("DUEDATE") + "\nMeeting Time : 10:30 AM\nMeeting with  Ravi Mehta\nStatus : Meeting was cancelled"));
    }

    @Test
    public void cancelledMeetingShowsItsReason() {
        LeadMeetingList screen = Robolectric.buildActivity(LeadMeetingList.class).setup().get();
        String rows = Appointments.rows(screen.findViewById(R.id.rvGroupList));
        assertTrue(rows, rows.contains("Status : Meeting was cancelled\n"));
        assertTrue(rows, rows.contains("Remark : Client travelling\n"));
    }

    @Test
    public void closingGoesToTheActivityLogAndTheMenuOrNoMeetingsGoToBooking() {
        LeadMeetingList screen = Robolectric.buildActivity(LeadMeetingList.class).setup().get();
        // Row 1 is closed with the positive button, which hands over to the activity log with
        // commingfrom set to meetinglist and the task id left in DbConnection.StrTaskId.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.rvGroupList), 1);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent close = Host.nextStarted();
        assertEquals(Add_Notable_Activity.class.getName(), close.getComponent().getClassName());
        assertEquals("meetinglist", close.getStringExtra("commingfrom"));
        assertEquals("505", DbConnection.StrTaskId);

        // The menu item starts Add_Task marked as coming from the lead page, and it finishes this
        // screen.
        shadowOf(screen).clickMenuItem(R.id.mAddExpense);
        Intent add = Host.nextStarted();
        assertEquals(Add_Task.class.getName(), add.getComponent().getClassName());
        assertEquals("myleadpage", add.getStringExtra("commingfrom"));
        assertTrue(screen.isFinishing());

        // With every appointment of lead 101 removed from the server, a fresh list has nothing to
        // show and starts Add_Task straight away.
        CrmServer.tables().rows("APPOINTMENT").removeIf(a -> a.get("LEADID").equals("101"));
        Robolectric.buildActivity(LeadMeetingList.class).setup();
        assertEquals(Add_Task.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
