/*
 * Checks the manager's unclosed tab of the junior appointment screen, where past meetings still
 * open are listed. The first test reads the rows and taps one. The second closes every open
 * meeting on the server, comes back and expects no rows. The server is reset and the manager
 * registered at the start of each test.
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

/** JuniorUnclosedAppointment: the team's past meetings still open; a tap opens JuniorAppointmentDetail. */
@RunWith(RobolectricTestRunner.class)
public class JuniorUnclosedAppointmentTest {

    @Test
    public void listsTheTeamsOverdueMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Tab position 2 holds this list. Each row reads lead, notes, time and a name, and the
        // team's rows come from more than one junior.
        String rows = Appointments.rows(Appointments.juniorList(Appointments.juniorTabs(null, null, 2), JuniorUnclosedAppointment.class));
        assertEquals("Shah Engineering\nCheck the installation site\n12:00 PM\nRavi Mehta\n"
                + "Kulkarni Traders\nCollect the second instalment\n09:30 AM\nRavi Mehta\n"
                + "Desai Textiles\nMeasure the floor space\n05:00 PM\nAsha Patil\n", rows);

        // The third row is tapped; its intent is tagged UNCLOSED and carries the meeting's reason.
        // The tap also leaves task id 511 and the lead name in DbConnection.
        Intent detail = Appointments.tappedInJuniorTab(2, JuniorUnclosedAppointment.class, 2);
        assertEquals(JuniorAppointmentDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("UNCLOSED", detail.getStringExtra("WHERE"));
        assertEquals("Site Visit", detail.getStringExtra("reason"));
        assertEquals("511", DbConnection.StrTaskId);
        assertEquals("Desai Textiles", DbConnection.strSelectedLeadName);
    }

    @Test
    public void comingBackWithNoOverdueMeetingsLeftShowsNone() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The activity is built directly rather than through Appointments.juniorTabs, so the tab
        // position and the ALL LEADS filter are set first. Statics outlive a single test.
        DbConnection.tabPosition = 2;
        DbConnection.meetingFor = "ALL LEADS";
        ActivityController<JuniorAppointmentTabs> controller = Robolectric.buildActivity(JuniorAppointmentTabs.class).setup();
        Host.waitFor(() -> controller.get().getActionBar().getTabCount() == 4);
        RecyclerView list = Appointments.juniorList(controller.get(), JuniorUnclosedAppointment.class);
        // The rows are read once so the first load is in place; only the reload is checked.
        Appointments.rows(list);

        // Every OPEN appointment becomes CLOSE, leaving no overdue meeting open.
        CrmServer.tables().update("APPOINTMENT", Tables.row("STATUS", "CLOSE"), "STATUS", "OPEN");
        // Coming back is played as pause then resume. The list must reload from the server, and
        // the wait on its visibility comes before the item count is read.
        controller.pause().resume();
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
