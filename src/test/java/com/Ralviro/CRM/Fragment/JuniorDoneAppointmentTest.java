/*
 * Checks the manager's done-meetings tab of the junior appointment screen twice. The first test
 * reads its rows and taps one. The second empties the list by reopening every closed meeting on
 * the server and then coming back to the screen. Each test starts the server fresh and registers
 * as the manager, because the list is built from the server's APPOINTMENT rows.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.JuniorAppointmentTabs;
import com.Ralviro.CRM.Activity.JuniorTaskDoneDetail;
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

/** JuniorDoneAppointment: the team's done meetings; a tap opens JuniorTaskDoneDetail with the close's activity and notes. */
@RunWith(RobolectricTestRunner.class)
public class JuniorDoneAppointmentTest {

    @Test
    public void listsTheTeamsDoneMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // This list sits at tab position 3. Each row reads lead, notes, time and a name, in that
        // order, and long notes are cut and end in " ...".
        String rows = Appointments.rows(Appointments.juniorList(Appointments.juniorTabs(null, null, 3), JuniorDoneAppointment.class));
        assertEquals("Shah Engineering\nFirst meeting with the purchase tea ...\n11:30 AM\nRavi Mehta\n"
                + "Desai Textiles\nIntroduce the product range\n11:00 AM\nAsha Patil\n", rows);

        // Tapping the second row starts the detail screen. It also leaves that row's task id and
        // lead name in DbConnection statics, so both the intent and the statics are checked.
        Intent detail = Appointments.tappedInJuniorTab(3, JuniorDoneAppointment.class, 1);
        assertEquals(JuniorTaskDoneDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("DONE", detail.getStringExtra("WHERE"));
        assertEquals("Visit", detail.getStringExtra("description"));
        assertEquals("Owner keen on a trial order", detail.getStringExtra("notes"));
        assertEquals("512", DbConnection.StrTaskId);
        assertEquals("Desai Textiles", DbConnection.strSelectedLeadName);
    }

    @Test
    public void comingBackWithNoDoneMeetingsLeftShowsNone() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The activity is built directly here, so the tab position and the ALL LEADS filter are
        // set first. Statics keep their values between tests in one run, so they have to be set
        // every time.
        DbConnection.tabPosition = 3;
        DbConnection.meetingFor = "ALL LEADS";
        ActivityController<JuniorAppointmentTabs> controller = Robolectric.buildActivity(JuniorAppointmentTabs.class).setup();
        Host.waitFor(() -> controller.get().getActionBar().getTabCount() == 4);
        RecyclerView list = Appointments.juniorList(controller.get(), JuniorDoneAppointment.class);
        // The rows are read once before the change, so the list's first load is in place; only the
        // reload after resuming is checked.
        Appointments.rows(list);

        // Every CLOSE appointment becomes OPEN, which leaves no done meetings to list.
        CrmServer.tables().update("APPOINTMENT", Tables.row("STATUS", "OPEN"), "STATUS", "CLOSE");
        // Pausing and resuming stands for coming back to the screen, and the list must reload from
        // the server when that happens.
        controller.pause().resume();
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
