/*
 * Opens the Lead screen on tab 2, the user's past meetings still open. It checks the two rows and
 * taps the second, which must start TodaysLeadDetail tagged UNCLOSED for task 506.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Activity.TodaysLeadDetail;
import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UnCloseTask: the user's past meetings still open; a tap opens TodaysLeadDetail for an unclosed one. */
@RunWith(RobolectricTestRunner.class)
public class UnCloseTaskTest {

    @Test
    public void listsOverdueMeetingsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Lead tabs = Appointments.leadTabs(2);
        ListView list = tabs.findViewById(R.id.unclosetask);

        // Rows read lead, time, notes and a name, in that order.
        assertEquals("Shah Engineering\n12:00 PM\nCheck the installation site\nMr Anil Shah\n"
                + "Kulkarni Traders\n09:30 AM\nCollect the second instalment\nMr Vijay Kulkarni\n", Appointments.rows(list));
        Host.clickRow(list, 1);
        Intent detail = Host.nextStarted();
        assertEquals(TodaysLeadDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen is shared with today's meetings, and the WHERE extra tells the two
        // apart.
        assertEquals("UNCLOSED", detail.getStringExtra("WHERE"));
        assertEquals("506", detail.getStringExtra("Taskid"));
        assertEquals("Payment Collection", detail.getStringExtra("reason"));
    }
}
