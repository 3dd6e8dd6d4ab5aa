/*
 * Opens the Lead screen on tab 1, the user's later meetings. It checks the rows and taps the
 * first, which starts UpCommingLead_Deatil.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Activity.UpCommingLead_Deatil;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UpComming_Task: the user's later meetings; a tap opens UpCommingLead_Deatil with the meeting. */
@RunWith(RobolectricTestRunner.class)
public class UpComming_TaskTest {

    @Test
    public void listsLaterMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Lead tabs = Appointments.leadTabs(1);
        ListView list = tabs.findViewById(R.id.upcommingtask);

        // The first row's long notes are cut and end in " ...", while the intent sent on the tap
        // carries them whole.
        assertEquals("Kulkarni Traders\n11:00 AM\nBring two copies of the annual cont ...\nMr Vijay Kulkarni\n"
                + "Joshi Foods\n04:30 PM\nCollect feedback on the samples\nMs Neha Joshi\n", Appointments.rows(list));
        Host.clickRow(list, 0);
        Intent detail = Host.nextStarted();
        assertEquals(UpCommingLead_Deatil.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra("Taskid"));
        assertEquals("Bring two copies of the annual contract", detail.getStringExtra("desc"));
        // The tap also leaves the lead id and task id in DbConnection statics, beside the Taskid
        // extra.
        assertEquals("104", DbConnection.StrMyLeadID);
        assertEquals("503", DbConnection.StrTaskId);
    }
}
