/*
 * Checks the manager's upcoming tab of the junior appointment screen. The first test reads the
 * team's later meetings and taps one. The second closes every open meeting on the server, returns
 * to the screen and expects no rows. Each test resets the server and registers as the manager
 * before the screen is built.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.JuniorAppointmentDetail;
import com.Ralviro.CRM.Activity.JuniorAppointmentTabs;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** JuniorUpcomingAppointment: the team's later meetings; a tap opens JuniorAppointmentDetail. */
@RunWith(RobolectricTestRunner.class)
public class JuniorUpcomingAppointmentTest {

    @Test
    public void listsTheTeamsLaterMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Tab position 1 holds this list. Rows read lead, notes, time and a name, and the first
        // row's long notes are cut and end in " ...".
        String rows = Appointments.rows(Appointments.juniorList(Appointments.juniorTabs(null, null, 1), JuniorUpcomingAppointment.class));
        assertEquals("Kulkarni Traders\nBring two copies of the annual cont ...\n11:00 AM\nRavi Mehta\n"
                + "Joshi Foods\nCollect feedback on the samples\n04:30 PM\nRavi Mehta\n"
                + "Desai Textiles\nGo through the revised quotation\n10:00 AM\nAsha Patil\n", rows);

        // The third row is tapped; the intent is tagged UPCOMING with the meeting's reason. Task
        // id 510 and the lead name are left in DbConnection statics too.
        Intent detail = Appointments.tappedInJuniorTab(1, JuniorUpcomingAppointment.class, 2);
        assertEquals(JuniorAppointmentDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("UPCOMING", detail.getStringExtra("WHERE"));
        assertEquals("Quotation Discussion", detail.getStringExtra("reason"));
        assertEquals("510", DbConnection.StrTaskId);
        assertEquals("Desai Textiles", DbConnection.strSelectedLeadName);
    }

    @Test
    public void comingBackWithNoLaterMeetingsLeftShowsNone() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The screen is built directly, so the tab position and the ALL LEADS filter that the
        // earlier test gets through Appointments.juniorTabs are set by hand first.
        DbConnection.tabPosition = 1;
        DbConnection.meetingFor = "ALL LEADS";
        ActivityController<JuniorAppointmentTabs> controller = Robolectric.buildActivity(JuniorAppointmentTabs.class).setup();
        Host.waitFor(() -> controller.get().getActionBar().getTabCount() == 4);
        RecyclerView list = Appointments.juniorList(controller.get(), JuniorUpcomingAppointment.class);
        // The rows are read once before the change, so the first load is in place.
        Appointments.rows(list);

        // Every OPEN appointment becomes CLOSE, so no later meeting remains.
        CrmServer.tables().update("APPOINTMENT", Tables.row("STATUS", "CLOSE"), "STATUS", "OPEN");
        // Pause then resume stands for coming back. The reload has to empty the list, and the
        // visibility wait precedes the count check.
        controller.pause().resume();
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
