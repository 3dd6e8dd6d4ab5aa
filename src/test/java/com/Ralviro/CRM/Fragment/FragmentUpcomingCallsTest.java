/*
 * Robolectric tests of FragmentUpcomingCalls, tab 2 of CallBackList, against the call-backs the
 * server already holds. Its rows show the date together with the time. Tapping a row opens no
 * dialog, while the call icon starts ACTION_DIAL and logs an APP_CALL with the option "Upcomming
 * Call". The second test opens lead 102 first and checks that the call is logged for the row's own
 * lead, 101.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.CallBackListTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Upcoming tab of CallBackList: shown only; its call icon dials and logs the call. */
@RunWith(RobolectricTestRunner.class)
public class FragmentUpcomingCallsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void fragmentUpcomingCalls() {
        View upcoming = CallBackListTest.tab(CallBackListTest.open(), 2);
        String rows = CallBackListTest.rows(upcoming);
        // Unlike the Today and Pending tabs, the time line here holds the date as dd/MM/yyyy
        // followed by the time.
        assertTrue(rows, rows.contains("Mr Vijay Kulkarni\nKulkarni Traders\n9811111104\n15/01/2040 10:00 AM\nRenewal"));
        assertTrue(rows, rows.contains("Mr Anil Shah\nShah Engineering\n9811111101\n20/01/2040 3:00 PM\nNew catalogue"));

        CallBackListTest.tapRow(upcoming, 0);
        // A tap on an upcoming row must leave no dialog at all, so these rows offer no close or
        // reschedule.
        assertNull(ShadowDialog.getLatestDialog());

        ViewGroup row = (ViewGroup) ((ListView) upcoming.findViewById(R.id.myLeadscold)).getChildAt(0);
        row.findViewById(R.id.llCall).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111104", dial.getDataString());
        // The option text must match exactly, spelled "Upcomming" as it stands.
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "NUMBER", "9811111104", "OPTION", "Upcomming Call") != null);
    }

    @Test
    public void theCallIsLoggedForTheRowsLead() {
        // Lead 102 is the one opened, but row 1 dials 9811111101 and the log must name lead 101.
        Host.leadOpened("102");
        View upcoming = CallBackListTest.tab(CallBackListTest.open(), 2);
        ((ListView) upcoming.findViewById(R.id.myLeadscold)).getChildAt(1).findViewById(R.id.llCall).performClick();
        assertEquals("tel:9811111101", Host.nextStarted().getDataString());
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "OPTION", "Upcomming Call") != null);
        assertEquals("101", CrmServer.tables().first("APP_CALL", "OPTION", "Upcomming Call").get("LEADID"));
    }
}
