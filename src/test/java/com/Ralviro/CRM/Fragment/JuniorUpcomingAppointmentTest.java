package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Ralviro.CRM.Activity.JuniorAppointmentDetail;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JuniorUpcomingAppointment: the team's later meetings; a tap opens JuniorAppointmentDetail. */
@RunWith(RobolectricTestRunner.class)
public class JuniorUpcomingAppointmentTest {

    @Test
    public void listsTheTeamsLaterMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        String rows = Appointments.rows(Appointments.juniorList(Appointments.juniorTabs(null, null, 1), JuniorUpcomingAppointment.class));
        assertEquals("Kulkarni Traders\nBring two copies of the annual cont ...\n11:00 AM\nRavi Mehta\n"
                + "Joshi Foods\nCollect feedback on the samples\n04:30 PM\nRavi Mehta\n"
                + "Desai Textiles\nGo through the revised quotation\n10:00 AM\nAsha Patil\n", rows);

        Intent detail = Appointments.tappedInJuniorTab(1, JuniorUpcomingAppointment.class, 2);
        assertEquals(JuniorAppointmentDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("UPCOMING", detail.getStringExtra("WHERE"));
        assertEquals("Quotation Discussion", detail.getStringExtra("reason"));
        assertEquals("510", DbConnection.StrTaskId);
        assertEquals("Desai Textiles", DbConnection.strSelectedLeadName);
    }
}
