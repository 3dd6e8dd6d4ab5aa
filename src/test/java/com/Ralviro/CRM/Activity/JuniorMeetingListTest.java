/*
 * Drives the junior meeting list as a manager. After setup it reads the recycler rows, taps the
 * team row, then filters by a search and taps the one row left. Each tap is checked through the
 * intent it starts and the static fields it leaves on DbConnection.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** JuniorMeetingList: meeting counts of the whole team and of each junior; a tap opens the team's, a search and a tap one junior's meetings. */
@RunWith(RobolectricTestRunner.class)
public class JuniorMeetingListTest {

    @Test
    public void countsPerJuniorAndOpenOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        JuniorMeetingList screen = Robolectric.buildActivity(JuniorMeetingList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvEmployeeList);
        // Each row flattens to a name followed by four counts. The team row comes first, and a
        // junior with no meetings still appears, with zeros.
        assertEquals("ALL LEADS\n3\n3\n3\n2\nAsha Patil\n1\n1\n1\n1\nMeera Iyer\n0\n0\n0\n0\n", Appointments.rows(list));

        Host.clickRow(list, 0);
        Intent team = Host.nextStarted();
        assertEquals(JuniorAppointmentTabs.class.getName(), team.getComponent().getClassName());
        // The team row starts the tabs without an EName extra and marks the choice only through
        // DbConnection.meetingFor.
        assertFalse(team.hasExtra("EName"));
        assertEquals("ALL LEADS", DbConnection.meetingFor);

        ((EditText) screen.findViewById(R.id.edSearch)).setText("ash");
        // Typing "ash" leaves a single matching junior, so row 0 is now that junior and the team
        // row is filtered out too.
        assertEquals("Asha Patil\n1\n1\n1\n1\n", Appointments.rows(list));
        Host.clickRow(list, 0);
        Intent tabs = Host.nextStarted();
        assertEquals(JuniorAppointmentTabs.class.getName(), tabs.getComponent().getClassName());
        assertEquals("Asha Patil", tabs.getStringExtra("EName"));
        // Picking one junior switches meetingFor to EMPLOYEE and puts that junior's id in
        // strEmpIDForMeeting, so both statics change together.
        assertEquals("EMPLOYEE", DbConnection.meetingFor);
        assertEquals("12", DbConnection.strEmpIDForMeeting);
    }
}
