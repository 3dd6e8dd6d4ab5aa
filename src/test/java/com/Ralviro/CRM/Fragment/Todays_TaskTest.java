/*
 * Checks the Lead screen's first tab, the user's meetings of today. The first test reads the rows
 * and checks the intent and statics a tap leaves; the Lead screen must finish on that tap. The
 * second test closes every open meeting on the server, brings the screen back and expects an empty
 * list.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Activity.TodaysLeadDetail;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Todays_Task: today's meetings of the user (long notes cut); a tap opens TodaysLeadDetail with the meeting. */
@RunWith(RobolectricTestRunner.class)
public class Todays_TaskTest {

    @Test
    public void listsTodaysMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Lead tabs = Appointments.leadTabs(0);
        ListView list = tabs.findViewById(R.id.todaystask);

        // Each row reads lead, time, notes and a name, with the time before the notes, unlike the
        // junior lists. Long notes end in " ...".
        assertEquals("Shah Engineering\n10:30 AM\nShow the new packing machine range  ...\nMr Anil Shah\n"
                + "Joshi Foods\n03:00 PM\nDiscuss the volume discount\nMs Neha Joshi\n", Appointments.rows(list));
        // The second row, task 502 of lead 102, is tapped. The intent carries its reason, creator
        // and mobile, and the lead id and name go to DbConnection.
        Host.clickRow(list, 1);
        Intent detail = Host.nextStarted();
        assertEquals(TodaysLeadDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("TODAY", detail.getStringExtra("WHERE"));
        assertEquals("502", detail.getStringExtra("Taskid"));
        assertEquals("102", detail.getStringExtra("id"));
        assertEquals("Price Negotiation", detail.getStringExtra("reason"));
        assertEquals("Ravi Mehta", detail.getStringExtra("creator"));
        assertEquals("9811111102", detail.getStringExtra("mobile"));
        assertEquals("102", DbConnection.StrMyLeadID);
        assertEquals("Joshi Foods", DbConnection.strSelectedLeadName);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void comingBackWithNoMeetingsLeftTodayShowsNone() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.tabPosition = 0;
        // The screen is built directly with the extras it is opened with, after tabPosition 0 is
        // set.
        ActivityController<Lead> controller = Robolectric.buildActivity(Lead.class, new Intent().putExtra("Todays", "2")
                .putExtra("Upcoming", "2").putExtra("Unclosed", "2")).setup();
        ListView list = controller.get().findViewById(R.id.todaystask);
        Appointments.rows(list);

        // Every OPEN appointment becomes CLOSE, so nothing is left for today.
        CrmServer.tables().update("APPOINTMENT", Tables.row("STATUS", "CLOSE"), "STATUS", "OPEN");
        // The resume's AsyncTasks are held and then run to the end with the main looper idled.
        // This puts the reloaded list in place before its count is read.
        Host.tasksDone(() -> controller.pause().resume());
        assertEquals(0, list.getAdapter().getCount());
    }
}
