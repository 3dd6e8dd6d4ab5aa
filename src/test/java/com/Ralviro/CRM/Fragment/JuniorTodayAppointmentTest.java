/*
 * Checks the manager's today tab of the junior appointment screen. The first test reads the team's
 * rows and taps one. The second closes every open meeting on the server, comes back to the screen
 * and expects an empty list. Both tests reset the server and register as the manager first,
 * because the list is built from the server's APPOINTMENT rows.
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

/** JuniorTodayAppointment: today's meetings of the team (or one junior); a tap opens JuniorAppointmentDetail. */
@RunWith(RobolectricTestRunner.class)
public class JuniorTodayAppointmentTest {

    @Test
    public void listsTheTeamsMeetingsOfTodayAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Tab position 0 holds this list. Rows read lead, notes, time and a name, and the first
        // row's long notes are cut and end in " ...".
        String rows = Appointments.rows(Appointments.juniorList(Appointments.juniorTabs(null, null, 0), JuniorTodayAppointment.class));
        assertEquals("Shah Engineering\nShow the new packing machine range  ...\n10:30 AM\nRavi Mehta\n"
                + "Joshi Foods\nDiscuss the volume discount\n03:00 PM\nRavi Mehta\n"
                + "Desai Textiles\nDemo of the dyeing unit controls\n02:00 PM\nAsha Patil\n", rows);

        // The third row is tapped; besides the extras, the tap leaves its task id 509 and its lead
        // name in DbConnection statics.
        Intent detail = Appointments.tappedInJuniorTab(0, JuniorTodayAppointment.class, 2);
        assertEquals(JuniorAppointmentDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("TODAY", detail.getStringExtra("WHERE"));
        assertEquals("Demo of the dyeing unit controls", detail.getStringExtra("desc"));
        assertEquals("Asha Patil", detail.getStringExtra("creator"));
        assertEquals("509", DbConnection.StrTaskId);
        assertEquals("Desai Textiles", DbConnection.strSelectedLeadName);
    }

    @Test
    public void comingBackWithNoMeetingsLeftTodayShowsNone() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The activity is built directly here, so the tab position and the ALL LEADS filter are
        // set before setup. Statics keep values from earlier tests in the same run.
        DbConnection.tabPosition = 0;
        DbConnection.meetingFor = "ALL LEADS";
        ActivityController<JuniorAppointmentTabs> controller = Robolectric.buildActivity(JuniorAppointmentTabs.class).setup();
        Host.waitFor(() -> controller.get().getActionBar().getTabCount() == 4);
        RecyclerView list = Appointments.juniorList(controller.get(), JuniorTodayAppointment.class);
        // Reading the rows once puts the first load in place before the server data changes.
        Appointments.rows(list);

        // Every OPEN appointment becomes CLOSE, so nothing is left for today.
        CrmServer.tables().update("APPOINTMENT", Tables.row("STATUS", "CLOSE"), "STATUS", "OPEN");
        // Pause then resume stands for returning to the screen. The visibility wait gives the
        // reload a condition to finish on before the count is checked.
        controller.pause().resume();
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
